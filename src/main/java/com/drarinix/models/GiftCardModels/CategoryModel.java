/*
 * Holds one gift-card category from JSON, with its icon, name, id and voucher total stored as
 * strings.
 */
package com.drarinix.models.GiftCardModels;

import com.google.gson.annotations.SerializedName;

public class CategoryModel {

    @SerializedName("cat_icon")
    public String cat_icon;

    /**
     * The JSON key is "cat_name" but the field is catname, so its accessors are getCatname and
     * setCatname rather than names that follow the key.
     */
    @SerializedName("cat_name")
    public String catname;

    @SerializedName("total_voucher")
    public String total_voucher;

    @SerializedName("cat_id")
    public String cat_id;

    public String getCat_icon() {
        return cat_icon;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getCatname() {
        return catname;
    }

    public String getTotal_voucher() {
        return total_voucher;
    }

    public void setCat_icon(String cat_icon) {
        this.cat_icon = cat_icon;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public void setTotal_voucher(String total_voucher) {
        this.total_voucher = total_voucher;
    }
}
