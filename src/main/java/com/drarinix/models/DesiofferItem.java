/*
 * Maps one record of nine Gson-annotated String fields, turning snake_case keys such as po_id and
 * time_to_credit into camel-case fields; the getters and setters read and write those same public
 * fields.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class DesiofferItem{
	@SerializedName("description")
	public String description;

	@SerializedName("image")
	public String image;

	/**
	 * is_active arrives as a String, not a boolean, so any test of it is a text comparison made by
	 * the caller.
	 */
	@SerializedName("is_active")
	public String isActive;

	@SerializedName("po_id")
	public String poId;

	@SerializedName("points")
	public String points;

	@SerializedName("sponsor")
	public String sponsor;

	/**
	 * sponsorLink and image are stored as received; nothing here checks that they are well-formed
	 * or absolute.
	 */
	@SerializedName("sponsor_link")
	public String sponsorLink;

	@SerializedName("time_to_credit")
	public String timeToCredit;

	/**
	 * type is kept as raw text; this class gives it no meaning or allowed set of values.
	 */
	@SerializedName("type")
	public String type;

	public String getDescription(){
		return description;
	}

	public String getImage(){
		return image;
	}

	public String getIsActive(){
		return isActive;
	}

	public String getPoId(){
		return poId;
	}

	public String getPoints(){
		return points;
	}

	public String getSponsor(){
		return sponsor;
	}

	public String getSponsorLink(){
		return sponsorLink;
	}

	public String getTimeToCredit(){
		return timeToCredit;
	}

	public String getType(){
		return type;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public void setImage(String image){
		this.image = image;
	}

	public void setIsActive(String isActive){
		this.isActive = isActive;
	}

	public void setPoId(String poId){
		this.poId = poId;
	}

	public void setPoints(String points){
		this.points = points;
	}

	public void setSponsor(String sponsor){
		this.sponsor = sponsor;
	}

	public void setSponsorLink(String sponsorLink){
		this.sponsorLink = sponsorLink;
	}

	public void setTimeToCredit(String timeToCredit){
		this.timeToCredit = timeToCredit;
	}

	public void setType(String type){
		this.type = type;
	}

	/**
	 * Lists fields under their JSON key names, in an order unrelated to declaration order.
	 */
	@Override
 	public String toString(){
		return 
			"DesiofferItem{" + 
			"sponsor = '" + sponsor + '\'' + 
			",image = '" + image + '\'' + 
			",is_active = '" + isActive + '\'' + 
			",sponsor_link = '" + sponsorLink + '\'' + 
			",po_id = '" + poId + '\'' + 
			",description = '" + description + '\'' + 
			",type = '" + type + '\'' + 
			",time_to_credit = '" + timeToCredit + '\'' + 
			",points = '" + points + '\'' + 
			"}";
		}
}
