/*
 * Maps a category-list reply: "result" holds the status text as sent, and the "data" array becomes
 * CategoryModel entries, or null when the reply lacks that key.
 */
package com.drarinix.models.GiftCardModels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoriesResponse {
    @SerializedName("result")
    public String result;

    @SerializedName("data")
    public ArrayList<CategoryModel> categories;

    public ArrayList<CategoryModel> getCategories() {
        return categories;
    }

    public String getResult() {
        return result;
    }

    public void setCategories(ArrayList<CategoryModel> categories) {
        this.categories = categories;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
