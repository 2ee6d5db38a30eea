/*
 * Static predicates over a GroupDTO that decide the current user's role, membership, join policy
 * and approval state, plus an access check and a configurable club title. Each GroupDTO predicate
 * returns false when the DTO or the field it reads is null, so callers can pass a group that has
 * not been cached without checking it first. Role tests compare the member role with fixed
 * numbers. Status, policy and approval tests compare with the code of the matching enum constant.
 */
package com.taltevo.android.group.utils;

import android.app.Activity;
import android.content.Context;

import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.rest.group.ApprovalStatus;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupJoinPolicy;
import com.taltevo.rest.group.GroupMemberStatus;

public class ClubHelper {
    /**
     * Compares the creator uid with the uid stored in local preferences, so it still works when
     * the member role is absent. isCreator relies on the role value 4 instead.
     */
    public static boolean isMySelfCreator(Context context, GroupDTO mGroupDTO) {
        if (mGroupDTO == null) {
            return false;
        } else if (mGroupDTO.getCreatorUid() != null) {
            if (mGroupDTO.getCreatorUid().longValue() == LocalPreferences.getUid(context)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCreator(GroupDTO mGroupDTO) {
        if (mGroupDTO == null) {
            return false;
        } else if (mGroupDTO.getMemberRole() == null) {
            return false;
        } else {
            // role 4: creator
            if (mGroupDTO.getMemberRole().longValue() == 4L) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAdmin(GroupDTO mGroupDTO) {
        if (mGroupDTO == null) {
            return false;
        } else if (mGroupDTO.getMemberRole() == null) {
            return false;
        } else {
            // role 5: administrator
            if (mGroupDTO.getMemberRole().longValue() == 5L) {
                return true;
            }
        }
        return false;
    }

    public static boolean isUser(GroupDTO mGroupDTO) {
        if (mGroupDTO == null) {
            return false;
        } else if (mGroupDTO.getMemberRole() == null) {
            return false;
        } else {
            // role 7: ordinary member
            if (mGroupDTO.getMemberRole().longValue() == 7L) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the join policy equals NEED_APPROVE; any other policy code means no
     * verification is needed.
     */
    public static boolean isNeedVerify(GroupDTO mGroupDTO) {
        if (mGroupDTO == null) {
            return false;
        } else if (mGroupDTO.getJoinPolicy() == null) {
            return false;
        } else {
            if (mGroupDTO.getJoinPolicy().intValue() == GroupJoinPolicy.NEED_APPROVE.getCode()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isJoined(GroupDTO mGroupDTO) {
        if (mGroupDTO == null) {
            return false;
        } else if (mGroupDTO.getMemberStatus() == null) {
            return false;
        } else {
            // Compared as a byte against the ACTIVE code, which is the same test
            // JoinGroupByQRCodeService applies to cached groups.
            if (mGroupDTO.getMemberStatus().byteValue() == GroupMemberStatus.ACTIVE.getCode()) {
                return true;
            }
        }
        return false;
    }

    public static boolean accessVerify(Activity act) {
        // Passes both AUTH and SERVICE to AccessController.verify and returns its answer
        // unchanged.
        return AccessController.verify(act, new Access[]{Access.AUTH, Access.SERVICE});
    }

    /**
     * True only while the approval status equals WAITING_FOR_APPROVING; isAgree below tests the
     * same field for AGREEMENT.
     */
    public static boolean isWaitForAudit(GroupDTO mGroupDTO) {
        if (mGroupDTO == null) {
            return false;
        } else if (mGroupDTO.getApprovalStatus() == null) {
            return false;
        } else {
            if (mGroupDTO.getApprovalStatus().byteValue() == ApprovalStatus.WAITING_FOR_APPROVING.getCode()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAgree(GroupDTO mGroupDTO) {
        if (mGroupDTO == null) {
            return false;
        } else if (mGroupDTO.getApprovalStatus() == null) {
            return false;
        } else {
            if (mGroupDTO.getApprovalStatus().byteValue() == ApprovalStatus.AGREEMENT.getCode()) {
                return true;
            }
        }
        return false;
    }

    public static String getClubTitle(Context ctx) {
        // Returns the title stored under the preference key, or the built-in default when none has
        // been saved.
        return LocalPreferences.getString(ctx, "pref_key_club_action_title", "俱乐部");
    }
}
