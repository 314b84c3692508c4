/*
 * Maps one coupon entry from a JSON response through Gson: each public field is bound to the
 * snake_case key in its @SerializedName, so the Java names can differ from the wire names without
 * breaking parsing. Every field is a String, including flag-like ones such as featured and
 * exclusive, so callers compare or parse the raw text themselves. The setter and getter pairs only
 * assign and return fields, and toString lists all seventeen values under their JSON key names.
 */
package com.drarinix.models;

import com.google.gson.annotations.SerializedName;

public class ExclusiveCouponModelNEw {

  /**
   * Renaming a Java field keeps parsing intact while the annotation stays; changing the annotation
   * string changes which JSON key fills it.
   */
  @SerializedName("coupon_title")
  public String couponTitle;

  /**
   * Kept as the raw string the server sends; no boolean conversion happens here, so a check on it
   * must match the exact text.
   */
  @SerializedName("featured")
  public String featured;

  @SerializedName("coupon_code")
  public String couponCode;

  @SerializedName("added")
  public String added;

  @SerializedName("link")
  public String link;

  /**
   * promo_id and offer_id are separate keys; both stay strings, so any numeric use needs parsing
   * by the caller.
   */
  @SerializedName("promo_id")
  public String promoId;

  @SerializedName("offer_id")
  public String offerId;

  @SerializedName("offer_name")
  public String offerName;

  @SerializedName("coupon_description")
  public String couponDescription;

  /**
   * The expiry is stored unparsed, so this class neither validates its format nor knows whether
   * the coupon has lapsed.
   */
  @SerializedName("coupon_expiry")
  public String couponExpiry;

  @SerializedName("preview_url")
  public String previewUrl;

  @SerializedName("store_link")
  public String storeLink;

  @SerializedName("exclusive")
  public String exclusive;

  @SerializedName("store_name")
  public String storeName;

  @SerializedName("category")
  public String category;

  @SerializedName("coupon_type")
  public String couponType;

  @SerializedName("store_image")
  public String storeImage;

  public void setCouponTitle(String couponTitle){
   this.couponTitle=couponTitle;
  }

  public String getCouponTitle(){
   return couponTitle;
  }

  public void setFeatured(String featured){
   this.featured=featured;
  }

  public String getFeatured(){
   return featured;
  }

  public void setCouponCode(String couponCode){
   this.couponCode=couponCode;
  }

  public String getCouponCode(){
   return couponCode;
  }

  public void setAdded(String added){
   this.added=added;
  }

  public String getAdded(){
   return added;
  }

  public void setLink(String link){
   this.link=link;
  }

  public String getLink(){
   return link;
  }

  public void setPromoId(String promoId){
   this.promoId=promoId;
  }

  public String getPromoId(){
   return promoId;
  }

  public void setOfferId(String offerId){
   this.offerId=offerId;
  }

  public String getOfferId(){
   return offerId;
  }

  public void setOfferName(String offerName){
   this.offerName=offerName;
  }

  public String getOfferName(){
   return offerName;
  }

  public void setCouponDescription(String couponDescription){
   this.couponDescription=couponDescription;
  }

  public String getCouponDescription(){
   return couponDescription;
  }

  public void setCouponExpiry(String couponExpiry){
   this.couponExpiry=couponExpiry;
  }

  public String getCouponExpiry(){
   return couponExpiry;
  }

  public void setPreviewUrl(String previewUrl){
   this.previewUrl=previewUrl;
  }

  public String getPreviewUrl(){
   return previewUrl;
  }

  public void setStoreLink(String storeLink){
   this.storeLink=storeLink;
  }

  public String getStoreLink(){
   return storeLink;
  }

  public void setExclusive(String exclusive){
   this.exclusive=exclusive;
  }

  public String getExclusive(){
   return exclusive;
  }

  public void setStoreName(String storeName){
   this.storeName=storeName;
  }

  public String getStoreName(){
   return storeName;
  }

  public void setCategory(String category){
   this.category=category;
  }

  public String getCategory(){
   return category;
  }

  public void setCouponType(String couponType){
   this.couponType=couponType;
  }

  public String getCouponType(){
   return couponType;
  }

  public void setStoreImage(String storeImage){
   this.storeImage=storeImage;
  }

  public String getStoreImage(){
   return storeImage;
  }

  /**
   * Labels values with their JSON key names rather than the Java field names; a field the JSON
   * left unset prints as the text null inside the quotes.
   */
  @Override
 	public String toString(){
		return 
			"ExclusiveCouponModelNEw{" + 
			"coupon_title = '" + couponTitle + '\'' + 
			",featured = '" + featured + '\'' + 
			",coupon_code = '" + couponCode + '\'' + 
			",added = '" + added + '\'' + 
			",link = '" + link + '\'' + 
			",promo_id = '" + promoId + '\'' + 
			",offer_id = '" + offerId + '\'' + 
			",offer_name = '" + offerName + '\'' +
			",coupon_description = '" + couponDescription + '\'' + 
			",coupon_expiry = '" + couponExpiry + '\'' + 
			",preview_url = '" + previewUrl + '\'' + 
			",store_link = '" + storeLink + '\'' + 
			",exclusive = '" + exclusive + '\'' + 
			",store_name = '" + storeName + '\'' + 
			",category = '" + category + '\'' + 
			",coupon_type = '" + couponType + '\'' + 
			",store_image = '" + storeImage + '\'' + 
			"}";
		}
}
