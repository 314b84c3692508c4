/*
 * Holds one offer entry's image, name, description and click key, filled through setters rather
 * than JSON annotations.
 */
package com.drarinix.models;

public class OfferListModel {

    /**
     * An int rather than a string, defaulting to 0 just as the strings default to "", so an unset
     * entry never yields null from any getter.
     */
    public int offerImage=0;
    public String offerName="";
    public String offerDesc="";
    public String offerClickKey="";

    public String getOfferClickKey() {
        return offerClickKey;
    }

    public String getOfferDesc() {
        return offerDesc;
    }

    public int getOfferImage() {
        return offerImage;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferClickKey(String offerClickKey) {
        this.offerClickKey = offerClickKey;
    }

    public void setOfferDesc(String offerDesc) {
        this.offerDesc = offerDesc;
    }

    public void setOfferImage(int offerImage) {
        this.offerImage = offerImage;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }
}
