/*
 * Wraps one InputItem under the JSON key input, so serializing it with Gson yields an object whose
 * input member is that item.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class InputParams{

	@SerializedName("input")
	public InputItem input;

	public InputItem getInput(){
		return input;
	}

	public void setInput(InputItem input) {
		this.input = input;
	}

	@Override
 	public String toString(){
		return 
			"InputParams{" + 
			"input = '" + input + '\'' + 
			"}";
		}
}
