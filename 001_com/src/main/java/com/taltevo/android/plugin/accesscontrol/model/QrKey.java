/*
 * Holds one QR key for display and for CacheDoorKey's cache, which stores a list of these as JSON.
 * Besides the door name, driver and code text, it keeps timing values and, for Lingling keys, the
 * authorised storey and a list of floors. getAuthStoreyInfo joins those two by finding the floor
 * entry whose storey equals authStorey.
 */
package com.taltevo.android.plugin.accesscontrol.model;

import com.taltevo.rest.aclink.DoorLinglingAuthStoreyInfo;

import java.util.List;

/**
 * A QR door key as shown and cached; Lingling keys also carry their floors.
 */
public class QrKey {
    /**
     * Boxed, so it is null when the cached or server data has no id.
     */
    private Long id;
    private String qrDriver;
    private String doorName;
    private String qrCodeKey;
    private long currentTime;
    private long qrImageTimeout;
    private long qrTimeout;
    /**
     * Null means no floor is picked; getAuthStoreyInfo then returns null without searching.
     */
    private Long authStorey;
    private Integer authLevel;
    private String linglingId;
    private List<String> keys;
    private List<Integer> storeyAuthList;
    private List<DoorLinglingAuthStoreyInfo> storeyInfos;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQrDriver() {
        return qrDriver;
    }

    public void setQrDriver(String qrDriver) {
        this.qrDriver = qrDriver;
    }

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public String getQrCodeKey() {
        return qrCodeKey;
    }

    public void setQrCodeKey(String qrCodeKey) {
        this.qrCodeKey = qrCodeKey;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setQrImageTimeout(long qrImageTimeout) {
        this.qrImageTimeout = qrImageTimeout;
    }

    public long getQrTimeout() {
        return qrTimeout;
    }

    public void setQrTimeout(long qrTimeout) {
        this.qrTimeout = qrTimeout;
    }

    public Long getAuthStorey() {
        return authStorey;
    }

    public void setAuthStorey(Long authStorey) {
        this.authStorey = authStorey;
    }

    public void setAuthLevel(Integer authLevel) {
        this.authLevel = authLevel;
    }

    public String getLinglingId() {
        return linglingId;
    }

    public void setLinglingId(String linglingId) {
        this.linglingId = linglingId;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    public void setStoreyAuthList(List<Integer> storeyAuthList) {
        this.storeyAuthList = storeyAuthList;
    }

    public List<DoorLinglingAuthStoreyInfo> getStoreyInfos() {
        return storeyInfos;
    }

    public void setStoreyInfos(List<DoorLinglingAuthStoreyInfo> storeyInfos) {
        this.storeyInfos = storeyInfos;
    }

    /** The floor entry of the authorised storey, or null when the list has none. */
    public DoorLinglingAuthStoreyInfo getAuthStoreyInfo() {
        // With no floor list or no picked storey there is nothing to match.
        if (storeyInfos == null || authStorey == null) {
            return null;
        }
        for (DoorLinglingAuthStoreyInfo info : storeyInfos) {
            // Null entries and entries without a storey are skipped. The storey is compared
            // through longValue, so storey 12 matches authStorey 12L. When storeys repeat, the
            // first match wins.
            if (info != null && info.getStorey() != null && info.getStorey().longValue() == authStorey) {
                return info;
            }
        }
        // The list was searched, but no entry carries the authorised storey.
        return null;
    }
}
