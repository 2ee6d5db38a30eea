/*
 * Has only getters, so its values come from parsing a key's extra JSON. The fields mirror the
 * Lingling fields of QrKey, and QrKey's setters can receive them.
 */
package com.taltevo.android.plugin.accesscontrol.model;

import com.taltevo.rest.aclink.DoorLinglingAuthStoreyInfo;

import java.util.List;

/**
 * The extra JSON of a Lingling QR key: the lift floors the key may call.
 */
public class QrKeyExtra {
    /**
     * Boxed types, so any field absent from the JSON stays null rather than 0.
     */
    private Long authStorey;
    private Integer authLevel;
    private String linglingId;
    private List<String> keys;
    private List<Integer> storeyAuthList;
    private List<DoorLinglingAuthStoreyInfo> storeyInfos;

    public Long getAuthStorey() {
        return authStorey;
    }

    public Integer getAuthLevel() {
        return authLevel;
    }

    public String getLinglingId() {
        return linglingId;
    }

    public List<String> getKeys() {
        return keys;
    }

    public List<Integer> getStoreyAuthList() {
        return storeyAuthList;
    }

    public List<DoorLinglingAuthStoreyInfo> getStoreyInfos() {
        return storeyInfos;
    }
}
