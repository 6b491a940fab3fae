/*
 * Lists every patologia record from DbPatologia in a ListView through a SimpleCursorAdapter, shows
 * the record count, and filters the list live as the text field changes. A "searchp" preference,
 * set from the search dialog, decides which database query backs the filter; picking an option
 * stores the preference and recreates the activity so onCreate wires the matching provider.
 * Tapping a row opens visupatologia with the row's _id and the "dado" marker, and the menu opens
 * Novapatologia; both finish this screen. The database opened in onCreate stays open for the
 * cursor and filter queries until onDestroy.
 */
package com.melrorex.cpatologia.cadastros;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.melrorex.cpatologia.R;

public class patologiaActivity extends Activity {
	
	DbPatologia database;
	SimpleCursorAdapter adapter;
	ListView list;
	EditText code;
	ImageButton search;
	String searchp;
	TextView txt;
	String theme;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme has to be set before setContentView so the layout is inflated with it; any
		// value other than "1", including the missing-key default "", selects AppThemep.
		SharedPreferences pref = getSharedPreferences("dbpatnvmwdevsoft", Context.MODE_PRIVATE);
		theme = pref.getString("theme","");
		if(theme.equals("1")){ 
			setTheme(R.style.AppThemeb);
		}else{
			setTheme(R.style.AppThemep);
		}
		setContentView(R.layout.layout8);
		
		database = new DbPatologia(this);
		// Kept open for the life of the activity because the adapter's cursor and every filter
		// query read through it; it is closed only in onDestroy.
		database.open();
		
		// "1" selects the getpatologias filter below; any other value, including the unset default
		// "", selects getpatologias2.
		searchp=pref.getString("searchp","");
		list = (ListView) findViewById(R.id.list);
		code = (EditText) findViewById(R.id.code);
		txt = (TextView) findViewById(R.id.txt); 
		search = (ImageButton) findViewById(R.id.search);
		
		
		Cursor cursor = database.getpatologiass();
		TextView cout = (TextView) findViewById(R.id.cout);
		// The count comes from the unfiltered cursor at creation and is not updated when the
		// filter swaps cursors.
		cout.setText(String.valueOf(cursor.getCount()));
	
		
		// Columns map in order onto the row views in layout15: Nvmw1 to R.id.code and Nvmw3 to
		// R.id.descricao; SimpleCursorAdapter also needs an "_id" column, which the click handler
		// reads.
		String[] columns = new String[] { "Nvmw1", "Nvmw3"};
		int[] to = new int[] {R.id.code, R.id.descricao};
		
		adapter = new SimpleCursorAdapter(this, R.layout.layout15, cursor, columns,to);
		
	    // Each row fades in over 50 ms while sliding down from one row-height above its place over
	    // 200 ms; with a delay of 0.5 of the 200 ms set, each row starts about 100 ms after the
	    // previous one.
	    AnimationSet animset = new AnimationSet(true);

	    Animation animation = new AlphaAnimation(0.0f, 1.0f);
	    animation.setDuration(50);
	    animset.addAnimation(animation);

	    animation = new TranslateAnimation(
	        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,0.0f,
	        Animation.RELATIVE_TO_SELF, -1.0f,Animation.RELATIVE_TO_SELF, 0.0f
	        );
	    animation.setDuration(200);
	    animset.addAnimation(animation);

	    LayoutAnimationController controller = new LayoutAnimationController(animset, 0.5f);
	    list.setLayoutAnimation(controller);
		
	    list.setAdapter(adapter);
		
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> ls, View view, int position, long id) {
				Intent intent = new Intent(patologiaActivity.this, visupatologia.class);
				
				// getItemAtPosition returns the adapter's cursor moved to the tapped row, so _id
				// is read from that row; the adapter owns this cursor, so it is not closed here.
				Cursor cursor = (Cursor) ls.getItemAtPosition(position);
				intent.putExtra("idpatologia", cursor.getInt(cursor.getColumnIndex("_id")));
				// This marker makes visupatologia load the record from the database instead of
				// from field extras.
				intent.putExtra("dado", "dadoca");
				startActivity(intent);
				finish();
		     }
		});
		
		code.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Each change queues a filter request; the chosen provider's runQuery builds the
				// new cursor and the adapter swaps it in, closing the old one.
				adapter.getFilter().filter(s.toString());
			}
			@Override
			public void afterTextChanged(Editable s) {}
		}); 
		
		if(searchp.equals("1")){
			txt.setText(R.string.n29);
		    // The provider is fixed for this instance, which is why changing the search mode
		    // recreates the activity.
		    adapter.setFilterQueryProvider(new FilterQueryProvider() {   	
	     		public Cursor runQuery(CharSequence constraint) {
	     			return database.getpatologias(constraint.toString());
	     		}			     		
	     	});
	       }else{
	     	 txt.setText(R.string.n30);
	 		 adapter.setFilterQueryProvider(new FilterQueryProvider() {   	
	 	     		public Cursor runQuery(CharSequence constraint) {		
	 	     			return database.getpatologias2(constraint.toString());
	 	     		}				     		
	 	      });
	     	 
	       }
		
		String[] opcao = new String[]{getString(R.string.n88),getString(R.string.n89)};
		
		
	
		// From here to the end of onCreate, "adapter" means this local dialog adapter; onDestroy
		// still uses the cursor adapter field.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, opcao);  
		Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.n90));
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
					// Option 0 stores "1" and option 1 stores "2"; commit writes synchronously, so
					// the recreated onCreate already reads the new value.
					if(which==0){	
					SharedPreferences pref = getSharedPreferences("dbpatnvmwdevsoft",Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();
					editor.putString("searchp","1");
					editor.commit();
					recreate();
					}
					if(which==1){	
					SharedPreferences pref = getSharedPreferences("dbpatnvmwdevsoft",Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();
					editor.putString("searchp","2");
					editor.commit();
					recreate();
					}
				}
			});
		// Built once and shown again on every tap of the search button.
		final AlertDialog dialog = builder.create();

		search.setOnClickListener(new View.OnClickListener() {
			 @Override
		 	  public void onClick(View v) {
			 dialog.show();   	   
			 }
		 });
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.menu1, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {		
		case R.id.add:
			Intent novo = new Intent(this ,Novapatologia.class);
			novo.putExtra("dado", "dadoca");
			startActivity(novo);
			finish();
			return true;		
		}
		return super.onOptionsItemSelected(item);
	}  	

	@Override
	protected void onDestroy() {
		// Passing null closes the current cursor, including any swapped in by filtering, before
		// the database it reads from is closed.
		adapter.changeCursor(null);
		database.close();
		super.onDestroy();
	}
}
