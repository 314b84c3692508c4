/*
 * One points transaction parsed by Gson from trans_date, trans_id, trans_type and points into
 * camelCase String fields, with toString labelling each by its JSON key.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class PointDataItem{

	@SerializedName("trans_date")
	public String transDate;

	@SerializedName("trans_id")
	public String transId;

	@SerializedName("trans_type")
	public String transType;

	/**
	 * points stays text; summing rows means parsing each value, and a non-numeric entry would make
	 * Integer.parseInt throw NumberFormatException.
	 */
	@SerializedName("points")
	public String points;

	public String getTransDate(){
		return transDate;
	}

	public String getTransId(){
		return transId;
	}

	public String getTransType(){
		return transType;
	}

	public String getPoints(){
		return points;
	}

	public void setTransDate(String transDate) {
		this.transDate = transDate;
	}

	public void setTransId(String transId) {
		this.transId = transId;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	@Override
 	public String toString(){
		return 
			"PointDataItem{" + 
			"trans_date = '" + transDate + '\'' + 
			",trans_id = '" + transId + '\'' + 
			",trans_type = '" + transType + '\'' + 
			",points = '" + points + '\'' + 
			"}";
		}
}
