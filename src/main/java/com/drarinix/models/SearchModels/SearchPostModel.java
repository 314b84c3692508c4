/*
 * Top-level wrapper in which Gson puts the JSON "data" object into a QueriedDataModel, whose list
 * holds the search items.
 */
package com.drarinix.models.SearchModels;

import com.google.gson.annotations.SerializedName;

public class SearchPostModel {
    @SerializedName("data")
    public QueriedDataModel data;

    public QueriedDataModel getData() {
        return data;
    }

    public void setData(QueriedDataModel data) {
        this.data = data;
    }
}
