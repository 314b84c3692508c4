package com.drarinix.models;

public class ReedeemModelNew extends ResponseModel {
}
