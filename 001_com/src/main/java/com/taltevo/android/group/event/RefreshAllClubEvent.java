package com.taltevo.android.group.event;

/** The list of all clubs changed (a club was joined or left). */
public class RefreshAllClubEvent {
}
