package com.taltevo.android.group.event;

/** The user's clubs changed; isDelete: the club shown was left or deleted. */
public class RefreshMyClubEvent {
    public final boolean isDelete;

    public RefreshMyClubEvent(boolean isDelete) {
        this.isDelete = isDelete;
    }
}
