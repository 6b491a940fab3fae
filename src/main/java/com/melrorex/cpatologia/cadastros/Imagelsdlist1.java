/*
 * Lists every image in the device's external media store in a ListView, one row per image showing
 * its display name, its size in KB and a micro thumbnail. onCreate copies the fourteen text extras
 * and idpatologia from the incoming intent into fields, then imagegrid runs the query and installs
 * the adapter and click listener. Both the adapter and the listener read the one shared cursor by
 * moving it to the row's position, so list positions and cursor positions must stay the same. A
 * tap forwards the chosen file path, the fourteen texts and idpatologia to visupatologia, then
 * finishes this activity.
 */
package com.melrorex.cpatologia.cadastros;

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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrorex.cpatologia.R;

public class Imagelsdlist1 extends Activity {
	
	ListView imagelist;
	/**
	 * Cursor row count captured once in imagegrid; the adapter reports this number and it is not
	 * refreshed if the media store changes later.
	 */
	int count;
	private Cursor imagecursor;
	/**
	 * Scratch column index shared by getView and the click listener, each of which overwrites it
	 * before reading.
	 */
	private int imageindex;
	String[] thumbColumns = { MediaStore.Images.Thumbnails.DATA,MediaStore.Images.Thumbnails.IMAGE_ID };
    /**
     * Carried through unchanged so the text typed before picking an image reaches the next screen.
     */
    String txt1,txt2,txt3,txt4,txt5,txt6,txt7,txt8,txt9,txt10,txt11,txt12,txt13,txt14;
    int idpatologia;


	@Override
	public void onCreate(Bundle b) {

		super.onCreate(b);
		setContentView(R.layout.layout27);
		Intent i= getIntent();
		Bundle extras1=i.getExtras();
	    // getIntExtra yields 0 when the caller sent no idpatologia.
	    idpatologia =getIntent().getIntExtra("idpatologia",0);  
		// Requires the intent to carry extras; a missing key only gives null, which is later
		// forwarded as null.
		txt1=extras1.getString("txt1");
		txt2=extras1.getString("txt2");
		txt3=extras1.getString("txt3");
		txt4=extras1.getString("txt4");
		txt5=extras1.getString("txt5");
		txt6=extras1.getString("txt6");
		txt7=extras1.getString("txt7");
		txt8=extras1.getString("txt8");
		txt9=extras1.getString("txt9");
		txt10=extras1.getString("txt10");
		txt11=extras1.getString("txt11");
		txt12=extras1.getString("txt12");
		txt13=extras1.getString("txt13");
		txt14=extras1.getString("txt14");
		
		imagegrid();

	}

	private void imagegrid() {
		System.gc();
		final String[] columns = { MediaStore.Images.Media._ID,MediaStore.Images.Media.DATA,MediaStore.Images.Media.DISPLAY_NAME,MediaStore.Images.Media.SIZE};
		// Null selection and selection arguments return every image row, and a null sort order
		// leaves ordering to the provider; managedQuery ties the cursor's life to this activity.
		imagecursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,columns, null, null, null);
		
		count = imagecursor.getCount();

		imagelist = (ListView) findViewById(R.id.imageList);

		// The adapter reads imagecursor and count, so both must be set before this line.
		imagelist.setAdapter(new ImageAdapter(getApplicationContext()));

		imagelist.setOnItemClickListener(imagegridclick);
	}
	private OnItemClickListener imagegridclick = new OnItemClickListener() {
		public void onItemClick(AdapterView v, View view, int position, long id) {
			System.gc();
			// DATA holds the image's file path, which is what the next screen receives as "dado".
			imageindex = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		    // Moving to the tapped position aligns the cursor with the row, e.g. tapping the third
		    // row reads cursor row 2.
		    imagecursor.moveToPosition(position);
			String filename = imagecursor.getString(imageindex);
                Intent intent = new Intent(Imagelsdlist1.this,visupatologia.class);
                intent.putExtra("dado",filename);
                intent.putExtra("txt1", txt1);
    			intent.putExtra("txt2", txt2);
    			intent.putExtra("txt3", txt3);
    			intent.putExtra("txt4", txt4);
    			intent.putExtra("txt5", txt5);
    			intent.putExtra("txt6", txt6);
    			intent.putExtra("txt7", txt7);
    			intent.putExtra("txt8", txt8);
    			intent.putExtra("txt9", txt9);
    			intent.putExtra("txt10", txt10);
    			intent.putExtra("txt11", txt11);
    			intent.putExtra("txt12", txt12);
    			intent.putExtra("txt13", txt13);
    			intent.putExtra("txt14", txt14);
    			intent.putExtra("idpatologia", idpatologia);											
    			startActivity(intent);
    			// finish() drops this picker, so Back from the next screen does not return here.
    			finish();

		}
	};
   
	/**
	 * Builds rows straight from the shared cursor; getItem and getItemId return the position
	 * itself rather than a row object.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context vContext;

		public ImageAdapter(Context c) {
			
			vContext = c;
			
		}

		public int getCount() {

			return count;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each call inflates layout25 and fills it from the cursor row at position, reading name,
		 * size and _ID from that one row.
		 */
		public View getView(final int position, View convertView,ViewGroup parent) {
			System.gc();
            
            View rowView = null;
			if (rowView == null) {
	            final LayoutInflater inflater = LayoutInflater.from(vContext);
	            rowView = inflater.inflate(R.layout.layout25, parent, false);
	            final ViewHolder viewHolder = new ViewHolder();
	            viewHolder.txtTitle = (TextView) rowView.findViewById(R.id.txtTitle);
	            viewHolder.txtSize=(TextView) rowView.findViewById(R.id.txtSize);
	            viewHolder.thumbImage = (ImageView) rowView.findViewById(R.id.imgIcon);
			
				imageindex = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
				imagecursor.moveToPosition(position);
				String filename = imagecursor.getString(imageindex);
				imageindex = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
				// Re-positioning keeps the cursor on the same row before SIZE is read.
				imagecursor.moveToPosition(position);
				
				viewHolder.txtTitle.setText(filename);
				// SIZE is in bytes and integer division truncates, so 1536 bytes shows as "1" and
				// anything under 1024 bytes as "0".
				viewHolder.txtSize.setText(" Size(KB):"+ imagecursor.getLong(imageindex) / 1024);	
				// The row's own _ID gives its thumbnail, even when other images share its name.
				long id = imagecursor.getLong(imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
		          
		          ContentResolver crThumb = getContentResolver(); 
		          BitmapFactory.Options options=new BitmapFactory.Options(); 
		          // A sample size of 1 asks for no extra downscaling beyond the micro thumbnail
		          // itself.
		          options.inSampleSize = 1; 
		          
		          Bitmap curThumb = MediaStore.Images.Thumbnails.getThumbnail(crThumb,id,MediaStore.Images.Thumbnails.MICRO_KIND, options); 
		          
		          viewHolder.thumbImage.setImageBitmap(curThumb);
			}

			return rowView;
		}

	}
	/**
	 * Groups the three views of one row while getView fills them.
	 */
	static class ViewHolder{
        TextView txtTitle;
        ImageView thumbImage;
        TextView txtSize;
		
	}
}
