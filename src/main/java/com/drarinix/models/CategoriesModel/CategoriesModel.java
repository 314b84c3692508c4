package com.drarinix.models.CategoriesModel;

public class CategoriesModel {

    public int drawable;
    public String title;

    public CategoriesModel(int drawable, String title) {
        this.drawable = drawable;
        this.title = title;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getTitle() {
        return title;
    }
}
