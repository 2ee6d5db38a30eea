/*
 * Immutable event pairing a group id with its new subscription state, both fixed at construction.
 */
package com.taltevo.android.events.group;

public class GroupSubscribeStatusChangedEvent {
    public final long groupId;
    public final boolean isSubscribed;

    public GroupSubscribeStatusChangedEvent(long groupId, boolean isSubscribed) {
        this.groupId = groupId;
        this.isSubscribed = isSubscribed;
    }
}
