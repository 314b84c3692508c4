/*
 * Holds a spin-earn winner as two Gson-mapped Strings, an earned amount and a username, with plain
 * accessors and a toString that labels both by JSON key.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class PreviousWinnerItemSpinEarn
{
	@SerializedName("earn")
	public String earn;

	@SerializedName("username")
	public String username;

	public String getEarn(){
		return earn;
	}

	public String getUsername(){
		return username;
	}

	public void setEarn(String earn){
		this.earn = earn;
	}

	public void setUsername(String username){
		this.username = username;
	}

	@Override
 	public String toString(){
		return 
			"PreviousWinnerItemSpinEarn{" + 
			"earn = '" + earn + '\'' + 
			",username = '" + username + '\'' + 
			"}";
		}
}
