/*
 * Gson model carrying two strings, image and nonce, read from keys of the same names; toString
 * prints both, and a null field shows as the text null inside quotes.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class SolveAndEarnModel {

	@SerializedName("image")
	public String image;

	@SerializedName("nonce")
	public String nonce;

	public String getImage(){
		return image;
	}

	public String getNonce(){
		return nonce;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setNonce(String nonce) {
		this.nonce = nonce;
	}

	@Override
 	public String toString(){
		return 
			"SolveAndEarnModel{" + 
			"image = '" + image + '\'' + 
			",nonce = '" + nonce + '\'' + 
			"}";
		}
}
