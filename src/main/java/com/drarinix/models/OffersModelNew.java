/*
 * Gson binding for the offers response, keyed result, desioffer and message; desioffer becomes an
 * ArrayList of DesiofferItem.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OffersModelNew{

	@SerializedName("result")
	public String result;

	/**
	 * Null when the key is absent, so callers must check before iterating.
	 */
	@SerializedName("desioffer")
	public ArrayList<DesiofferItem> desioffer;

	@SerializedName("message")
	public String message;

	public String getResult(){
		return result;
	}

	public ArrayList<DesiofferItem> getDesioffer(){
		return desioffer;
	}

	public String getMessage(){
		return message;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setDesioffer(ArrayList<DesiofferItem> desioffer) {
		this.desioffer = desioffer;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Prints the list through its own toString inside quotes; a missing desioffer key prints as
	 * null.
	 */
	@Override
 	public String toString(){
		return 
			"OffersModelNew{" + 
			"result = '" + result + '\'' + 
			",desioffer = '" + desioffer + '\'' + 
			",message = '" + message + '\'' + 
			"}";
		}
}
