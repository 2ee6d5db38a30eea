/*
 * Input naming the item to favorite by its Long id and a string target type.
 */
package com.taltevo.rest.user;

public class AddUserFavoriteCommand {

    private Long targetId;
    private String targetType;

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }
}
