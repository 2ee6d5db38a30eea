/*
 * Holds one parent id that can be both set and read and, unlike the other parking commands, names
 * no owner.
 */
package com.taltevo.rest.parking;

public class ListParkingCarSeriesCommand {

    private Long parentId;

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Long getParentId() {
        return parentId;
    }
}
