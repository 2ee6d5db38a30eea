package com.taltevo.rest.family;

public class FamilyMemberDTO {

    private Long memberUid;

    public Long getMemberUid() {
        return memberUid;
    }
}
