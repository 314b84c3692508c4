/*
 * Gson model of the all-games reply: a result string and a data array of games. Each game has
 * string fields for its id, names, icon, banner, type and featured flag. SerializedName ties each
 * field to its JSON key. A Java field can be renamed without changing parsing, but changing a key
 * string leaves that field null after parsing.
 */
package com.drarinix.GamingAndTinder.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AllGamesModel {

    @SerializedName("data")
    public ArrayList<AllGamesItem> allGamesItems;

    public ArrayList<AllGamesItem> getAllGamesItems() {
        return allGamesItems;
    }

    public void setAllGamesItems(ArrayList<AllGamesItem> allGamesItems) {
        this.allGamesItems = allGamesItems;
    }

    /**
     * Every field, the featured flag included, is kept as a String exactly as the JSON sends it.
     */
    public class AllGamesItem {

        @SerializedName("prod_api_name")
        public String prod_api_name;
        /**
         * A file name that the adapters append to the fixed image path.
         */
        @SerializedName("prod_icon")
        public String prod_icon;
        /**
         * GamingListAdapter passes this as the "id" extra when opening the detail screen.
         */
        @SerializedName("prod_id")
        public String prod_id;
        @SerializedName("prod_is_featured")
        public String isFeatured;
        /**
         * Shown as the card title in GamingListAdapter.
         */
        @SerializedName("prod_name")
        public String productName;
        @SerializedName("prod_banner")
        public String productBanner;
        @SerializedName("prod_type")
        public String productType;

        public String getProd_api_name() {
            return prod_api_name;
        }

        public String getProd_icon() {
            return prod_icon;
        }

        public String getProd_id() {
            return prod_id;
        }

        public String getIsFeatured() {
            return isFeatured;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductBanner() {
            return productBanner;
        }

        public String getProductType() {
            return productType;
        }

        public void setProd_api_name(String prod_api_name) {
            this.prod_api_name = prod_api_name;
        }

        public void setProd_icon(String prod_icon) {
            this.prod_icon = prod_icon;
        }

        public void setProd_id(String prod_id) {
            this.prod_id = prod_id;
        }

        public void setIsFeatured(String isFeatured) {
            this.isFeatured = isFeatured;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductBanner(String productBanner) {
            this.productBanner = productBanner;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }
    }

    /**
     * Reply status string, parsed from the "result" key.
     */
    @SerializedName("result")
    public String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
