/*
 * Action data holding one Long field named vender, read-only.
 */
package com.taltevo.rest.common;

public class OpenDoorActionData {
    private Long vender;

    public Long getVender() {
        return vender;
    }
}
