/*
 * Issues the service-alliance requests and is itself the single RestCallback for their replies.
 * Each request method fills a command and sends it with a fixed id. All of them but the enterprise
 * list go through send and RestConfigs.executeCommand; the enterprise list builds a
 * ServiceAllianceListRequest and hands it to the inherited call. The callback methods pass each
 * reply, with its request, on to onComplete, onError and onStateChanged. The activity is read from
 * a weak reference each time a request is built.
 */
package com.taltevo.android.vendor.modual.servicealliance;

import android.app.Activity;

import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.rest.RestConfigs;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceListRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.AddCustomRequestCommand;
import com.taltevo.rest.user.GetCustomRequestTemplateCommand;
import com.taltevo.rest.user.RequestAttachmentsDTO;
import com.taltevo.rest.yellowPage.GetServiceAllianceCommand;
import com.taltevo.rest.yellowPage.GetServiceAllianceDisplayModeCommand;
import com.taltevo.rest.yellowPage.GetServiceAllianceEnterpriseListCommand;
import com.taltevo.rest.yellowPage.ListServiceAllianceCategoriesCommand;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Sends the service-alliance requests and is the callback of all of them. Replies reach
 * onComplete and onError, told apart by request id: 1 topic, 2 categories, 3 enterprises,
 * 4 display mode, 1000 apply template, 999 apply.
 */
public abstract class ServiceAllianceHandler extends RequestHandler implements RestCallback {
    /**
     * Read with get() on every request; it yields null once the activity has been collected.
     */
    protected final WeakReference<Activity> mRef;

    public ServiceAllianceHandler(Activity activity) {
        super(activity);
        mRef = new WeakReference<>(activity);
    }

    public void getYellowPageTopic(long type) {
        GetServiceAllianceCommand cmd = new GetServiceAllianceCommand();
        cmd.setType(type);
        // The owner comes from the current community rather than from a parameter.
        cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
        send(cmd, 1);
    }

    public void listCategories(Long parentId, String ownerType, Long ownerId) {
        ListServiceAllianceCategoriesCommand cmd = new ListServiceAllianceCategoriesCommand();
        cmd.setParentId(parentId);
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        send(cmd, 2);
    }

    /**
     * A null pageAnchor asks for the first page; a null pageSize takes the server's default.
     */
    public void getServiceAllianceEnterpriseList(Long ownerId, String ownerType, Long parentId, Long categoryId,
                                                 Long type, Long pageAnchor, Integer pageSize) {
        GetServiceAllianceEnterpriseListCommand cmd = new GetServiceAllianceEnterpriseListCommand();
        cmd.setOwnerId(ownerId);
        cmd.setOwnerType(ownerType);
        cmd.setParentId(parentId);
        cmd.setCategoryId(categoryId);
        cmd.setType(type);
        cmd.setPageAnchor(pageAnchor);
        cmd.setPageSize(pageSize);
        // Unlike the other methods, this one builds its own request; setting id 3 and this handler
        // as the callback puts its reply on the same path as the rest.
        ServiceAllianceListRequest request = new ServiceAllianceListRequest(mRef.get(), cmd);
        request.setId(3);
        request.setRestCallback(this);
        call(request.call());
    }

    public void getServiceAllianceDisplayModeByCategoryId(Long categoryId) {
        GetServiceAllianceDisplayModeCommand cmd = new GetServiceAllianceDisplayModeCommand();
        cmd.setCategoryId(categoryId);
        send(cmd, 4);
    }

    public void getCustomRequestTemplate(String templateType) {
        GetCustomRequestTemplateCommand cmd = new GetCustomRequestTemplateCommand();
        cmd.setTemplateType(templateType);
        send(cmd, 1000);
    }

    /**
     * requestJson holds the form's fields as one JSON object; attachments are the uploaded files.
     */
    public void addCustomRequest(String requestJson, String templateType, String ownerType, Long ownerId, Long type,
                                 Long categoryId, Long creatorOrganizationId, Long serviceAllianceId,
                                 List<RequestAttachmentsDTO> attachments) {
        AddCustomRequestCommand cmd = new AddCustomRequestCommand();
        cmd.setRequestJson(requestJson);
        cmd.setTemplateType(templateType);
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setType(type);
        cmd.setCategoryId(categoryId);
        cmd.setCreatorOrganizationId(creatorOrganizationId);
        cmd.setServiceAllianceId(serviceAllianceId);
        cmd.setAttachments(attachments);
        send(cmd, 999);
    }

    /**
     * Passes the activity both as the context and as the last argument, and this handler as the
     * callback; after the activity is collected, both are null.
     */
    private void send(Object command, int id) {
        RestConfigs.executeCommand(mRef.get(), command, this, id, mRef.get());
    }

    /**
     * Empty by default; onRestStateChanged forwards here, so subclasses override it to follow
     * request state.
     */
    public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Always returns true after onComplete, while the error path passes on onError's own
        // return value.
        onComplete(request, response);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return onError(request, errorCode, errorDescription);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        onStateChanged(request, state);
    }
}
