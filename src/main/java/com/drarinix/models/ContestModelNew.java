/*
 * Maps a payload with earner, referal and previous_winner lists and result, message and nextdate
 * strings through Gson. Unlike ContestModel it has no type field and gives message no empty
 * default, so an absent message is null.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContestModelNew{
	@SerializedName("earner")
	public List<EarnerItem> earner;

	@SerializedName("message")
	public String message;

	@SerializedName("nextdate")
	public String nextdate;

	/**
	 * The annotation binds JSON key previous_winner to the camel-case field previousWinner;
	 * toString prints it under the JSON key name.
	 */
	@SerializedName("previous_winner")
	public List<PreviousWinnerItem> previousWinner;

	@SerializedName("referal")
	public List<ReferalItem> referal;

	@SerializedName("result")
	public String result;

	public List<EarnerItem> getEarner(){
		return earner;
	}

	public String getMessage(){
		return message;
	}

	public String getNextdate(){
		return nextdate;
	}

	public List<PreviousWinnerItem> getPreviousWinner(){
		return previousWinner;
	}

	public List<ReferalItem> getReferal(){
		return referal;
	}

	public String getResult(){
		return result;
	}

	public void setEarner(List<EarnerItem> earner){
		this.earner = earner;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public void setNextdate(String nextdate){
		this.nextdate = nextdate;
	}

	public void setPreviousWinner(List<PreviousWinnerItem> previousWinner){
		this.previousWinner = previousWinner;
	}

	public void setReferal(List<ReferalItem> referal){
		this.referal = referal;
	}

	public void setResult(String result){
		this.result = result;
	}

	/**
	 * Lists are printed through their elements' own toString, each wrapped in quotes.
	 */
	@Override
 	public String toString(){
		return 
			"ContestModelNew{" + 
			"result = '" + result + '\'' + 
			",earner = '" + earner + '\'' + 
			",previous_winner = '" + previousWinner + '\'' + 
			",referal = '" + referal + '\'' + 
			",nextdate = '" + nextdate + '\'' + 
			",message = '" + message + '\'' + 
			"}";
		}
}
