package com.taltevo.android.group.event;

/** Which screen the club tab shows: 1 the club home, 2 the list of all clubs. */
public class ClubLaunchpadShowEvent {
    private int type;

    public int getType() {
        return type;
    }
}
