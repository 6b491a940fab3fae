/*
 * Shows a searchable list of pathology records from DbPatologia, in the theme picked by a stored
 * preference. The cursor from getpatologiass feeds a SimpleCursorAdapter, and each edit in the
 * code field re-runs that adapter's filter. The stored "searchv" value decides whether the filter
 * queries getpatologias or getpatologias2. The search button opens a dialog that stores a new mode
 * and recreates the screen so onCreate installs the matching provider. Tapping a row sends its _id
 * to visuvistas.
 */
package com.melrorex.cpatologia.vistas;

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

public class VistasActivity extends Activity {

	DbPatologia database;
	SimpleCursorAdapter adapter;
	EditText code;
	Button novapatologia;
	ImageButton search;
	TextView txt;
	ListView list;
	String searchp;
	String theme;

	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences pref = this.getSharedPreferences("dbpatnvmwdevsoft", MODE_PRIVATE);
		theme=pref.getString("theme", "");
		// Any theme value other than "1", including the empty default when unset, selects
		// AppThemep; setTheme must run before setContentView so the layout inflates with it.
		if (theme.equals("1")) { setTheme(R.style.AppThemeb); } else { setTheme(R.style.AppThemep); }
		setContentView(R.layout.layout8);
		database = new DbPatologia(this);
		// The connection stays open for the whole life of the screen because the filter provider
		// queries it on each keystroke; onDestroy closes it.
		database.open();

		list = (ListView) findViewById(R.id.list);
		code = (EditText) findViewById(R.id.code);
		txt = (TextView) findViewById(R.id.txt);
		search = (ImageButton) findViewById(R.id.search);

		//verifica o modo de busca
		searchp = pref.getString("searchv", "");
		
		Cursor cursor = database.getpatologiass();

		// mostrar os campos que contem as patologias
		// sao esses campos que devem ser mostrados
		TextView cout = (TextView) findViewById(R.id.cout);
		// The count is set once from the unfiltered cursor; later filtering does not change this
		// text.
		cout.setText(String.valueOf(cursor.getCount()));
		// Columns map to view ids by position: Nvmw1 fills R.id.code and Nvmw3 fills
		// R.id.descricao inside each layout15 row.
		String[] columns = new String[] { "Nvmw1", "Nvmw3"};

		// faz referencia aos campos para mostrar as patologias
		int[] to = new int[] { R.id.code, R.id.descricao };

     	adapter = new SimpleCursorAdapter(this, R.layout.layout15, cursor,
				columns, to);

	    //definição do Efeito deslocamento e transparencia     	
     	final AnimationSet animset = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f,1.0f);
        animation.setDuration(50);
        animset.addAnimation(animation);
        // Each row starts one full row height above its place (-1 relative Y) and slides down to 0
        // over 200 ms, while fading in over 50 ms.
        animation = new TranslateAnimation (Animation.RELATIVE_TO_SELF,0 ,Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF,0);
        animation.setDuration(200);        
        animset.addAnimation(animation); 
        // The delay is a fraction of the set's longest child, so rows start 0.5 × 200 = 100 ms
        // apart; the third row begins at 200 ms.
        final LayoutAnimationController controller = new LayoutAnimationController(animset, 0.5f);
        list.setLayoutAnimation(controller);
        //fim do efeito 

        list.setAdapter(adapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> ls, View view,
					int position, long id) {
				// Enviar o id das patologias
				Intent intent = new Intent(VistasActivity.this, visuvistas.class);
				// The item is the adapter's cursor moved to the tapped row, so the _id read here
				// belongs to that record.
				Cursor cursor = (Cursor) ls.getItemAtPosition(position);
				intent.putExtra("idpatologia",
						cursor.getInt(cursor.getColumnIndex("_id")));
				startActivity(intent);
				// Finishing drops the list from the back stack. The next screen's menu opens
				// a new VistasActivity instead of coming back here.
				finish();
			}
		});

		code.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				// Each change filters on the whole current text; the filter calls the provider off
				// the UI thread and swaps the adapter's cursor for the result.
				adapter.getFilter().filter(s.toString());
			}

			public void afterTextChanged(Editable s) {

			}

		});

		// Any value other than "1", including the empty default on first run, uses getpatologias2.
		if (searchp.equals("1")) {
			txt.setText(R.string.n29);
			adapter.setFilterQueryProvider(new FilterQueryProvider() {
	
				@Override
				public Cursor runQuery(CharSequence constraint) {
					return database.getpatologias(constraint.toString());
				}
			});
		} else {
			txt.setText(R.string.n30);
			adapter.setFilterQueryProvider(new FilterQueryProvider() {
	
				@Override
				public Cursor runQuery(CharSequence constraint) {
					return database.getpatologias2(constraint.toString());
				}
			});
		}
		
		// adiciona diolog para mostrar opcoes de configuracao do usuario
		String [] opcao = new String [] {
				getString(R.string.n88),
				getString(R.string.n89)				
		};
		// This local adapter shadows the field, which still holds the cursor adapter used by the
		// filter and by onDestroy.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, opcao);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.n90));
				builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							SharedPreferences pref = VistasActivity.this.getSharedPreferences("dbpatnvmwdevsoft", MODE_PRIVATE);
							SharedPreferences.Editor editor = pref.edit();
							editor.putString("searchv", "1");
							editor.commit();
							// commit writes synchronously, so the rerun of onCreate that recreate
							// triggers reads the new searchv and installs the other provider.
							recreate();
						} 
						if (which == 1) {
							
							SharedPreferences pref = VistasActivity.this.getSharedPreferences("dbpatnvmwdevsoft", MODE_PRIVATE);
							SharedPreferences.Editor editor = pref.edit();
							editor.putString("searchv", "2");
							editor.commit();
							recreate();
						}
					}
				});
				AlertDialog dialog = builder.create();	
		
		search.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The same dialog built in onCreate is shown on every tap.
				dialog.show();
				
			}
		});
	}

	@Override
	protected void onDestroy() {
		// changeCursor(null) closes whichever cursor the latest filter left in the adapter, before
		// the database it reads from is closed.
		adapter.changeCursor(null);
		database.close();
		super.onDestroy();
	}
}
