/*
 * Binds a list of image rows to a list view: each row is inflated from the given layout resource
 * and shows the row's blob decoded into a bitmap. A holder kept in the view's tag caches the
 * ImageView, so recycled rows skip findViewById.
 */
package com.melrorex.cpatologia.imagem;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.melrorex.cpatologia.R;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

public class ImageAdapter extends ArrayAdapter<image> {
	Context context;
	int ResourceId;
	ArrayList<image> data=new ArrayList<image>();
	
	public ImageAdapter(Context context, int ResourceId, ArrayList<image> data)
	{
	super(context,ResourceId,data);
	this.ResourceId=ResourceId;
	this.context=context;
	
	this.data=data;
	}
	


public View getView(int position,View convertView, ViewGroup parent){
	View view=convertView;
	ImageHolder holder;
	if(view==null){
		// context must be an Activity, since it is cast to one to reach its layout inflater.
		LayoutInflater inflater=((Activity) context).getLayoutInflater();
		view=inflater.inflate(ResourceId,parent,false);
		holder=new ImageHolder();
		holder.imageIcon=(ImageView) view.findViewById(R.id.image);
		
		view.setTag(holder);
	}	
	else
	{
	holder=(ImageHolder) view.getTag();
	}

image picture=data.get(position);
//position no array da pra pegar aqui
byte[] outImage=picture.image;
// The stored bytes are decoded on every getView call. decodeStream returns null for bytes it
// cannot decode, which leaves the image view empty.
ByteArrayInputStream imageStream = new ByteArrayInputStream(outImage);
Bitmap BitImage = BitmapFactory.decodeStream(imageStream);
holder.imageIcon.setImageBitmap(BitImage);
return view;
}
static class ImageHolder
{
	ImageView imageIcon;
}
}
