package com.drarinix.models;

public class DrawerItem {

    public int drawableId;
    public String name;

    public int getDrawableId() {
        return drawableId;
    }

    public String getName() {
        return name;
    }
}
