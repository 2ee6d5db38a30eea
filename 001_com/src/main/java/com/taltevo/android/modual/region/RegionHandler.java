/*
 * Sends region list requests with a city scope (active cities, all cities, keyword search) or by
 * parent id. Each request is tagged with a REST id, and its reply is routed back to this handler.
 * onRestComplete switches on that id to call an overridable hook, and subclasses override the
 * hooks they need. mParentId remembers the last requested parent so the child-list reply and its
 * error can be reported with it. The progress dialog shown for that request is closed only when
 * removeProgressDialog is called.
 */
package com.taltevo.android.modual.region;

import android.app.Activity;
import android.content.Context;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.rest.region.ListActiveRegionRequest;
import com.taltevo.android.rest.region.ListChildRequest;
import com.taltevo.android.rest.region.ListRegionByKeywordRequest;
import com.taltevo.android.rest.region.ListRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.ListRegionCommand;
import com.taltevo.rest.region.RegionDTO;
import com.taltevo.rest.region.RegionScope;

import java.util.List;

/**
 * Loads the region lists of the city pickers and hands each reply to the matching callback.
 */
public abstract class RegionHandler extends RequestHandler implements RestCallback {

    /**
     * These ids tell replies apart in onRestComplete and onRestError, so each must stay distinct.
     */
    private static final int REST_ID_ACTIVE_REGION = 1;
    private static final int REST_ID_ALL_CITIES = 2;
    private static final int REST_ID_SEARCH = 3;
    private static final int REST_ID_CITY_SUB = 4;

    private final Context mContext;
    private final Activity mActivity;
    /**
     * Set by each loadCitySub call and read when its reply or error arrives.
     */
    private long mParentId;

    public RegionHandler(Activity activity) {
        this(activity, activity);
    }

    /**
     * The context builds the requests. The activity backs RequestHandler and the progress dialog,
     * which is shown only for a BaseFragmentActivity.
     */
    public RegionHandler(Context context, Activity activity) {
        super(activity);
        mContext = context;
        mActivity = activity;
    }

    public void loadActivecities() {
        ListRegionCommand cmd = new ListRegionCommand();
        cmd.setScope(RegionScope.CITY.getCode());
        send(new ListActiveRegionRequest(mContext, cmd), REST_ID_ACTIVE_REGION);
    }

    public void loadAllCities() {
        ListRegionCommand cmd = new ListRegionCommand();
        cmd.setScope(RegionScope.CITY.getCode());
        send(new ListRequest(mContext, cmd), REST_ID_ALL_CITIES);
    }

    public void search(String keyword) {
        ListRegionCommand cmd = new ListRegionCommand();
        cmd.setScope(RegionScope.CITY.getCode());
        cmd.setKeyword(keyword);
        send(new ListRegionByKeywordRequest(mContext, cmd), REST_ID_SEARCH);
    }

    public void loadCitySub(long parentId) {
        ListRegionCommand cmd = new ListRegionCommand();
        cmd.setParentId(parentId);
        mParentId = parentId;
        // The progress dialog stays up until removeProgressDialog runs.
        if (mActivity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) mActivity).showProgress();
        }
        send(new ListChildRequest(mContext, cmd), REST_ID_CITY_SUB);
    }

    public void removeProgressDialog() {
        if (mActivity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) mActivity).hideProgress();
        }
    }

    /**
     * The id and callback are set before the request starts, so the reply reaches onRestComplete
     * carrying its id.
     */
    private void send(RestRequestBase request, int id) {
        request.setId(id);
        request.setRestCallback(this);
        call(request.call());
    }

    public void onRegionResult(RestRequestBase restRequest) {
    }

    public void onActiveRegionResult(RestRequestBase restRequest) {
    }

    public void onSearchResult(RestRequestBase restRequest) {
    }

    protected void onBindRegion(long parentId, List<RegionDTO> regionDTOs) {
    }

    public void onBindLoadRegionNetworkError(long parentId) {
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ID_ACTIVE_REGION:
                onActiveRegionResult(request);
                break;
            case REST_ID_ALL_CITIES:
                onRegionResult(request);
                break;
            case REST_ID_SEARCH:
                onSearchResult(request);
                break;
            case REST_ID_CITY_SUB:
                // The cast holds because only ListChildRequest is sent with this id.
                onBindRegion(mParentId, ((ListChildRequest) request).getRegionDTOs());
                break;
        }
        // Returns true for every id, unknown ones included.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Only child-list failures reach a hook. Errors from the other requests get no callback
        // here, and false is returned for all of them.
        if (request.getId() == REST_ID_CITY_SUB) {
            onBindLoadRegionNetworkError(mParentId);
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
