/*
 * Compact, read-only record of a flow case: its id, module, applicant name, content, status and
 * creation time.
 */
package com.taltevo.rest.flow;

public class FlowCaseDTO {

    private Long id;
    private Long moduleId;
    private String moduleName;
    private String applyUserName;
    private String content;
    private Byte status;
    /**
     * createTime is a nullable Long here, while FlowCaseBriefDTO holds a Timestamp, so moving
     * between the two needs an explicit conversion.
     */
    private Long createTime;

    public Long getId() {
        return id;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public String getContent() {
        return content;
    }

    public Byte getStatus() {
        return status;
    }

    public Long getCreateTime() {
        return createTime;
    }
}
