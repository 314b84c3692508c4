/*
 * Wraps a Gson-mapped reply of a result string plus a CommentSocialModel list, which stays null
 * when the data key is absent and is returned uncopied by getData.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommentResponseModel{
	@SerializedName("data")
	public ArrayList<CommentSocialModel> data;

	@SerializedName("result")
	public String result;

	public ArrayList<CommentSocialModel> getData(){
		return data;
	}

	public String getResult(){
		return result;
	}

	public void setData(ArrayList<CommentSocialModel> data){
		this.data = data;
	}

	public void setResult(String result){
		this.result = result;
	}
}
