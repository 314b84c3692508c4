package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class Error{

	@SerializedName("errorCode")
	public String errorCode;

	@SerializedName("errorMessage")
	public String errorMessage;

	public String getErrorCode(){
		return errorCode;
	}

	public String getErrorMessage(){
		return errorMessage;
	}

	@Override
 	public String toString(){
		return 
			"Error{" + 
			"errorCode = '" + errorCode + '\'' + 
			",errorMessage = '" + errorMessage + '\'' + 
			"}";
		}
}
