/*
 * Shows a search screen with a search bar and a grid of search categories loaded from a REST call.
 * onCreate builds the views and then calls loadData, which asks ParkMapHandler for the search
 * types when the network is connected. The handler's onComplete passes the response to
 * onRequestComplete, which appends the types to mData, the list the adapter also reads. It then
 * posts a message to the Handler, which resizes the RecyclerView and refreshes it. Submitting a
 * non-blank query from the keyboard opens SearchCategoryListActivity with the trimmed text.
 */
package com.taltevo.android.vendor.modual.communitymap.activity;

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
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.communitymap.ParkMapHandler;
import com.taltevo.android.vendor.modual.communitymap.adapter.SearchCategoryAdapter;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community_map.CommunityMapSearchTypeDTO;
import com.taltevo.rest.community_map.ListCommunityMapSearchTypesResponse;
import com.taltevo.rest.community_map.ListCommunityMapSearchTypesRestResponse;

import java.util.ArrayList;

import org.apache.commons.collections4.CollectionUtils;

public class SearchActivity extends BaseFragmentActivity {
    private static final String TAG = SearchActivity.class.getSimpleName();
    SearchCategoryAdapter mCategoryAdapter;
    RecyclerView mRecyclerView;
    private EditText mEditSearch;
    private UiSceneView mUiSceneView;
    private final int MSG_WHAT = 1;
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no SearchActivity is
     * between those two callbacks.
     */
    public static SearchActivity instance;

    /**
     * The same list object is handed to SearchCategoryAdapter, so addAll followed by
     * notifyDataSetChanged is enough to update the grid. Nothing here clears it, so results
     * accumulate.
     */
    final ArrayList<CommunityMapSearchTypeDTO> mData = new ArrayList<>();

    /**
     * The context is cast to Activity for the transition; passing any other Context throws
     * ClassCastException after the activity has already been started.
     */
    static public void actionActivity(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter,R.anim.activity_open_exit);
    }
    /**
     * Only call and onComplete do work: call runs the request through executeRequest, and
     * onComplete routes the response to onRequestComplete. The progress and state hooks are empty.
     */
    private final ParkMapHandler mParkMapHandler = new ParkMapHandler(this) {
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

        }

        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        public void cancel(Request request) {
            request.cancel();
        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            return false;
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener onRequestForResultListener, Intent intent, int requestCode) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        instance  = this;
        initView();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the query each time the screen comes back to the foreground, for example after
        // returning from the results screen.
        mEditSearch.setText("");
    }

    @Override
    protected void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    /**
     * A Handler built with no Looper binds to the current thread's Looper. This field is
     * initialised while the activity is constructed on the main thread, so handleMessage runs
     * there and may touch views.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == MSG_WHAT) {
                // The default width is 13/15 of the screen, for three or more items. On a 1080 px
                // screen, 1080*13/15 = 936. One item gives 936/3 = 312, and two give 312*2 = 624.
                // Integer division runs left to right, so remainders are dropped at each step.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.getScreenWidth(SearchActivity.this) * 13 / 15, ViewGroup.LayoutParams.WRAP_CONTENT);

                if (mData.size() == 1) {
                    layoutParams = new RelativeLayout.LayoutParams(DensityUtils.getScreenWidth(SearchActivity.this) * 13 / 15 / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else if (mData.size() == 2) {
                    layoutParams = new RelativeLayout.LayoutParams(DensityUtils.getScreenWidth(SearchActivity.this) * 13 / 15 / 3 * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.tips);
                // These margins are raw pixels, not dp.
                layoutParams.setMargins(15, 0, 15, 0);

                mRecyclerView.setLayoutParams(layoutParams);

                mCategoryAdapter.notifyDataSetChanged();
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * The response is cast to ListCommunityMapSearchTypesRestResponse, so any other response type
     * throws ClassCastException. A null inner response changes nothing, and the status below then
     * depends only on data already in mData.
     */
    final void onRequestComplete(RestRequestBase request,RestResponseBase response) {
        ListCommunityMapSearchTypesResponse listCommunityMapSearchTypesResponse = ((ListCommunityMapSearchTypesRestResponse)response).getResponse();

        if (null == listCommunityMapSearchTypesResponse) {

        }
        //有数据
         else if (CollectionUtils.isNotEmpty(listCommunityMapSearchTypesResponse.getSearchTypes())) {
            mData.addAll(listCommunityMapSearchTypesResponse.getSearchTypes());

            // The relayout and refresh are deferred to the Handler rather than done inline.
            handler.sendEmptyMessage(MSG_WHAT);
        }

        // The status reflects all accumulated data, not only this response. A response with an
        // empty list still shows LOADING_SUCCESS if earlier items exist.
        if (CollectionUtils.isNotEmpty(mData)) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        } else {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly instead of going through the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        initSearchBar();
        initTipView();

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mCategoryAdapter = new SearchCategoryAdapter(mData);

        // Six spans divide evenly into rows of one, two or three items. The span size depends only
        // on the total count, not on the position i. With four items, each takes 2 of 6 spans,
        // giving a row of three and then a row of one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2 * 3);
        // 一项占满一行，两项各占半行，更多时每行三项
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (mData.size() == 1) {
                    return 6;
                } else if (mData.size() == 2) {
                    return 3;
                } else if (mData.size() > 2) {
                    return 2;
                }

                // Reached only when mData is empty.
                return 2;
            }
        });

        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mCategoryAdapter);
    }

    private void initTipView() {
        FrameLayout content = (FrameLayout) findViewById(R.id.layout_container);
        mUiSceneView = new UiSceneView(this, content);
        content.addView(mUiSceneView.getView());
        mUiSceneView.setFailedMsg("数据加载失败");
        mUiSceneView.setRetryOnFailEnable(false);
        // Set before loadData, which may replace it with NETWORK_UNAVAILABLE, and later
        // overwritten by onRequestComplete.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
    }

    private void initSearchBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        final SearchView searchView = (SearchView) findViewById(R.id.searchView);

        // search_plate is the AppCompat SearchView's internal query container, looked up by id.
        View v = searchView.findViewById(R.id.search_plate);
        //v是系统自带的搜索框背景，给它叠加一层颜色滤镜
        v.getBackground().setColorFilter(0xffC8C7CC, PorterDuff.Mode.MULTIPLY);

        // Expanding the view and turning off iconified mode shows the query field open instead of
        // as an icon.
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        searchView.setQueryHint("搜索");

        mEditSearch = (EditText) searchView.findViewById(R.id.search_src_text);

        // This makes the keyboard show a search key that sends IME_ACTION_SEARCH, the action
        // checked below.
        mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        mEditSearch.setOnEditorActionListener(new TextView.
                OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The window token comes from the focused view, so the keyboard is hidden only
                    // when something has focus.
                    if (getCurrentFocus() != null)
                        ((InputMethodManager) mEditSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String searchText = mEditSearch.getText().toString().trim();

                    // A blank or whitespace-only query shows a toast and returns false, so the
                    // editor action is not consumed and no search starts.
                    if (Utils.isNullString(searchText)) {
                        ToastManager.showToastShort(SearchActivity.this, "请输入搜索内容");
                        return false;
                    }

                    SearchCategoryListActivity.actionActivity(SearchActivity.this, searchText);
                    return true;
                }

                return false;
            }
        });


        // The cancel button closes the screen the same way the back key does.
        findViewById(R.id.btn_cancel).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                finish();
            }
        });
    }

    private void loadData() {
        // When offline, no request is sent and NETWORK_UNAVAILABLE is shown. Retry on failure is
        // disabled in initTipView.
        if (TaltevoApp.getNetHelper().isConnected()) {
            mParkMapHandler.listCommunityMapSearchTypes(SceneHelper.getToken());
            return;
        }

        mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
    }

}
