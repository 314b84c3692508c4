package com.drarinix.models;

public class VerifyCashbackModel extends ResponseModel {
}
