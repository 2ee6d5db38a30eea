/*
 * Input updating the mute flag of one target's notification setting; the target type and id have
 * getters, while muteFlag has only a setter.
 */
package com.taltevo.rest.user;

public class UpdateUserNotificationSettingCommand {

    private String targetType;
    private Long targetId;
    private Byte muteFlag;

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public void setMuteFlag(Byte muteFlag) {
        this.muteFlag = muteFlag;
    }
}
