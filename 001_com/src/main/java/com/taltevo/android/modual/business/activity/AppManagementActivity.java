/*
 * Shows the apps of one launchpad item group and location in two blocks: the apps on the launchpad
 * and the others. Two chained requests load them. The launchpad items request runs first, and its
 * success starts the more-items request; only that second success refreshes the adapter and leaves
 * the loading state. A failure of either request shows the failed state with a retry. The menu
 * label follows the adapter's manage mode.
 */
package com.taltevo.android.modual.business.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.business.adapter.AppCategoryBlockAdapter;
import com.taltevo.android.modual.business.modual.AppCategoryBlock;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutUtils;
import com.taltevo.android.modual.launchpad.modual.LaunchpadItem;
import com.taltevo.android.rest.launchpad.GetLaunchPadItemsRequest;
import com.taltevo.android.rest.launchpad.GetMoreItemsBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.GetLaunchPadItemsCommandResponse;
import com.taltevo.rest.launchpad.GetLaunchPadItemsRestResponse;
import com.taltevo.rest.ui.launchpad.GetLaunchPadItemsBySceneCommand;
import com.taltevo.rest.ui.launchpad.LaunchpadGetMoreItemsBySceneRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部应用: the apps on the launchpad and the other apps of its group. In manage mode a tap on an
 * app's check mark adds it to the launchpad or removes it; leaving the screen refreshes the
 * launchpad.
 */
public class AppManagementActivity extends BaseFragmentActivity implements RestCallback, AppCategoryBlockAdapter.OnManageListener, UiSceneView.OnUiSceneRetryListener {

    private static final int REST_ID_GET_ITEMS = 1;
    private static final int REST_ID_GET_MORE_ITEMS = 2;

    private String mItemLocation;
    private String mItemGroup;
    private UiSceneView mUiSceneView;
    private AppCategoryBlockAdapter mAdapter;
    private List<AppCategoryBlock> mBlocks = new ArrayList<>();
    private List<LaunchpadItem> mMyApps = new ArrayList<>();
    private List<LaunchpadItem> mMoreApps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_management);
        // The item location and group come from the intent. They select both the lists loaded here
        // and the launchpad refreshed on exit. The default title is used when Utils.isNullString
        // accepts the display name.
        mItemLocation = getIntent().getStringExtra("itemLocation");
        mItemGroup = getIntent().getStringExtra("itemGroup");
        String displayName = getIntent().getStringExtra("displayName");
        setTitle(Utils.isNullString(displayName) ? getString(R.string.app_management) : displayName);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The blocks wrap mMyApps and mMoreApps themselves, so the REST callbacks must clear and
        // refill these lists rather than assign new ones.
        mBlocks.add(new AppCategoryBlock(getString(R.string.app_management_mine), mMyApps));
        mBlocks.add(new AppCategoryBlock(getString(R.string.app_management_more), mMoreApps));
        mAdapter = new AppCategoryBlockAdapter(this, mBlocks);
        mAdapter.setOnManageListener(this);
        recyclerView.setAdapter(mAdapter);
        mUiSceneView = new UiSceneView(this, recyclerView);
        mUiSceneView.attachTo((FrameLayout) findViewById(R.id.layout_root));
        mUiSceneView.setOnRetryListener(this);
        loadData();
    }

    @Override
    protected void onDestroy() {
        // This runs on every exit, whether or not anything changed in manage mode.
        LaunchPadLayoutUtils.notifyUpdateLaunchPad(this, mItemGroup, mItemLocation);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The action reads done while manage mode is on and manage otherwise;
        // invalidateOptionsMenu recreates the menu so the label follows the mode.
        menu.add(Menu.NONE, R.id.menu_app_manage, Menu.NONE, mAdapter.ismanageEnable() ? R.string.app_management_done : R.string.app_management_manage)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_app_manage) {
            // Toggles manage mode in the adapter, then rebuilds the menu to swap the label.
            mAdapter.setManageEnable(!mAdapter.ismanageEnable());
            invalidateOptionsMenu();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    /**
     * The adapter calls this when its manage mode changes, so the menu label stays in step with
     * it.
     */
    @Override
    public void onManage(boolean manage) {
        invalidateOptionsMenu();
    }

    @Override
    public void onUiSceneRetry() {
        loadData();
    }

    private void loadData() {
        // The loading state covers both chained requests; only the second branch of onRestComplete
        // or onRestError replaces it.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        GetLaunchPadItemsRequest request = new GetLaunchPadItemsRequest(this, newCommand(), null);
        request.setId(REST_ID_GET_ITEMS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Each request gets a fresh command with the current scene token and this screen's group and
     * location, so both requests describe the same scene.
     */
    private GetLaunchPadItemsBySceneCommand newCommand() {
        GetLaunchPadItemsBySceneCommand cmd = new GetLaunchPadItemsBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setItemGroup(mItemGroup);
        cmd.setItemLocation(mItemLocation);
        return cmd;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == REST_ID_GET_ITEMS) {
            GetLaunchPadItemsCommandResponse items = ((GetLaunchPadItemsRestResponse) response).getResponse();
            // Only the first list is refilled here. The adapter is not notified until the
            // more-items reply arrives, so both blocks appear together.
            mMyApps.clear();
            mMyApps.addAll(LaunchpadItem.wrap(items == null ? null : items.getLaunchPadItems()));
            GetMoreItemsBySceneRequest moreRequest = new GetMoreItemsBySceneRequest(this, newCommand());
            moreRequest.setId(REST_ID_GET_MORE_ITEMS);
            moreRequest.setRestCallback(this);
            executeRequest(moreRequest.call());
        } else {
            GetLaunchPadItemsCommandResponse items = ((LaunchpadGetMoreItemsBySceneRestResponse) response).getResponse();
            mMoreApps.clear();
            mMoreApps.addAll(LaunchpadItem.wrap(items == null ? null : items.getLaunchPadItems()));
            mAdapter.notifyDataSetChanged();
            // The empty state needs both lists empty; a single app in either block shows the list.
            mUiSceneView.updateUIStatus(mMyApps.isEmpty() && mMoreApps.isEmpty() ? UiSceneView.UiScene.EMPTY : UiSceneView.UiScene.LOADING_SUCCESS);
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // A failure of either request shows the failed state, and its retry starts again from the
        // first request through onUiSceneRetry.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
