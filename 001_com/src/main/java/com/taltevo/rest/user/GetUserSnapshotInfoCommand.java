/*
 * Input carrying the single uid whose snapshot info is requested.
 */
package com.taltevo.rest.user;

public class GetUserSnapshotInfoCommand {

    private Long uid;

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
