/*
 * Event carrying only a group id, fixed at construction.
 */
package com.taltevo.android.events.group;

public class RevokedByGroupManagerEvent {
    public final long groupId;

    public RevokedByGroupManagerEvent(long groupId) {
        this.groupId = groupId;
    }
}
