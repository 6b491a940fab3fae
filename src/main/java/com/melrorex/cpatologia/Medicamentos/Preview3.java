package com.melrorex.cpatologia.Medicamentos;

import android.content.Context;

import com.melrorex.cpatologia.cadastros.Preview;

/** The camera preview of the medicine screens: the same view as cadastros.Preview. */
public class Preview3 extends Preview {
	public Preview3(Context context) {
		super(context);
	}
}
