/*
 * Describes one gift-card brand as parsed by Gson, with its icon, name, id, category name and id,
 * voucher total, referral and percentage, all held as strings. The accessors are plain reads and
 * writes of the public fields, so code may use either.
 */
package com.drarinix.models.GiftCardModels;

import com.google.gson.annotations.SerializedName;

public class BrandModel {

    @SerializedName("brand_icon")
    public String brand_icon;

    @SerializedName("brand_name")
    public String brand_name;

    @SerializedName("brand_id")
    public String brand_id;

    @SerializedName("cat_name")
    public String cat_name;

    @SerializedName("cat_id")
    public String cat_id;

    /**
     * The key is the singular "total_voucher", though the field name is plural. Gson follows the
     * annotation, so only a change to that string alters what is read.
     */
    @SerializedName("total_voucher")
    public String total_vouchers;

    @SerializedName("referral")
    public String referral;

    /**
     * A numeric-looking value stays text here. Any arithmetic needs the caller to parse it and to
     * handle null when the key is absent.
     */
    @SerializedName("percentage")
    public String percentage;

    @SerializedName("brand_cat_id")
    public String brand_cat_id;

    public String getBrand_cat_id() {
        return brand_cat_id;
    }

    public String getBrand_icon() {
        return brand_icon;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getReferral() {
        return referral;
    }

    public String getTotal_vouchers() {
        return total_vouchers;
    }

    public void setBrand_cat_id(String brand_cat_id) {
        this.brand_cat_id = brand_cat_id;
    }

    public void setBrand_icon(String brand_icon) {
        this.brand_icon = brand_icon;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public void setReferral(String referral) {
        this.referral = referral;
    }

    public void setTotal_vouchers(String total_vouchers) {
        this.total_vouchers = total_vouchers;
    }
}
