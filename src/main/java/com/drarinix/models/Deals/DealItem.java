/*
 * Represents one deal in a list response, filled by Gson from deal_ keys. All values stay strings,
 * and the accessors only read and write the public fields.
 */
package com.drarinix.models.Deals;

import com.google.gson.annotations.SerializedName;

public class DealItem {

    /**
     * deal_id, deal_image, deal_name and deal_off keep their JSON key as the field name, so their
     * accessors use the underscore style.
     */
    @SerializedName("deal_id")
    public String deal_id;
    @SerializedName("deal_image")
    public String deal_image;
    @SerializedName("deal_name")
    public String deal_name;
    @SerializedName("deal_off")
    public String deal_off;

    /**
     * Two fields are named differently from their keys: featuredImage is read from deal_featured
     * and type from deal_type. A search for the key names will therefore not find these field
     * names, and the annotations must stay in place for the fields to be filled.
     */
    @SerializedName("deal_featured")
    public String featuredImage;
    @SerializedName("deal_type")
    public String type;

    public String getDeal_id() {
        return deal_id;
    }

    public String getDeal_image() {
        return deal_image;
    }

    public String getDeal_name() {
        return deal_name;
    }

    public String getDeal_off() {
        return deal_off;
    }

    public String getFeaturedImage() {
        return featuredImage;
    }

    public String getType() {
        return type;
    }

    public void setDeal_id(String deal_id) {
        this.deal_id = deal_id;
    }

    public void setDeal_image(String deal_image) {
        this.deal_image = deal_image;
    }

    public void setDeal_name(String deal_name) {
        this.deal_name = deal_name;
    }

    public void setDeal_off(String deal_off) {
        this.deal_off = deal_off;
    }

    public void setFeaturedImage(String featuredImage) {
        this.featuredImage = featuredImage;
    }

    public void setType(String type) {
        this.type = type;
    }
}
