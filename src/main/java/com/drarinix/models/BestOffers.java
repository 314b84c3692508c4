/*
 * Gson model for one offer in the list carried by BestOffersArray. Several JSON keys map to fields
 * with different names, so the @SerializedName values, not the Java names, must match the server's
 * keys. Every value, including flags and points, stays a String. The class is Serializable, so an
 * instance can travel in an Intent or Bundle.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BestOffers implements Serializable {

    /**
     * The JSON key po_id lands in store_id.
     */
    @SerializedName("po_id")
    public String store_id;

    @SerializedName("image")
    public String store_image;

    /**
     * The sponsor key fills store_name, and sponsor_link below fills offer_link_affiliate.
     */
    @SerializedName("sponsor")
    public String store_name;

    @SerializedName("offer_title")
    public String offer_title;

    /**
     * points is read into offer_cashback as raw text; callers parse it if they need a number.
     */
    @SerializedName("points")
    public String offer_cashback;

    @SerializedName("category")
    public String store_category;

    @SerializedName("sponsor_link")
    public String offer_link_affiliate;

    /**
     * The code key fills offer_coupon.
     */
    @SerializedName("code")
    public String offer_coupon;

    @SerializedName("description")
    public String offer_desc;

    /**
     * is_active and is_featured stay text, so callers compare strings instead of testing booleans;
     * an absent key leaves the field null.
     */
    @SerializedName("is_active")
    public String is_active;

    @SerializedName("is_featured")
    public String is_featured;

    /**
     * feature_img fills featured_img.
     */
    @SerializedName("feature_img")
    public String featured_img;

    @SerializedName("type")
    public String type;

    public String getStore_id() {
        return store_id;
    }

    public String getStore_image() {
        return store_image;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getOffer_title() {
        return offer_title;
    }

    public String getOffer_cashback() {
        return offer_cashback;
    }

    public String getStore_category() {
        return store_category;
    }

    public String getOffer_link_affiliate() {
        return offer_link_affiliate;
    }

    public String getOffer_coupon() {
        return offer_coupon;
    }

    public String getType() {
        return type;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setStore_image(String store_image) {
        this.store_image = store_image;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setOffer_title(String offer_title) {
        this.offer_title = offer_title;
    }

    public void setOffer_cashback(String offer_cashback) {
        this.offer_cashback = offer_cashback;
    }

    public void setStore_category(String store_category) {
        this.store_category = store_category;
    }

    public void setOffer_link_affiliate(String offer_link_affiliate) {
        this.offer_link_affiliate = offer_link_affiliate;
    }

    public void setOffer_coupon(String offer_coupon) {
        this.offer_coupon = offer_coupon;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOffer_desc() {
        return offer_desc;
    }

    public void setOffer_desc(String offer_desc) {
        this.offer_desc = offer_desc;
    }

    public String getFeatured_img() {
        return featured_img;
    }

    public void setFeatured_img(String featured_img) {
        this.featured_img = featured_img;
    }

    public String getIs_featured() {
        return is_featured;
    }

    public void setIs_featured(String is_featured) {
        this.is_featured = is_featured;
    }


    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }
}
