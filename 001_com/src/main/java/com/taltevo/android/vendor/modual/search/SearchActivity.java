/*
 * Shows a search screen that fetches the search types for the current scene and lays them out as a
 * centered grid under a tip area. onCreate builds the toolbar, search field, status view and grid,
 * then requests the types only when the network is connected. The REST callback appends results to
 * mData, which both the adapter and the span lookup read. It then posts a message whose handler
 * sizes the grid to the item count before showing it. Submitting a non-blank keyword from the
 * keyboard opens SearchCategoryListActivity with that keyword.
 */
package com.taltevo.android.vendor.modual.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.search.adapter.SearchCategoryAdapter;
import com.taltevo.android.vendor.modual.search.rest.ListSearchTypesBySceneRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.user.ListSearchTypesBySceneCommand;
import com.taltevo.rest.ui.user.ListSearchTypesBySceneReponse;
import com.taltevo.rest.ui.user.SearchTypeDTO;
import com.taltevo.rest.ui.user.UserListSearchTypesBySceneRestResponse;

import java.util.ArrayList;

@Router("search/main")
public class SearchActivity extends BaseFragmentActivity {

    /**
     * Static reference to the live screen, set in onCreate and cleared in onDestroy, so it is null
     * before creation and after destruction.
     */
    public static SearchActivity instance = null;

    private FrameLayout mLayoutContainer;
    private UiSceneView mUiSceneView;

    private EditText mEditSearch;

    RecyclerView mRecyclerView;
    /**
     * Shared list backing the adapter; the span lookup and the width chosen in handleMessage both
     * depend on its size.
     */
    ArrayList<SearchTypeDTO> mData;
    SearchCategoryAdapter mCategoryAdapter;

    /**
     * The context is cast to Activity for the transition, so a non-Activity context makes this
     * throw ClassCastException after the start call.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        instance = this;

        // initView must run before loadData, since loadData and its callback use mUiSceneView,
        // mData and the adapter, all created in initView.
        initView();

        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears the query each time the screen returns to the foreground, such as when coming
        // back from the results list.
        mEditSearch.setText("");
    }

    @Override
    protected void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back simply finishes the activity and consumes the event, so the default back handling
        // does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void initView() {
        initSearchBar();
        initTipView();

        this.mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.mData = new ArrayList<>();
        this.mCategoryAdapter = new SearchCategoryAdapter(this, this.mData);

        // 设置RecyclerView布局方式
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
        // Spans are read from mData whenever the grid lays out, so they follow the item count once
        // the adapter is notified.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With three or more items each takes 2 of the 6 spans, so each row holds three.
                // With one or two items they share the narrowed width set in handleMessage.
                if (mData.size() == 1) {
                    return 6;
                } else if (mData.size() == 2) {
                    return 3;
                }
                return 2;
            }
        });
        this.mRecyclerView.setLayoutManager(layoutManager);
        this.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        this.mRecyclerView.setAdapter(mCategoryAdapter);
    }

    private void initTipView() {
        mLayoutContainer = (FrameLayout) findViewById(R.id.layout_container);
        mUiSceneView = new UiSceneView(this, mLayoutContainer);
        mLayoutContainer.addView(mUiSceneView.getView());
        mUiSceneView.setFailedMsg("数据加载失败");
        // Retry on failure is off; the status starts as LOADING_SUCCESS until loadData or the
        // callback changes it.
        mUiSceneView.setRetryOnFailEnable(false);

        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
    }

    private void initSearchBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SearchView searchView = (SearchView) findViewById(R.id.searchView);
        View searchPlate = searchView.findViewById(R.id.search_plate);
        // MULTIPLY tints the plate's existing background drawable with the gray rather than
        // replacing it.
        searchPlate.getBackground().setColorFilter(0xffc8c7cc, PorterDuff.Mode.MULTIPLY);
        // Expanding the action view and clearing the iconified state keep the field open for
        // typing instead of collapsed to an icon.
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        searchView.setQueryHint("搜索");
        mEditSearch = (EditText) searchView.findViewById(R.id.search_src_text);
        //修改键盘“前往”为“搜索”
        mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    ((InputMethodManager)mEditSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // Trimming keeps surrounding spaces out of the keyword, and input made only of
                    // spaces is checked as blank.
                    String keyword = mEditSearch.getText().toString().trim();
                    if (Utils.isNullString(keyword)) {
                        ToastManager.showToastShort(SearchActivity.this, "请输入搜索内容");
                        // Blank input returns false, leaving the editor action unconsumed; a real
                        // keyword returns true after the results screen opens.
                        return false;
                    } else {
                        SearchCategoryListActivity.actionActivity(SearchActivity.this, keyword);
                        return true;
                    }
                }
                return false;
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void loadData() {
        // Without a connection no request is made, and the status view shows NETWORK_UNAVAILABLE
        // instead.
        if (TaltevoApp.getNetHelper().isConnected()) {
            loadSearchType();

        } else {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
        }
    }

    /**
     * What code of the layout message the REST callback posts once data has arrived.
     */
    private final int MSG_WHAT = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * grid is sized and shown on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_WHAT) {
                RelativeLayout.LayoutParams params = null;
                // Width example: on a 1080-pixel screen, 1080*13/15 = 936 for three or more items.
                // One item gets 936/3 = 312, and two get 312*2 = 624. Integer division applies at
                // each step from left to right.
                if (mData.size() == 1) {
                    params = new RelativeLayout.LayoutParams(
                            DensityUtils.getScreenWidth(SearchActivity.this) * 13 / 15 /3, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else if (mData.size() == 2){

                    params = new RelativeLayout.LayoutParams(
                            DensityUtils.getScreenWidth(SearchActivity.this) * 13 / 15 /3 * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else if (mData.size() > 2){
                    params = new RelativeLayout.LayoutParams(
                            DensityUtils.getScreenWidth(SearchActivity.this) * 13 / 15, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // Centered under the tips view with 15-pixel side margins; setMargins takes raw
                // pixels, not density-scaled units.
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.BELOW, R.id.tips);
                params.setMargins(15,0,15,0);
                mRecyclerView.setLayoutParams(params);
                // Notifying here, after the width is set, makes the adapter bind the appended
                // items; the grid becomes visible only at this point.
                mCategoryAdapter.notifyDataSetChanged();
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 获得所有的搜索类型
     */
    private void loadSearchType() {
        ListSearchTypesBySceneCommand cmd = new ListSearchTypesBySceneCommand();
        // The search types are requested for the scene identified by the current scene token.
        cmd.setSceneToken(SceneHelper.getToken());
        ListSearchTypesBySceneRequest request = new ListSearchTypesBySceneRequest(this, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase restRequest, RestResponseBase response) {
                // A null request or response returns false without touching mData or the status
                // view.
                if (restRequest == null || response == null) {
                    return false;
                }

                // The response is cast to the scene-types response type that this request
                // produces.
                UserListSearchTypesBySceneRestResponse restResponse = (UserListSearchTypesBySceneRestResponse) response;
                ListSearchTypesBySceneReponse res = restResponse.getResponse();
                if (null != res
                        && null != res.getSearchTypes()
                        && res.getSearchTypes().size() > 0) {
                    // Results are appended to whatever mData already holds, and only a non-empty
                    // list posts the layout message.
                    mData.addAll(res.getSearchTypes());
                    handler.sendEmptyMessage(MSG_WHAT);
                }
                // The status follows mData's total size, not this reply alone, so EMPTY shows only
                // when nothing has been loaded at all.
                if (mData.size() > 0) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                } else {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase restRequest, int errorCode, String errorDescription) {
                // Errors return false and leave the status view as it was.
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase restRequest, RestRequestBase.RestState restState) {

            }
        });
        // The request is sent only after its callback is attached, so no response can arrive
        // before it is handled.
        this.executeRequest(request.call());

    }
}
