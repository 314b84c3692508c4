/*
 * Login response bound through Gson annotations to camelCase fields: message, result, a UserData
 * object and the era_tkn token. Accessors read and write each field, and toString combines them,
 * including whatever UserData's own toString prints.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class RetroLoginModelNew
{
	@SerializedName("message")
	public String message;

	@SerializedName("result")
	public String result;

	/**
	 * UserData resolves to the package-level com.drarinix.models type, not RetLoginModel's inner class.
	 */
	@SerializedName("user_data")
	public UserData userData;

	/**
	 * Null until a response with era_tkn is parsed or setEraTkn is called.
	 */
	@SerializedName("era_tkn")
	public String eraTkn;

	public String getMessage(){
		return message;
	}

	public String getResult(){
		return result;
	}

	public UserData getUserData(){
		return userData;
	}

	public void setEraTkn(String eraTkn) {
		this.eraTkn = eraTkn;
	}

	public String getEraTkn(){
		return eraTkn;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public void setResult(String result){
		this.result = result;
	}

	public void setUserData(UserData userData){
		this.userData = userData;
	}

	/**
	 * The user_data part prints through UserData's toString, or as null when it is absent.
	 */
	@Override
 	public String toString(){
		return 
			"RetroLoginModelNew{" + 
			"result = '" + result + '\'' + 
			",user_data = '" + userData + '\'' + 
			",message = '" + message + '\'' + 
					",era_tkn = '" + eraTkn + '\'' +
			"}";
		}
}
