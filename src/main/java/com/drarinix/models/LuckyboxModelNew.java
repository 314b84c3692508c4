/*
 * Gson binding for a lucky box result: result and message as strings, winpos as an int.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class LuckyboxModelNew{

	@SerializedName("result")
	public String result;

	/**
	 * A primitive int, so a response without winpos leaves 0, which cannot be told apart from a
	 * real zero; a non-numeric value makes Gson throw while parsing.
	 */
	@SerializedName("winpos")
	public int winpos;

	@SerializedName("message")
	public String message;

	public String getResult(){
		return result;
	}

	public int getWinpos(){
		return winpos;
	}

	public String getMessage(){
		return message;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setWinpos(int winpos) {
		this.winpos = winpos;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
 	public String toString(){
		return 
			"LuckyboxModelNew{" + 
			"result = '" + result + '\'' + 
			",winpos = '" + winpos + '\'' + 
			",message = '" + message + '\'' + 
			"}";
		}
}
