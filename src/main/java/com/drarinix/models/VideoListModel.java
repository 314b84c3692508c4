/*
 * Holds one list entry built in code: an int image value plus a name string and a key string. The
 * only constructor takes all three, and its arguments overwrite the "" initialisers, so passing
 * null leaves that field null.
 */
package com.drarinix.models;

public class VideoListModel {

    public int wallImage;
    public String wallName = "";
    public String wallKey = "";

    public VideoListModel(int wallImage, String wallName, String wallKey) {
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
