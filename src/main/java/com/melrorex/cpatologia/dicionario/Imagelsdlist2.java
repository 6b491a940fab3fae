/*
 * Lists the images known to the media store, showing each one's name, size in KB and micro
 * thumbnail. Tapping one sends its file path, together with the txt1 and txt2 values this activity
 * received, to NovaDefinicao and finishes. The adapter and the click listener share imagecursor
 * and imageindex, and list positions map directly to cursor positions.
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

public class Imagelsdlist2 extends Activity {
	int count;
	private Cursor imagecursor;
	private int imageindex;
	ListView imagelist;
	String[] thumbColumns = { MediaStore.Images.Thumbnails.DATA, 
            MediaStore.Images.Thumbnails.IMAGE_ID };

	String txt1,txt2;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout27);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		
		// getExtras returns null for an intent without extras, so the starting intent must carry
		// them.
		txt1=extras.getString("txt1");
		txt2=extras.getString("txt2");
		imagegrid();
		
	}

	private void imagegrid() {
		System.gc();

		final String[] columns = { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Images.Media.SIZE };
		
		// managedQuery ties the cursor to this activity's lifecycle; with no selection or sort
		// order, all images come in the provider's order.
		imagecursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
				null, null);

		
		
		// The count is captured once, and the adapter reports it as the list length.
		this.count = imagecursor.getCount();
		imagelist = (ListView) findViewById(R.id.imageList);
		imagelist.setAdapter(new ImageAdapter(getApplicationContext()));
		imagelist.setOnItemClickListener(imagegridclick);
	}

	

	public class ImageAdapter extends BaseAdapter {
		private Context vicontext;

		public ImageAdapter(Context c) {
			vicontext = c;
		}

		@Override
		public int getCount() {
			return count;
		}

		/**
		 * Position doubles as item and id, since rows are read from the cursor by position.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		// every row is inflated anew; convertView is not reused
		public View getView(int position, View convertView, ViewGroup parent) {
			View v2;
			ViewHolder holder;
			
			System.gc();
			LayoutInflater inflater = LayoutInflater.from(vicontext);
			v2 = inflater.inflate(R.layout.layout25, parent, false);
			holder = new ViewHolder();
			holder.txtTitle = (TextView) v2.findViewById(R.id.txtTitle);
			holder.txtSize = (TextView) v2.findViewById(R.id.txtSize);
			holder.thumbImage = (ImageView) v2.findViewById(R.id.imgIcon);
			
			imageindex = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
			imagecursor.moveToPosition(position);
			String path = imagecursor.getString(imageindex);
			
			imageindex = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE); 
			imagecursor.moveToPosition(position);
			
			holder.txtTitle.setText(path);
			// Integer division truncates: 2,500 bytes shows as "2".
			holder.txtSize.setText(" Size(KB):"+imagecursor.getLong(imageindex) / 1024);

			// The row's own _ID gives its thumbnail, even when other images share its name.
			long ids = imagecursor.getLong(imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
			 
			ContentResolver crThumb=getContentResolver();  
			 
			BitmapFactory.Options options=new BitmapFactory.Options();  
			// A sample size of 1 means the thumbnail is decoded without downscaling.
			options.inSampleSize=1;  
			Bitmap curThumb= MediaStore.Images.Thumbnails.getThumbnail(crThumb,ids,MediaStore.Images.Thumbnails.MICRO_KIND,options);  
			
			holder.thumbImage.setImageBitmap(curThumb);
				
			return v2;
		}
	}

	/**
	 * Groups the three views that getView finds in each row.
	 */
	static class ViewHolder {
		TextView txtTitle;
		TextView txtSize;
		ImageView thumbImage;
	}

	

	
	private AdapterView.OnItemClickListener imagegridclick = new AdapterView.OnItemClickListener() {
		@SuppressWarnings("deprecation")
		@Override
		public void onItemClick(AdapterView parent, View v, int position,
				long id) {
			System.gc();

			// DATA holds the image's file path, which NovaDefinicao receives under "dado".
			imageindex = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			imagecursor.moveToPosition(position);
			String filename = imagecursor.getString(imageindex);
			Intent intent = new Intent(Imagelsdlist2.this, NovaDefinicao.class);
			intent.putExtra("dado",filename);
			intent.putExtra("txt1",txt1);
			intent.putExtra("txt2",txt2);
			startActivity(intent);
		    finish();
		}
	};

	
}
