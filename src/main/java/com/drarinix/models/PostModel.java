package com.drarinix.models;

public class PostModel {

    public String post_date;
    public String post_desc;
    public String post_location;
    public byte[] post_img;

    public String getPost_date() {
        return post_date;
    }

    public String getPost_desc() {
        return post_desc;
    }

    public String getPost_location() {
        return post_location;
    }

    public byte[] getPost_img() {
        return post_img;
    }
}
