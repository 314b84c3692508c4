/*
 * Same shape as VideoListModel: an int image value with name and key strings. The single
 * constructor requires all three values and replaces the "" initialisers with its arguments, so a
 * null argument leaves that field null.
 */
package com.drarinix.models;

public class WallListModel {


    public int wallImage;
    public String wallName = "";
    public String wallKey = "";

    public WallListModel(int wallImage, String wallName, String wallKey) {
        this.wallImage = wallImage;
        this.wallName = wallName;
        this.wallKey = wallKey;
    }

    public int getWallImage() {
        return wallImage;
    }

    public String getWallKey() {
        return wallKey;
    }

    public String getWallName() {
        return wallName;
    }

    public void setWallImage(int wallImage) {
        this.wallImage = wallImage;
    }

    public void setWallKey(String wallKey) {
        this.wallKey = wallKey;
    }

    public void setWallName(String wallName) {
        this.wallName = wallName;
    }
}
