/*
 * Creates a new dictionary definition from two text fields and an optional image, then stores it
 * through DbDicionario. onCreate applies the theme saved in preferences, wires the image button to
 * a three-option chooser (camera screen, gallery screen, enlarge) and calls carrega. carrega reads
 * the "dado" extra: the marker "dadoca" leaves the form empty, and any other value is loaded as an
 * image file path, with "txt1" and "txt2" refilling the fields. The save menu item inserts the two
 * texts and the image path, then confirms and returns to DicionarioActivity.
 */
package com.melrorex.cpatologia.dicionario;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.melrorex.cpatologia.R;
import com.melrorex.cpatologia.zoom.Imagezoom;

public class NovaDefinicao extends Activity{

	EditText txtNvmw1;
	EditText txtNvmw2;
	/**
	 * "1" selects AppThemeb; anything else, including the empty default when nothing is stored,
	 * selects AppThemep.
	 */
	String theme;
	ImageButton addImage;
	String filename ;
	/**
	 * Path saved with the definition; it stays null when "dado" is the marker, so the insert then
	 * gets a null image path.
	 */
	String imageuri;
	/**
	 * The image loaded in carrega, shown on the button and again in the enlarge dialog.
	 */
	Drawable d;
	private DbDicionario database;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// setTheme is called before setContentView so the inflated views take the chosen style.
		SharedPreferences defCat = getSharedPreferences("dbpatnvmwdevsoft",MODE_PRIVATE);
		theme = defCat.getString("theme", "");
		
		  if(theme.equals("1"))
		   
		setTheme(R.style.AppThemeb);
		else
		setTheme(R.style.AppThemep);
		
		
		setContentView(R.layout.layout12);
		
		database = new DbDicionario(this);
		
		txtNvmw1 = (EditText) findViewById(R.id.n1);
		txtNvmw2 = (EditText) findViewById(R.id.n2);
		
		addImage = (ImageButton)findViewById(R.id.addfoto);
		
		// The order here fixes the indexes the click handler tests: 0 opens the camera screen, 1
		// the gallery screen, 2 the enlarge dialog.
		final String[] opcao = {getString(R.string.n53),getString(R.string.n54),getString(R.string.n86)};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.select_dialog_item, opcao);	
						
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.n56));
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int which) {
				Log.e(getString(R.string.n57),String.valueOf(which));
				if (which==0){
					Camera();
				}
				if (which==1){
					gallery();	
				}
				if (which==2){
					dialog.dismiss();
					ampliar();	
				}				
			}
		});		
		// Built once and shown again on every button press.
		final AlertDialog dialog = builder.create();		
		
		addImage.setOnClickListener(new OnClickListener() {	
				public void onClick(View v) {			
					dialog.show();
				}
		});
		// Runs after the views are looked up, because it writes into them.
		carrega();	
	}
	
	public void ampliar(){
		final Dialog dialog = new Dialog(NovaDefinicao.this);
		  dialog.setContentView(R.layout.layout26);
		  dialog.setTitle(R.string.n23);
		  // With no image loaded, the zoom view keeps whatever its layout sets.
		  if(d != null){
			  Imagezoom image1=(Imagezoom)dialog.findViewById(R.id.image);
			  image1.setImageDrawable(d);
			  }
		   Button fechar = (Button)dialog.findViewById(R.id.fechar);
		   Button excluir = (Button)dialog.findViewById(R.id.excluir);
		   // Delete is hidden because a definition being created has nothing stored to remove.
		   excluir.setVisibility(View.GONE);
		   fechar.setOnClickListener(new OnClickListener() {		
		  @Override
		  public void onClick(View v) {
		  dialog.dismiss();
		  }
		  });
		  
		  dialog.show();
		}
	
	public void gallery(){
	    Intent galleryIntent = new Intent(NovaDefinicao.this,Imagelsdlist2.class);
	    // The unsaved text goes along under the same keys carrega reads back.
	    galleryIntent.putExtra("txt1", txtNvmw1.getText().toString());
	    galleryIntent.putExtra("txt2", txtNvmw2.getText().toString());
	    // This screen is not finished here, so it stays on the back stack under the picker.
	    startActivity(galleryIntent);	
	}
	
	
	public void Camera(){
		  Intent cameraIntent = new Intent(NovaDefinicao.this,Camerar2.class);
		  cameraIntent.putExtra("txt1", txtNvmw1.getText().toString());
		  cameraIntent.putExtra("txt2", txtNvmw2.getText().toString());
		  startActivity(cameraIntent);
	}
	public void carrega(){
		Intent i = getIntent();
		Bundle extras = i.getExtras();
		// The launching intent must carry extras with a "dado" string; both are used without a
		// null check.
		filename= extras.getString("dado");
		
		 if (filename.equals("dadoca")) {
		 
	        }else{
	    		// createFromPath yields null when the file cannot be decoded, and the button then
	    		// shows no image.
	    		d = Drawable.createFromPath(filename);
	    		imageuri = filename;
	    		addImage.setImageDrawable(d);
	    		txtNvmw1.setText(extras.getString("txt1"));
	    		txtNvmw2.setText(extras.getString("txt2"));
	    	
	       }
	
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
	        // Back starts a new DicionarioActivity and finishes this one, discarding the form.
	        Intent intent = new Intent(NovaDefinicao.this, DicionarioActivity.class);
			startActivity(intent);
			this.finish();
            return true;
        case R.id.salvar: 
 	
        	// The database is opened just for the insert and closed right after; defi is only read
        	// afterwards.
        	database.open();        	
        	//Insert do Dicionário ================================================
        	
        	Definicao defi = database.createdefinicao(txtNvmw1.getText().toString(),txtNvmw2.getText().toString(),imageuri);
        	
        	database.close();
        
         	AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
        	dialogo.setTitle(getString(R.string.n48));
        	// The message is n62, the new term and n50, joined by spaces.
        	dialogo.setMessage(getString(R.string.n62)+" "+defi.getNvmw1()+" "+getString(R.string.n50));        	
        	dialogo.setNeutralButton("OK", new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int id) {
        			
        			Intent intent = new Intent(NovaDefinicao.this, DicionarioActivity.class);
        			startActivity(intent);
        			finish();   		
        		}
        	});        	
        	dialogo.show();
            return true;
        }
		// Items other than volta and salvar go to the default handling.
		return super.onOptionsItemSelected(item);
    }


	
}
