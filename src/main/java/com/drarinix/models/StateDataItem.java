package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class StateDataItem{

	@SerializedName("state_id")
	public String stateId;

	@SerializedName("state_name")
	public String stateName;

	@Override
 	public String toString(){
		return 
			"StateDataItem{" + 
			"state_id = '" + stateId + '\'' + 
			",state_name = '" + stateName + '\'' + 
			"}";
		}
}
