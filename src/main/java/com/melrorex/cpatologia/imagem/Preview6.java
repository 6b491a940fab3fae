package com.melrorex.cpatologia.imagem;

import android.content.Context;

import com.melrorex.cpatologia.cadastros.Preview;

/** The camera preview of the image screen: the same view as cadastros.Preview. */
public class Preview6 extends Preview {
	public Preview6(Context context) {
		super(context);
	}
}
