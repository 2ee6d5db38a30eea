/*
 * Event carrying only a group id, fixed at construction.
 */
package com.taltevo.android.events.group;

public class AddByGroupManagerEvent {
    public final long groupId;

    public AddByGroupManagerEvent(long groupId) {
        this.groupId = groupId;
    }
}
