/*
 * Write-only request input pairing an id with a member uid.
 */
package com.taltevo.rest.family;

public class RejectMemberCommand {

    private Long id;
    private Long memberUid;

    public void setId(Long id) {
        this.id = id;
    }

    public void setMemberUid(Long memberUid) {
        this.memberUid = memberUid;
    }
}
