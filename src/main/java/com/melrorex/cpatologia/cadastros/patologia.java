/*
 * Plain data holder for one record: an id, fourteen string fields and a picture kept either as a
 * file path (foto) or as raw bytes (image). Each constructor fills the id and all fourteen strings
 * plus one picture form, leaving the other picture field null; setters replace single values with
 * no checks. Both constructors take the same sixteen parameters and differ only in the last one's
 * type, so a call whose last argument is a bare null does not compile without a cast.
 */
package com.melrorex.cpatologia.cadastros;

public class patologia {

	private long _id;
	private String nvmw1;
	private String nvmw2;
	private String nvmw3;
	private String nvmw4;
	private String nvmw6;
	private String nvmw5;
	private String nvmw7;
	private String nvmw8;
	private String nvmw9;
	private String nvmw10;
	private String nvmw11;
	private String nvmw12;
	private String nvmw13;
	private String nvmw14;
	private String foto;
	/**
	 * Set only by the byte[] constructor or setImage; null for records built with a path.
	 */
	private byte[]image;

	
	/**
	 * Bytes variant: foto is left null.
	 */
	public patologia(long _id, String nvmw1, String nvmw2, String nvmw3,
			String nvmw4, String nvmw5, String nvmw6, String nvmw7,
			String nvmw8, String nvmw9, String nvmw10, String nvmw11,
			String nvmw12, String nvmw13, String nvmw14, byte[] image) {

		this._id = _id;
		this.image=image;
		this.nvmw1 = nvmw1;
		this.nvmw2 = nvmw2;
		this.nvmw3 = nvmw3;
		this.nvmw4 = nvmw4;
		this.nvmw6 = nvmw6;
		this.nvmw5 = nvmw5;
		this.nvmw7 = nvmw7;
		this.nvmw8 = nvmw8;
		this.nvmw9 = nvmw9;
		this.nvmw10 = nvmw10;
		this.nvmw11 = nvmw11;
		this.nvmw12 = nvmw12;

		this.nvmw13 = nvmw13;
		this.nvmw14 = nvmw14;
	}
	/**
	 * Path variant, the form Novapatologia's save passes a file path to: image is left null.
	 */
	public patologia(long _id, String nvmw1, String nvmw2, String nvmw3,
			String nvmw4, String nvmw5, String nvmw6, String nvmw7,
			String nvmw8, String nvmw9, String nvmw10, String nvmw11,
			String nvmw12, String nvmw13, String nvmw14, String foto) {

		this._id = _id;
		this.nvmw1 = nvmw1;
		this.nvmw2 = nvmw2;
		this.nvmw3 = nvmw3;
		this.nvmw4 = nvmw4;
		this.nvmw6 = nvmw6;
		this.nvmw5 = nvmw5;
		this.nvmw7 = nvmw7;
		this.nvmw8 = nvmw8;
		this.nvmw9 = nvmw9;
		this.nvmw10 = nvmw10;
		this.nvmw11 = nvmw11;
		this.nvmw12 = nvmw12;

		this.nvmw13 = nvmw13;
		this.nvmw14 = nvmw14;
		this.foto=foto;
	}

	public byte[] getImage() {
		return image;
	}
	/**
	 * Keeps the given array reference as is; foto is not cleared.
	 */
	public void setImage(byte[] image) {
		this.image = image;
	}
	public String getFoto() {
		return foto;
	}
	/**
	 * Replacing the path does not touch image, so both forms can be set at once.
	 */
	public void setFoto(String foto) {
		this.foto = foto;
	}
	/**
	 * Exposes the _id field; setId changes only this object, not any stored copy.
	 */
	public long getId() {
		return _id;
	}

	public void setId(long id) {
		this._id = id;
	}

	public String getNvmw1() {
		return nvmw1;
	}

	/**
	 * Like every setter here, accepts null and any string without checks.
	 */
	public void setNvmw1(String nvmw1) {
		this.nvmw1 = nvmw1;
	}

	public String getNvmw2() {
		return nvmw2;
	}

	public void setNvmw2(String nvmw2) {
		this.nvmw2 = nvmw2;
	}

	public String getNvmw3() {
		return nvmw3;
	}

	public void setNvmw3(String nvmw3) {
		this.nvmw3 = nvmw3;
	}

	public String getNvmw4() {
		return nvmw4;
	}

	public void setNvmw4(String nvmw4) {
		this.nvmw4 = nvmw4;
	}

	public String getNvmw5() {
		return nvmw5;
	}

	public void setNvmw5(String nvmw5) {
		this.nvmw5 = nvmw5;
	}

	public String getNvmw6() {
		return nvmw6;
	}

	public void setNvmw6(String nvmw6) {
		this.nvmw6 = nvmw6;
	}

	public String getNvmw7() {
		return nvmw7;
	}

	public void setNvmw7(String nvmw7) {
		this.nvmw7 = nvmw7;
	}

	public String getNvmw8() {
		return nvmw8;
	}

	public void setNvmw8(String nvmw8) {
		this.nvmw8 = nvmw8;
	}

	public String getNvmw9() {
		return nvmw9;
	}

	public void setNvmw9(String nvmw9) {
		this.nvmw9 = nvmw9;
	}

	public String getNvmw10() {
		return nvmw10;
	}

	public void setNvmw10(String nvmw10) {
		this.nvmw10 = nvmw10;
	}

	public String getNvmw11() {
		return nvmw11;
	}

	public void setNvmw11(String nvmw11) {
		this.nvmw11 = nvmw11;
	}

	public String getNvmw12() {
		return nvmw12;
	}

	public void setNvmw12(String nvmw12) {
		this.nvmw12 = nvmw12;
	}

	public String getNvmw13() {
		return nvmw13;
	}

	public void setNvmw13(String nvmw13) {
		this.nvmw13 = nvmw13;
	}

	public String getNvmw14() {
		return nvmw14;
	}

	/**
	 * Last of the fourteen string fields; its setter follows the same pattern.
	 */
	public void setNvmw14(String nvmw14) {
		this.nvmw14 = nvmw14;
	}

}
