/*
 * Plain points response; result and type default to "" and points to "0".
 */
package com.drarinix.models;

public class PointsModel {

    public String result="";
    public String is_login;
    public String points="0";
    public String message;
    public String type="";
}
