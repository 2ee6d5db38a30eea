package com.taltevo.android.group.common;

/**
 * Club state shared by the club screens: the namespace's club parameters, how many clubs the user
 * is in, how the clubs were entered (1 from an action, 2 from the club tab) and which club screen
 * the tab shows next (1 home, 2 list, 0 no change).
 */
public class ClubConstant {
    public static boolean createFlag;
    public static boolean memberPostFlag;
    public static boolean adminBroadcastFlag;
    public static int MY_CLUB_COUNT;
    public static int enterType;
    public static int CLUB_LAUNCHPAD_SHOULD_SHOW;
}
