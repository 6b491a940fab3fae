/*
 * Shows every record from the database's list query in a ListView, with a count above it, and
 * narrows the list as the user types into the code field. Typing passes the text to the adapter's
 * filter, which runs whichever query provider was installed for the stored "searchpr" preference.
 * The search button opens a dialog that rewrites that preference and recreates the activity, so
 * the other provider gets installed. Tapping a row opens visuprocedimento with the row's _id and
 * closes this screen, and onDestroy releases the cursor before closing the database.
 */
package com.melrorex.cpatologia.procedimento;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.melrorex.cpatologia.R;
import com.melrorex.cpatologia.cadastros.DbPatologia;

public class ProcedimentoActivity extends Activity {

	 SimpleCursorAdapter adapter;
	 EditText code;
	 DbPatologia database;
	 ListView list;
	 ImageButton search;
	 TextView txt;	
	 Button novapatologia;
	 String searchp;
	 String theme;
	
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);				
			// One private preferences file holds both the theme and the search mode; the theme
			// must be set before setContentView so the layout inflates with it.
			SharedPreferences pref = getSharedPreferences("dbpatnvmwdevsoft", Context.MODE_PRIVATE);
	        theme = pref.getString("theme", "");			
	        // Only "1" selects AppThemeb; the empty default or any other string falls to
	        // AppThemep.
	        if (theme.equals("1")) {
	            setTheme(R.style.AppThemeb);
	        } else {
	        	setTheme(R.style.AppThemep);
	        }		
			 setContentView(R.layout.layout8);			 
			 
			 // This connection serves the adapter's cursor and every later filter query, so it
			 // stays open until onDestroy.
			 database= new DbPatologia(this);
			 database.open();			 
			 list = (ListView) findViewById(R.id.list);
			 code =(EditText) findViewById(R.id.code);			
			 txt= (TextView) findViewById(R.id.txt);
			 search =(ImageButton)findViewById(R.id.search);
			 // Read once per creation; a new value takes effect only through recreate() in the
			 // dialog below.
			 searchp = pref.getString("searchpr", "");
			 
			// mostra todas as patologias cadastradas
			 Cursor cursor= database.getpatologiass();
			 TextView cout =(TextView) findViewById(R.id.cout);
			 // The count is set only here, from the full unfiltered cursor, so typing a filter
			 // does not change it.
			 cout.setText(String.valueOf(cursor.getCount()));
			 
			   // Columns map by position to view ids in each layout15 row: Nvmw1 fills R.id.code
			   // and Nvmw3 fills R.id.descricao.
			   String[] columns = new String[] { "Nvmw1", "Nvmw3"};
			   int[] to = new int[] { R.id.code, R.id.descricao};
			   
			   adapter = new SimpleCursorAdapter(this, R.layout.layout15, cursor,columns, to);
			   
			   AnimationSet animset = new AnimationSet(true);
			   Animation animation = new AlphaAnimation(0.0f, 1.0f);
			   animation.setDuration(50);
			   // Each row fades in over 50 ms while the translation below slides it from one row
			   // height above its place (-1.0 of its own height) down to 0 over 200 ms.
			   animset.addAnimation(animation);
			   
			   animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,  0.0f, Animation.RELATIVE_TO_SELF,  0.0f,
			     Animation.RELATIVE_TO_SELF,  -1.0f, Animation.RELATIVE_TO_SELF,  0.0f);
			   animation.setDuration(200);
			   animset.addAnimation(animation);
			   
			   LayoutAnimationController controller =
			    new LayoutAnimationController(animset, .5f);
			   list.setLayoutAnimation(controller);
			   list.setAdapter(adapter);	
			   
			   // clique na lista
				   list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> ls, View view,int position, long id) {							
							
							Intent intent = new Intent (ProcedimentoActivity.this, visuprocedimento.class);							
							// The item is the adapter's cursor moved to the tapped row, so _id is
							// that row's key.
							Cursor   cursor = (Cursor) ls.getItemAtPosition(position);						
										
							intent.putExtra("idpatologia",cursor.getInt(cursor.getColumnIndex("_id")));									

							startActivity(intent);
							// Finishing removes the list from the back stack; the detail screen's
							// back menu item starts a fresh one.
							finish();
						}
				   });			

			   // filtro EditText		
				code.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int arg1, int arg2,int arg3) {
						// The adapter runs the query provider installed below on this text and
						// replaces its cursor with the result.
						adapter.getFilter().filter(s.toString());					
					}					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}					
					public void afterTextChanged(Editable s) {}
				});
	
				// "1" picks getpatologias, and any other value, including the empty default, picks
				// getpatologias2; txt shows the label of the active mode.
				if(searchp.equals("1")) {
					txt.setText(R.string.n29);
					adapter.setFilterQueryProvider(new FilterQueryProvider() {
						public Cursor runQuery(CharSequence constraint) {
							return database.getpatologias(constraint.toString());
						}
					});
				}
				else{
					txt.setText(R.string.n30);
					adapter.setFilterQueryProvider(new FilterQueryProvider() {
						public Cursor runQuery(CharSequence constraint) {
							return database.getpatologias2(constraint.toString());
						}
					});
				}			 
							
				// Position 0 stores "1" and position 1 stores "2" in onClick below, so this order
				// must match those checks.
				String[] opcao = {getString(R.string.n88), getString(R.string.n89)};	    	 				
	    		// This local adapter shadows the field and is used only by the dialog.
	    		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, opcao);

	    		AlertDialog.Builder builder = new AlertDialog.Builder(ProcedimentoActivity.this);
	    		builder.setTitle(getString(R.string.n90));	
	    		builder.setAdapter(adapter,new DialogInterface.OnClickListener() {			
	    			@Override
	    			public void onClick(DialogInterface dialog, int which) {
	    			if(which == 0){
	    				SharedPreferences pref=getSharedPreferences("dbpatnvmwdevsoft", Context.MODE_PRIVATE);
			        	SharedPreferences.Editor editor= pref.edit();
			        	editor.putString("searchpr","1");
			        	editor.commit();
				        // commit writes the value before recreate() reruns onCreate, which then
				        // installs the matching provider.
				        recreate();	
			        }		
	    			if(which == 1){
	    				SharedPreferences pref=getSharedPreferences("dbpatnvmwdevsoft", Context.MODE_PRIVATE);
			        	SharedPreferences.Editor editor= pref.edit();
			        	editor.putString("searchpr","2");
			        	editor.commit();
				        recreate();				        
			        }		     
	    			}
	    		});
	    		// Built once and shown again on each press of the search button.
	    		final AlertDialog dialog = builder.create();
	    		
	    		// botao que abre as opcoes de busca
				search.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View arg0) {
						dialog.show();					
					}
				});	
				
		}				    	

	@Override
	protected void onDestroy() {
		// changeCursor(null) closes whichever cursor the adapter holds, filtered or full, before
		// the database is closed.
		adapter.changeCursor(null);
		database.close();
		super.onDestroy();
	}
}
