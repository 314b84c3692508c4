/*
 * Holds one deal transaction row as a flat record filled by Gson. Its keys carry three prefixes: a
 * single ec_ field, a block of ed_ fields and a block of edt_ fields. Each field reuses its JSON
 * key as its Java name, and the accessors follow the same underscore style. All values, including
 * prices, amounts and ids, are strings. Nothing here converts or checks them, and keys absent from
 * the JSON leave their fields null.
 */
package com.drarinix.models.Deals;

import com.google.gson.annotations.SerializedName;

public class DealTransModel {

    @SerializedName("ec_code")
    public String ec_code;
    /**
     * ed_actual_price and ed_ourprice are two separate price strings. Because they are text, they
     * must be parsed before they are compared: as strings, "499.00" sorts before "50" because '4'
     * comes before '5'.
     */
    @SerializedName("ed_actual_price")
    public String ed_actual_price;
    @SerializedName("ed_code")
    public String ed_code;
    @SerializedName("ed_featured_image")
    public String ed_featured_image;
    /**
     * These ed_ keys also appear in SingleDealItem, which additionally maps ed_category,
     * ed_data_extra and ed_type. If a key is renamed in the JSON, both classes need the same edit.
     */
    @SerializedName("ed_id")
    public String ed_id;
    /**
     * ed_is_featured, ed_isactive, ed_ismultiple and ed_top are kept as text with no boolean
     * conversion, so checks must match the exact string received.
     */
    @SerializedName("ed_is_featured")
    public String ed_is_featured;
    @SerializedName("ed_isactive")
    public String ed_isactive;
    @SerializedName("ed_ismultiple")
    public String ed_ismultiple;
    @SerializedName("ed_link")
    public String ed_link;
    @SerializedName("ed_longdesc")
    public String ed_longdesc;
    @SerializedName("ed_ourprice")
    public String ed_ourprice;
    @SerializedName("ed_photo")
    public String ed_photo;
    @SerializedName("ed_refamount")
    public String ed_refamount;
    @SerializedName("ed_shortdesc")
    public String ed_shortdesc;
    @SerializedName("ed_subtitle")
    public String ed_subtitle;
    @SerializedName("ed_title")
    public String ed_title;
    @SerializedName("ed_top")
    public String ed_top;
    /**
     * The edt_ block starts here. edt_amount and edt_date are plain strings, so the code that
     * reads them must do any number or date handling.
     */
    @SerializedName("edt_amount")
    public String edt_amount;
    @SerializedName("edt_date")
    public String edt_date;
    /**
     * edt_dealid is a separate key from ed_id, and nothing in this class checks that the two hold
     * the same value.
     */
    @SerializedName("edt_dealid")
    public String edt_dealid;
    @SerializedName("edt_id")
    public String edt_id;
    @SerializedName("edt_paymode")
    public String edt_paymode;
    @SerializedName("edt_paytransid")
    public String edt_paytransid;
    /**
     * edt_status is kept as raw text; the meaning of its values is decided by whatever code reads
     * it, not here.
     */
    @SerializedName("edt_status")
    public String edt_status;
    @SerializedName("edt_userid")
    public String edt_userid;

    /**
     * The accessors below only return or assign the public fields, with no copying, trimming or
     * null handling.
     */
    public String getEc_code() {
        return ec_code;
    }

    public String getEd_actual_price() {
        return ed_actual_price;
    }

    public String getEd_code() {
        return ed_code;
    }

    public String getEd_featured_image() {
        return ed_featured_image;
    }

    public String getEd_id() {
        return ed_id;
    }

    public String getEd_is_featured() {
        return ed_is_featured;
    }

    public String getEd_isactive() {
        return ed_isactive;
    }

    public String getEd_ismultiple() {
        return ed_ismultiple;
    }

    public String getEd_link() {
        return ed_link;
    }

    public String getEd_longdesc() {
        return ed_longdesc;
    }

    public String getEd_ourprice() {
        return ed_ourprice;
    }

    public String getEd_photo() {
        return ed_photo;
    }

    public String getEd_refamount() {
        return ed_refamount;
    }

    public String getEd_shortdesc() {
        return ed_shortdesc;
    }

    public String getEd_subtitle() {
        return ed_subtitle;
    }

    public String getEd_title() {
        return ed_title;
    }

    public String getEd_top() {
        return ed_top;
    }

    public String getEdt_amount() {
        return edt_amount;
    }

    public String getEdt_date() {
        return edt_date;
    }

    public String getEdt_dealid() {
        return edt_dealid;
    }

    public String getEdt_id() {
        return edt_id;
    }

    public String getEdt_paymode() {
        return edt_paymode;
    }

    public String getEdt_paytransid() {
        return edt_paytransid;
    }

    public String getEdt_status() {
        return edt_status;
    }

    public String getEdt_userid() {
        return edt_userid;
    }

    public void setEc_code(String ec_code) {
        this.ec_code = ec_code;
    }

    public void setEd_actual_price(String ed_actual_price) {
        this.ed_actual_price = ed_actual_price;
    }

    public void setEd_code(String ed_code) {
        this.ed_code = ed_code;
    }

    public void setEd_featured_image(String ed_featured_image) {
        this.ed_featured_image = ed_featured_image;
    }

    public void setEd_id(String ed_id) {
        this.ed_id = ed_id;
    }

    public void setEd_is_featured(String ed_is_featured) {
        this.ed_is_featured = ed_is_featured;
    }

    public void setEd_isactive(String ed_isactive) {
        this.ed_isactive = ed_isactive;
    }

    public void setEd_ismultiple(String ed_ismultiple) {
        this.ed_ismultiple = ed_ismultiple;
    }

    public void setEd_link(String ed_link) {
        this.ed_link = ed_link;
    }

    public void setEd_longdesc(String ed_longdesc) {
        this.ed_longdesc = ed_longdesc;
    }

    public void setEd_ourprice(String ed_ourprice) {
        this.ed_ourprice = ed_ourprice;
    }

    public void setEd_photo(String ed_photo) {
        this.ed_photo = ed_photo;
    }

    public void setEd_refamount(String ed_refamount) {
        this.ed_refamount = ed_refamount;
    }

    public void setEd_shortdesc(String ed_shortdesc) {
        this.ed_shortdesc = ed_shortdesc;
    }

    public void setEd_subtitle(String ed_subtitle) {
        this.ed_subtitle = ed_subtitle;
    }

    public void setEd_title(String ed_title) {
        this.ed_title = ed_title;
    }

    public void setEd_top(String ed_top) {
        this.ed_top = ed_top;
    }

    public void setEdt_amount(String edt_amount) {
        this.edt_amount = edt_amount;
    }

    public void setEdt_date(String edt_date) {
        this.edt_date = edt_date;
    }

    public void setEdt_dealid(String edt_dealid) {
        this.edt_dealid = edt_dealid;
    }

    public void setEdt_id(String edt_id) {
        this.edt_id = edt_id;
    }

    public void setEdt_paymode(String edt_paymode) {
        this.edt_paymode = edt_paymode;
    }

    public void setEdt_paytransid(String edt_paytransid) {
        this.edt_paytransid = edt_paytransid;
    }

    public void setEdt_status(String edt_status) {
        this.edt_status = edt_status;
    }

    public void setEdt_userid(String edt_userid) {
        this.edt_userid = edt_userid;
    }
}
