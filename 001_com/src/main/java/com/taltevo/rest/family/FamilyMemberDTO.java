/*
 * One family member given by uid, name and avatar URL, all read-only.
 */
package com.taltevo.rest.family;

public class FamilyMemberDTO {

    private Long memberUid;
    private String memberName;
    private String memberAvatarUrl;

    public Long getMemberUid() {
        return memberUid;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberAvatarUrl() {
        return memberAvatarUrl;
    }
}
