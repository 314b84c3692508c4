/*
 * Represents one voucher order as Gson maps it from an entry of the data list in
 * OrderHistoryResponse. It holds brand details (name, icon, category id, redeem and instruction
 * text, terms) plus the voucher's value, number, PIN and dates. Every value is a string, so
 * amounts and dates are not parsed here. The public fields and plain accessors give two routes to
 * the same state.
 */
package com.drarinix.models.OrderHistoryResponse;

import com.google.gson.annotations.SerializedName;

public class OrderHistoryModel {

    /**
     * The field name differs from its key: amount is bound to voucher_Value, and endDate,
     * voucherNumber and voucherPin likewise take voucher_-prefixed keys, so searching the JSON for
     * the Java name will not find them.
     */
    @SerializedName("voucher_Value")
    public String amount;

    @SerializedName("brand_cat_id")
    public String brandCatId;

    @SerializedName("brand_icon")
    public String brandIcon;

    @SerializedName("brand_id")
    public String brandId;

    @SerializedName("brand_instruction")
    public String brandInstruction;

    @SerializedName("brand_name")
    public String brandName;

    @SerializedName("brand_redeem")
    public String brandRedeem;

    @SerializedName("brand_tos")
    public String brandTos;

    /**
     * The keys here mix case, and Gson matches them exactly, so voucher_EndDate and voucher_date
     * must keep their spelling. A key in a different case leaves the field null.
     */
    @SerializedName("voucher_EndDate")
    public String endDate;

    @SerializedName("voucher_date")
    public String voucherDate;

    @SerializedName("voucher_VoucherNo")
    public String voucherNumber;

    @SerializedName("voucher_Voucherpin")
    public String voucherPin;


    public String getAmount() {
        return this.amount;
    }

    public String getBrandCatId() {
        return this.brandCatId;
    }

    public String getBrandIcon() {
        return this.brandIcon;
    }

    public String getBrandId() {
        return this.brandId;
    }

    public String getBrandInstruction() {
        return this.brandInstruction;
    }

    public String getBrandName() {
        return this.brandName;
    }

    public String getBrandRedeem() {
        return this.brandRedeem;
    }

    public String getBrandTos() {
        return this.brandTos;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public String getVoucherDate() {
        return this.voucherDate;
    }

    public String getVoucherNumber() {
        return this.voucherNumber;
    }

    public String getVoucherPin() {
        return this.voucherPin;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBrandCatId(String brandCatId) {
        this.brandCatId = brandCatId;
    }

    public void setBrandIcon(String brandIcon) {
        this.brandIcon = brandIcon;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrandInstruction(String brandInstruction) {
        this.brandInstruction = brandInstruction;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBrandRedeem(String brandRedeem) {
        this.brandRedeem = brandRedeem;
    }

    public void setBrandTos(String brandTos) {
        this.brandTos = brandTos;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setVoucherDate(String voucherDate) {
        this.voucherDate = voucherDate;
    }

    public void setVoucherNumber(String voucherNumber) {
        this.voucherNumber = voucherNumber;
    }

    public void setVoucherPin(String voucherPin) {
        this.voucherPin = voucherPin;
    }

}
