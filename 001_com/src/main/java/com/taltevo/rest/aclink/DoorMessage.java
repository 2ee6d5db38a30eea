/*
 * Pairs a door id with an AclinkMessage body, both readable but never set here.
 */
package com.taltevo.rest.aclink;

public class DoorMessage {
    private Long doorId;
    private AclinkMessage body;

    public Long getDoorId() {
        return doorId;
    }

    public AclinkMessage getBody() {
        return body;
    }
}
