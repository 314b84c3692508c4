/*
 * Gson model for a response with a result, a previous and a next date, lists of activity and
 * previous-winner items, and one user-activity record, each filled from the snake_case key named
 * in its annotation. The getters and setters only read or replace the fields. toString joins every
 * field, so the lists print through their own toString and null fields print as null.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SpinActModelNew {

	@SerializedName("activity")
	public ArrayList<ActivityItem> activity;

	@SerializedName("next_date")
	public String nextDate;

	@SerializedName("previous_date")
	public String previousDate;

	/**
	 * Each element is a PreviousWinnerItemSpinEarn; a missing key leaves the list null, not empty.
	 */
	@SerializedName("previous_winner")
	public ArrayList<PreviousWinnerItemSpinEarn> previousWinner;

	@SerializedName("result")
	public String result;

	@SerializedName("user_activity")
	public UserActivity userActivity;

	public ArrayList<ActivityItem> getActivity(){
		return activity;
	}

	public String getNextDate(){
		return nextDate;
	}

	public String getPreviousDate(){
		return previousDate;
	}

	public ArrayList<PreviousWinnerItemSpinEarn> getPreviousWinner(){
		return previousWinner;
	}

	public String getResult(){
		return result;
	}

	public UserActivity getUserActivity(){
		return userActivity;
	}

	public void setActivity(ArrayList<ActivityItem> activity) {
		this.activity = activity;
	}

	public void setNextDate(String nextDate) {
		this.nextDate = nextDate;
	}

	public void setPreviousDate(String previousDate) {
		this.previousDate = previousDate;
	}

	public void setPreviousWinner(ArrayList<PreviousWinnerItemSpinEarn> previousWinner) {
		this.previousWinner = previousWinner;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setUserActivity(UserActivity userActivity) {
		this.userActivity = userActivity;
	}

	@Override
 	public String toString(){
		// Labels use the JSON key spellings, such as previous_date, rather than the field names.
		return 
			"SpinActModelNew{" + 
			"result = '" + result + '\'' + 
			",previous_date = '" + previousDate + '\'' +
			",previous_winner = '" + previousWinner + '\'' + 
			",activity = '" + activity + '\'' + 
			",user_activity = '" + userActivity + '\'' + 
			",next_date = '" + nextDate + '\'' + 
			"}";
		}
}
