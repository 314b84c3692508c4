package com.drarinix.models;

public class DataObject {

    public String sender;
    public String receiver;

    public String getSender() {
        return sender;
    }

    public String getReceiver() {
        return receiver;
    }
}
