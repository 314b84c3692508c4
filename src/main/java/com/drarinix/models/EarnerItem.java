/*
 * Holds one earner row read by Gson. Each annotated field is filled from the JSON key named in its
 * @SerializedName, and the getters and setters only read and write those public fields.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class EarnerItem{

	@SerializedName("tot_points")
	public String totPoints;

	@SerializedName("trans_date")
	public String transDate;

	public String pointCount;

	@SerializedName("username")
	public String username;

	public String getPointCount(){
		return pointCount;
	}

	public String getTotPoints(){
		return totPoints;
	}

	public String getTransDate(){
		return transDate;
	}

	public String getUsername(){
		return username;
	}


	public void setPointCount(String pointCount) {
		this.pointCount = pointCount;
	}


	public void setTotPoints(String totPoints) {
		this.totPoints = totPoints;
	}


	public void setTransDate(String transDate) {
		this.transDate = transDate;
	}


	public void setUsername(String username) {
		this.username = username;
	}

	@Override
 	public String toString(){
		return 
			"EarnerItem{" + 
			"tot_points = '" + totPoints + '\'' + 
			",trans_date = '" + transDate + '\'' + 
			",username = '" + username + '\'' + 
			"}";
		}
}
