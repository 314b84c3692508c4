/*
 * Annotated rewards-list response holding result, message, type and a list of RewardsItem. Unlike
 * the unannotated version, message and type have no starting value and are null when missing.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RewardsModelNew
{
	@SerializedName("message")
	public String message;

	@SerializedName("result")
	public String result;

	/**
	 * Declared as ArrayList, so the setter accepts only that type.
	 */
	@SerializedName("rewards")
	public ArrayList<RewardsItem> rewards;

	@SerializedName("type")
	public String type;

	public String getMessage(){
		return message;
	}

	public String getResult(){
		return result;
	}

	public ArrayList<RewardsItem> getRewards(){
		return rewards;
	}

	public String getType(){
		return type;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public void setResult(String result){
		this.result = result;
	}

	public void setRewards(ArrayList<RewardsItem> rewards){
		this.rewards = rewards;
	}

	public void setType(String type){
		this.type = type;
	}

	/**
	 * The rewards list prints through each RewardsItem's toString.
	 */
	@Override
 	public String toString(){
		return 
			"RewardsModelNew{" + 
			"result = '" + result + '\'' + 
			",rewards = '" + rewards + '\'' + 
			",type = '" + type + '\'' + 
			",message = '" + message + '\'' + 
			"}";
		}
}
