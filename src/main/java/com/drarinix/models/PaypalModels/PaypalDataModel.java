/*
 * Holds the data object of a PayPal reply as Gson reads it: an id string and a list of
 * PaypalLinksModel entries under the links key. The links list is null when that key is absent.
 */
package com.drarinix.models.PaypalModels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PaypalDataModel {

    @SerializedName("id")
    public String id;

    @SerializedName("links")
    public ArrayList<PaypalLinksModel> links;


    public String getId() {
        return this.id;
    }

    public ArrayList<PaypalLinksModel> getLinks() {
        return this.links;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLinks(ArrayList<PaypalLinksModel> links) {
        this.links = links;
    }

}
