/*
 * Short approval request view holding a boxed approval type byte, which ApprovalType.fromCode can
 * map, and a request token string.
 */
package com.taltevo.rest.approval;

public class BriefApprovalRequestDTO {

    private Byte approvalType;
    private String requestToken;

    public Byte getApprovalType() {
        return approvalType;
    }

    public String getRequestToken() {
        return requestToken;
    }
}
