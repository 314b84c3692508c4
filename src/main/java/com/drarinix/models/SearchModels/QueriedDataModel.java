/*
 * Gson data holder for a JSON object whose "queried_data" array is parsed into a list of search
 * result items, read back through the getter.
 */
package com.drarinix.models.SearchModels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class QueriedDataModel{
	@SerializedName("queried_data")
	public ArrayList<SearchItemModel> queriedData;

	public void setQueriedData(ArrayList<SearchItemModel> queriedData){
		this.queriedData = queriedData;
	}

	public ArrayList<SearchItemModel> getQueriedData(){
		return queriedData;
	}

}
