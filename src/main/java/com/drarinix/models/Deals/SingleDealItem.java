/*
 * Holds the full detail record for one deal, filled by Gson and wrapped by SingleDealResponse.
 * Each JSON key maps to a camelCase field, and the accessors only read and write those fields. It
 * carries the widest set of ed_ keys in these models: every one in DealTransModel plus
 * ed_category, ed_data_extra and ed_type, along with deal_count. All values are strings, so
 * counts, prices and flags need parsing before use, and missing keys leave fields null.
 */
package com.drarinix.models.Deals;

import com.google.gson.annotations.SerializedName;

public class SingleDealItem {

    /**
     * dealCount comes from deal_count, the only key here without the ed_ prefix. As a string, "10"
     * sorts before "9", so parse it before comparing counts.
     */
    @SerializedName("deal_count")
    public String dealCount;
    /**
     * edActualPrice and edOurprice are separate price strings; no relation between them is
     * enforced or computed here.
     */
    @SerializedName("ed_actual_price")
    public String edActualPrice;
    @SerializedName("ed_category")
    public String edCategory;
    @SerializedName("ed_code")
    public String edCode;
    /**
     * edDataExtra holds ed_data_extra as an opaque string, and any structure inside it is left
     * unparsed by this class.
     */
    @SerializedName("ed_data_extra")
    public String edDataExtra;
    @SerializedName("ed_featured_image")
    public String edFeaturedImage;
    @SerializedName("ed_id")
    public String edId;
    /**
     * edIsFeatured, edIsactive, edIsmultiple and edTop keep flag-like values as text, so a check
     * must match the exact string received rather than a boolean.
     */
    @SerializedName("ed_is_featured")
    public String edIsFeatured;
    @SerializedName("ed_isactive")
    public String edIsactive;
    @SerializedName("ed_ismultiple")
    public String edIsmultiple;
    @SerializedName("ed_link")
    public String edLink;
    @SerializedName("ed_longdesc")
    public String edLongdesc;
    @SerializedName("ed_ourprice")
    public String edOurprice;
    @SerializedName("ed_photo")
    public String edPhoto;
    /**
     * edRefamount maps ed_refamount; like the prices, it is never converted to a number here.
     */
    @SerializedName("ed_refamount")
    public String edRefamount;
    @SerializedName("ed_shortdesc")
    public String edShortdesc;
    @SerializedName("ed_subtitle")
    public String edSubtitle;
    @SerializedName("ed_title")
    public String edTitle;
    @SerializedName("ed_top")
    public String edTop;
    /**
     * edType uses the same ed_type key that FeaturedDealItem maps to dealType.
     */
    @SerializedName("ed_type")
    public String edType;

    /**
     * Each getter and setter below touches only its own field and does no validation, so a caller
     * can store any text, including null.
     */
    public String getDealCount() {
        return dealCount;
    }

    public String getEdActualPrice() {
        return edActualPrice;
    }

    public String getEdCategory() {
        return edCategory;
    }

    public String getEdCode() {
        return edCode;
    }

    public String getEdDataExtra() {
        return edDataExtra;
    }

    public String getEdFeaturedImage() {
        return edFeaturedImage;
    }

    public String getEdId() {
        return edId;
    }

    public String getEdIsFeatured() {
        return edIsFeatured;
    }

    public String getEdIsactive() {
        return edIsactive;
    }

    public String getEdIsmultiple() {
        return edIsmultiple;
    }

    public String getEdLink() {
        return edLink;
    }

    public String getEdLongdesc() {
        return edLongdesc;
    }

    public String getEdOurprice() {
        return edOurprice;
    }

    public String getEdPhoto() {
        return edPhoto;
    }

    public String getEdRefamount() {
        return edRefamount;
    }

    public String getEdShortdesc() {
        return edShortdesc;
    }

    public String getEdSubtitle() {
        return edSubtitle;
    }

    public String getEdTitle() {
        return edTitle;
    }

    public String getEdTop() {
        return edTop;
    }

    public String getEdType() {
        return edType;
    }

    public void setDealCount(String dealCount) {
        this.dealCount = dealCount;
    }

    public void setEdActualPrice(String edActualPrice) {
        this.edActualPrice = edActualPrice;
    }

    public void setEdCategory(String edCategory) {
        this.edCategory = edCategory;
    }

    public void setEdCode(String edCode) {
        this.edCode = edCode;
    }

    public void setEdDataExtra(String edDataExtra) {
        this.edDataExtra = edDataExtra;
    }

    public void setEdFeaturedImage(String edFeaturedImage) {
        this.edFeaturedImage = edFeaturedImage;
    }

    public void setEdId(String edId) {
        this.edId = edId;
    }

    public void setEdIsFeatured(String edIsFeatured) {
        this.edIsFeatured = edIsFeatured;
    }

    public void setEdIsactive(String edIsactive) {
        this.edIsactive = edIsactive;
    }

    public void setEdIsmultiple(String edIsmultiple) {
        this.edIsmultiple = edIsmultiple;
    }

    public void setEdLink(String edLink) {
        this.edLink = edLink;
    }

    public void setEdLongdesc(String edLongdesc) {
        this.edLongdesc = edLongdesc;
    }

    public void setEdOurprice(String edOurprice) {
        this.edOurprice = edOurprice;
    }

    public void setEdPhoto(String edPhoto) {
        this.edPhoto = edPhoto;
    }

    public void setEdRefamount(String edRefamount) {
        this.edRefamount = edRefamount;
    }

    public void setEdShortdesc(String edShortdesc) {
        this.edShortdesc = edShortdesc;
    }

    public void setEdSubtitle(String edSubtitle) {
        this.edSubtitle = edSubtitle;
    }

    public void setEdTitle(String edTitle) {
        this.edTitle = edTitle;
    }

    public void setEdTop(String edTop) {
        this.edTop = edTop;
    }

    public void setEdType(String edType) {
        this.edType = edType;
    }
}
