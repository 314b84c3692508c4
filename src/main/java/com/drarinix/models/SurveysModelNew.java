/*
 * Gson model for an offers response: the desioffer list plus result and message strings, each read
 * from the key of the same name. The getters and setters only read or replace the fields, and
 * toString prints all three, showing a null field or list as null.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SurveysModelNew {

	@SerializedName("desioffer")
	public ArrayList<DesiofferItem> desioffer;

	@SerializedName("message")
	public String message;

	@SerializedName("result")
	public String result;

	public ArrayList<DesiofferItem> getDesioffer(){
		return desioffer;
	}

	public String getMessage(){
		return message;
	}

	public String getResult(){
		return result;
	}

	public void setDesioffer(ArrayList<DesiofferItem> desioffer) {
		this.desioffer = desioffer;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResult(String result) {
		this.result = result;
	}

	@Override
 	public String toString(){
		return 
			"SurveysModelNew{" + 
			"result = '" + result + '\'' + 
			",desioffer = '" + desioffer + '\'' +
			",message = '" + message + '\'' + 
			"}";
		}
}
