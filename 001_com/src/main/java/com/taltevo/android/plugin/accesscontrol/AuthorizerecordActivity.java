/*
 * Shows a paged list of door authorization records loaded from the server and opens a detail
 * screen for a tapped record. Pages are chained through a page anchor. loadPageAndScrollToTop
 * resets the anchor and calls loadData, which sends the anchor and appends the returned records to
 * the list shared with the adapter. The scroll listener asks for the next page once a user-driven
 * scroll reaches the end of the list. The loading footer's state both shows progress and gates
 * further requests, and UiSceneView covers the list with empty, failed or no-network scenes while
 * it has no rows. When the detail screen returns RESULT_OK, the list is cleared and reloaded from
 * the first page.
 */
package com.taltevo.android.plugin.accesscontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.plugin.accesscontrol.adapter.AuthorizerecordAdapter;
import com.taltevo.android.plugin.accesscontrol.rest.ListAuthHistoryRequest;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.tools.ListViewUtils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.DoorAuthDTO;
import com.taltevo.rest.aclink.ListAuthHistoryRestResponse;
import com.taltevo.rest.aclink.ListDoorAuthCommand;

import java.util.ArrayList;

public class AuthorizerecordActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener {

    private static final String TAG = AuthorizerecordActivity.class.getName();

    private FrameLayout mTopLayout;
    private UiSceneView mUiSceneView;

    private LoadingFooter loadingFooter;

    private ListView listView;

    /**
     * Backing list shared with the adapter; the adapter only redraws after notifyDataSetChanged,
     * so every change here must be followed by that call.
     */
    ArrayList<DoorAuthDTO> dataList;

    private AuthorizerecordAdapter authorizerecordAdapter;

    /**
     * True from the moment a touch scroll starts until the list goes idle, so scroll callbacks
     * caused by layout or smooth scrolling to the top never trigger a page load.
     */
    private boolean isUserOperation = false;

    /**
     * Null asks the server for the first page; after each response it holds the next anchor the
     * server returned.
     */
    private Long mPageAnchor = null;

    private boolean mHasNext = true;

    private final static int REQUEST_CODE = 1;

    public AuthorizerecordActivity(){
        super();
    }

    /**
     * The context is cast to Activity for the transition, so a non-Activity context throws after
     * the screen has already been started.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, AuthorizerecordActivity.class);
        context.startActivity(intent);
        Activity activity = (Activity) context;
        activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_accesscontrol_authorizerecord);

        initViews();

        loadPageAndScrollToTop();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        dataList = new ArrayList<DoorAuthDTO>();
        authorizerecordAdapter = new AuthorizerecordAdapter(this,dataList);

        listView.setAdapter(authorizerecordAdapter);
        loadingFooter = new LoadingFooter(this);
        // Passing false for isSelectable keeps the footer row from being selected or clicked.
        listView.addFooterView(loadingFooter.getView(), null, false);

        listView.setOnScrollListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the record by the row id reported by the adapter rather than by list
                // position.
                DoorAuthDTO dto = (DoorAuthDTO) authorizerecordAdapter.getItem((int)id);
                if (dto != null) {
                    AuthorizerecordDetailActivity.actionActivityForResult(AuthorizerecordActivity.this, REQUEST_CODE, dto);
                }
            }
        });

        mTopLayout = (FrameLayout) findViewById(R.id.top_layout);

        mUiSceneView = new UiSceneView(this, listView);
        mUiSceneView.setEmptyMsg("暂无授权记录");
        mUiSceneView.setFailedMsg("数据加载失败");
        mUiSceneView.setFailedImage(R.drawable.img_loading_success_but_empty);
        mUiSceneView.setEmptyImage(R.drawable.img_loading_success_but_empty);
        // The failed scene offers no retry, so after a failed first load the data comes back only
        // through a later reload.
        mUiSceneView.setRetryOnFailEnable(false);

        mTopLayout.addView(mUiSceneView.getView());
    }

    /**
     * Does not clear dataList itself. In onCreate the list is still empty, and onActivityResult
     * clears it before calling this, because loadData appends.
     */
    public void loadPageAndScrollToTop() {
        ListViewUtils.smoothScrollListViewToTop(listView);
        loadingFooter.setState(LoadingFooter.State.Idle);
        this.mPageAnchor = null;
        this.mHasNext = true;
        loadData();
    }

    public void loadData()
    {
        ListDoorAuthCommand cmd = new ListDoorAuthCommand();
        cmd.setPageAnchor(mPageAnchor);

        ListAuthHistoryRequest request = new ListAuthHistoryRequest(this, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                if (request == null) {
                    return false;
                }

                loadingFooter.setState(LoadingFooter.State.Idle);
                if (response != null) {
                    mHasNext = true;
                    // The anchor becomes null when the body is missing or has no next anchor. The
                    // footer is then set to TheEnd, which makes onScroll stop requesting pages.
                    mPageAnchor = ((ListAuthHistoryRestResponse)response).getResponse() == null ? null
                            : ((ListAuthHistoryRestResponse)response).getResponse().getNextPageAnchor();
                    if (mPageAnchor == null) {
                        //No Next Page
                        mHasNext = false;
                        loadingFooter.setState(LoadingFooter.State.TheEnd);
                    }
                    if (((ListAuthHistoryRestResponse)response).getResponse() != null
                            && ((ListAuthHistoryRestResponse)response).getResponse().getDtos() != null) {
                        // Records are appended, so the first page after a reset lands in the
                        // already-cleared list.
                        dataList.addAll(((ListAuthHistoryRestResponse)response).getResponse().getDtos());
                    }

                    authorizerecordAdapter.notifyDataSetChanged();
                    // For example, a first page with no records and no next anchor leaves the
                    // count at 0, so the empty scene is shown and the footer reads TheEnd.
                    if (authorizerecordAdapter.getCount() == 0) {
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                    } else {
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                    }

                    return true;
                }
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                // Rows already shown are kept and the anchor is left unchanged. Returning the
                // footer to Idle lets the next scroll to the bottom retry the same page.
                loadingFooter.setState(LoadingFooter.State.Idle);
                if (authorizerecordAdapter.getCount() ==0){
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                }
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    case RUNNING:
                        // Offline with no rows shows the no-network scene. Otherwise the list
                        // stays visible, including when offline with rows already loaded.
                        if (!TaltevoApp.getNetHelper().isConnected()) {
                            if (authorizerecordAdapter.getCount() == 0) {
                                mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
                                break;
                            }
                        }
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                        break;
                    default:
                        break;
                }
            }
        });
        executeRequest(request.call());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:  // 触碰状态
                isUserOperation = true;
                break;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        //判断滚动到底部
        if(!isUserOperation) {
            return;
        }
        //第三个参数：总共几个item，从1数起
        if (loadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }
        if (loadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }
        // For example, with 20 records plus the footer, totalItemCount is 21. When
        // firstVisibleItem is 12 and visibleItemCount is 9, the sum is 21, which is not less than
        // 21, so the bottom is reached.
        if(firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }
        if (totalItemCount == 0) {
            return;
        }
        // Skips the case where the only rows are the header and footer views and there is no
        // record to page past.
        if (totalItemCount == listView.getHeaderViewsCount() + listView.getFooterViewsCount()) {
            return;
        }
        if (authorizerecordAdapter.getCount() <= 0) {
            return;
        }

        loadingFooter.setState(LoadingFooter.State.Loading);
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                // Only RESULT_OK triggers a reload. Clearing first keeps the first page from being
                // appended after the old rows.
                if (resultCode == RESULT_OK) {
                    dataList.clear();
                    loadPageAndScrollToTop();
                }
                break;
        }
    }
}
