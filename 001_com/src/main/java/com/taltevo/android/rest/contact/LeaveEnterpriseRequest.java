/*
 * Request that makes the user leave an enterprise, optionally carrying an entity type for whoever
 * handles the result; the enterprise id is read from the command rather than stored separately.
 */
package com.taltevo.android.rest.contact;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.enterprise.LeaveEnterpriseCommand;

public class LeaveEnterpriseRequest extends RestRequestBase {

    private static final String TAG = LeaveEnterpriseRequest.class.getSimpleName();

    private String entityType;
    private Long enterpriseGroupId;

    public LeaveEnterpriseRequest(Context context, LeaveEnterpriseCommand cmd) {
        super(context, cmd);
        setApi("/enterprise/leaveEnterprise");
        setResponseClazz(RestResponseBase.class);
    }

    /**
     * Chains to the two-argument constructor so the path and response type are set the same way,
     * then records the entity type; with the other constructor the entity type stays null.
     */
    public LeaveEnterpriseRequest(Context context, LeaveEnterpriseCommand cmd, String entityType) {
        this(context, cmd);
        this.entityType = entityType;
    }

    public String getEntityType() {
        return entityType;
    }

    public Long getEnterpriseId() {
        return ((LeaveEnterpriseCommand) getCommand()).getEnterpriseId();
    }

    public void setEnterpriseGroupId(Long enterpriseGroupId) {
        this.enterpriseGroupId = enterpriseGroupId;
    }
}
