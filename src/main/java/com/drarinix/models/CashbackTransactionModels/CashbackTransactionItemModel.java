/*
 * Describes one entry in a cashback transaction list, filled by Gson from the JSON keys named in
 * the annotations. Every field is a String, so flags, points and dates arrive as text and must be
 * parsed by the caller. The getters and setters only read and write the matching public fields, so
 * field access and accessor calls see the same value. A key missing from the JSON leaves its field
 * null.
 */
package com.drarinix.models.CashbackTransactionModels;

import com.google.gson.annotations.SerializedName;

public class CashbackTransactionItemModel {

    @SerializedName("code")
    public String code;
    @SerializedName("description")
    public String description;
    @SerializedName("image")
    public String image;
    /**
     * The is_active and is_trans values are kept as raw strings with no boolean conversion, so a
     * check must compare the exact text received.
     */
    @SerializedName("is_active")
    public String isActive;
    @SerializedName("is_trans")
    public String isTrans;
    @SerializedName("offer_id")
    public String offerId;
    @SerializedName("po_id")
    public String poId;
    /**
     * Two point values are carried separately: points from the points key and transactionPoints
     * from trans_points. Nothing here relates or sums them.
     */
    @SerializedName("points")
    public String points;
    @SerializedName("sponsor")
    public String sponsor;
    @SerializedName("sponsor_link")
    public String sponsorLink;
    /**
     * timeToCredit and transDate are unparsed strings; no date or duration handling happens in
     * this class.
     */
    @SerializedName("time_to_credit")
    public String timeToCredit;
    @SerializedName("trans_date")
    public String transDate;
    @SerializedName("trans_id")
    public String transId;
    /**
     * The field name differs from the trans_points key, and only this annotation links them, so
     * the annotation must stay as it is for the key to keep filling this field.
     */
    @SerializedName("trans_points")
    public String transactionPoints;
    @SerializedName("type")
    public String type;
    @SerializedName("user_id")
    public String userId;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getIsTrans() {
        return isTrans;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getPoId() {
        return poId;
    }

    public String getPoints() {
        return points;
    }

    public String getSponsor() {
        return sponsor;
    }

    public String getSponsorLink() {
        return sponsorLink;
    }

    public String getTimeToCredit() {
        return timeToCredit;
    }

    public String getTransDate() {
        return transDate;
    }

    public String getTransId() {
        return transId;
    }

    public String getTransactionPoints() {
        return transactionPoints;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setIsTrans(String isTrans) {
        this.isTrans = isTrans;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setPoId(String poId) {
        this.poId = poId;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public void setSponsorLink(String sponsorLink) {
        this.sponsorLink = sponsorLink;
    }

    public void setTimeToCredit(String timeToCredit) {
        this.timeToCredit = timeToCredit;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setTransactionPoints(String transactionPoints) {
        this.transactionPoints = transactionPoints;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
