/*
 * Holds the remaining broadcast count as a nullable Integer.
 */
package com.taltevo.rest.group;

public class GetRemainBroadcastCountResponse {

    private Integer count;

    public Integer getCount() {
        return count;
    }
}
