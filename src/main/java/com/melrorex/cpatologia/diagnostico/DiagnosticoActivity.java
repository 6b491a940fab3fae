/*
 * Lists patologia records and filters them as the user types, with one of two query methods chosen
 * by a saved "searchp" preference. onCreate keeps DbPatologia open and binds the Nvmw1 and Nvmw3
 * columns of the full list to a SimpleCursorAdapter. It also installs the FilterQueryProvider that
 * searchp selects. Each text change in the code field runs that provider and swaps in its cursor.
 * Tapping a row hands its _id to visudiagnostico, and the search dialog stores a new mode and
 * recreates the screen so the other provider takes effect.
 */
package com.melrorex.cpatologia.diagnostico;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.melrorex.cpatologia.R;
import com.melrorex.cpatologia.cadastros.DbPatologia;

public class DiagnosticoActivity extends Activity {

	SimpleCursorAdapter adapter;
	/**
	 * Stays open from onCreate to onDestroy because the adapter's cursors and every filter query
	 * read from it.
	 */
	DbPatologia database;
	ListView list;
	EditText code;
	TextView txt;
	ImageButton search;
	String theme;
	String searchp;

	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
	
		super.onCreate(savedInstanceState);
		
		
		
		
		SharedPreferences pref = getSharedPreferences("dbpatnvmwdevsoft", MODE_PRIVATE);
		theme = pref.getString("theme","");
		if(theme.equals("1")){setTheme(R.style.AppThemeb);}
		else{setTheme(R.style.AppThemep);}
		
		setContentView(R.layout.layout8);
		
		database = new DbPatologia(this);
		database.open();
		list = (ListView)findViewById(R.id.list);
		code = (EditText)findViewById(R.id.code);
		txt = (TextView)findViewById(R.id.txt);
		search = (ImageButton)findViewById(R.id.search);
		
		// "1" selects getpatologias with label n29; any other value, including the unset "",
		// selects getpatologias2 with label n30.
		searchp = pref.getString("searchp","");
		
		
		final Cursor cursor = database.getpatologiass();
		TextView cout = (TextView) findViewById(R.id.cout);
		// Shows the row count of the first, unfiltered cursor; filtering does not update it.
		cout.setText( String.valueOf( cursor.getCount()));
		String[] columns = new String[] { "Nvmw1","Nvmw3"};
		
		int[] to = new int[] {  R.id.code,R.id.descricao};
	
	    	// CursorAdapter needs an "_id" column in the cursor, which the row-click handler also
	    	// reads.
	    	adapter = new SimpleCursorAdapter(this,
	    			R.layout.layout15, cursor, columns, to);
			list.setAdapter(adapter);
		
			
		//Animação ListView
		AnimationSet animset=new AnimationSet(true);
		// Rows fade in over 50 ms while sliding down from one own height above over 200 ms.
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		animset.addAnimation(animation);
	    animation = new TranslateAnimation(	Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
	    		                           	Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f );
	    animation.setDuration(200);
	    animset.addAnimation(animation);

	    // With delay 0.5, each row starts half the set's duration later than the one before, about
	    // 100 ms for the 200 ms slide.
	    LayoutAnimationController controller = new LayoutAnimationController(animset, 0.5f);
	    	list.setLayoutAnimation(controller); 
	    
	    list.setOnItemClickListener(
			    new AdapterView.OnItemClickListener() {
			    @Override
			     public void onItemClick(AdapterView<?> ls, View view, int position, long id) {
			                
			    	Intent intent = new Intent(DiagnosticoActivity.this, visudiagnostico.class);
			        
			        // The list item is the shared cursor moved to the tapped row, so "_id" is read
			        // from that row.
			        Cursor cursor = (Cursor)ls.getItemAtPosition(position);      
			    	int read = cursor.getColumnIndex("_id");
			        int idpatologia = cursor.getInt(read);       
			        intent.putExtra("idpatologia", idpatologia);
			    	
			    	startActivity(intent);
			    	// Finishing here means visudiagnostico's back action must start a new list
			    	// screen.
			    	DiagnosticoActivity.this.finish();
			     	}
			   });
	    
	    
			code.addTextChangedListener(new TextWatcher() {
					
				@Override
			    public void onTextChanged(CharSequence s, final int start, int before,
		               final int count) {
				
			         // Passes the whole current text on each change; the filter calls the
			         // installed provider and replaces the adapter's cursor with the result.
			         adapter.getFilter().filter(s.toString());
			    }
					
				@Override
			    public void beforeTextChanged(final CharSequence s, final int start,
							final int count, final int after) {
			    }
					
				@Override
			    public void afterTextChanged(final Editable s) {
			         
			    }
			  
				});
				
				
		if (searchp.equals("1")) {
			
			txt.setText(R.string.n29);
			adapter.setFilterQueryProvider(new FilterQueryProvider() {
		   		
				@Override
				public Cursor runQuery(CharSequence constraint) {
			           return database.getpatologias(constraint.toString());
			    }
			});
		}
		
		else {
			
			txt.setText(R.string.n30);
			adapter.setFilterQueryProvider(new FilterQueryProvider() {
			   		
				@Override
				public Cursor runQuery(CharSequence constraint) {
			           return database.getpatologias2(constraint.toString());
			    }
			});	
		}
		
		
		
		AlertDialog.Builder searchs;
	    final AlertDialog dialog;
	        
	    // Cria o gerador do AlertDialog
	    searchs = new AlertDialog.Builder(this);
	    searchs.setTitle(getString(R.string.n90));
	       
	    // define a lista de opções que será exibida
	    
		    String[] opcao = new String[2];
		    // The local adapter declared below hides the field for the rest of onCreate only; the
		    // field still holds the cursor adapter that onDestroy releases.
		    opcao[0] = getString(R.string.n88);
		    opcao[1] = getString(R.string.n89);
		    
		    // define o layout para cada item da lista de opcoes (built-in ListView)
		    // android.R.layout.simple_list_item_1 é o layout de onde iremos
		    // buscar a textview para simular o texto do item, no caso opcao[]
		    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
		            android.R.layout.simple_list_item_1, opcao);
	        
		    // Grava o modo de busca escolhido e recria a tela
		    searchs.setAdapter( adapter,new DialogInterface.OnClickListener() {
		        public void onClick(final DialogInterface dialog, final int which) {
			    	// Choice 0 stores "1" and choice 1 stores "2". commit writes synchronously, so
			    	// the recreated activity reads the new mode in its onCreate.
			    	if (which == 0) {
			    		SharedPreferences pref = getSharedPreferences("dbpatnvmwdevsoft", MODE_PRIVATE);
						SharedPreferences.Editor editor = pref.edit();
						editor.putString("searchp","1");
			    		editor.commit();
			    		DiagnosticoActivity.this.recreate();
			    		}
			    	if (which == 1) {
			    		SharedPreferences pref = getSharedPreferences("dbpatnvmwdevsoft", MODE_PRIVATE);
						SharedPreferences.Editor editor = pref.edit();
						editor.putString("searchp","2");
			    		editor.commit();
			    		DiagnosticoActivity.this.recreate();
			    		}
			    	}
		    		});	
		        
		    // Cria o AlertDialog, exibido ao tocar no botão de busca
		    dialog = searchs.create();
		    search.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The dialog is built once in onCreate and shown again on each tap.
					dialog.show();
						}
					});
				}
			

	@Override
	protected void onDestroy() {
		// changeCursor(null) closes the adapter's current cursor, which must happen before the
		// database it reads from is closed.
		adapter.changeCursor(null);
		database.close();
		super.onDestroy();
	}
}
