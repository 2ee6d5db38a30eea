/*
 * An abstract handler that builds and sends the lease project and region requests, naming itself
 * as the callback and tagging each request with one of the id constants so subclasses can tell the
 * responses apart. Completion and error callbacks are forwarded to onComplete and onError, and
 * state changes go to onStateChanged, which subclasses must implement. Each request method builds
 * its command, wraps it in the matching request class and sends it through the handler's call.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.app.Activity;

import com.taltevo.android.rest.region.ListChildRequest;
import com.taltevo.android.rest.region.ListRequest;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.GetLeaseProjectByIdRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.ListLeaseProjectsRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.ListRegionCommand;
import com.taltevo.rest.region.RegionScope;
import com.taltevo.rest.techpark.expansion.GetLeaseProjectByIdCommand;
import com.taltevo.rest.techpark.expansion.ListLeaseProjectsCommand;

public abstract class EnterpriseSettledHandler extends RequestHandler implements RestCallback {

    private static final String TAG = EnterpriseSettledHandler.class.getSimpleName();

    /**
     * The same activity is passed to the superclass and used to build every request.
     */
    private final Activity mContext;

    /**
     * 查询所有城市
     */
    public static final int REST_ID_LOAD_ALL_CITIES = 1;

    /**
     * 查询城市下属的所有区域
     */
    public static final int REST_ID_LOAD_CITY_SUB = 2;

    /**
     * The four ids are distinct within this handler, which is what lets subclasses switch on them.
     */
    public static final int LIST_LEASE_PROJECTS_REQUEST_ID = 100;

    public static final int GET_LEASE_PROJECT_BY_ID_REQUEST_ID = 101;

    public EnterpriseSettledHandler(Activity context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Completion always reports as handled, whatever onComplete does.
        onComplete(request, response);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String errString) {
        return onError(request, error, errString);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        onStateChanged(request, state);
    }


    public void listAllLeaseProjects(final Integer namespaceId, final Long cityId, final Long areaId, final String keyword, final Long pageAnchor) {
        ListLeaseProjectsCommand listLeaseProjectsCommand = new ListLeaseProjectsCommand();
        listLeaseProjectsCommand.setNamespaceId(namespaceId);
        // A null city or area, or a blank keyword, leaves that filter unset on the command.
        if (cityId != null) {
            listLeaseProjectsCommand.setCityId(cityId);
        }
        if (areaId != null) {
            listLeaseProjectsCommand.setAreaId(areaId);
        }
        if (!Utils.isNullString(keyword)) {
            listLeaseProjectsCommand.setKeyword(keyword);
        }
        // 分页锚点
        listLeaseProjectsCommand.setPageAnchor(pageAnchor);

        ListLeaseProjectsRequest request = new ListLeaseProjectsRequest(mContext, listLeaseProjectsCommand);
        request.setId(LIST_LEASE_PROJECTS_REQUEST_ID);
        request.setRestCallback(this);
        this.call(request.call());
    }

    public void getLeaseProjectById(final Long projectId) {
        GetLeaseProjectByIdCommand getLeaseProjectByIdCommand = new GetLeaseProjectByIdCommand();
        getLeaseProjectByIdCommand.setProjectId(projectId);
        GetLeaseProjectByIdRequest request = new GetLeaseProjectByIdRequest(mContext, getLeaseProjectByIdCommand);
        request.setId(GET_LEASE_PROJECT_BY_ID_REQUEST_ID);
        request.setRestCallback(this);
        this.call(request.call());
    }

    /**
     * 发起所有城市列表请求
     */
    public void loadAllCities() {
        ListRegionCommand listRegionCommand = new ListRegionCommand();
        // City scope with no parent id lists every city.
        listRegionCommand.setScope(RegionScope.CITY.getCode());
        ListRequest request = new ListRequest(mContext, listRegionCommand);
        request.setId(REST_ID_LOAD_ALL_CITIES);
        request.setRestCallback(this);
        this.call(request.call());
    }

    /**
     * 发起指定城市的下属列表请求
     */
    public void loadCitySub(long cityId) {
        ListRegionCommand listRegionCommand = new ListRegionCommand();
        // The city id becomes the parent and the scope becomes AREA, so the result lists that
        // city's areas. It goes through ListChildRequest, not ListRequest.
        listRegionCommand.setParentId(cityId);
        listRegionCommand.setScope(RegionScope.AREA.getCode());
        ListChildRequest request = new ListChildRequest(mContext, listRegionCommand);
        request.setId(REST_ID_LOAD_CITY_SUB);
        request.setRestCallback(this);
        this.call(request.call());
    }

    /**
     * Every state change from this handler's requests is routed here.
     */
    public abstract void onStateChanged(RestRequestBase request, RestRequestBase.RestState state);
}
