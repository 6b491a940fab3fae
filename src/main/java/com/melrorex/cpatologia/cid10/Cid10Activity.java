/*
 * Lists every row of the cid10 table and narrows the list as text is typed. The theme and search
 * mode come from the shared preferences file. The typed text goes to a SimpleCursorAdapter filter,
 * whose query provider matches on Nvmw1 when the stored "search1" value is "1" and on Nvmw2
 * otherwise. The search button opens a dialog that stores a new mode and recreates the activity,
 * so onCreate installs the matching provider. Tapping a row opens visuCid10, the menu's add item
 * opens NovaCid10, and onDestroy releases the cursor before closing the database.
 */
package com.melrorex.cpatologia.cid10;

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

public class Cid10Activity extends Activity {

    /**
     * Holds the cursor shown in the list; each filter run replaces it with the cursor returned by
     * the query provider.
     */
    SimpleCursorAdapter adapter;

    DbCid10 database;

    EditText code;

    ImageButton search;

    ListView list;

    String theme;

    String searchp;

    TextView txt;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Preferences are read before setContentView because setTheme only affects views inflated
        // after it is called.
        SharedPreferences pref = getSharedPreferences("dbpatnvmwdevsoft",
                MODE_PRIVATE);
        theme = pref.getString("theme", "");

        // Any value other than "1", including the empty default for a missing key, selects
        // AppThemep.
        if (theme.equals("1")) {

            setTheme(R.style.AppThemeb);

        } else {
            setTheme(R.style.AppThemep);
        }

        setContentView(R.layout.layout8);

        database = new DbCid10(this);
        // open() must run before any query, because DbCid10 queries use the handle that open()
        // stores.
        database.open();

        txt = (TextView) findViewById(R.id.txt);

        // Read once per onCreate, so a new search mode takes effect only after recreate().
        searchp = pref.getString("search1", "");

        list = (ListView) findViewById(R.id.list);
        code = (EditText) findViewById(R.id.code);
        // Generate ListView from SQLite Database
        final Cursor cursor = database.getcid10ss();

        TextView cout = (TextView) findViewById(R.id.cout);

        // Counts all rows once at start-up; the number is not updated when the filter narrows the
        // list.
        cout.setText(String.valueOf(cursor.getCount()));

        search = (ImageButton) findViewById(R.id.search);

        // The column and view arrays are matched by position: Nvmw1 goes into R.id.code and Nvmw2
        // into R.id.descricao of layout30, so both arrays must keep the same order.
        String[] columns = new String[]{DbCid10.PT_NVMW1,
                DbCid10.PT_NVMW2};

        int[] to = new int[]{R.id.code, R.id.descricao};
        // Create a simple cursor adapter for the codes and apply them
        // to the ListView

        adapter = new SimpleCursorAdapter(this,
                R.layout.layout30, cursor, columns, to);

        // Each row fades in over 50 ms while sliding down over 200 ms from one row height above
        // its place; passing true makes the two animations share one interpolator.
        AnimationSet animset = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(50);
        animset.addAnimation(animation);

        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
                0.0f
        );

        animation.setDuration(200);
        animset.addAnimation(animation);

        // The delay is a fraction of the set's duration, which is the longest child, 200 ms, so
        // each row starts about 100 ms after the one before it.
        LayoutAnimationController controller =
                new LayoutAnimationController(animset, .5f);
        list.setLayoutAnimation(controller);

        list.setAdapter(adapter);

        // The tapped row's cursor supplies its _id as "idcid10" for visuCid10. This screen
        // then finishes, so it is not left on the back stack.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // getItemAtPosition returns the adapter's cursor already moved to the tapped row, so
            // the _id column read here belongs to that row.
            public void onItemClick(AdapterView<?> ls, View view,
                                    int position, long id) {
                Intent intent = new Intent(Cid10Activity.this,
                        visuCid10.class);
                Cursor cursor = (Cursor) ls
                        .getItemAtPosition(position);

                intent.putExtra("idcid10", cursor.getInt(cursor
                        .getColumnIndex(DbCid10.ID)));

                startActivity(intent);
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
                // Each keystroke starts an asynchronous filter. The provider chosen below runs the
                // query, and the adapter swaps in the result and closes the previous cursor.
                adapter.getFilter().filter(s.toString());
            }
        });

        // "1" selects getcid10s, which matches on Nvmw1. Any other value, including an empty one,
        // selects getcid10s2, which matches on Nvmw2. The label in txt names the active mode.
        if (searchp.equals("1")) {

            txt.setText(R.string.n29);

            adapter.setFilterQueryProvider(new FilterQueryProvider() {
                public Cursor runQuery(CharSequence constraint) {
                    return database.getcid10s(constraint.toString());
                }
            });

        } else {

            txt.setText(R.string.n59);

            adapter.setFilterQueryProvider(new FilterQueryProvider() {
                public Cursor runQuery(CharSequence constraint) {
                    return database.getcid10s2(constraint.toString());
                }
            });

        }

        // Option index 0 stores "1" and index 1 stores "2" under "search1", in the same encoding
        // that onCreate reads above.
        final String[] opcao = {getString(R.string.n88),
                getString(R.string.n89)};

        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, opcao);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.n90));
        builder.setAdapter(adapter1,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        if (which == 0) {

                            SharedPreferences pref = getSharedPreferences(
                                    "dbpatnvmwdevsoft", MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("search1", "1");
                            // commit() writes synchronously, so the new value is saved before
                            // recreate() runs onCreate again and reads it.
                            editor.commit(); // Não esquecer disto para salvar

                            recreate();
                        }

                        if (which == 1) {

                            SharedPreferences pref = getSharedPreferences(
                                    "dbpatnvmwdevsoft", MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("search1", "2");
                            editor.commit(); // Não esquecer disto para salvar

                            recreate();

                        }
                    }
                });

        // The dialog is built once and shown again on every tap of the search button.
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

                // This screen finishes after opening NovaCid10; NovaCid10 starts a fresh
                // Cid10Activity when it returns.
                Intent novo = new Intent(Cid10Activity.this,
                        NovaCid10.class);
                startActivity(novo);
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

	@Override
	protected void onDestroy() {
		// changeCursor(null) closes whatever cursor is current, including one produced by
		// filtering, before the database connection goes away.
		adapter.changeCursor(null);
		database.close();
		super.onDestroy();
	}
}
