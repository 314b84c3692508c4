/*
 * Represents a compact view of a deal built from five ed_ keys, which Gson maps into camelCase
 * fields. All values stay strings, and the accessors only read and write those fields.
 */
package com.drarinix.models.Deals;

import com.google.gson.annotations.SerializedName;

public class FeaturedDealItem {

    /**
     * dealId and dealType take ed_id and ed_type, the same keys that SingleDealItem stores as edId
     * and edType, so the two classes expose overlapping data under different names.
     */
    @SerializedName("ed_id")
    public String dealId;
    @SerializedName("ed_type")
    public String dealType;
    /**
     * dataExtra keeps ed_data_extra as an opaque string; nothing here parses its contents.
     */
    @SerializedName("ed_data_extra")
    public String dataExtra;
    @SerializedName("ed_featured_image")
    public String edFeaturedImage;
    /**
     * isFeatured holds the raw ed_is_featured text, with no boolean conversion.
     */
    @SerializedName("ed_is_featured")
    public String isFeatured;

    public String getDataExtra() {
        return dataExtra;
    }

    public String getDealId() {
        return dealId;
    }

    public String getDealType() {
        return dealType;
    }

    public String getEdFeaturedImage() {
        return edFeaturedImage;
    }

    public String getIsFeatured() {
        return isFeatured;
    }

    public void setDataExtra(String dataExtra) {
        this.dataExtra = dataExtra;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

    public void setEdFeaturedImage(String edFeaturedImage) {
        this.edFeaturedImage = edFeaturedImage;
    }

    public void setIsFeatured(String isFeatured) {
        this.isFeatured = isFeatured;
    }
}
