/*
 * Enumerates launchpad actions, each tied to a byte code equal to its declaration position, 0
 * through 65, and offers a lookup from a Byte code to its constant. The codes are distinct, so at
 * most one constant matches any byte.
 */
package com.taltevo.rest.launchpad;

/**
 * Launchpad item action types; NOTHING (0) means no action.
 */
public enum ActionType {
    NOTHING((byte)0),
    MODULE((byte)1),
    LAUNCHPAD((byte)2),
    FAMILY_DETAIL((byte)3),
    GROUP_DETAIL((byte)4),
    VISIT((byte)5),
    REFRESH((byte)6),
    BIZ_DETAIL((byte)7),
    DOWN_APP((byte)8),
    POST_DETAIL((byte)9),
    CHECK_IN_ACTIVITY((byte)10),
    OPEN_MSG_SESSION((byte)11),
    SEND_MESSAGE((byte)12),
    OFFICIAL((byte)13),
    THIRD_PART_URL((byte)14),
    POST_LIST_BY_CATEGORY((byte)15),
    SCAN((byte)16),
    CALL_PHONE((byte)17),
    APP_LAUNCH((byte)18),
    POST_NEW((byte)19),
    POST_DISCOVERY((byte)20),
    COMMUNITY_COMMERCIAL((byte)21),
    TV_PLAY_DETAIL((byte)22),
    PUNCH((byte)23),
    APPLY_RECORD((byte)24),
    PREVIEW_SCENE((byte)25),
    SET_SCENE((byte)26),
    SHOW_VIDEO_CONFERENCE((byte)27),
    SETTLE((byte)28),
    EXCHANGE_HALL((byte)29),
    PARKING_RECHARGE((byte)30),
    SHOW_COMMUNITY_BY_ID((byte)31),
    HACKER_STUDIO((byte)32),
    GET_APP_CONFIGS_AND_CHECK((byte)33),
    ENTERPRISES((byte)34),
    GROUP_LIST((byte)35),
    GROUP_LIST_PUBLIC((byte)36),
    VIEW_GROUP((byte)37),
    GROUP_SELECT((byte)38),
    ACCESS_CONTROL((byte)39),
    ACTIVITY_NEARBY((byte)40),
    LEGACY_ACTIVITY((byte)41),
    BULLETIN_ORG((byte)42),
    OFFLINE_WEB_APP((byte)43),
    HOT_LINE((byte)44),
    ENTERPRISE_CONTACT((byte)45),
    WIFI((byte)46),
    PARK_NEWS((byte)47),
    EARLY_QUICK_RENTAL((byte)48),
    OFFICIAL_ACTIVITY((byte)49),
    RESERVE((byte)50),
    AUTH((byte)51),
    APP_STORE_MORE((byte)52),
    WORK_ATTENDANCE((byte)53),
    PARK_NEWSFLASH((byte)54),
    WORKFLOW((byte)55),
    VEHICLE_RELEASE((byte)56),
    ANNOUNCEMENT((byte)57),
    EXPENSE_ITEM((byte)58),
    ROUTER((byte)59),
    ACTIVITY_LIST_BY_TAGS((byte)60),
    FORUM_NEWS((byte)61),
    ACCESS_CONTROL_REMOTE((byte)62),
    ACTIVITY_DETAIL((byte)63),
    APPROVAL_LIST((byte)64),
    /**
     * The largest code, 65, is below Byte.MAX_VALUE of 127, so every (byte) cast keeps its value.
     * A constant coded above 127 would wrap to a negative byte.
     */
    COMMUNITY_MAP((byte)65);

    private byte code;

    private ActionType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Takes a boxed Byte so a null field maps straight to null instead of throwing on unboxing.
     * For example, fromCode((byte)14) returns THIRD_PART_URL.
     */
    public static ActionType fromCode(Byte code) {
        if (code == null)
            return null;

        // A linear scan over a fresh values() array on each call. An unmatched code such as 66
        // falls through to return null.
        for (ActionType val : ActionType.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
