/*
 * Carries one user id, which can be set but not read through a getter.
 */
package com.taltevo.rest.group;

public class ListPublicGroupCommand {

    private Long userId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
