/*
 * Describes one reward option, such as title, type, amount, currency, country, points and image.
 * Gson fills it through @SerializedName, and the accessors pass fields through. Amount and points
 * stay Strings, so any cost comparison must parse them.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, with only String fields, so instances can be written through Java serialization as
 * a whole.
 */
public class RewardsItem implements Serializable
{
	@SerializedName("rew_amount")
	public String rewAmount;

	@SerializedName("rew_country")
	public String rewCountry;

	@SerializedName("rew_cur")
	public String rewCur;

	@SerializedName("rew_id")
	public String rewId;

	@SerializedName("rew_type")
	public String rewType;

	@SerializedName("rew_image")
	public String rewImage;

	/**
	 * Points cost as text; compare it numerically only after parsing.
	 */
	@SerializedName("rew_points")
	public String rewPoints;

	@SerializedName("rew_title")
	public String rewTitle;

	public String getRewAmount(){
		return rewAmount;
	}

	public String getRewCountry(){
		return rewCountry;
	}

	public String getRewCur(){
		return rewCur;
	}

	public String getRewId(){
		return rewId;
	}

	public String getRewImage(){
		return rewImage;
	}

	public String getRewPoints(){
		return rewPoints;
	}

	public String getRewTitle(){
		return rewTitle;
	}

	public String getRewType(){
		return rewType;
	}

	public void setRewAmount(String rewAmount){
		this.rewAmount = rewAmount;
	}

	public void setRewCountry(String rewCountry){
		this.rewCountry = rewCountry;
	}

	public void setRewCur(String rewCur){
		this.rewCur = rewCur;
	}

	public void setRewId(String rewId){
		this.rewId = rewId;
	}

	public void setRewImage(String rewImage){
		this.rewImage = rewImage;
	}

	public void setRewPoints(String rewPoints){
		this.rewPoints = rewPoints;
	}

	public void setRewTitle(String rewTitle){
		this.rewTitle = rewTitle;
	}

	public void setRewType(String rewType){
		this.rewType = rewType;
	}

	/**
	 * Prints values under their JSON keys, starting with rew_points rather than in field order.
	 */
	@Override
 	public String toString(){
		return 
			"RewardsItem{" + 
			"rew_points = '" + rewPoints + '\'' + 
			",rew_type = '" + rewType + '\'' + 
			",rew_id = '" + rewId + '\'' + 
			",rew_amount = '" + rewAmount + '\'' + 
			",rew_title = '" + rewTitle + '\'' + 
			",rew_cur = '" + rewCur + '\'' + 
			",rew_country = '" + rewCountry + '\'' + 
			",rew_image = '" + rewImage + '\'' + 
			"}";
		}
}
