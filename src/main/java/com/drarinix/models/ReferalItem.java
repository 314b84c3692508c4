/*
 * Holds a referral row as a Gson-mapped total and username, plus a pointCount field carried
 * alongside them.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class ReferalItem
{
	@SerializedName("tot_ref")
	public String totRef;

	@SerializedName("username")
	public String username;
	/**
	 * No annotation, so Gson fills it only from a key spelled "pointCount". toString leaves it
	 * out.
	 */
	public String pointCount;

	public String getPointCount() {
		return pointCount;
	}

	public void setPointCount(String pointCount) {
		this.pointCount = pointCount;
	}

	public String getTotRef(){
		return totRef;
	}

	public String getUsername(){
		return username;
	}

	public void setTotRef(String totRef){
		this.totRef = totRef;
	}

	public void setUsername(String username){
		this.username = username;
	}

	@Override
 	public String toString(){
		return 
			"ReferalItem{" + 
			"tot_ref = '" + totRef + '\'' + 
			",username = '" + username + '\'' + 
			"}";
		}
}
