package com.drarinix.models;

public class ShopHomeModel {

    public int img;
    public String title;

    public ShopHomeModel(int img, String title) {
        this.img = img;
        this.title = title;
    }

    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
