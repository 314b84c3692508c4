/*
 * Gson model for a states response, holding a result, a message and the state list, each read from
 * the key in its annotation. The list is declared as a List rather than an ArrayList. toString
 * prints all three fields and prints the list through its own toString.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StatesModelNew {

	@SerializedName("message")
	public String message;

	@SerializedName("result")
	public String result;

	@SerializedName("state_data")
	public List<StateDataItem> stateData;

	public String getMessage(){
		return message;
	}

	public String getResult(){
		return result;
	}

	public List<StateDataItem> getStateData(){
		return stateData;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setStateData(List<StateDataItem> stateData) {
		this.stateData = stateData;
	}

	@Override
 	public String toString(){
		return 
			"StatesModelNew{" + 
			"result = '" + result + '\'' + 
			",state_data = '" + stateData + '\'' + 
			",message = '" + message + '\'' + 
			"}";
		}
}
