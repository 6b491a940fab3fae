/*
 * Lists every stored medicine and lets the user filter, open or add one. onCreate applies the
 * saved theme, opens DbMedicamentos and binds the cursor from getmedicamentoss to the list,
 * showing each row's Nvmw1 column. Typing in the code field sends the text to the adapter's
 * filter, whose query provider calls getmedicamentos. Tapping a row starts VisuMedicamentos with
 * that row's _id, and the add menu item starts NovaMedicamentos. Both paths finish this screen.
 * onDestroy releases the cursor before closing the database, so the adapter never holds a cursor
 * on a closed database.
 */
package com.melrorex.cpatologia.Medicamentos;

import android.app.Activity;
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
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.melrorex.cpatologia.R;

public class MedicamentosActivity extends Activity {

	TextView txt;
	ListView list;

	ImageButton search;
	EditText code;

	SimpleCursorAdapter adapter;
	String theme;
	DbMedicamentos database;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// recupera o tema e aplica
		final SharedPreferences pref = getSharedPreferences("dbpatnvmwdevsoft",
				MODE_PRIVATE);
		// An absent preference yields "", which falls to the second theme below.
		theme = pref.getString("theme", "");

		if (theme.equals("1")) {
			setTheme(R.style.AppThemeb);
		} else {
			setTheme(R.style.AppThemep);
		}

		// setTheme must run before this call, or the layout would be inflated with the default
		// theme.
		setContentView(R.layout.layout8);

		database = new DbMedicamentos(this);
		database.open();

		txt = (TextView) findViewById(R.id.txt);
		txt.setText(R.string.n71);

		list = (ListView) findViewById(R.id.list);
		code = (EditText) findViewById(R.id.code);

		Cursor cursor = database.getmedicamentoss();
		TextView cout = (TextView) findViewById(R.id.cout);
		// Counted once from the unfiltered cursor; later filtering does not update this number.
		cout.setText(String.valueOf(cursor.getCount()));

		search = (ImageButton) findViewById(R.id.search);
		// No button is needed because filtering runs on every keystroke.
		search.setVisibility(View.GONE);

		String[] from1 = new String[] { "Nvmw1" };
		// This id is resolved inside each row layout, not the search EditText that shares the name
		// in this screen's layout.
		int[] to1 = new int[] { R.id.code };

		adapter = new SimpleCursorAdapter(this, R.layout.layout2, cursor,
				from1, to1);

		// ANIMAÇÃO NA LISTVIEW
		AnimationSet set = new AnimationSet(true);// declaro animação de grupo

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);

		// Each row starts one of its own heights above its place and slides down to it.
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(200);
		set.addAnimation(animation);

		// Each row starts 0.5 of the set's length after the previous one. With the 200 ms slide,
		// row 0 starts at 0 ms, row 1 at 100 ms and row 2 at 200 ms.
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);
		list.setLayoutAnimation(controller);
		// FIM DA ANIMAÇÃO

		list.setAdapter(adapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> ls, View view,
					int position, long id) {
				// Get the cursor, positioned to the corresponding row in the
				// result set
				Intent i = new Intent(MedicamentosActivity.this,
						VisuMedicamentos.class);

				// For a cursor adapter this returns the shared cursor already moved to the tapped
				// row.
				Cursor cursor = (Cursor) ls.getItemAtPosition(position);

				// The id is sent as an int under "idmedicamento"; the receiving screen must read
				// it as an int.
				i.putExtra("idmedicamento",
						cursor.getInt(cursor.getColumnIndex("_id")));
				// The "dado" extra is set to the marker that NovaMedicamentos.carrega treats as
				// carrying no image path.
				i.putExtra("dado", "dadoca");

				startActivity(i);
				// This screen is removed from the back stack, so other screens come back here by
				// starting it again.
				finish();
			}
		});

		code.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Filtering runs off the main thread through the provider below, and the adapter
				// swaps in the returned cursor.
				adapter.getFilter().filter(s.toString());
			}
		});

		adapter.setFilterQueryProvider(new FilterQueryProvider() {
			public Cursor runQuery(CharSequence constraint) {
				// Receives the typed text; an empty string still reaches the database query.
				return database.getmedicamentos(constraint.toString());
			}
		});
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu1, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for items handled here, so the event is not passed on.
		boolean retorno = true;

		switch (item.getItemId()) {
		case R.id.add:
			Intent novo = new Intent(MedicamentosActivity.this,
					NovaMedicamentos.class);
			// Without this extra, carrega in NovaMedicamentos would find no "dado" value.
			novo.putExtra("dado", "dadoca");
			startActivity(novo);
			finish();
			break;

		default:
			retorno = super.onOptionsItemSelected(item);
			break;
		}
		return retorno;
	}

	@Override
	protected void onDestroy() {
		// Closes the adapter's current cursor, which may be a filtered one, before the database
		// underneath it is closed.
		adapter.changeCursor(null);
		database.close();
		super.onDestroy();
	}
}
