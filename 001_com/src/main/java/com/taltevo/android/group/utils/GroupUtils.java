/*
 * Administrator tests for either a group member record or a group record, giving the same answer
 * that ClubHelper.isAdmin gives for a group.
 */
package com.taltevo.android.group.utils;

import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupMemberDTO;

/**
 * Both overloads test role 5, the value ClubHelper.isAdmin checks, and return false for null
 * input or a null role.
 */
public class GroupUtils {
    /**
     * The role is unboxed with longValue only after the null check, so a missing role yields false
     * instead of an exception.
     */
    public static boolean isAdmin(GroupMemberDTO mGroupDTO) {
        if (mGroupDTO == null) {
            return false;
        } else if (mGroupDTO.getMemberRole() == null) {
            return false;
        } else {
            if (mGroupDTO.getMemberRole().longValue() == 5L) {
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
            if (mGroupDTO.getMemberRole().longValue() == 5L) {
                return true;
            }
        }
        return false;
    }
}
