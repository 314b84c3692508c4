/*
 * Gson model of a single product's details. It holds a result string and a data object with the
 * product's id, names, icon, banner, type, out-of-stock flag and list of SKUs. Each SKU carries a
 * name, a description, a price with amount and currency, and a selected flag. SKUAdapter uses that
 * flag to track which SKU the user has picked. The nested types are inner classes reached through
 * their parent, so getData().getArrayList() gives the SKUs.
 */
package com.drarinix.GamingAndTinder.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GamingItem {
    @SerializedName("data")
    public GamingData data;

    public GamingData getData() {
        return data;
    }

    public void setData(GamingData data) {
        this.data = data;
    }



    public class GamingData {
        /**
         * The JSON key prod_is_ofs maps here, and the value stays a string as sent rather than a
         * boolean.
         */
        @SerializedName("prod_is_ofs")
        public String outOfStock;
        @SerializedName("prod_api_name")
        public String prodApiName;
        @SerializedName("prod_id")
        public String prodId;
        @SerializedName("prod_banner")
        public String prod_banner;
        @SerializedName("prod_icon")
        public String prod_icon;
        @SerializedName("prod_name")
        public String prod_name;
        @SerializedName("prod_type")
        public String prod_type;
        /**
         * Read from the skuList key. This is the list SKUAdapter receives and changes in place
         * when selection changes.
         */
        @SerializedName("skuList")
        public ArrayList<SKUItem> arrayList;

        public ArrayList<SKUItem> getArrayList() {
            return arrayList;
        }

        public void setArrayList(ArrayList<SKUItem> arrayList) {
            this.arrayList = arrayList;
        }

        public String getOutOfStock() {
            return outOfStock;
        }

        public void setOutOfStock(String outOfStock) {
            this.outOfStock = outOfStock;
        }

        public String getProdApiName() {
            return prodApiName;
        }

        public void setProdApiName(String prodApiName) {
            this.prodApiName = prodApiName;
        }

        public String getProdId() {
            return prodId;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        public String getProd_banner() {
            return prod_banner;
        }

        public void setProd_banner(String prod_banner) {
            this.prod_banner = prod_banner;
        }

        public String getProd_icon() {
            return prod_icon;
        }

        public void setProd_icon(String prod_icon) {
            this.prod_icon = prod_icon;
        }

        public String getProd_name() {
            return prod_name;
        }

        public void setProd_name(String prod_name) {
            this.prod_name = prod_name;
        }

        public String getProd_type() {
            return prod_type;
        }

        public void setProd_type(String prod_type) {
            this.prod_type = prod_type;
        }

        public class SKUItem {
            @SerializedName("sku")
            public String skuName;
            /**
             * Has no SerializedName, so Gson would only fill it from a "selected" key. Otherwise
             * it keeps its default of false, and SKUAdapter clears it again on construction.
             */
            public boolean selected;

            @SerializedName("description")
            public String description;
            /**
             * Nested object holding the amount and currency strings.
             */
            @SerializedName("price")
            public Price price;

            public String getDescription() {
                return description;
            }

            public Price getPrice() {
                return price;
            }

            public String getSkuName() {
                return skuName;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setPrice(Price price) {
                this.price = price;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            /**
             * Amount and currency both stay strings, so "99" is not parsed into a number here.
             */
            public class Price {
                @SerializedName("amount")
                public String amount;
                /**
                 * Despite its name, this field holds whatever the "currency" key sends, not a
                 * fixed currency.
                 */
                @SerializedName("currency")
                public String INR;

                public String getAmount() {
                    return amount;
                }

                public String getINR() {
                    return INR;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                public void setINR(String INR) {
                    this.INR = INR;
                }
            }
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
