/*
 * Minimal Gson-mapped reply carrying only message and result, readable but with no setters.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class ResponseModel
{
	@SerializedName("message")
	public String message;

	@SerializedName("result")
	public String result;

	public String getMessage(){
		return message;
	}

	public String getResult(){
		return result;
	}
}
