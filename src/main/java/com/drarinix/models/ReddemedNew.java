/*
 * Wraps the redemption-history response via Gson annotations: a result, a message and the
 * redeem_data entries as RedeemDataItem objects. Plain accessors read and write each field.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReddemedNew
{
	@SerializedName("message")
	public String message;

	@SerializedName("result")
	public String result;

	/**
	 * Declared as ArrayList, so the setter accepts only that type. A missing key leaves the field
	 * null.
	 */
	@SerializedName("redeem_data")
	public ArrayList<RedeemDataItem> redeemData;

	public String getMessage(){
		return message;
	}

	public ArrayList<RedeemDataItem> getRedeemData(){
		return redeemData;
	}

	public String getResult(){
		return result;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public void setRedeemData(ArrayList<RedeemDataItem> redeemData){
		this.redeemData = redeemData;
	}

	public void setResult(String result){
		this.result = result;
	}

	@Override
 	public String toString(){
		return 
			"ReddemedNew{" + 
			"result = '" + result + '\'' + 
			",redeem_data = '" + redeemData + '\'' + 
			",message = '" + message + '\'' + 
			"}";
		}
}
