/*
 * Lists the records returned by DbPatologia in a ListView, narrows the list as the user types into
 * an EditText, and opens visuexame for a tapped row. The theme and search mode are read from a
 * shared preferences file before the layout is set. A dialog writes the search mode back and
 * recreates the activity, so onCreate rebuilds the adapter with the matching query. The database
 * opened here stays open for the filter queries and is closed in onDestroy, after the adapter's
 * cursor is released.
 */
package com.melrorex.cpatologia.exame;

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

public class ExameActivity extends Activity {
	


	// Simple cursoradapter
	SimpleCursorAdapter adapter;

	// Database clss
	DbPatologia database;

	// listview
	ListView list;
	
	// Button
	Button novapatologia;
	
	// Editext
	EditText code;
	
	// Textview
	TextView txt;
	
	// Ibtton
	ImageButton search;
	/**
	 * searchp holds "1" or "2" as written by the search dialog; any other value, including the
	 * empty default, selects getpatologias2.
	 */
	String searchp;
	String theme;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences pref = getSharedPreferences("dbpatnvmwdevsoft",
				Activity.MODE_PRIVATE);
		theme = pref.getString("theme", "");
		// setTheme must run before setContentView so the inflated views take the style; "1" picks
		// AppThemeb, and any other value, including the empty default, picks AppThemep.
		if (theme.equals("1"))
			setTheme(R.style.AppThemeb);
		else
			setTheme(R.style.AppThemep);
		setContentView(R.layout.layout8);

		// Database
		database = new DbPatologia(this);
		// Kept open for the activity's whole life because the filter provider below queries it
		// each time the text changes.
		database.open();

		// Get listview
		list = (ListView) findViewById(R.id.list);
		
		// Get edittext
		code = (EditText) findViewById(R.id.code);
		
		// Get textview
		txt = (TextView) findViewById(R.id.txt);
		
		// Get image button
		search = (ImageButton) findViewById(R.id.search);
		
		// Get search option
				searchp = pref.getString("searche", "");
				
		// Get all patologias from the database and create the item list
		Cursor c = database.getpatologiass();
		
		// Show the number of patologias
				TextView cout = (TextView) findViewById(R.id.cout);
				// The count comes from the unfiltered cursor and is set once, so it does not
				// change as the user types.
				cout.setText(String.valueOf(c.getCount()));

		// Column "Nvmw1" fills R.id.code and "Nvmw3" fills R.id.descricao in each layout15 row;
		// SimpleCursorAdapter also needs an "_id" column, which the click handler reads.
		String[] from = new String[] { "Nvmw1", "Nvmw3" };
		int[] to = new int[] { R.id.code, R.id.descricao};
		adapter = new SimpleCursorAdapter(this, R.layout.layout15, c, from, to);

		// Plays a 50 ms fade-in together with a 200 ms slide from one own-height above into place;
		// true makes the children share the set's interpolator.
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);

		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(200);
		set.addAnimation(animation);

		// With a delay of 0.5, each row starts half an animation duration after the previous one,
		// so the rows cascade in.
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);
		list.setLayoutAnimation(controller);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listView, View view,
					int position, long id) {
				Intent intent = new Intent(ExameActivity.this,
						visuexame.class);
				// For a cursor adapter, the item at a position is the cursor moved to that row, so
				// "_id" read here is the tapped record's key.
				Cursor cursor = (Cursor) listView.getItemAtPosition(position);
				intent.putExtra("idpatologia", cursor.getInt(cursor
						.getColumnIndex("_id")));
				startActivity(intent);
				
				// finish takes the list off the back stack; visuexame's menu starts a fresh
				// ExameActivity to come back.
				finish();
			}
		});
		code.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The filter runs the provider set below off the main thread and swaps the
				// adapter's cursor for the result.
				adapter.getFilter().filter(s.toString());
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		// Mode "1" filters through getpatologias and shows n29; any other mode uses getpatologias2
		// and shows n30.
		if (searchp.equals("1")){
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
		// Search option
				String[] opcao = new String[2];
				opcao[0] = getString(R.string.n88);
				opcao[1] = getString(R.string.n89);
				// This local ArrayAdapter hides the field named adapter for the rest of onCreate;
				// onDestroy still reaches the cursor adapter through the field.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						this,
						android.R.layout.simple_list_item_1, opcao);
			
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.n90));
				
				builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						// which is the tapped row: 0 stores "1" and 1 stores "2". commit writes
						// synchronously, so the recreated activity reads the new value in
						// onCreate.
						if (which == 0) {
							SharedPreferences pref = getSharedPreferences(
									"dbpatnvmwdevsoft", Activity.MODE_PRIVATE);
							SharedPreferences.Editor editor = pref.edit();
							editor.putString("searche", "1");
							editor.commit();
							recreate();
						}
						if (which == 1) {
							SharedPreferences pref = getSharedPreferences(
									"dbpatnvmwdevsoft", Activity.MODE_PRIVATE);
							SharedPreferences.Editor editor = pref.edit();
							editor.putString("searche", "2");
							editor.commit();
							recreate();
							
						}
						
					}
				});
				// Built once and shown again on each tap of the search button.
				final AlertDialog dialog=builder.create(); 
				
				search.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						dialog.show();
						
						
					}
				});
	}

	@Override
	protected void onDestroy() {
		// changeCursor(null) closes the current cursor before the database is closed under it.
		adapter.changeCursor(null);
		database.close();
		super.onDestroy();
	}
}
