/*
 * Holds a task id, a user id, a task status byte, a category string, a private flag and a scene
 * token, each written only through its own setter.
 */
package com.taltevo.rest.ui.organization;

public class ProcessingTaskCommand {

    private Long taskId;
    private Long userId;
    /**
     * Status and private flag are boxed Bytes, so unset values stay null instead of zero.
     */
    private Byte taskStatus;
    private String taskCategory;
    private Byte privateFlag;
    private String sceneToken;

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setTaskStatus(Byte taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setTaskCategory(String taskCategory) {
        this.taskCategory = taskCategory;
    }

    public void setPrivateFlag(Byte privateFlag) {
        this.privateFlag = privateFlag;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }
}
