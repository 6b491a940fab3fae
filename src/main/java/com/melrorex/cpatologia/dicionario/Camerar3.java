/*
 * Reuses Camerar2's capture and save, overriding only destino so the photo goes to visudefinicao.
 */
package com.melrorex.cpatologia.dicionario;

/**
 * Camera screen for a stored definition: Camerar2's flow, returning to visudefinicao with the
 * extras it received (iddefinicao, txt1, txt2) and the photo's path in "dado".
 */
public class Camerar3 extends Camerar2 {
	@Override
	Class<?> destino() {
		return visudefinicao.class;
	}
}
