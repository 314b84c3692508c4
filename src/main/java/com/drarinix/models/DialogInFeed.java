/*
 * Maps ten Gson-annotated String fields that form two parallel groups of the same five attributes:
 * offername, points, responseCode, img_url and navigationScreen. The second group carries a 2
 * suffix in both key and field name. The groups share no state, so each getter or setter touches
 * only its own field, and a missing key leaves only that field null.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class DialogInFeed{
	@SerializedName("offername")
	public String offername;

	@SerializedName("navigationScreen2")
	public String navigationScreen2;

	@SerializedName("points")
	public String points;

	@SerializedName("offername2")
	public String offername2;

	@SerializedName("responseCode2")
	public String responseCode2;

	/**
	 * img_url and img_url2 keep the JSON key as the Java field name, underscore included, unlike
	 * the camel-case names used elsewhere in this class.
	 */
	@SerializedName("img_url2")
	public String img_url2;

	@SerializedName("points2")
	public String points2;

	/**
	 * responseCode is stored as text, so comparing it with a number needs parsing first.
	 */
	@SerializedName("responseCode")
	public String responseCode;

	@SerializedName("img_url")
	public String img_url;

	@SerializedName("navigationScreen")
	public String navigationScreen;

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getImg_url2() {
		return img_url2;
	}

	public void setImg_url2(String img_url2) {
		this.img_url2 = img_url2;
	}

	public String getOffername(){
		return offername;
	}

	public void setOffername(String offername){
		this.offername = offername;
	}

	public String getNavigationScreen2(){
		return navigationScreen2;
	}

	public void setNavigationScreen2(String navigationScreen2){
		this.navigationScreen2 = navigationScreen2;
	}

	public String getPoints(){
		return points;
	}

	public void setPoints(String points){
		this.points = points;
	}

	public String getOffername2(){
		return offername2;
	}

	public void setOffername2(String offername2){
		this.offername2 = offername2;
	}

	public String getResponseCode2(){
		return responseCode2;
	}

	public void setResponseCode2(String responseCode2){
		this.responseCode2 = responseCode2;
	}

	public String getPoints2(){
		return points2;
	}

	public void setPoints2(String points2){
		this.points2 = points2;
	}

	public String getResponseCode(){
		return responseCode;
	}

	public void setResponseCode(String responseCode){
		this.responseCode = responseCode;
	}

	public String getNavigationScreen(){
		return navigationScreen;
	}

	public void setNavigationScreen(String navigationScreen){
		this.navigationScreen = navigationScreen;
	}
}
