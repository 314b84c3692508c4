/*
 * Gson binding for a points history response: result, message, and point_data read as an ArrayList
 * of PointDataItem.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PointsHistoryModelNew{

	@SerializedName("result")
	public String result;

	/**
	 * The Java name pointData differs from the key point_data, so the annotation is what lets Gson
	 * fill it; the list is null when the key is missing.
	 */
	@SerializedName("point_data")
	public ArrayList<PointDataItem> pointData;

	@SerializedName("message")
	public String message;

	public String getResult(){
		return result;
	}

	public ArrayList<PointDataItem> getPointData(){
		return pointData;
	}

	public String getMessage(){
		return message;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setPointData(ArrayList<PointDataItem> pointData) {
		this.pointData = pointData;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
 	public String toString(){
		return 
			"PointsHistoryModelNew{" + 
			"result = '" + result + '\'' + 
			",point_data = '" + pointData + '\'' + 
			",message = '" + message + '\'' + 
			"}";
		}
}
