/*
 * Write-only request pairing an id with a Byte status that LostAndFoundStatus.fromCode can map.
 */
package com.taltevo.rest.forum;

public class LostAndFoundCommand {

    private Long id;
    private Byte status;

    public void setId(Long id) {
        this.id = id;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
