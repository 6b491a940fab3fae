/*
 * Holds one medicine record as a plain value object: a numeric id, six free-text fields, and an
 * image kept either as raw bytes or as a photo path string. Which of the two image forms is filled
 * depends on the constructor used, and the other stays null. The getters and setters named Nvmw1
 * to Nvmw6 read and write text1 to text6 in that order.
 */
package com.melrorex.cpatologia.Medicamentos;

public class Medicamentos {
	/**
	 * Row id; carries no range check, so any long is accepted.
	 */
	private long _id;
	private String text1;
	private String text2;
	private String text3;
	private String text4;
	private String text5;
	private String text6;
	/**
	 * Filled only by the byte[] constructor or setImage; otherwise null.
	 */
	private byte[] image;
    /**
     * Filled only by the String constructor or setFoto; otherwise null.
     */
    private String foto;
    
    /**
     * Leaves foto null; use this form when the picture is held in memory.
     */
    public Medicamentos(long id, String text1, String text2, String text3,
			String text4,String text5,String text6, byte[] image) {
		super();
		_id = id;
		this.text1 = text1;
		this.text2 = text2;
		this.text3 = text3;
		this.text4 = text4;
		this.text5 = text5;
		this.text6 = text6;
		this.image = image;
	}
    
    /**
     * Leaves image null; use this form when the picture is referenced by a path string.
     */
    public Medicamentos(long id, String text1, String text2, String text3,
			String text4,String text5,String text6,String foto) {
		super();
		_id = id;
		this.text1 = text1;
		this.text2 = text2;
		this.text3 = text3;
		this.text4 = text4;
		this.text5 = text5;
		this.text6 = text6;
		this.foto = foto;
	}

	public byte[] getImage() {
		return image;
	}
	public void setImage(byte[] image) {
		this.image = image;
	}
	public String getFoto() {
		return foto;
	}

	public void setFoto(String foto) {
		this.foto = foto;
	}

	public long getId() {
		return _id;
	}

	public void setId(long id) {
		_id = id;
	}

	public String getNvmw1() {
		return text1;
	}

	public void setNvmw1(String text1) {
		this.text1 = text1;
	}

	public String getNvmw2() {
		return text2;
	}

	public void setNvmw2(String text2) {
		this.text2 = text2;
	}

	public String getNvmw3() {
		return text3;
	}

	public void setNvmw3(String text3) {
		this.text3 = text3;
	}

	public String getNvmw4() {
		return text4;
	}

	public void setNvmw4(String text4) {
		this.text4 = text4;
	}

	public String getNvmw5() {
		return text5;
	}

	public void setNvmw5(String text5) {
		this.text5 = text5;
	}

	public String getNvmw6() {
		return text6;
	}

	public void setNvmw6(String text6) {
		this.text6 = text6;
	}
	
}
