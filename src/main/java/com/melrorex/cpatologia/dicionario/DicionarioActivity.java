/*
 * Lists every entry and filters the list as the user types. The stored preference "search2"
 * decides whether typing matches Nvmw1 or Nvmw2; the search button opens a dialog that rewrites
 * that preference and recreates the activity. Tapping a row opens visudefinicao with that row's
 * id, and the add menu item opens NovaDefinicao; both finish this activity. The DbDicionario
 * opened in onCreate stays open for the filter queries and is closed in onDestroy after the
 * adapter lets go of its cursor.
 */
package com.melrorex.cpatologia.dicionario;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.melrorex.cpatologia.R;

public class DicionarioActivity extends Activity {
	EditText code;
	SimpleCursorAdapter adapter;
	ListView list;
	DbDicionario database;
	TextView txt;

	String searchp;
	ImageButton search;
	String theme;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences pref = getSharedPreferences("dbpatnvmwdevsoft",
				MODE_PRIVATE);
		theme = pref.getString("theme", "");
		// setTheme has to run before setContentView to affect the inflated views; "1" selects one
		// style and any other value the other.
		if (theme.equals("1")) {
			setTheme(R.style.AppThemeb);
		} else {
			setTheme(R.style.AppThemep);
		}
		setContentView(R.layout.layout8);

		database = new DbDicionario(this);
		// open() must come before getdefinicaoss, since the query needs the db it sets.
		database.open();
		txt = (TextView) findViewById(R.id.txt);
		searchp = pref.getString("search2", "");
		Cursor cursor = database.getdefinicaoss();
		TextView cout = (TextView) findViewById(R.id.cout);
		// The total row count is shown once here and is not updated when the list is filtered.
		cout.setText(String.valueOf(cursor.getCount()));

		list = (ListView) findViewById(R.id.list);
		code = (EditText) findViewById(R.id.code);
		search = (ImageButton) findViewById(R.id.search);

		String[] columns = new String[] { DbDicionario.PT_NVMW1,
				DbDicionario.PT_NVMW2 };
		// Nvmw1 goes to the view code and Nvmw2 to descricao, matched by position with columns.
		int[] to = new int[] { R.id.code, R.id.descricao };

		// SimpleCursorAdapter needs an _id column, which getdefinicaoss selects.
		adapter = new SimpleCursorAdapter(this, R.layout.layout29, cursor,
				columns, to);
		AnimationSet animset = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		animset.addAnimation(animation);

		// Each row slides down from one row height above its place while fading in; 0.5 delays
		// each row by half the animation time.
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(200);
		animset.addAnimation(animation);

		LayoutAnimationController controller = new LayoutAnimationController(
				animset, 0.5f);
		list.setLayoutAnimation(controller);
		list.setAdapter(adapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> ls, View view,
					int position, long id) {
				Intent intent = new Intent(DicionarioActivity.this,
						visudefinicao.class);
				Cursor cursor = (Cursor) ls.getItemAtPosition(position);
				// Reads _id from the adapter's cursor, which the adapter has already moved to the
				// tapped position.
				intent.putExtra("iddefinicao", cursor.getInt(cursor
						.getColumnIndex("_id")));
				intent.putExtra("dado", "dadoca");
				startActivity(intent);
				finish();
			}
		});

		code.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int count,
					int before) {
				// The filter calls the FilterQueryProvider set below and swaps in the cursor it
				// returns.
				adapter.getFilter().filter(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Only "1" searches Nvmw1; "2" or the empty default searches Nvmw2.
		if (searchp.equals("1")) {
			txt.setText(R.string.n30);
			adapter.setFilterQueryProvider(new FilterQueryProvider() {

				@Override
				public Cursor runQuery(CharSequence constraint) {
					// An empty constraint makes getdefinicaos return every row, so clearing the
					// box restores the full list.
					return database.getdefinicaos(constraint.toString());
				}
			});
		} else {
			txt.setText(R.string.n59);
			adapter.setFilterQueryProvider(new FilterQueryProvider() {

				@Override
				public Cursor runQuery(CharSequence constraint) {
					return database.getdefinicaos2(constraint.toString());
				}
			});
		}
		String[] opcao = { getString(R.string.n88), getString(R.string.n89) };

		// This local adapter holds the dialog choices. It shadows the field only from here on, so
		// the listeners above still use the cursor adapter.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, opcao);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.n90));
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Choice 0 stores "1" and choice 1 stores "2"; commit writes synchronously, so the
				// onCreate triggered by recreate reads the new value.
				if (which == 0) {
					SharedPreferences pref = getSharedPreferences("dbpatnvmwdevsoft",
							MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();
					editor.putString("search2", "1");
					editor.commit();
					recreate();
				}
				if (which == 1) {
					SharedPreferences pref = getSharedPreferences("dbpatnvmwdevsoft",
							MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();
					editor.putString("search2", "2");
					editor.commit();
					recreate();
				}
			}
		});
		// The dialog is built once and shown again on each click of the search button.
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
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu1, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.add:
			Intent novo = new Intent(DicionarioActivity.this,
					NovaDefinicao.class);
			novo.putExtra("dado", "dadoca");
			startActivity(novo);
			finish();
			return true;

		}

		return super.onOptionsItemSelected(item);

	}

	@Override
	protected void onDestroy() {
		// Detaching the cursor closes it before the database is closed.
		adapter.changeCursor(null);
		database.close();
		super.onDestroy();
	}
}
