/*
 * Gson binding for a lottery response: two date strings, a result and a message, and four lists of
 * item types, each tied to its snake_case key by @SerializedName. The getters and setters only
 * pass the fields through, so a list never sent in the JSON reads back as null rather than empty.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LotteryModelNew{

	/**
	 * nextDate and previousDate stay unparsed strings, so this class does no date arithmetic or
	 * format checking.
	 */
	@SerializedName("next_date")
	public String nextDate;

	@SerializedName("previous_winner")
	public List<PreviousWinnerItemLottery> previousWinner;

	@SerializedName("result")
	public String result;

	/**
	 * current_lottery and lottery are two separate keys with different item types; parsing one
	 * never fills the other.
	 */
	@SerializedName("current_lottery")
	public List<CurrentLotteryItem> currentLottery;

	@SerializedName("lottery")
	public List<LotteryItem> lottery;

	@SerializedName("previous_date")
	public String previousDate;

	@SerializedName("message")
	public String message;

	@SerializedName("highest_earner")
	public List<HighestEarnerItem> highestEarner;

	public String getNextDate(){
		return nextDate;
	}

	public List<PreviousWinnerItemLottery> getPreviousWinner(){
		return previousWinner;
	}

	public String getResult(){
		return result;
	}

	public List<CurrentLotteryItem> getCurrentLottery(){
		return currentLottery;
	}

	public List<LotteryItem> getLottery(){
		return lottery;
	}

	public String getPreviousDate(){
		return previousDate;
	}

	public String getMessage(){
		return message;
	}

	public List<HighestEarnerItem> getHighestEarner(){
		return highestEarner;
	}

	public void setNextDate(String nextDate) {
		this.nextDate = nextDate;
	}

	public void setPreviousWinner(List<PreviousWinnerItemLottery> previousWinner) {
		this.previousWinner = previousWinner;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setCurrentLottery(List<CurrentLotteryItem> currentLottery) {
		this.currentLottery = currentLottery;
	}

	public void setLottery(List<LotteryItem> lottery) {
		this.lottery = lottery;
	}

	public void setPreviousDate(String previousDate) {
		this.previousDate = previousDate;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setHighestEarner(List<HighestEarnerItem> highestEarner) {
		this.highestEarner = highestEarner;
	}

	/**
	 * Each list is concatenated through its own toString, so item text comes from the element
	 * classes and a null list prints as null.
	 */
	@Override
 	public String toString(){
		return 
			"LotteryModelNew{" + 
			"result = '" + result + '\'' + 
			",previous_date = '" + previousDate + '\'' + 
			",previous_winner = '" + previousWinner + '\'' + 
			",current_lottery = '" + currentLottery + '\'' + 
			",lottery = '" + lottery + '\'' + 
			",next_date = '" + nextDate + '\'' + 
			",highest_earner = '" + highestEarner + '\'' + 
			",message = '" + message + '\'' + 
			"}";
		}
}
