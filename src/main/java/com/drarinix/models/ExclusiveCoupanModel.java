/*
 * Holds one coupon's strings as snake_case public fields with getters only, so values arrive
 * through direct field writes or reflection.
 */
package com.drarinix.models;

public class ExclusiveCoupanModel {

	/**
	 * Each field starts as an empty string, so an instance built by its constructor reports ""
	 * rather than null for any field never assigned.
	 */
	public String coupon_title="";
	public String store_image="";
	public String added="";
	public String coupon_expiry="";
	public String coupon_description="";
	public String link="";
	public String coupon_code="";
	public String category="";
	public String offer_name="";



	public String getAdded() {
		return added;
	}

	public String getCategory() {
		return category;
	}

	public String getCoupon_code() {
		return coupon_code;
	}

	public String getCoupon_description() {
		return coupon_description;
	}

	public String getCoupon_expiry() {
		return coupon_expiry;
	}

	public String getCoupon_title() {
		return coupon_title;
	}

	public String getLink() {
		return link;
	}

	public String getOffer_name() {
		return offer_name;
	}

	public String getStore_image() {
		return store_image;
	}
}
