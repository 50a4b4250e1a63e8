package com.belvavik.wordexcel.filemanager.webstorage;

/**
 * A stored cloud account: its service type (the service's index in WebStorageAPI), id and password.
 */
public class Account {
    private final int mType;
    private final String mId;
    private final String mPassword;

    public Account(int type, String id, String password) {
        mType = type;
        mId = id;
        mPassword = password;
    }

    public int getType() {
        return mType;
    }

    public String getId() {
        return mId;
    }

    public String getPassword() {
        return mPassword;
    }
}
