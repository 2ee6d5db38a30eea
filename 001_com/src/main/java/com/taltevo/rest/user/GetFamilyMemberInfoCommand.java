/*
 * Input carrying a single uid for a family member info lookup.
 */
package com.taltevo.rest.user;

public class GetFamilyMemberInfoCommand {

    private Long uid;

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
