/*
 * Refreshes local caches from the server, one kind of data per started intent: groups, the user's
 * families and enterprises, related scenes, or related addresses. startService passes an action
 * code as an extra, onStartCommand adds the start id, and onHandleIntent picks a sync method by
 * the action code. Each sync method sends a GsonRequest through executeRequest, blocks on a
 * RequestFuture with a one- or two-minute timeout, and writes a non-null response into
 * GroupCacheSupport, EntityCache or SceneCache. The methods pass the stored start id to stopSelf,
 * which lets a start request queued later keep the service running.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.cache.SceneCache;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.rest.address.GetUserRelatedAddressRequest;
import com.taltevo.android.rest.enterprise.ListUserRelatedEnterprisesRequest;
import com.taltevo.android.rest.family.GetUserOwningFamiliesRequest;
import com.taltevo.android.rest.group.ListUserGroupsRequest;
import com.taltevo.android.rest.user.ListUserRelatedScenesRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.framwork.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.enterprise.ListUserRelatedEnterprisesCommand;
import com.taltevo.rest.enterprise.ListUserRelatedEnterprisesRestResponse;
import com.taltevo.rest.family.GetUserOwningFamiliesRestResponse;
import com.taltevo.rest.group.ListUserGroupsRestResponse;
import com.taltevo.rest.ui.user.GetUserRelatedAddressCommand;
import com.taltevo.rest.ui.user.UserGetUserRelatedAddressesRestResponse;
import com.taltevo.rest.ui.user.UserListUserRelatedScenesRestResponse;
import com.taltevo.rest.user.UserCurrentEntityType;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 数据全量同步
 */
public class DataSync extends IntentServiceBase {

    /**
     * Intent extra key carrying one of the DS_SYNC codes below; an intent without it reads -1,
     * matches no case, and nothing is synced.
     */
    public static final String KEY_DS_ACTION = "key_data_synchronsim_action";
    /**
     * 同步群组列表
     */
    public static final int DS_SYNC_GROUPS = 0x0001;
    /**
     * 同步用户实体列表 (Family，Company)
     */
    public static final int DS_SYNC_ENTITIES = 0x0002;
    /**
     * 同步用户入住场景
     */
    public static final int DS_SYNC_SCENES = 0x0003;
    /**
     * 同步用户地址
     */
    public static final int DS_SYNC_ADDRESSES = 0x0004;

    /**
     * Private extra key through which onStartCommand hands the start id to onHandleIntent.
     */
    private static final String KEY_START_ID = "key_data_sync_start_id";

    /**
     * Start id of the intent now being handled; it is overwritten for each intent and given to
     * stopSelf(int), which stops the service only if no newer start has arrived since that id.
     */
    private int mStartId;

    /**
     * Each call queues a separate intent; an action outside the DS_SYNC codes still starts the
     * service but performs no sync.
     */
    public static void startService(Context context, int action) {
        Intent intent = new Intent("com.taltevo.android.chuneng.park.localaction.data_sync");
        intent.putExtra(DataSync.KEY_DS_ACTION, action);
        intent.setPackage(StaticUtils.getPackageName());
        context.startService(intent);
    }

    public DataSync() {
        super(DataSync.class.getName());
    }

    public DataSync(String name) {
        super(name);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The start id is stored in the intent itself before the superclass gets it, because
        // onHandleIntent receives only the intent and needs the id for stopSelf(int); a null
        // intent is passed through unchanged.
        if (intent != null)
            intent.putExtra(KEY_START_ID, startId);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        int action = intent.getIntExtra(KEY_DS_ACTION, -1);
        mStartId = intent.getIntExtra(KEY_START_ID, -1);
        // The codes are plain distinct integers, not bit flags: 0x0003 equals 0x0001 | 0x0002 yet
        // selects scenes only, so each intent asks for exactly one sync.
        switch (action) {
            case DS_SYNC_GROUPS:
                syncGroups();
                break;
            case DS_SYNC_ENTITIES:
                syncEntities();
                break;
            case DS_SYNC_SCENES:
                syncScenes();
                break;
            case DS_SYNC_ADDRESSES:
                syncAddresses();
                break;
        }
    }

    private void syncGroups() {
        RequestFuture<ListUserGroupsRestResponse> future = RequestFuture.newFuture();
        ListUserGroupsRequest request = new ListUserGroupsRequest(getBaseContext());
        GsonRequest gsonRequest = new GsonRequest<>(request, future, future);
        executeRequest(gsonRequest);
        try {
            // Groups get a two-minute wait, the other requests one minute; the finally block calls
            // stopSelf even when a null response makes the method return early.
            ListUserGroupsRestResponse response = future.get(2L, TimeUnit.MINUTES);
            if (response == null)
                return;
            if (response.getResponse() == null)
                return;

            GroupCacheSupport.updateAll(getBaseContext(), response.getResponse());

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } finally {
            stopSelf(mStartId);
        }
    }

    private void syncEntities() {
        // Families are fetched before companies, one blocking request after the other; on the
        // normal path it is syncCompanies' finally block that calls stopSelf, since syncFamilies
        // calls it only when its request fails or times out.
        syncFamilies();
        syncCompanies();
    }

    private void syncFamilies() {
        RequestFuture<GetUserOwningFamiliesRestResponse> future = RequestFuture.newFuture();
        GetUserOwningFamiliesRequest request = new GetUserOwningFamiliesRequest(getBaseContext());
        GsonRequest gsonRequest = new GsonRequest<>(request, future, future);
        executeRequest(gsonRequest);

        try {
            GetUserOwningFamiliesRestResponse response = future.get(1L, TimeUnit.MINUTES);
            if (response == null)
                return;
            if (response.getResponse() == null)
                return;


            List<Entity> entities = Entity.families2Entities(response.getResponse());
            // Converted families are stored under the FAMILY type code, the same cache slot that
            // syncAddresses also writes.
            EntityCache.updateAll(getBaseContext(), UserCurrentEntityType.FAMILY.getCode(), entities);

        } catch (InterruptedException e) {
            e.printStackTrace();
            stopSelf(mStartId);
        } catch (ExecutionException e) {
            e.printStackTrace();
            stopSelf(mStartId);
        } catch (TimeoutException e) {
            e.printStackTrace();
            stopSelf(mStartId);
        }
    }

    private void syncCompanies() {

        RequestFuture<ListUserRelatedEnterprisesRestResponse> future = RequestFuture.newFuture();
        ListUserRelatedEnterprisesCommand command = new ListUserRelatedEnterprisesCommand();
        // The enterprise query is scoped to the community currently selected in EntityHelper and
        // to this build's namespace.
        command.setCommunityId(EntityHelper.getCurrentCommunityId());
        command.setNamespaceId(BuildConfig.NAMESPACE);
        ListUserRelatedEnterprisesRequest request = new ListUserRelatedEnterprisesRequest(getBaseContext(), command);
        GsonRequest gsonRequest = new GsonRequest<>(request, future, future);
        executeRequest(gsonRequest);
        try {
            ListUserRelatedEnterprisesRestResponse response = future.get(1L, TimeUnit.MINUTES);
            if (response == null)
                return;
            if (response.getResponse() == null)
                return;
            List<Entity> entities = Entity.enterprises2Entities(response.getResponse());
            EntityCache.updateAll(getBaseContext(), UserCurrentEntityType.ENTERPRISE.getCode(), entities);

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } finally {
            stopSelf(mStartId);
        }
    }

    private void syncScenes() {
        RequestFuture<UserListUserRelatedScenesRestResponse> future = RequestFuture.newFuture();
        ListUserRelatedScenesRequest request = new ListUserRelatedScenesRequest(getBaseContext());
        GsonRequest gsonRequest = new GsonRequest<>(request, future, future);
        executeRequest(gsonRequest);
        try {
            UserListUserRelatedScenesRestResponse response = future.get(1L, TimeUnit.MINUTES);
            if (response == null)
                return;
            if (response.getResponse() == null)
                return;

            SceneCache.update(getBaseContext(), response.getResponse());

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } finally {
            stopSelf(mStartId);
        }
    }

    private void syncAddresses() {
        RequestFuture<UserGetUserRelatedAddressesRestResponse> future = RequestFuture.newFuture();
        GetUserRelatedAddressCommand command = new GetUserRelatedAddressCommand();
        // Addresses are requested for the current scene token from SceneHelper, so the result
        // depends on which scene is active.
        command.setSceneToken(SceneHelper.getToken());
        GetUserRelatedAddressRequest request = new GetUserRelatedAddressRequest(getBaseContext(), command);
        GsonRequest gsonRequest = new GsonRequest<>(request, future, future);
        executeRequest(gsonRequest);
        try {
            UserGetUserRelatedAddressesRestResponse response = future.get(1L, TimeUnit.MINUTES);
            if (response == null)
                return;
            if (response.getResponse() == null)
                return;

            // One response feeds two entity caches: the family list under the FAMILY code, then
            // the organization list under the ORGANIZATION code; a null response or null body
            // skips both writes, but stopSelf still runs in finally.
            List<Entity> entities = Entity.families2Entities(response.getResponse().getFamilyList());
			EntityCache.updateAll(getBaseContext(), UserCurrentEntityType.FAMILY.getCode(), entities);
            List<Entity> entitiesOfOrg = Entity.organization2Entities(response.getResponse().getOrganizationList());
            EntityCache.updateAll(getBaseContext(), UserCurrentEntityType.ORGANIZATION.getCode(), entitiesOfOrg);

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } finally {
            stopSelf(mStartId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ELog.d("DataSync", "onDestory");
    }
}
