package com.drarinix.models;

public class ReedeemModel extends ResponseModel {
}
