/*
 * Holds the byte type and the Long owner id of a yellow page topic query.
 */
package com.taltevo.rest.yellowPage;

public class GetYellowPageTopicCommand {

    private Byte type;
    private Long ownerId;

    public void setType(Byte type) {
        this.type = type;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
