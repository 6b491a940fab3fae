/*
 * Shows a searchable list of records from DbPatologia, styled by the "theme" preference, and opens
 * visutratamento for the tapped row. Text typed into the code field goes to the adapter's filter.
 * The filter's query provider calls getpatologias or getpatologias2, chosen by the "searcht"
 * preference. The search button opens a dialog that stores that preference and recreates the
 * activity so the other provider is installed. The database opened in onCreate stays open for
 * filtering and is closed in onDestroy after the adapter drops its cursor.
 */
package com.melrorex.cpatologia.tratamento;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.melrorex.cpatologia.R;
import com.melrorex.cpatologia.cadastros.DbPatologia;

public class TratamentoActivity extends Activity {
	DbPatologia database;
	ListView list;
	SimpleCursorAdapter adapter;
	EditText code;
	Button   novapatologia;
	TextView txt;
    ImageButton search;
    String   searchp;
	String theme;
	
    @Override
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
		SharedPreferences pref = getSharedPreferences("dbpatnvmwdevsoft",MODE_PRIVATE);
		theme = pref.getString("theme", "");
		// setTheme must run before setContentView so the layout inflates with the chosen style.
		// Any value other than "1", including the empty default, picks AppThemep.
		if (theme.equals("1")) setTheme(R.style.AppThemeb); else setTheme(R.style.AppThemep);
        setContentView(R.layout.layout8);
        database = new DbPatologia(this);
        database.open();            
        list 		   = (ListView)   findViewById(R.id.list);
        code 		   = (EditText)   findViewById(R.id.code);
        txt  		   = (TextView)   findViewById(R.id.txt);
        search         = (ImageButton)findViewById(R.id.search);

        searchp = pref.getString("searcht","");		
		Cursor cursor = database.getpatologiass();
        TextView cout = (TextView) findViewById(R.id.cout);
        // The count comes from the initial, unfiltered cursor and is not updated when the list is
        // filtered.
        cout.setText(String.valueOf(cursor.getCount()));
        // Columns map by position onto view ids: Nvmw1 fills R.id.code and Nvmw3 fills
        // R.id.descricao in each layout15 row. The cursor also needs the "_id" column that
        // SimpleCursorAdapter and the click handler read.
        String[] columns = new String[] {"Nvmw1", "Nvmw3"};
        int[]    to = new int[] { R.id.code, R.id.descricao };
        adapter = new SimpleCursorAdapter(this, R.layout.layout15, cursor,columns, to);
        
        AnimationSet animset = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		animset.addAnimation(animation);
		// The slide starts one row height above the row's final place (-1.0 of its own height) and
		// ends in place, while the alpha fades it in.
		Animation animation1 = new TranslateAnimation(
			    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
			    0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
			    Animation.RELATIVE_TO_SELF, 0.0f
			);
		animation1.setDuration(200);
		animset.addAnimation(animation1);
		// A delay of 0.5 staggers rows: each child starts half the set's duration after the
		// previous one, so with the 200 ms slide that is 100 ms apart.
		LayoutAnimationController controller = new LayoutAnimationController(animset, 0.5f);
		list.setLayoutAnimation(controller);  
		      
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> ls, View view, int position, long id){
                Intent intent = new Intent(TratamentoActivity.this, visutratamento.class);
                // A cursor adapter's item is its cursor moved to that position, so "_id" is read
                // from the tapped row.
                Cursor cursor = (Cursor)ls.getItemAtPosition(position);
                intent.putExtra("idpatologia", cursor.getInt(cursor.getColumnIndex("_id")));
                startActivity(intent);
                // Finishing removes the list from the back stack, which is why visutratamento's
                // back menu item starts a new TratamentoActivity.
                finish();
            }
        });
		code.addTextChangedListener(new TextWatcher(){
			public void beforeTextChanged(CharSequence s, int start, int count,int after){}
			public void afterTextChanged(Editable s) {   }
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Every change refilters with the whole current text. The filter runs the query
				// provider off the UI thread and swaps the adapter's cursor for the result.
				adapter.getFilter().filter(s.toString());
			}
		}); 
		// "1" selects getpatologias. Anything else, including the empty default, selects
		// getpatologias2, and the label in txt is set to match.
		if (searchp.equals("1")) { 
			txt.setText(R.string.n29); 
		    adapter.setFilterQueryProvider(new FilterQueryProvider() {
			public Cursor runQuery(CharSequence constraint){
				return  database.getpatologias(constraint.toString());
			}
		}); 	
		} else {
			    txt.setText(R.string.n30); 
			    adapter.setFilterQueryProvider(new FilterQueryProvider() {
				public Cursor runQuery(CharSequence constraint){
					return  database.getpatologias2(constraint.toString());
				}
			});
			}
		
        String [] opcao = {getString(R.string.n88),getString(R.string.n89)};
	    // This local adapter shadows the field. Only the dialog uses it, so onDestroy still
	    // releases the cursor adapter.
	    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,opcao);
	    AlertDialog.Builder builder = new AlertDialog.Builder(TratamentoActivity.this);
	    builder.setTitle(getString(R.string.n90));
	    builder.setAdapter(adapter, new DialogInterface.OnClickListener(){
	      public void onClick(DialogInterface dialog,int which){

	 	     // Option 0 stores "1" and option 1 stores "2". commit writes synchronously, so the
	 	     // instance built by recreate reads the new value in onCreate.
	 	     if (which==0){
	          	 SharedPreferences pref = getSharedPreferences("dbpatnvmwdevsoft",MODE_PRIVATE);
	          	 SharedPreferences.Editor editor = pref.edit();
				 editor.putString("searcht", "1");
				 editor.commit();
				 recreate();				
			 }
		  
	 	     if (which==1){
	         	 SharedPreferences pref = getSharedPreferences("dbpatnvmwdevsoft",MODE_PRIVATE);
	         	 SharedPreferences.Editor editor = pref.edit();
				 editor.putString("searcht", "2");
				 editor.commit(); 
			     recreate();				  			 
			  }
	      }
	    });

	    // The dialog is built once and shown again on each press of the search button.
	    final AlertDialog dialog = builder.create();
	    
	    search.setOnClickListener(new View.OnClickListener(){
	        @Override
	        public void onClick(View v){
	          dialog.show();
	        }
	    }); 		   

	}

	@Override
	protected void onDestroy() {
		// changeCursor(null) closes the current cursor before the database behind it is closed.
		adapter.changeCursor(null);
		database.close();
		super.onDestroy();
	}
}
