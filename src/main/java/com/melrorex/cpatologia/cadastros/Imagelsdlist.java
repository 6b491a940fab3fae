/*
 * Lists every image in the device's external media store with its name, its size in kilobytes and
 * a micro thumbnail. It receives fourteen text extras and holds them while the user picks. On a
 * tap it starts Novapatologia with the picked image's file path under "dado" and passes those
 * extras on unchanged, then finishes itself. The adapter and the click listener both read the
 * shared media cursor by list position.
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

public class Imagelsdlist extends Activity {

private Cursor imagecursor;
/**
 * Column index shared by getView and the click listener; each one sets it right before use.
 */
private int imageindex;
/**
 * Row count taken once when the list is built; the adapter reports this number, so images added
 * later appear only after a rebuild.
 */
int count;
ListView imagelist;
String txt1,txt2,txt3,txt4,txt5,txt6,txt7,txt8,txt9,txt10,txt11,txt12,txt13,txt14;
String[] thumbColumns = { MediaStore.Images.Thumbnails.DATA,
MediaStore.Images.Thumbnails.IMAGE_ID };
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout27);
		Intent myintent = null;
		myintent = getIntent();
		Bundle extras = myintent.getExtras();
		// A missing extra gives null, and the click listener forwards that null as it is.
		txt1 = extras.getString("txt1");
		txt2 = extras.getString("txt2");
		txt3 = extras.getString("txt3");
		txt4 = extras.getString("txt4");
		txt5 = extras.getString("txt5");
		txt6 = extras.getString("txt6");
		txt7 = extras.getString("txt7");
		txt8 = extras.getString("txt8");
		txt9 = extras.getString("txt9");
		txt10= extras.getString("txt10");
		txt11 = extras.getString("txt11");
		txt12 = extras.getString("txt12");
		txt13 = extras.getString("txt13");
		txt14 = extras.getString("txt14");
		imagegrid();
	
}


	private void imagegrid() {
		System.gc();
		String[] projection = { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Images.Media.SIZE };

		// managedQuery ties the cursor to this activity's lifecycle, so it is not closed here;
		// rows come in the provider's default order.
		imagecursor = managedQuery(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
				null, null);

		count = imagecursor.getCount();
		imagelist = (ListView) findViewById(R.id.imageList);
		imagelist.setAdapter(new ImageAdapter(getApplicationContext()));
		imagelist.setOnItemClickListener(imagegridclick);
	}

	public class ImageAdapter extends BaseAdapter {
		private Context vContext;

		public ImageAdapter(Context c) {
			vContext = c;
		}

		public int getCount() {
			return count;
		}

		/**
		 * Item and id are just the position; the row data is read from the cursor in getView.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			System.gc();
			ViewHolder holder = null;
			// a new row view is inflated on every call
			convertView = LayoutInflater.from(vContext).inflate(
					R.layout.layout25, parent, false);
			holder = new ViewHolder();
			holder.txtTitle = (TextView) convertView
					.findViewById(R.id.txtTitle);
			holder.txtSize = (TextView) convertView
					.findViewById(R.id.txtSize);
			holder.thumbImage = (ImageView) convertView
					.findViewById(R.id.imgIcon);

			// The cursor is moved to this row's position before each read, because other calls
			// move the shared cursor too.
			imageindex = imagecursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
			imagecursor.moveToPosition(position);
			String filename = imagecursor.getString(imageindex);

			imageindex = imagecursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
			imagecursor.moveToPosition(position);
			// Converts bytes to whole kilobytes by integer division: 5120 gives 5 and 1023 gives
			// 0.
			String size = String.valueOf(imagecursor.getLong(imageindex) / 1024);
			holder.txtTitle.setText(filename);

			holder.txtSize.setText(" Size(KB):" + size);

			// The row's own _ID gives its thumbnail, even when other images share its name.
			long type_id = imagecursor.getLong(imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
			ContentResolver crThumb = getContentResolver();
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A sample size of 1 decodes the thumbnail without any downscaling.
			options.inSampleSize = 1;
			Bitmap curThumb = MediaStore.Images.Thumbnails
					.getThumbnail(crThumb, type_id,
							MediaStore.Images.Thumbnails.MICRO_KIND,
							options);
			holder.thumbImage.setImageBitmap(curThumb);
			return convertView;
		}

	}

	static class ViewHolder {
		public TextView txtTitle;
		public TextView txtSize;
		public ImageView thumbImage;
	}


	private OnItemClickListener imagegridclick = new OnItemClickListener() {
		public void onItemClick(AdapterView parent, View v, int position,
				long id) {
			System.gc();
			// DATA holds the image's file path, which becomes the "dado" extra.
			imageindex = imagecursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
								imagecursor.moveToPosition(position);
								String filename = imagecursor.getString(imageindex);
			Intent intent = null;
			intent = new Intent(Imagelsdlist.this,Novapatologia.class);
			intent.putExtra("dado",filename);
			intent.putExtra("txt1",txt1);
			intent.putExtra("txt2",txt2);
			intent.putExtra("txt3",txt3);
			intent.putExtra("txt4",txt4);
			intent.putExtra("txt5",txt5);
			intent.putExtra("txt6",txt6);
			intent.putExtra("txt7",txt7);
			intent.putExtra("txt8",txt8);
			intent.putExtra("txt9",txt9);
			intent.putExtra("txt10",txt10);
			intent.putExtra("txt11",txt11);
			intent.putExtra("txt12",txt12);
			intent.putExtra("txt13",txt13);
			intent.putExtra("txt14",txt14);
			
			
			startActivity(intent);
			// Finishing closes this picker, so pressing back in Novapatologia does not return to
			// it.
			finish();
		}
	};
}
