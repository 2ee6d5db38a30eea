/*
 * Write-only request that ties an activity id to a room id, a vid and a state Byte, each stored
 * unchecked.
 */
package com.taltevo.rest.activity;

public class SetActivityVideoInfoCommand {

    private Long activityId;
    private String roomId;
    private String vid;
    private Byte state;

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * A state value can be decoded with VideoState.fromCode: 1 is LIVE, 2 is RECORDING.
     */
    public void setState(Byte state) {
        this.state = state;
    }
}
