/*
 * Wraps the value of the JSON key error in one field, and toString embeds that value's own text in
 * quotes.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class ErrorInfo{

	@SerializedName("error")
	public Error error;

	public Error getError(){
		return error;
	}

	public void setError(Error error) {
		this.error = error;
	}

	@Override
 	public String toString(){
		return 
			"ErrorInfo{" + 
			"error = '" + error + '\'' + 
			"}";
		}
}
