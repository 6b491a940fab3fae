/*
 * Holds one image row: its id, name and raw picture bytes. Constructors without an id leave it at
 * 0, and addimage never writes the id, so SQLite assigns it.
 */
package com.melrorex.cpatologia.imagem;

public class image {
	int id;
	String nome;
	byte[] image;
	
	public image(){}
	public image(int Id,String nome, byte[] image)
	{
	id=Id;
	this.nome=nome;
	this.image=image;
	}
	public image(String nome, byte[] image)
	{
	this.nome=nome;
	this.image=image;
	}
	public image(int Id)
	{
	id=Id;
	
	}
	public int getID()
	{
	return id;
	}

	public void setID(int Id)
	{
	id=Id;
	}

	public String getNome()
	{return nome;}

	public void setNome(String nome)
	{this.nome=nome;}
	
	public byte[] getImage(){
		return this.image;
	}
	
	public void setImage(byte[] image){
		this.image=image;
	}
}
