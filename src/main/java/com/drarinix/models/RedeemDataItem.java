/*
 * Holds one redemption record as Gson parses it. Ten keys cover processing state, amount, date,
 * transaction reference and reason, ids and the reward's type, title, image and points. Each key
 * maps to a camelCase field. Every value, including flags and counts, is a String. Getters and
 * setters pass fields straight through, and toString lists them under their JSON names.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class RedeemDataItem
{
	/**
	 * A String, not a boolean, so a check of processing state must compare the text that was sent.
	 */
	@SerializedName("is_processed")
	public String isProcessed;

	/**
	 * Amount as text; parse it before summing, or "10" and "9" order wrongly as strings.
	 */
	@SerializedName("amount")
	public String amount;

	@SerializedName("redeem_date")
	public String redeemDate;

	@SerializedName("trans_ref_no")
	public String transRefNo;

	/**
	 * May be null when the response has no trans_reason key.
	 */
	@SerializedName("trans_reason")
	public String transReason;

	@SerializedName("redeem_id")
	public String redeemId;

	@SerializedName("rew_type")
	public String rewType;

	@SerializedName("rew_title")
	public String rewTitle;

	@SerializedName("rew_image")
	public String rewImage;

	/**
	 * Points as text, like amount.
	 */
	@SerializedName("points")
	public String points;

	public String getAmount(){
		return amount;
	}

	public String getIsProcessed(){
		return isProcessed;
	}

	public String getPoints(){
		return points;
	}

	public String getRedeemDate(){
		return redeemDate;
	}

	public String getRedeemId(){
		return redeemId;
	}

	public String getRewImage(){
		return rewImage;
	}

	public String getRewTitle(){
		return rewTitle;
	}

	public String getRewType(){
		return rewType;
	}

	public String getTransReason(){
		return transReason;
	}

	public String getTransRefNo(){
		return transRefNo;
	}

	public void setAmount(String amount){
		this.amount = amount;
	}

	public void setIsProcessed(String isProcessed){
		this.isProcessed = isProcessed;
	}

	public void setPoints(String points){
		this.points = points;
	}

	public void setRedeemDate(String redeemDate){
		this.redeemDate = redeemDate;
	}

	public void setRedeemId(String redeemId){
		this.redeemId = redeemId;
	}

	public void setRewImage(String rewImage){
		this.rewImage = rewImage;
	}

	public void setRewTitle(String rewTitle){
		this.rewTitle = rewTitle;
	}

	public void setRewType(String rewType){
		this.rewType = rewType;
	}

	public void setTransReason(String transReason){
		this.transReason = transReason;
	}

	public void setTransRefNo(String transRefNo){
		this.transRefNo = transRefNo;
	}

	/**
	 * Prints all ten values in declaration order under their JSON keys.
	 */
	@Override
 	public String toString(){
		return 
			"RedeemDataItem{" + 
			"is_processed = '" + isProcessed + '\'' + 
			",amount = '" + amount + '\'' + 
			",redeem_date = '" + redeemDate + '\'' + 
			",trans_ref_no = '" + transRefNo + '\'' + 
			",trans_reason = '" + transReason + '\'' + 
			",redeem_id = '" + redeemId + '\'' + 
			",rew_type = '" + rewType + '\'' + 
			",rew_title = '" + rewTitle + '\'' + 
			",rew_image = '" + rewImage + '\'' + 
			",points = '" + points + '\'' + 
			"}";
		}
}
