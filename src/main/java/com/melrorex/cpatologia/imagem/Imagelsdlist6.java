/*
 * Lists every image the MediaStore reports on external storage, each row showing its display name,
 * size in kilobytes and a micro thumbnail. Tapping a row reads that image file into memory, stores
 * the bytes as a DbImagem row named "Patologia", then opens imageActivity and finishes. imagegrid
 * sets up the cursor and row count, and both the nested adapter and the click listener use them
 * together with a shared column-index field, so imagegrid must run before either.
 */
package com.melrorex.cpatologia.imagem;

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

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class Imagelsdlist6 extends Activity {
	    String[] thumbColumns = { MediaStore.Images.Media.DATA,
        MediaStore.Images.Thumbnails.IMAGE_ID };
		  private Cursor imagecursor;
		  ListView imagelist;
		  int count;
		  private int imageindex;
		  DbImagem db;
		  @Override
		public void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    setContentView(R.layout.layout27);
		    db=new DbImagem(this);
		    imagegrid();
		}

		private void imagegrid() {
		    System.gc();
		    String[] proj = { MediaStore.Images.Media._ID,
		            MediaStore.Images.Media.DATA,
		            MediaStore.Images.Media.DISPLAY_NAME,
		            MediaStore.Images.Media.SIZE, };
		    // managedQuery ties the cursor to this activity's lifecycle. With no selection or sort
		    // order it returns all images in the provider's default order, and count caches the
		    // row total for the adapter.
		    imagecursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
		            proj, null, null, null);

		    count = imagecursor.getCount();
		    imagelist = (ListView) findViewById(R.id.imageList);
	   
		    // This is the nested ImageAdapter below, which shadows the package's ArrayAdapter
		    // class of the same name.
		    imagelist.setAdapter(new ImageAdapter(getApplicationContext()));
		   
		    imagelist.setOnItemClickListener(imagegridclick);
		}
		private AdapterView.OnItemClickListener imagegridclick = new AdapterView.OnItemClickListener() {
		    public void onItemClick(AdapterView parent, View v, int position,
		            long id) {

		        System.gc();
		           imageindex = imagecursor
		                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		        // List positions match cursor rows, so moving to the position gives the tapped
		        // image's file path.
		        imagecursor.moveToPosition(position);
		        String filename = imagecursor.getString(imageindex);
		       
		        byte[] fileby=null;
		        if(filename!=null) {
		        File file1= new File(filename);
		        FileInputStream fio=null;
		        try {
					fio = new FileInputStream(file1);
					// The buffer length comes from File.length(), so an empty file yields an empty
					// array that is still stored as a row.
					fileby = new byte[(int) file1.length()];
					 fio.read(fileby);
				} catch (FileNotFoundException e) {
				} catch (IOException e) {
				}finally {
		        if (fio!=null){
		        try {
					fio.close();
				} catch (IOException e) {
				}
		        }
		    }
		        }
		        // An unreadable file adds no row, so the list never meets a null image.
		        if (fileby != null) db.addimage(new image("Patologia",fileby));
				Intent intent= new Intent(Imagelsdlist6.this,imageActivity.class);
				startActivity(intent);
				finish();
		    }
		};

		public class ImageAdapter extends BaseAdapter {
		    private Context vContext;

		    public ImageAdapter(Context c) {
		        vContext = c;
		    }
		    /**
		     * Returns the total captured in imagegrid rather than re-reading it from the cursor.
		     */
		    public int getCount() {
		        return count;
		    }

		    /**
		     * getItem and getItemId both return the position, and the click listener looks the row
		     * up in the cursor itself.
		     */
		    public Object getItem(int position) {
		        return position;
		    }

		    public long getItemId(int position) {
		        return position;
		    }

		    public View getView(int position, View convertView, ViewGroup parent) {
		        System.gc();
		        View v;
		        ViewHolder holder;

		        // every row is inflated anew, convertView is not reused
		        LayoutInflater vi = LayoutInflater.from(vContext);
		          
		        v = vi.inflate(R.layout.layout25, parent, false);
		        holder = new ViewHolder();
		        holder.txtTitle = (TextView) v.findViewById(R.id.txtTitle);
		        holder.txtSize = (TextView) v.findViewById(R.id.txtSize);
		        holder.thumbImage = (ImageView) v.findViewById(R.id.imgIcon);
		        // imageindex is reused for two columns in turn, so each read must follow its own
		        // lookup.
		        imageindex = imagecursor
		                .getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
		        imagecursor.moveToPosition(position);
		        String id = imagecursor.getString(imageindex);

		        imageindex = imagecursor
		                .getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
		        imagecursor.moveToPosition(position);
		        holder.txtTitle.setText(id);
		        // Size is shown in whole kilobytes by integer division, so 250000 bytes gives 244.
		        holder.txtSize.setText(" Size(KB):"
		                + imagecursor.getLong(imageindex) / 1024);
		        // The row's own _ID gives its thumbnail, even when other images share its name.
		        long ids = imagecursor.getLong(imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));

		        ContentResolver crThumb = getContentResolver();
		        BitmapFactory.Options options = new BitmapFactory.Options();
		        // A sample size of 1 decodes the thumbnail without further downscaling.
		        options.inSampleSize = 1;
		        Bitmap curThumb = MediaStore.Images.Thumbnails.getThumbnail(
		                crThumb, ids, MediaStore.Images.Thumbnails.MICRO_KIND,
		                options);

		        holder.thumbImage.setImageBitmap(curThumb);
		        return v;


		    }
		    
		    
		}
		static class ViewHolder {
	        TextView txtTitle;
	        TextView txtSize;
	        ImageView thumbImage;
	    }
}
