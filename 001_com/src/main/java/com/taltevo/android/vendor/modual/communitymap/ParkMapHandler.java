/*
 * Builds and sends community map and organization REST requests for an Activity, and routes their
 * callbacks to abstract hooks. Each sending method fills a command object, wraps it in a request
 * tagged with one of the ID constants, registers this handler as the request's callback, and
 * passes request.call() to the inherited call method. Results come back through the RestCallback
 * methods, which forward to onComplete, onError and onStateChanged. A subclass can tell the
 * requests apart by their ID. getApiKey builds the same request as getCommunityMapInitData but
 * only reads its key and sends nothing.
 */
package com.taltevo.android.vendor.modual.communitymap;

import android.app.Activity;

import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.communitymap.rest.GetCommunityMapBuildingDetailByIdRequest;
import com.taltevo.android.vendor.modual.communitymap.rest.GetCommunityMapInitDataRequest;
import com.taltevo.android.vendor.modual.communitymap.rest.GetCommunityMapShopDetailByIdRequest;
import com.taltevo.android.vendor.modual.communitymap.rest.GetOrganizationDetailByIdRequest;
import com.taltevo.android.vendor.modual.communitymap.rest.ListCommunityMapSearchTypesRequest;
import com.taltevo.android.vendor.modual.communitymap.rest.SearchCommunityMapContentsRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community_map.GetCommunityMapBuildingDetailByIdCommand;
import com.taltevo.rest.community_map.GetCommunityMapInitDataCommand;
import com.taltevo.rest.community_map.GetCommunityMapShopDetailByIdCommand;
import com.taltevo.rest.community_map.ListCommunityMapSearchTypesCommand;
import com.taltevo.rest.community_map.SearchCommunityMapContentsCommand;
import com.taltevo.rest.organization.GetOrganizationDetailByIdCommand;

public abstract class ParkMapHandler extends RequestHandler implements RestCallback {
    private static final String TAG = ParkMapHandler.class.getSimpleName();
    /**
     * The request IDs are consecutive, each one defined as the previous one plus one, so they run
     * 0 to 5 with the shop detail ID at 5. Inserting a new ID in the chain shifts every ID after
     * it.
     */
    public static final int GET_COMMUNITY_MAP_INIT_DATA_REQUEST_ID = 0;
    public static final int GET_ORGANIZATION_DETAIL_BY_ID_REQUEST_ID = GET_COMMUNITY_MAP_INIT_DATA_REQUEST_ID + 1;
    public static final int GET_COMMUNITY_MAP_BUILDING_DETAIL_BY_ID_REQUEST_ID = GET_ORGANIZATION_DETAIL_BY_ID_REQUEST_ID + 1;
    public static final int LIST_COMMUNITY_MAP_SEARCH_TYPES_REQUEST_ID = GET_COMMUNITY_MAP_BUILDING_DETAIL_BY_ID_REQUEST_ID + 1;
    public static final int SEARCH_COMMUNITY_MAP_CONTENTS_REQUEST_ID = LIST_COMMUNITY_MAP_SEARCH_TYPES_REQUEST_ID + 1;
    public static final int GET_COMMUNITY_MAP_SHOP_DETAIL_BY_ID_REQUEST_ID = SEARCH_COMMUNITY_MAP_CONTENTS_REQUEST_ID + 1;

    /**
     * The same Activity is given to super and passed to every request constructor.
     */
    private final Activity mContext;

    public ParkMapHandler(Activity context) {
        super(context);
        this.mContext = context;
    }

    /**
     * This subclass hook is reached only through onRestStateChanged below.
     */
    public abstract void onStateChanged(RestRequestBase request, RestRequestBase.RestState state);

    /**
     * 获取园区地图初始化数据
     */
    public void getCommunityMapInitData(String sceneToken, String version, String geoType) {
        // The three caller values are copied into the command unchanged, with null included.
        GetCommunityMapInitDataCommand cmd = new GetCommunityMapInitDataCommand();
        cmd.setSceneToken(sceneToken);

        cmd.setVersion(version);
        cmd.setGeoType(geoType);

        GetCommunityMapInitDataRequest request = new GetCommunityMapInitDataRequest(mContext, cmd);
        // The ID is set before the request is sent, so the callbacks can match the response to
        // this method.
        request.setId(GET_COMMUNITY_MAP_INIT_DATA_REQUEST_ID);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * This builds the request from the same three fields as getCommunityMapInitData, but it sets
     * no ID or callback and never passes anything to call. It only returns request.getApiKey().
     */
    public String getApiKey(String sceneToken, String version, String geoType) {
        GetCommunityMapInitDataCommand cmd = new GetCommunityMapInitDataCommand();
        cmd.setSceneToken(sceneToken);

        cmd.setVersion(version);
        cmd.setGeoType(geoType);

        GetCommunityMapInitDataRequest request = new GetCommunityMapInitDataRequest(mContext, cmd);
        return request.getApiKey();
    }

    /**
     * 通过id，获取机构信息
     */
    public void getOrganizationDetailById(Long id) {
        GetOrganizationDetailByIdCommand cmd = new GetOrganizationDetailByIdCommand();
        // A null id is not checked here and is set on the command as is.
        cmd.setId(id);

        GetOrganizationDetailByIdRequest request = new GetOrganizationDetailByIdRequest(mContext, cmd);
        request.setId(GET_ORGANIZATION_DETAIL_BY_ID_REQUEST_ID);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * 根据ID获取某一栋楼详情
     */
    public void getCommunityMapBuildingDetailById(String sceneToken, Long buildingId, String geoType) {
        // The scene token, building ID and geo type are all copied without checks.
        GetCommunityMapBuildingDetailByIdCommand cmd = new GetCommunityMapBuildingDetailByIdCommand();
        cmd.setSceneToken(sceneToken);

        cmd.setBuildingId(buildingId);
        cmd.setGeoType(geoType);

        GetCommunityMapBuildingDetailByIdRequest request = new GetCommunityMapBuildingDetailByIdRequest(mContext, cmd);
        request.setId(GET_COMMUNITY_MAP_BUILDING_DETAIL_BY_ID_REQUEST_ID);
        request.setRestCallback(this);
        call(request.call());
    }


    /**
     * 根据场景查询可以进行关键字搜索的类型
     */
    public void listCommunityMapSearchTypes(String sceneToken) {
        // The scene token is the only input, and it goes in unchecked.
        ListCommunityMapSearchTypesCommand cmd = new ListCommunityMapSearchTypesCommand();
        cmd.setSceneToken(sceneToken);

        ListCommunityMapSearchTypesRequest request = new ListCommunityMapSearchTypesRequest(mContext, cmd);
        request.setId(LIST_COMMUNITY_MAP_SEARCH_TYPES_REQUEST_ID);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * 查询关键字相关的内容
     */
    public void searchCommunityMapContents(String sceneToken, Long buildingId, String keyword, String contentType, Long pageAnchor, Integer pageSize, String geoType) {
        SearchCommunityMapContentsCommand cmd = new SearchCommunityMapContentsCommand();
        cmd.setSceneToken(sceneToken);
        // A null buildingId leaves the command's building field untouched rather than setting it
        // to null.
        if (null != buildingId) {
            cmd.setBuildingId(buildingId);
        }
        // The keyword is only set when Utils.isNullString(keyword) is false, so a keyword that
        // fails that check leaves the field unset.
        if (!Utils.isNullString(keyword)) {
            cmd.setKeyword(keyword);
        }
        // contentType, pageAnchor and geoType are set even when they are null. Only buildingId,
        // keyword and pageSize are conditional.
        cmd.setContentType(contentType);
        cmd.setPageAnchor(pageAnchor);
        // A null pageSize skips setPageSize, so the command keeps whatever page size it already
        // holds.
        if (null != pageSize) {
            cmd.setPageSize(pageSize);
        }
        cmd.setGeoType(geoType);

        SearchCommunityMapContentsRequest request = new SearchCommunityMapContentsRequest(mContext, cmd);
        request.setId(SEARCH_COMMUNITY_MAP_CONTENTS_REQUEST_ID);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * 园区地图: 获取商铺详情
     */
    public void getCommunityMapShopDetailById(Integer namespaceId, String ownerType, Long ownerId, Long shopId) {
        GetCommunityMapShopDetailByIdCommand cmd = new GetCommunityMapShopDetailByIdCommand();
        // All four owner and shop values are passed through without null checks.
        cmd.setNamespaceId(namespaceId);
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setShopId(shopId);

        GetCommunityMapShopDetailByIdRequest request = new GetCommunityMapShopDetailByIdRequest(mContext, cmd);
        request.setId(GET_COMMUNITY_MAP_SHOP_DETAIL_BY_ID_REQUEST_ID);
        request.setRestCallback(this);
        call(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // onRestComplete always returns true after forwarding the response, whatever onComplete
        // does.
        onComplete(request, response);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // Unlike the completion path, the error path returns the subclass's onError result.
        return onError(request, errCode, errDesc);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        onStateChanged(request, state);
    }
}
