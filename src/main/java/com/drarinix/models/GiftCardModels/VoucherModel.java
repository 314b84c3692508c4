/*
 * Describes one gift voucher as parsed by Gson. It combines the voucher's own id, guid,
 * denomination, point value and validity with its brand and category details: icon, name, terms,
 * instructions and redemption text. Each field is a String taken from the key in its annotation
 * and stays null when that key is absent. The getters and setters read and write the public fields
 * with no checks or conversion.
 */
package com.drarinix.models.GiftCardModels;

import com.google.gson.annotations.SerializedName;

public class VoucherModel
{
    @SerializedName("brand_tos")
    public String brand_tos;

    @SerializedName("voucher_validity")
    public String voucher_validity;

    /**
     * "voucher_point" and "voucher_validity" are strings too, and nothing here checks that they
     * hold numbers or dates.
     */
    @SerializedName("voucher_point")
    public String voucher_point;

    /**
     * voucher_guid and voucher_id come from separate payload keys, and this class does not relate
     * one to the other.
     */
    @SerializedName("voucher_guid")
    public String voucher_guid;

    @SerializedName("cat_icon")
    public String cat_icon;

    @SerializedName("cat_name")
    public String cat_name;

    /**
     * The key "brand_icon" fills a field called voucher_icon, which is read through
     * getVoucher_icon. The same key fills brand_icon in BrandModel.
     */
    @SerializedName("brand_icon")
    public String voucher_icon;

    @SerializedName("voucher_brand_id")
    public String voucher_brand_id;

    @SerializedName("brand_instruction")
    public String brand_instruction;

    @SerializedName("brand_redeem")
    public String brand_redeem;

    /**
     * Kept as text, so a caller that sums or compares denominations must parse it first.
     */
    @SerializedName("voucher_denomination")
    public String voucher_denomination;

    @SerializedName("brand_name")
    public String brand_name;

    @SerializedName("voucher_id")
    public String voucher_id;

    public String getBrand_instruction() {
        return brand_instruction;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getBrand_redeem() {
        return brand_redeem;
    }

    public String getBrand_tos() {
        return brand_tos;
    }

    public String getCat_icon() {
        return cat_icon;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getVoucher_brand_id() {
        return voucher_brand_id;
    }

    public String getVoucher_denomination() {
        return voucher_denomination;
    }

    public String getVoucher_guid() {
        return voucher_guid;
    }

    public String getVoucher_icon() {
        return voucher_icon;
    }

    public String getVoucher_id() {
        return voucher_id;
    }

    public String getVoucher_point() {
        return voucher_point;
    }

    public String getVoucher_validity() {
        return voucher_validity;
    }

    public void setBrand_instruction(String brand_instruction) {
        this.brand_instruction = brand_instruction;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setBrand_redeem(String brand_redeem) {
        this.brand_redeem = brand_redeem;
    }

    public void setBrand_tos(String brand_tos) {
        this.brand_tos = brand_tos;
    }

    public void setCat_icon(String cat_icon) {
        this.cat_icon = cat_icon;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public void setVoucher_brand_id(String voucher_brand_id) {
        this.voucher_brand_id = voucher_brand_id;
    }

    public void setVoucher_denomination(String voucher_denomination) {
        this.voucher_denomination = voucher_denomination;
    }

    public void setVoucher_guid(String voucher_guid) {
        this.voucher_guid = voucher_guid;
    }

    public void setVoucher_icon(String voucher_icon) {
        this.voucher_icon = voucher_icon;
    }

    public void setVoucher_id(String voucher_id) {
        this.voucher_id = voucher_id;
    }

    public void setVoucher_point(String voucher_point) {
        this.voucher_point = voucher_point;
    }

    public void setVoucher_validity(String voucher_validity) {
        this.voucher_validity = voucher_validity;
    }
}
