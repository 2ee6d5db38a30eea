/*
 * Tracks one lock's batch of DoorMessage objects for CmdHelper.sendQueryMsgToLock. That method
 * writes the messages from a start index and sets hasSendCount to the index plus one before each
 * write, so sending a list of 3 from index 0 leaves hasSendCount at 3.
 */
package com.taltevo.android.plugin.accesscontrol.model;

import com.taltevo.rest.aclink.DoorMessage;

import java.util.List;

/**
 * The server messages being passed to one lock: how many were sent and how many got a reply.
 */
public class QueryMessageManager {
    /**
     * Must be non-null for sendQueryMsgToLock to send anything; it also picks the lock that gets
     * the session key.
     */
    private String macAddress;
    private int hasSendCount;
    private int hasChangedCount;
    /**
     * A null list makes sendQueryMsgToLock return without connecting or sending.
     */
    private List<DoorMessage> doorMessageList;

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getHasSendCount() {
        return hasSendCount;
    }

    public void setHasSendCount(int hasSendCount) {
        this.hasSendCount = hasSendCount;
    }

    public int getHasChangedCount() {
        return hasChangedCount;
    }

    public void setHasChangedCount(int hasChangedCount) {
        this.hasChangedCount = hasChangedCount;
    }

    public List<DoorMessage> getDoorMessageList() {
        return doorMessageList;
    }

    public void setDoorMessageList(List<DoorMessage> doorMessageList) {
        this.doorMessageList = doorMessageList;
    }
}
