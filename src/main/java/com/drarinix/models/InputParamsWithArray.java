/*
 * Carries input as a JSON array of InputItem rather than a single object; toString prints the list
 * through ArrayList's own bracketed format.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InputParamsWithArray{

	@SerializedName("input")
	public ArrayList<InputItem> input;

	public ArrayList<InputItem> getInput(){
		return input;
	}

	public void setInput(ArrayList<InputItem> input) {
		this.input = input;
	}

	@Override
 	public String toString(){
		return 
			"InputParamsWithArray{" + 
			"input=" + input + 
			"}";
		}
}
