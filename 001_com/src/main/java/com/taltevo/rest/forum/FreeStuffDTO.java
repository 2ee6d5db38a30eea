/*
 * Mutable holder of one Byte status; FreeStuffStatus.fromCode maps 1 and 2 back to constants.
 */
package com.taltevo.rest.forum;

public class FreeStuffDTO {

    private Byte status;

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
