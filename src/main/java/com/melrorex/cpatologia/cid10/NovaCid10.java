/*
 * Form screen for adding a cid10 row from two text fields. It applies the same stored theme as the
 * list screen. The save item opens the database, inserts the row, closes the database, and shows a
 * dialog naming the saved Nvmw1 value. Both the dialog's OK button and the back item start a new
 * Cid10Activity and finish this screen.
 */
package com.melrorex.cpatologia.cid10;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;

import com.melrorex.cpatologia.R;

public class NovaCid10 extends Activity {

    private DbCid10 database;
    EditText txtNvmw1;
    EditText txtNvmw2;

    String theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences pref = getSharedPreferences("dbpatnvmwdevsoft",
                MODE_PRIVATE);

        theme = pref.getString("theme", "");

        if (theme.equals("1")) {

            setTheme(R.style.AppThemeb);

        } else {
            setTheme(R.style.AppThemep);
        }

        setContentView(R.layout.layout11);

        // Only constructed here; the database is opened just around the insert in
        // onOptionsItemSelected.
        database = new DbCid10(this);

        txtNvmw1 = (EditText) findViewById(R.id.n1);
        txtNvmw2 = (EditText) findViewById(R.id.n2);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.volta:

                Intent intent = new Intent(NovaCid10.this,
                        Cid10Activity.class);
                startActivity(intent);
                finish();
                break;

            case R.id.salvar:

                // open() must come first, because createcid10 uses the handle that open() sets.
                database.open();

                // getText().toString() turns an empty field into "", not null, so the NOT NULL
                // columns accept it.
                Cid10 cid = database.createcid10(txtNvmw1.getText()
                        .toString(), txtNvmw2.getText().toString());

                database.close();

                AlertDialog.Builder dialogo = new AlertDialog.Builder(
                        NovaCid10.this);
                dialogo.setTitle(getString(R.string.n48));

                // cid is a plain object read back before close(), so it is still usable after the
                // database is closed.
                dialogo.setMessage(getString(R.string.n62) + " "
                        + cid.getNvmw1() + " " + getString(R.string.n50));

                // The screen stays open until OK is pressed, and only then returns to a new list
                // screen.
                dialogo.setNeutralButton("OK",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                Intent intent = new Intent(NovaCid10.this,
                                        Cid10Activity.class);
                                startActivity(intent);

                                finish();

                            }

                        });

                dialogo.show();

                break;

            default:

                return super.onOptionsItemSelected(item);
        }
        // Both the back and save cases break out of the switch to here and report the item as
        // handled.
        return true;
    }
}
