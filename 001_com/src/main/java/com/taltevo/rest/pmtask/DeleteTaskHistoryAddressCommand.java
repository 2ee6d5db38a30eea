/*
 * Names one history address by id, with both a getter and a setter for it.
 */
package com.taltevo.rest.pmtask;

public class DeleteTaskHistoryAddressCommand {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
