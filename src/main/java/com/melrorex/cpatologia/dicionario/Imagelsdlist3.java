/*
 * Lists every image in the device's external media store as rows of name, size in KB and a micro
 * thumbnail, and hands the tapped image's file path on to visudefinicao. onCreate reads the
 * iddefinicao, txt1 and txt2 extras and then calls imagegrid, which runs the query, caches the row
 * count and attaches ImageAdapter and the click listener. The adapter and the listener share the
 * one cursor and the imageindex field, and each moves the cursor to the requested position before
 * reading, so list position and cursor row always line up. On a tap the path and the received
 * extras go to visudefinicao as "dado", "txt1", "txt2" and "iddefinicao", and this screen
 * finishes.
 */
package com.melrorex.cpatologia.dicionario;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrorex.cpatologia.R;

public class Imagelsdlist3 extends Activity {
	
	
	
	//columns to map
	String thumbColumns[]={MediaStore.Images.Media.DATA,MediaStore.Images.Thumbnails.IMAGE_ID};
	
	/**
	 * Filled by imagegrid before the adapter exists; its current row changes on every getView and
	 * click.
	 */
	private Cursor imagecursor; //cursor to iterate images
	
	/**
	 * Scratch column index that getView and the click listener overwrite, so it is only meaningful
	 * right after it is set.
	 */
	private int imageindex;
	ListView imagelist;
	/**
	 * Row count taken once when the query runs; getCount returns it, so the list length does not
	 * follow later changes to the cursor.
	 */
	int count;
	
	/**
	 * This and the two strings below are only carried through to visudefinicao on a tap;
	 * iddefinicao is 0 when the extra is absent.
	 */
	int iddefinicao;
	String txt1;
	String txt2;

	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout27);
        
        Intent i = getIntent();
  		Bundle extras = i.getExtras();
  		iddefinicao = getIntent().getIntExtra("iddefinicao", 0);
  		// The launching intent must carry extras, because the Bundle is used without a null check.
  		txt1 = extras.getString("txt1");
  		txt2 = extras.getString("txt2");
        
        // Has to run after setContentView, since it looks up R.id.imageList in the inflated
        // layout.
        imagegrid();
        
    }
 
    private AdapterView.OnItemClickListener imagegridclick = new AdapterView.OnItemClickListener(){

@Override
public void onItemClick(AdapterView parent, View view, int position, long id) {
               System.gc(); 
                            
                    imageindex = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    // The adapter maps list positions one to one onto cursor rows, so position 3
                    // reads the fourth image row.
                    imagecursor.moveToPosition(position);

                    // The DATA column holds the image file path, which visudefinicao.carrega
                    // treats as a path because it is not the marker "dadoca".
                    String filename = imagecursor.getString(imageindex);
                    
                    Intent intent = new Intent(Imagelsdlist3.this, visudefinicao.class);
                	intent.putExtra("dado",filename);
                	intent.putExtra("txt1",txt1);
                	intent.putExtra("txt2",txt2);
                	intent.putExtra("iddefinicao",iddefinicao);
                	startActivity(intent);
                	// Finishing takes the picker off the back stack, so Back from the definition
                	// screen skips it.
                	finish();
				                                                
           
}
};

/**
 * Holds a row's three views; getView fills a new one for each row.
 */
static class ViewHolder {
    TextView txtTitle;
    TextView txtSize;
    ImageView thumbImage;
}

 
/**
* Adapter Class
*
*/
public class ImageAdapter extends BaseAdapter{
    private Context vContext;

public ImageAdapter(Context c){
vContext = c;
}

public int getCount() {
return count;
}

/**
 * Returns the position itself, boxed, not a cursor row.
 */
public Object getItem(int position) {
return position;
}

public long getItemId(int position) {
return position;
}

public View getView(int position, View convertView, ViewGroup parent) {

    System.gc();
    
    // a new row is inflated every time; convertView is not reused
    View view = LayoutInflater.from(vContext).inflate(R.layout.layout25, parent, false);
    ViewHolder viewHolder = new ViewHolder();
    viewHolder.txtTitle = (TextView) view.findViewById(R.id.txtTitle);
    viewHolder.txtSize = (TextView) view.findViewById(R.id.txtSize);
    viewHolder.thumbImage = (ImageView) view.findViewById(R.id.imgIcon);
     imageindex = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);

                    imagecursor.moveToPosition(position);
                    String id = imagecursor.getString(imageindex);        

                    imageindex = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
                    imagecursor.moveToPosition(position);
        
    viewHolder.txtTitle.setText(id);
    // Integer division truncates: a SIZE of 2,560,000 bytes shows 2500, and anything under 1024
    // bytes shows 0.
    viewHolder.txtSize.setText(" Size(KB):"+ imagecursor.getLong(imageindex) / 1024); 
        
        
        // The row's own _ID gives its thumbnail, even when other images share its name.
        long ids = imagecursor.getLong(imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
        
        ContentResolver crThumb = getContentResolver(); 
            BitmapFactory.Options options = new BitmapFactory.Options(); 
            // A sample size of 1 keeps the thumbnail at full size, with no downsampling.
            options.inSampleSize = 1; 
            Bitmap curThumb = MediaStore.Images.Thumbnails.getThumbnail(crThumb, ids, MediaStore.Images.Thumbnails.MICRO_KIND, options); 
             viewHolder.thumbImage.setImageBitmap(curThumb);
                		 
    
     return view;
}
}
private void imagegrid() {
           System.gc();
           
           // Each column that getView and the click listener read is in this projection;
           // getColumnIndexOrThrow throws for any column left out.
           String[] proj = { MediaStore.Images.Media._ID,
               MediaStore.Images.Media.DATA,
               MediaStore.Images.Media.DISPLAY_NAME,
               MediaStore.Images.Media.SIZE
               };
       
           // With no selection and no sort order, every external image comes back in the
           // provider's default order, and the Activity manages the cursor's lifecycle.
           imagecursor = managedQuery(
               MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null,
               null, null);

           count = imagecursor.getCount();
           
           // at last set adapter to list this will call getView of imageAdapter .    
           imagelist=(ListView)findViewById(R.id.imageList);
           imagelist.setAdapter(new ImageAdapter(getApplicationContext()));
           imagelist.setOnItemClickListener(imagegridclick);
   }

}
