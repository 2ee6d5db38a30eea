/*
 * Pairs a user id with that user's KeyItem list, the shape CacheDoorKey writes and reads back as
 * JSON.
 */
package com.taltevo.android.plugin.accesscontrol.model;

import java.util.ArrayList;

/**
 * The user's Bluetooth door keys, as cached by CacheDoorKey.
 */
public class UserKey {
    private long userId;
    /**
     * Declared as ArrayList, so callers must pass that concrete type; it is null when the cached
     * JSON has no list.
     */
    private ArrayList<KeyItem> keyItems;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public ArrayList<KeyItem> getKeyItems() {
        return keyItems;
    }

    public void setKeyItems(ArrayList<KeyItem> keyItems) {
        this.keyItems = keyItems;
    }
}
