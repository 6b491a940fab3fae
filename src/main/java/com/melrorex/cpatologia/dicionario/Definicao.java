/*
 * Plain holder for one entry: id, the two texts and either image bytes or a foto string. Each
 * constructor fills only one of image and foto, leaving the other null.
 */
package com.melrorex.cpatologia.dicionario;

public class Definicao {
	private long _id;
	private String nvmw1;
	private String nvmw2;
	private String foto;
	private byte[] image;

	public byte[] getImage() {
		return image;
	}

	public void setImage(byte[] by) {
		this.image = by;
	}

	/**
	 * This constructor is the one DbDicionario uses, passing the foto blob read from the row.
	 */
	public Definicao(long id, String nvmw1, String nvmw2, byte[] by) {
		this._id = id;
		this.nvmw1 = nvmw1;
		this.nvmw2 = nvmw2;
		this.image = by;
	}

	public String getFoto() {
		return foto;
	}

	public void setFoto(String foto) {
		this.foto = foto;
	}

	public Definicao(long id, String nvmw1, String nvmw2, String foto) {
		this._id = id;
		this.nvmw1 = nvmw1;
		this.nvmw2 = nvmw2;
		this.foto = foto;
	}

	public long getId() {
		return _id;
	}

	public void setId(long id) {
		this._id = id;
	}

	public String getNvmw1() {
		return nvmw1;
	}

	public void setNvmw1(String nvmw1) {
		this.nvmw1 = nvmw1;
	}

	public String getNvmw2() {
		return nvmw2;
	}

	public void setNvmw2(String nvmw2) {
		this.nvmw2 = nvmw2;
	}

}
