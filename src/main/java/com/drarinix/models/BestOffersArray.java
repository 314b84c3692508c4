/*
 * Gson wrapper for a reply holding a result string and the offers list under key cashbackoffer;
 * offers stays null when that key is absent.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BestOffersArray {

    @SerializedName("result")
    public String result;

    @SerializedName("cashbackoffer")
    public ArrayList<BestOffers> offers;

    public String getResult() {
        return result;
    }

    public ArrayList<BestOffers> getOffers() {
        return offers;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setOffers(ArrayList<BestOffers> offers) {
        this.offers = offers;
    }
}
