package com.drarinix.models;

/**
 * Not Gson-annotated. It tracks one store and how many coupons have been counted for it.
 */
public class CouponStoreModel {

    public String storeName, storeImage, categoryName;
    /**
     * Starts at 0 as an int default, so the first addOccurence call makes it 1.
     */
    public int couponCount;

    /**
     * Get Coupon Count
     * @return Coupon Count
     */
    public int getCouponCount() {
        return couponCount;
    }

    /**
     * Set Coupon Count
     * @param couponCount Coupon Count
     */
    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    /**
     * Get Store Image URL
     * @return Store Image URL
     */
    public String getStoreImage() {
        return storeImage;
    }

    /**
     * Set Store Image URL
     * @param storeImage Store Image URL
     */
    public void setStoreImage(String storeImage) {
        this.storeImage = storeImage;
    }

    /**
     * Get Category of Store
     * @return Category of The store
     */
    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Set Category of Store
     * @param categoryName Category of the store
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Get Store Name
     * @return Store Name
     */
    public String getStoreName() {
        return storeName;
    }

    /**
     * Set Store Name
     * @param storeName Name of The Store
     */
    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Increment Coupon Count By One.
     */
    public void addOccurence() {
        // The ++ is not atomic, so callers on several threads must synchronize. The count wraps to
        // Integer.MIN_VALUE after Integer.MAX_VALUE.
        couponCount++;
    }
}
