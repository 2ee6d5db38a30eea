/*
 * Loads one rental site by id and shows the booking fragment that matches its price rules. The id
 * comes from the intent, put there by actionActivity or by the router under "rentalSiteID".
 * findRentalSites sends a FindRentalSiteByIdRequest with this activity as callback, and
 * onRestComplete swaps a fragment built from the returned site into content_container. UiSceneView
 * shows loading and failure states over that container, and its retry calls findRentalSites again
 * with the stored id.
 */
package com.taltevo.android.vendor.modual.resourcereservation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.ChooseTimeUnitFragment;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.ReserveFragment;
import com.taltevo.android.vendor.modual.resourcereservation.rest.FindRentalSiteByIdRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.rentalv2.FindRentalSiteByIdCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteByIdRestResponse;
import com.taltevo.rest.rentalv2.RentalSiteDTO;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 预定资源页面
 */

@Router(value = {"resource-reservation/booking"}, longParams = {"rentalSiteID"})
public class ResourceReserveActivity extends BaseFragmentActivity implements UiSceneView.OnUiSceneRetryListener, RestCallback {

    // This is the same key as the router's longParams entry, so routed launches and direct
    // launches put the id in the same extra.
    private static final String KEY_ID = "rentalSiteID";
    private Long id;
    private UiSceneView mUiSceneView;
    private FrameLayout mFrameRoot;
    private FrameLayout mContentContainer;

    public static void actionActivity(Context context, Long id) {
        Intent intent = new Intent(context, ResourceReserveActivity.class);
        intent.putExtra(KEY_ID, id);
        // CLEAR_TOP with SINGLE_TOP reuses an instance already at the top instead of creating a
        // new one. That instance receives the intent in onNewIntent, which is why that method
        // reloads.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_alliance_cate);

        initView();
        initListener();
        loadData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must run before loadData, because loadData reads getIntent(); without it the
        // previous site id would be fetched again.
        setIntent(intent);
        loadData();
    }

    private void initView() {
        mFrameRoot = (FrameLayout) findViewById(R.id.frame_root);
        mContentContainer = (FrameLayout) findViewById(R.id.content_container);
        mUiSceneView = new UiSceneView(ResourceReserveActivity.this, mContentContainer);
        mUiSceneView.setEmptyMsg(R.string.empty_hint_text);
        mFrameRoot.addView(mUiSceneView.getView());
    }

    private void initListener() {
        mUiSceneView.setOnRetryListener(this);
    }

    private void loadData() {
        Intent intent = getIntent();
        // A Long argument selects Intent.putExtra's Serializable overload, so the id is read back
        // with getSerializableExtra. It can be null when the extra is missing.
        id = (Long) intent.getSerializableExtra(KEY_ID);
        findRentalSites(id);
    }

    private void findRentalSites(Long id) {
        FindRentalSiteByIdCommand cmd = new FindRentalSiteByIdCommand();
        cmd.setId(id);
        // Each lookup sends the current scene token from SceneHelper along with the id.
        cmd.setSceneToken(SceneHelper.getToken());
        FindRentalSiteByIdRequest request;
        request = new FindRentalSiteByIdRequest(ResourceReserveActivity.this,cmd);
        request.setId(0);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onUiSceneRetry() {
        findRentalSites(id);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        RentalSiteDTO dto = ((FindRentalSiteByIdRestResponse)response).getResponse();
        // A price rule list with more than one entry shows ChooseTimeUnitFragment. A null, empty
        // or one-entry list goes to ReserveFragment, for example 2 rules give the chooser and 1
        // rule gives ReserveFragment. Either way the site is passed as JSON and the scene view is
        // marked as loaded.
        if (CollectionUtils.isNotEmpty(dto.getSitePriceRules()) && dto.getSitePriceRules().size()>1){
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .replace(R.id.content_container, ChooseTimeUnitFragment.newInstance(GsonHelper.toJson(dto)))
                    .commit();
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
            return true;
        } else {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .replace(R.id.content_container, ReserveFragment.newInstance(GsonHelper.toJson(dto)))
                    .commit();
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
            return true;
        }

    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String restCode) {
        // A failed lookup switches the scene view to its failed state, and from there the retry
        // listener resends the same id.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }
}
