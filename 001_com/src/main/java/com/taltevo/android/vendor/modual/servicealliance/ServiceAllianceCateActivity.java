/*
 * Shows one service alliance category by requesting its enterprise list for the current community
 * and then filling the content container with a fragment chosen from the reply. onCreate and
 * onNewIntent both reach loadData, which reads the parent id and type from the current intent into
 * fields; a retry reuses those fields and so repeats the last query. The handler passes each
 * completed request to onRequestComplete, and a failed one switches the scene view to its failed
 * state. A reply holding exactly one enterprise with skip type 1 opens that enterprise's detail
 * fragment with no action bar; any other reply shows the list fragment under a titled action bar.
 */
package com.taltevo.android.vendor.modual.servicealliance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceDetailFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceListFragment;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.yellowPage.ListServiceAllianceEnterpriseRestResponse;
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;
import com.taltevo.rest.yellowPage.ServiceAllianceListResponse;

import org.apache.commons.collections4.CollectionUtils;

public class ServiceAllianceCateActivity extends BaseFragmentActivity implements UiSceneView.OnUiSceneRetryListener {

    /**
     * Intent extra keys: actionActivity writes them and loadData reads them, so a missing extra
     * comes back as 0.
     */
    private static final String KEY_CATEGORY_PARENT_ID = "key_category_parent_id";
    private static final String KEY_TYPE = "key_type";

    private FrameLayout mFrameRoot;
    private FrameLayout mContentContainer;

    UiSceneView mUiSceneView;
    /**
     * The anonymous handler belongs to this activity instance and holds it through mRef, which its
     * callbacks read back.
     */
    private ServiceAllianceHandler mHandler = new ServiceAllianceHandler(this) {
        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            // mRef can yield null once the activity is gone, and the result is then dropped
            // without touching any view.
            ServiceAllianceCateActivity activity = (ServiceAllianceCateActivity) mRef.get();
            if (activity != null)
                activity.onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            // A failure switches the scene to LOADING_FAILED, which is what offers retry; false
            // lets the server's message show.
            if (mUiSceneView != null) {
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
            }
            return false;
        }
    };

    private long mParentId;
    private long mType;


    /**
     * With CLEAR_TOP and SINGLE_TOP, an instance already in the task has the activities above it
     * finished and gets onNewIntent, so it reloads in place rather than stacking a copy.
     */
    public static void actionActivity(final Context ctx, String displayName, final long parentId, final long type) {
        Intent intent = new Intent(ctx, ServiceAllianceCateActivity.class);
        intent.putExtra("displayName", displayName);
        intent.putExtra(KEY_CATEGORY_PARENT_ID, parentId);
        intent.putExtra(KEY_TYPE, type);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_alliance_cate);

        // The bar stays hidden until the list branch of onRequestComplete shows it; the detail
        // branch leaves it hidden.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        initView();
        initListener();

        loadData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because loadData reads getIntent(); without it the reload would
        // repeat the old extras.
        setIntent(intent);
        // The title is assigned only here; the list branch falls back to the service_alliance
        // string when it is null or empty.
        mActionBarTitle = intent.getStringExtra("displayName");
        loadData();
    }

    private void initView() {
        mFrameRoot = (FrameLayout) findViewById(R.id.frame_root);
        mContentContainer = (FrameLayout) findViewById(R.id.content_container);

        // The scene view wraps the content container, and its own view goes into the root frame so
        // it can show loading, empty and failed states.
        mUiSceneView = new UiSceneView(this, mContentContainer);
        mUiSceneView.setEmptyMsg(R.string.empty_hint_text);

        mFrameRoot.addView(mUiSceneView.getView());
    }

    private void initListener() {
        mUiSceneView.setOnRetryListener(this);
    }

    /**
     * The ids are kept in fields so that onUiSceneRetry can send the same query without the
     * intent.
     */
    private void loadData() {
        mParentId = getIntent().getLongExtra(KEY_CATEGORY_PARENT_ID, 0);
        mType = getIntent().getLongExtra(KEY_TYPE, 0);
        mHandler.getServiceAllianceEnterpriseList(EntityHelper.getCurrentCommunityId(), "community", mParentId, 0l, mType,
                null, 2);
    }

    @Override
    public void onUiSceneRetry() {
        // Sends the same arguments as loadData, taken from the stored fields.
        mHandler.getServiceAllianceEnterpriseList(EntityHelper.getCurrentCommunityId(), "community", mParentId, 0l, mType,
                null, 2);
    }

    final void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast assumes the handler only completes this request with a
        // ListServiceAllianceEnterpriseRestResponse.
        ListServiceAllianceEnterpriseRestResponse restResponse = (ListServiceAllianceEnterpriseRestResponse) response;
        ServiceAllianceListResponse serviceAllianceListResponse = restResponse.getResponse();

        // A null body returns without updating the scene, so the view keeps whatever state it
        // already shows.
        if (serviceAllianceListResponse == null) {
            return;
        }

        // A single enterprise with skip type 1 opens its detail page directly
        do {
            if (serviceAllianceListResponse.getSkipType() == null) {
                break;
            }

            if (serviceAllianceListResponse.getSkipType().byteValue() != 1) {
                break;
            }

            if (!CollectionUtils.isNotEmpty(serviceAllianceListResponse.getDtos())) {
                break;
            }

            if (serviceAllianceListResponse.getDtos().size() != 1) {
                break;
            }

            final ServiceAllianceDTO serviceAllianceDTO = serviceAllianceListResponse.getDtos().get(0);
            Bundle args = new Bundle();
            // The DTO reaches the detail fragment as a JSON string in its arguments, next to the
            // type.
            String json = GsonHelper.toJson(serviceAllianceDTO);
            args.putString("json", json);
            args.putLong("type", mType);
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .replace(R.id.content_container, ServiceAllianceDetailFragment.newInstance(args))
                    .commit();

            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
            return;
        } while (false);


        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
            if (!Utils.isNullString(mActionBarTitle)) {
                setTitle(mActionBarTitle);
            } else {
                setTitle(R.string.service_alliance);
            }
        }

        // replace swaps out any fragment left by an earlier load, such as a detail page, before
        // the list goes in.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.content_container, ServiceAllianceListFragment.newInstance(mType, mParentId))
                .commit();

        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
    }
}
