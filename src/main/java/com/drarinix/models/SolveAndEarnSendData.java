package com.drarinix.models;

public class SolveAndEarnSendData extends ResponseModel {
}
