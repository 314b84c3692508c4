/*
 * Holds one row of a previous-winners list as Gson reads it from JSON. Each @SerializedName maps a
 * snake_case key onto a camelCase field, and the public getters and setters read and write those
 * same fields. Every value is kept as a String, including numeric-looking ones such as points and
 * position. Callers must parse them before any arithmetic or ordering.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class PreviousWinnerItem
{
	@SerializedName("contest_type")
	public String contestType;

	@SerializedName("draw_date")
	public String drawDate;

	/**
	 * Text, not a number: "10" sorts before "9" as a string, and a key missing from the response
	 * leaves the field null.
	 */
	@SerializedName("win_points")
	public String winPoints;

	@SerializedName("user_id")
	public String userId;

	@SerializedName("id")
	public String id;

	/**
	 * Also text. A position of "1" must be compared as a string or parsed first.
	 */
	@SerializedName("win_pos")
	public String winPos;

	@SerializedName("username")
	public String username;

	public String getContestType(){
		return contestType;
	}

	public String getDrawDate(){
		return drawDate;
	}

	public String getId(){
		return id;
	}

	public String getUserId(){
		return userId;
	}

	public String getUsername(){
		return username;
	}

	public String getWinPoints(){
		return winPoints;
	}

	public String getWinPos(){
		return winPos;
	}

	public void setContestType(String contestType){
		this.contestType = contestType;
	}

	public void setDrawDate(String drawDate){
		this.drawDate = drawDate;
	}

	public void setId(String id){
		this.id = id;
	}

	public void setUserId(String userId){
		this.userId = userId;
	}

	public void setUsername(String username){
		this.username = username;
	}

	public void setWinPoints(String winPoints){
		this.winPoints = winPoints;
	}

	public void setWinPos(String winPos){
		this.winPos = winPos;
	}

	/**
	 * Prints each value under its JSON key, not its field name, in declaration order, e.g.
	 * contest_type = 'x'. A null field prints as null.
	 */
	@Override
 	public String toString(){
		return 
			"PreviousWinnerItem{" + 
			"contest_type = '" + contestType + '\'' + 
			",draw_date = '" + drawDate + '\'' + 
			",win_points = '" + winPoints + '\'' + 
			",user_id = '" + userId + '\'' + 
			",id = '" + id + '\'' + 
			",win_pos = '" + winPos + '\'' + 
			",username = '" + username + '\'' + 
			"}";
		}
}
