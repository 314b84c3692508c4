/*
 * Maps a brand-list reply: "result" keeps the raw status text, and the "data" array becomes
 * BrandModel entries, or null if that key is missing.
 */
package com.drarinix.models.GiftCardModels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AllBrandsResponse {

    @SerializedName("result")
    public String result;

    @SerializedName("data")
    public ArrayList<BrandModel> brands;

    public ArrayList<BrandModel> getBrands() {
        return brands;
    }

    public String getResult() {
        return result;
    }

    public void setBrands(ArrayList<BrandModel> brands) {
        this.brands = brands;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
