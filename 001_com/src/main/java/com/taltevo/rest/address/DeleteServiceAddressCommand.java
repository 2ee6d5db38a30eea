/*
 * Write-only request holding one id, stored as given.
 */
package com.taltevo.rest.address;

public class DeleteServiceAddressCommand {

    private Long id;

    public void setId(Long id) {
        this.id = id;
    }
}
