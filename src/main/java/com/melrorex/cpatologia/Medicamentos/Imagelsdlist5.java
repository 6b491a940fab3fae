/*
 * Builds a list from one MediaStore query over external images, showing each row's display name,
 * size in kilobytes and micro thumbnail. onCreate first keeps the caller's record id and six
 * texts, then imagegrid runs the query, fixes the row count and attaches the adapter and tap
 * listener. The adapter and the listener share the same cursor and read it by list position.
 * Because the count is taken once, images added while the list is open are not shown.
 */
package com.melrorex.cpatologia.Medicamentos;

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

/**
 * Lists every image in the external MediaStore. Tapping one sends its file path as "dado" to
 * VisuMedicamentos, with idmedicamento and the six texts passed through, and closes this list.
 */
public class Imagelsdlist5 extends Activity{
	int count ;
	/**
	 * Lives as long as the activity; both getView and the tap listener move it, so each positions
	 * it before reading.
	 */
	private Cursor imagecursor ; 
    /**
     * Reused for whichever column is read next; its value between calls carries no meaning.
     */
    private int imageindex ;
    ListView imagelist ;
    /**
     * 0 when the caller sent no "idmedicamento"; it is forwarded unchanged.
     */
    int idmedicamento; 
    String txt1,txt2,txt3,txt4,txt5,txt6;
    String [] thumbColumns = {MediaStore.Images.Media.DATA,MediaStore.Images.Thumbnails.IMAGE_ID} ;
    
	public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout27); 
      //Get everything passed in
        Intent i= getIntent(); 
        Bundle extras = i.getExtras();
        idmedicamento = getIntent().getIntExtra("idmedicamento", 0);
        // A key the caller left out gives null here, and it is passed on as null.
        txt1 = extras.getString("txt1"); 
        txt2 = extras.getString("txt2");
        txt3 = extras.getString("txt3");
        txt4 = extras.getString("txt4");
        txt5 = extras.getString("txt5");
        txt6 = extras.getString("txt6");
        imagegrid();
        
    }
	
	private void imagegrid(){
    	System.gc();
        String [] proj = {MediaStore.Images.Media._ID,MediaStore.Images.Media.DATA,MediaStore.Images.Media.DISPLAY_NAME,MediaStore.Images.Media.SIZE} ;  
        imagecursor = managedQuery(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null, null, null);
        // Read once here; the adapter reports this value as its size, so it must be set before
        // setAdapter.
        count = imagecursor.getCount(); 
        imagelist = (ListView)findViewById(R.id.imageList) ;
        imagelist.setAdapter( new ImageAdapter(getApplicationContext()));
        // The listener field is initialised at construction, before onCreate runs, so it is ready
        // here.
        imagelist.setOnItemClickListener(imagegridclick);
        
        }
	
	private AdapterView.OnItemClickListener imagegridclick = new AdapterView.OnItemClickListener() { 

        public void onItemClick(AdapterView parent, View v, int position, long id) { 
                System.gc();
                String filename;
                imageindex = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // The row number the list reports equals the cursor row, because the adapter's
                // count and getView map items one to one onto cursor positions.
                imagecursor.moveToPosition(position);
                filename = imagecursor.getString(imageindex);
                Intent intent = new Intent(Imagelsdlist5.this,VisuMedicamentos.class);
                intent.putExtra("idmedicamento",idmedicamento); 
                intent.putExtra("dado",filename);
                intent.putExtra("txt1",txt1);
     		 	intent.putExtra("txt2",txt2);
     		    intent.putExtra("txt3",txt3);
     		 	intent.putExtra("txt4",txt4);
     		 	intent.putExtra("txt5",txt5);
     		 	intent.putExtra("txt6",txt6);
     		 	startActivity(intent);
         	    
         	    // finish() takes this list off the back stack, so pressing back on the next screen
         	    // skips it.
         	    finish();         	
               
        } 
}; 
    
    public class ImageAdapter extends BaseAdapter { 
        private Context vContext; 

        
        public ImageAdapter(Context c) { 
            vContext = c; 
        } 

        
        public int getCount() { 
            return count; 
        } 

        
        public Object getItem(int position) { 
            // Both item and id are just the position; nothing here maps them to MediaStore ids.
            return position; 
        } 

        
        public long getItemId(int position) { 
            return position; 
        } 

        
        public View getView(int position, View convertView, ViewGroup parent) { 
        	 System.gc();
            ViewHolder holder;
            View vi;
            // a new row is always inflated; convertView is not reused
             {
                LayoutInflater inflater = LayoutInflater.from(vContext);
                vi = inflater.inflate(R.layout.layout25, parent, false);
                holder = new ViewHolder();
                holder.txtTitle = (TextView) vi.findViewById(R.id.txtTitle);
                holder.txtSize = (TextView) vi.findViewById(R.id.txtSize);
                holder.thumbImage=(ImageView)vi.findViewById(R.id.imgIcon);
                String filename;
            imageindex = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            imagecursor.moveToPosition(position);
            filename = imagecursor.getString(imageindex);
            
           
            imageindex = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
            imagecursor.moveToPosition(position);
           
            holder.txtTitle.setText(filename);
            // Whole kilobytes, rounded down: a 5000 byte file gives 5000 / 1024 = 4, shown as "
            // Size(KB):4".
            holder.txtSize.setText(" Size(KB):"+ imagecursor.getLong(imageindex) / 1024);
            // The row's own _ID gives its thumbnail, even when other images share its name.
            long mediaId = imagecursor.getLong(imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));

            ContentResolver crThumb = getContentResolver();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Looks up the micro thumbnail by this row's MediaStore id, fetched again on each
            // getView call.
            Bitmap curThumb = MediaStore.Images.Thumbnails.getThumbnail(crThumb,
                    mediaId, MediaStore.Images.Thumbnails.MICRO_KIND, options);
            holder.thumbImage.setImageBitmap(curThumb);
                
            
           
         }
            return vi;
            
        } 

   }
    
    /**
     * Groups the title, size and thumbnail views of one row layout, which getView fills in.
     */
    static class ViewHolder {

        TextView txtTitle;

        TextView txtSize;

        ImageView thumbImage;

    }

}
