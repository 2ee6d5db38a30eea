/*
 * Represents one scanned lock. The advertised name, address, signal strength and version sit
 * alongside key and server fields that are set through the setters. equals treats entries with the
 * same address, ignoring case, as one lock, which DataUtil.mergeList relies on to queue each lock
 * once. compareTo orders a list so the locks that can be opened come first. connectNet and opening
 * are mutable flags on the same object.
 */
package com.taltevo.android.plugin.accesscontrol.model;

/**
 * A lock found by the Bluetooth scan, with the key and server data merged in. deviceType: 1 not
 * activated (admin), 2-5 ready to open, 6 not activated, 7 not authorised, 8 not activated.
 */
public class LockDevice implements Comparable<LockDevice> {
    private String deviceName;
    private String deviceAddress;
    private String lockVersion;
    private String newVersion;
    /**
     * Has only a setter here; compareTo reads it to break ties between locks of equal type.
     */
    private int deviceRssi;
    private byte deviceType;
    private byte keyType;
    private byte role;
    private byte upgradePermissions;
    /** 2: a new lock, 3: a lock set up before with another phone. */
    private byte isInit = 2;
    private long doorId;
    private long authId;
    private long keyId;
    private long startTimeMills;
    private long endTimeMills;
    private boolean connectNet;
    private boolean opening;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getLockVersion() {
        return lockVersion;
    }

    public void setLockVersion(String lockVersion) {
        this.lockVersion = lockVersion;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public void setDeviceRssi(int deviceRssi) {
        this.deviceRssi = deviceRssi;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public byte getKeyType() {
        return keyType;
    }

    public void setKeyType(byte keyType) {
        this.keyType = keyType;
    }

    public byte getRole() {
        return role;
    }

    public void setRole(byte role) {
        this.role = role;
    }

    public byte getUpgradePermissions() {
        return upgradePermissions;
    }

    public void setUpgradePermissions(byte upgradePermissions) {
        this.upgradePermissions = upgradePermissions;
    }

    /**
     * Nothing in this class assigns isInit after its initializer, so this returns 2 unless a
     * reflective parser filled the object.
     */
    public byte getIsInit() {
        return isInit;
    }

    public long getDoorId() {
        return doorId;
    }

    public void setDoorId(long doorId) {
        this.doorId = doorId;
    }

    public void setAuthId(long authId) {
        this.authId = authId;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public long getStartTimeMills() {
        return startTimeMills;
    }

    public void setStartTimeMills(long startTimeMills) {
        this.startTimeMills = startTimeMills;
    }

    public long getEndTimeMills() {
        return endTimeMills;
    }

    public void setEndTimeMills(long endTimeMills) {
        this.endTimeMills = endTimeMills;
    }

    public boolean isConnectNet() {
        return connectNet;
    }

    public void setConnectNet(boolean connectNet) {
        this.connectNet = connectNet;
    }

    public boolean isOpening() {
        return opening;
    }

    public void setOpening(boolean opening) {
        this.opening = opening;
    }

    /** One scanned lock per address. */
    @Override
    public boolean equals(Object o) {
        // The address must be non-null on this side: a lock whose address is null is not equal to
        // any lock, not even itself.
        return o instanceof LockDevice && deviceAddress != null
                && deviceAddress.equalsIgnoreCase(((LockDevice) o).deviceAddress);
    }

    /** Locks that open come first (types 2-5), then by type; equal types by the stronger signal. */
    @Override
    public int compareTo(LockDevice o) {
        // Types 2 through 5 inclusive count as ready. For example, type 3 against type 1: only the
        // first is ready, so it sorts first (-1) whatever the signal.
        boolean ready = deviceType >= 2 && deviceType <= 5;
        boolean otherReady = o.deviceType >= 2 && o.deviceType <= 5;
        if (ready != otherReady) {
            return ready ? -1 : 1;
        }
        if (deviceType != o.deviceType) {
            // Both sides are ready or both are not, so the lower type goes first. Byte subtraction
            // cannot overflow an int; for example, 2 against 5 gives -3.
            return deviceType - o.deviceType;
        }
        // The subtraction is reversed so the stronger signal goes first. For example, this at -50
        // and the other at -70 gives -70 - (-50) = -20, so the -50 lock sorts earlier.
        return o.deviceRssi - deviceRssi;
    }
}
