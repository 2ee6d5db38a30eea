/*
 * Shows the current community's hotline subjects as tabs over a view pager. onCreate sets up the
 * views and the retry listener, then sends the subject request. onRestComplete adds the returned
 * subjects to mHotlineSubjects and builds the pager adapter from that list. Failures switch the
 * scene view to its failed state. A retry from that view sends the same request again.
 */
package com.taltevo.android.modual.hotlines;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.hotlines.adapter.HotlinesViewpagerAdapter;
import com.taltevo.android.rest.hotline.GetHotlineSubjectRequest;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.servicehotline.GetHotlineSubjectCommand;
import com.taltevo.rest.servicehotline.GetHotlineSubjectResponse;
import com.taltevo.rest.servicehotline.GetHotlineSubjectRestResponse;
import com.taltevo.rest.servicehotline.HotlineSubject;
import com.taltevo.rest.user.UserCurrentEntityType;

import java.util.ArrayList;
import java.util.List;

@Router(stringParams = "displayName",value = {"park-service/hot-line"})
public class HotlinesActivity extends BaseFragmentActivity implements UiSceneView.OnUiSceneRetryListener, RestCallback {
    private ViewPager mViewPager;
    private FrameLayout mLayoutRoot;
    private LinearLayout mLayoutContent;
    private UiSceneView mUiSceneView;
    private TabLayout mTabLayout;
    private View mDivider;

    private HotlinesViewpagerAdapter mHotlinesViewpagerAdapter;
    // Holds the subjects received from the server. Successful responses add to it, and the pager
    // adapter is built from it, so its size decides both the empty scene and whether tabs appear.
    private List<HotlineSubject> mHotlineSubjects = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotlines);
        initViews();
        initListeners();
        getHotlineSubject();
    }

    // Sets the inherited title only when it is non-empty. It then wraps the content layout in a
    // UiSceneView attached to the root frame, and every status update below goes through that
    // view.
    private void initViews() {
        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }

        mLayoutRoot = (FrameLayout) findViewById(R.id.layout_root);
        mLayoutContent = (LinearLayout) findViewById(R.id.layout_content);

        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mDivider = findViewById(R.id.top_divider);
        mViewPager = (ViewPager) findViewById(R.id.pager);

        mUiSceneView = new UiSceneView(this, mLayoutContent);
        mUiSceneView.attachTo(mLayoutRoot);

    }

    private void initListeners() {
        mUiSceneView.setOnRetryListener(this);
    }

    // Hides the tab strip and its divider together, so a single subject shows as one page with no
    // tab strip.
    private void setTabEnable(boolean enable) {
        if (enable) {
            mTabLayout.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
        } else {
            mTabLayout.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUiSceneRetry() {
        getHotlineSubject();
    }

    // Requests the subjects owned by the current community. The result arrives in onRestComplete,
    // or a failure in onRestError or onRestStateChanged.
    private void getHotlineSubject() {
        GetHotlineSubjectCommand cmd = new GetHotlineSubjectCommand();
        cmd.setOwnerType(UserCurrentEntityType.COMMUNITY.getCode());
        cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
        GetHotlineSubjectRequest request = new GetHotlineSubjectRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The success scene is set first, and the empty scene below replaces it when no subjects
        // are held.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        GetHotlineSubjectRestResponse restResponse = (GetHotlineSubjectRestResponse) response;
        GetHotlineSubjectResponse getHotlineSubjectResponse = restResponse.getResponse();
        // A null body leaves the list as it was, and the size check below still runs.
        if (getHotlineSubjectResponse == null) {

        } else {
            mHotlineSubjects.addAll(getHotlineSubjectResponse.getSubjects());
        }

        if (mHotlineSubjects.size() == 0) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        } else {
            // Tabs appear only for two or more subjects: one subject gives false and hides them.
            boolean show = mHotlineSubjects.size() > 1;
            setTabEnable(show);

            mHotlinesViewpagerAdapter = new HotlinesViewpagerAdapter(getSupportFragmentManager(), mHotlineSubjects);
            mViewPager.setAdapter(mHotlinesViewpagerAdapter);
            // Caps the kept pages and picks the tab mode from the page count. With 8 pages the
            // limit is 5 and tabs scroll; with 3 pages the limit is 3 and tabs are fixed.
            int count = mHotlinesViewpagerAdapter.getCount();
            mViewPager.setOffscreenPageLimit(count > 5 ? 5 : count);
            mTabLayout.setTabMode(count > 5 ?
                    TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
            mTabLayout.setupWithViewPager(mViewPager);
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only FAILED changes the scene here. Every other state leaves it as it is.
        switch (state) {
            case FAILED:
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                break;
        }
    }
}
