/*
 * Runs the workflow-case search screen: a keyword box, a category selector (to-do, done,
 * supervised), service-type tags loaded from the server, and cached history keywords, each of
 * which opens SearchFlowCaseResultActivity with the keyword, mSearchType, mServiceType and
 * mSourceType. onCreate parses the extras, builds the views, then requests service types; the REST
 * reply arrives in onRestComplete, which fills the type tags. On every onResume a background task
 * reads the keyword cache into the shared keywords field and posts MSG_SHOW_HISTORY or
 * MSG_HIDE_HISTORY to mHandler, which updates the history views on the main thread.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.WorkflowSearchCache;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.tagflow.FlowLayout;
import com.taltevo.android.sdk.widget.tagflow.TagAdapter;
import com.taltevo.android.sdk.widget.tagflow.TagFlowLayout;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.workflow.rest.ListFlowServiceTypesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.flow.FlowServiceTypeDTO;
import com.taltevo.rest.flow.ListFlowServiceTypeResponse;
import com.taltevo.rest.flow.ListFlowServiceTypesCommand;
import com.taltevo.rest.flow.ListFlowServiceTypesRestResponse;

import java.util.List;

public class SearchFlowCaseActivity extends BaseFragmentActivity implements RestCallback {

    private static final String TAG = SearchFlowCaseActivity.class.getSimpleName();

    /**
     * 待办任务
     */
    public final static int TYPE_SOURCE_NORMAL = 0;
    /**
     * 我的申请
     */
    public final static int TYPE_SOURCE_MY_APPLY = 1;
    /**
     * 初始化搜索类型
     */
    private static final String EXTRA_SEARCH_TYPE = "searchType";
    /**
     * Intent key for the source type; parseArguments reads it back with TYPE_SOURCE_NORMAL as the
     * default.
     */
    private static final String EXTRA_SOURCE_TYPE = "sourceType";

    /**
     * Message codes that background cache tasks post to mHandler, so that view changes happen on
     * the main thread.
     */
    private final int MSG_SHOW_HISTORY = 0x01;
    private final int MSG_HIDE_HISTORY = 0x02;

    TagFlowLayout mTypeFlowLayout, mHistoryFlowLayout;
    EditText mEditSearch;
    /**
     * Code of a FlowCaseSearchType; set from the intent, changed by the popup selector, and passed
     * to every result launch.
     */
    byte mSearchType;
    int mSourceType;
    /**
     * Service name of the last tapped service-type tag; onResume resets it to null, so a later
     * search from the keyword box does not carry an earlier tag's filter.
     */
    String mServiceType;
    List<FlowServiceTypeDTO> mTypes;
    /**
     * Written by the background task in loadCacheKeyword and read on the main thread by the
     * history adapter built for MSG_SHOW_HISTORY, including its tap handler.
     */
    List<String> keywords;
    LinearLayout mLayoutTitleHistory;
    private ImageView mDeleteHistory;

    private TextView mType, mTvServiceType;
    private ImageView mTypeArrow;
    private PopupWindow mPopupWindow;
    private View lineBottom;

    /**
     * Static handle to the live screen; set in onCreate and cleared in onDestroy only while it
     * still points at this object.
     */
    public static SearchFlowCaseActivity instance;


    /**
     * The context is cast to Activity for the transition animation, so passing any other Context
     * type throws ClassCastException after the start request.
     */
    public static void actionActivity(Context context, byte searchType, int sourceType) {
        Intent intent = new Intent(context, SearchFlowCaseActivity.class);
        intent.putExtra(EXTRA_SEARCH_TYPE, searchType);
        intent.putExtra(EXTRA_SOURCE_TYPE, sourceType);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: parseArguments must run before initView, which reads mSourceType to show
        // or hide the selector, and initView must run before initData, which writes into mType.
        setContentView(R.layout.activity_my_task_search);
        instance = this;
        parseArguments();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static field before this one is
        // destroyed; clearing only on a match keeps that newer reference intact.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }


    /**
     * 初始化搜索窗口
     */
    private void initSearchBar() {
        //初始化toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SearchView searchView = (SearchView) findViewById(R.id.searchView);
        View searchPlate = searchView.findViewById(R.id.search_plate);
        // Makes the SearchView's default underline plate transparent so the field blends with the
        // toolbar.
        searchPlate.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_transparent));
        // Expanding and de-iconifying here shows the text field open straight away instead of as a
        // search icon.
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        searchView.setQueryHint("搜索");
        mEditSearch = (EditText) searchView.findViewById(R.id.search_src_text);
        mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action is handled; any other action returns false so
                // the framework's default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //点击搜索的时候隐藏软键盘
                    if (SearchFlowCaseActivity.this.getCurrentFocus() != null) {
                        ((InputMethodManager) mEditSearch.getContext().getSystemService(INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(SearchFlowCaseActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // Trimmed text is used both for the search and for the cache, so surrounding
                    // spaces never produce separate history entries.
                    final String key = mEditSearch.getText().toString().trim();
                    if (Utils.isNullString(key)) {
                        ToastManager.showToastShort(SearchFlowCaseActivity.this, "请输入搜索内容");
                        // On empty input the event is reported as unhandled and no screen is
                        // opened.
                        return false;
                    } else {
                        // Launches the results first, then caches the keyword in the background,
                        // so the launch does not wait on storage.
                        SearchFlowCaseResultActivity.actionActivity(SearchFlowCaseActivity.this, key, mSearchType, mServiceType, mSourceType);
                        // 缓存该搜索关键字
                        cacheKeyword(key);
                        return true;
                    }

                }
                return false;
            }
        });

        // The on-screen search button follows the same steps as the keyboard action: hide the
        // keyboard, reject empty input, launch, then cache.
        findViewById(R.id.btn_search).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                //点击搜索的时候隐藏软键盘
                if (SearchFlowCaseActivity.this.getCurrentFocus() != null) {
                    ((InputMethodManager) mEditSearch.getContext().getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(SearchFlowCaseActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                String key = mEditSearch.getText().toString().trim();
                if (Utils.isNullString(key)) {
                    ToastManager.showToastShort(SearchFlowCaseActivity.this, "请输入搜索内容");
                } else {
                    SearchFlowCaseResultActivity.actionActivity(SearchFlowCaseActivity.this, key, mSearchType, mServiceType, mSourceType);
                    // 缓存该搜索关键字
                    cacheKeyword(key);
                }
            }
        });
    }

    private void initView() {
        initSearchBar();
        mTypeArrow = (ImageView) findViewById(R.id.img_arrow);
        mType = (TextView) findViewById(R.id.tv_type);
        mTvServiceType = (TextView) findViewById(R.id.tv_service_type);
        lineBottom = findViewById(R.id.line_bootom);
        mTypeFlowLayout = (TagFlowLayout) findViewById(R.id.flowlayout_type);
        mHistoryFlowLayout = (TagFlowLayout) findViewById(R.id.flowlayout_history);  //搜索关键字历史
        mLayoutTitleHistory = (LinearLayout) findViewById(R.id.layout_title_history);
        mDeleteHistory = (ImageView) findViewById(R.id.img_delete);


        mType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });

        mDeleteHistory.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Deletion runs off the main thread; the hide message is posted only after
                // deleteAllItems returns, so the history views disappear after the cache is
                // cleared.
                ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(this) {
                    @Override
                    protected Object doInBackground(Object obj, Object[] params) {
                        WorkflowSearchCache.deleteAllItems(SearchFlowCaseActivity.this);
                        mHandler.sendEmptyMessage(MSG_HIDE_HISTORY);
                        return null;
                    }
                });
            }

        });

        // The category selector is offered only for the normal source; for TYPE_SOURCE_MY_APPLY it
        // stays hidden and mSearchType keeps the value from the intent.
        if (mSourceType == TYPE_SOURCE_NORMAL) {
            mTypeArrow.setVisibility(View.VISIBLE);
            mType.setVisibility(View.VISIBLE);
        } else {
            mTypeArrow.setVisibility(View.GONE);
            mType.setVisibility(View.GONE);
        }
    }

    private void parseArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras both fields keep their Java default of 0, which matches the defaults
            // given here.
            mSearchType = bundle.getByte(EXTRA_SEARCH_TYPE, (byte) 0);
            mSourceType = bundle.getInt(EXTRA_SOURCE_TYPE, TYPE_SOURCE_NORMAL);
        }
    }

    private void initData() {
        loadServiceType();

        // Only the three listed categories set a label; any other code leaves mType with its
        // layout text.
        switch (FlowCaseSearchType.fromCode(mSearchType)) {
            case SUPERVISOR:
                mType.setText("我的督办");
                break;
            case TODO_LIST:
                mType.setText("待办任务");
                break;
            case DONE_LIST:
                mType.setText("已办任务");
                break;
        }
    }

    private void showPopup() {
        // The popup is built once and reused, so the initially checked button reflects mSearchType
        // only at first creation; afterwards the group itself keeps the last choice.
        if (mPopupWindow == null) {
            LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_search_flow_case_select, null);
            RadioGroup select = (RadioGroup) linearLayout.findViewById(R.id.radiogroup);
            final RadioButton todoRb = (RadioButton) linearLayout.findViewById(R.id.rb_todo);
            final RadioButton doneRb = (RadioButton) linearLayout.findViewById(R.id.rb_done);
            final RadioButton supervisorRb = (RadioButton) linearLayout.findViewById(R.id.rb_supervisor);
            switch (FlowCaseSearchType.fromCode(mSearchType)) {
                case SUPERVISOR:
                    supervisorRb.setChecked(true);
                    break;
                case TODO_LIST:
                    todoRb.setChecked(true);
                    break;
                case DONE_LIST:
                    doneRb.setChecked(true);
                    break;
                default:
                    break;
            }
            select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Each choice updates both the label and mSearchType, so the next launch from
                    // any path uses the new category.
                    if (todoRb.getId() == checkedId) {
                        mType.setText("待办任务");
                        mSearchType = FlowCaseSearchType.TODO_LIST.getCode();
                    } else if (doneRb.getId() == checkedId) {
                        mType.setText("已办任务");
                        mSearchType = FlowCaseSearchType.DONE_LIST.getCode();
                    } else if (supervisorRb.getId() == checkedId) {
                        mType.setText("我的督办");
                        mSearchType = FlowCaseSearchType.SUPERVISOR.getCode();
                    }
                    // Dismissed after every change, so one tap both selects and closes.
                    mPopupWindow.dismiss();
                }
            });
            // Width is a third of the screen, e.g. 1080 px gives 360 px; the last argument makes
            // the popup focusable so it takes touches and the back key.
            mPopupWindow = new PopupWindow(linearLayout, DensityUtils.getScreenWidth(this) / 3, WindowManager.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setAnimationStyle(R.style.Animation_Dialog);
            // A fully transparent background drawable is set so the window draws no frame and
            // outside touches can dismiss it.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        // Prevents a second show call while the popup is already open.
        if (mPopupWindow.isShowing()) {
            return;
        }
        // Anchored below the divider line and shifted 10 px to the left.
        mPopupWindow.showAsDropDown(lineBottom, -10, 0);
    }

    private void loadServiceType() {
        ListFlowServiceTypesCommand cmd = new ListFlowServiceTypesCommand();

        // The reply is delivered to this activity's RestCallback methods rather than returned
        // here.
        ListFlowServiceTypesRequest request = new ListFlowServiceTypesRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void loadCacheKeyword() {
        // Called from onResume, so history is reread each time the screen returns, including after
        // a search adds a keyword.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(this) {
            @Override
            protected Object doInBackground(Object obj, Object[] params) {
                keywords = WorkflowSearchCache.getAllItems(SearchFlowCaseActivity.this);
                // A null list and an empty list are treated alike: the history section is hidden.
                if (keywords == null) {
                    mHandler.sendEmptyMessage(MSG_HIDE_HISTORY);
                } else if (keywords.size() == 0) {
                    mHandler.sendEmptyMessage(MSG_HIDE_HISTORY);
                } else {
                    mHandler.sendEmptyMessage(MSG_SHOW_HISTORY);
                }
                return null;
            }
        });
    }

    /**
     * Stores a keyword only if it is not already cached; a null or empty cache list always gets
     * the new entry, so duplicates are skipped but order of earlier entries is left as the cache
     * keeps it.
     */
    final void cacheKeyword(final String keyword) {
        if(TextUtils.isEmpty(keyword)) {
            return;
        }
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(this) {
            @Override
            protected Object doInBackground(Object obj, Object[] params) {
                final List<String> keywords = WorkflowSearchCache.getAllItems(SearchFlowCaseActivity.this);
                if (keywords == null) {
                    WorkflowSearchCache.incrementUpdate(SearchFlowCaseActivity.this, keyword);
                } else if (keywords.size() > 0) {
                    if (keywords.contains(keyword)) {
                        return null;
                    } else {
                        WorkflowSearchCache.incrementUpdate(SearchFlowCaseActivity.this, keyword);
                    }
                } else {
                    WorkflowSearchCache.incrementUpdate(SearchFlowCaseActivity.this, keyword);
                }

                return null;
            }
        });
    }

    @Override
    protected void onResume() {
        // History reload is started and the service-type filter cleared each time the screen comes
        // to the foreground.
        super.onResume();
        loadCacheKeyword();
        mServiceType = null;
    }

    /**
     * Created during field initialization on the main thread, so it runs its messages on the main
     * looper even when background tasks send them.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg == null)
                return false;
            switch (msg.what) {
                case MSG_SHOW_HISTORY:
                    mLayoutTitleHistory.setVisibility(View.VISIBLE);
                    mHistoryFlowLayout.setVisibility(View.VISIBLE);
                    // A new adapter is built over the current keywords list each time history is
                    // shown.
                    mHistoryFlowLayout.setAdapter(new TagAdapter<String>(keywords) {
                        @Override
                        public View getView(FlowLayout parent, int position, String o) {
                            TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_tagflow_workflow_search,
                                    mTypeFlowLayout, false);
                            tv.setText(o);
                            return tv;
                        }

                        @Override
                        public void onSelected(int position, View view) {
                            super.onSelected(position, view);
                            String keyword = keywords.get(position);
                            // A history tap always searches without a service-type filter, passing
                            // null instead of mServiceType.
                            SearchFlowCaseResultActivity.actionActivity(SearchFlowCaseActivity.this, keyword, mSearchType, null, mSourceType);
                        }

                        @Override
                        public void unSelected(int position, View view) {
                            super.unSelected(position, view);
                        }
                    });
                    break;
                case MSG_HIDE_HISTORY:
                    mLayoutTitleHistory.setVisibility(View.GONE);
                    mHistoryFlowLayout.setVisibility(View.GONE);
                    break;
            }
            // Returning false leaves the message unconsumed, which has no further effect for this
            // handler.
            return false;
        }
    });

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast relies on this callback being registered only on the service-type request made
        // in loadServiceType.
        ListFlowServiceTypesRestResponse orgRestResponse = (ListFlowServiceTypesRestResponse) response;

        ListFlowServiceTypeResponse listModulesRestResponseResponse = orgRestResponse.getResponse();
        // With no response body the service-type title and tags are hidden.
        if (listModulesRestResponseResponse == null) {
            mTvServiceType.setVisibility(View.GONE);
            mTypeFlowLayout.setVisibility(View.GONE);
            return false;
        }
        mTypes = listModulesRestResponseResponse.getServiceTypes();
        if (mTypes != null) {
            mTvServiceType.setVisibility(View.VISIBLE);
            mTypeFlowLayout.setVisibility(View.VISIBLE);
            mTypeFlowLayout.setAdapter(new TagAdapter<FlowServiceTypeDTO>(mTypes) {
                @Override
                public View getView(FlowLayout parent, int position, FlowServiceTypeDTO o) {
                    TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_tagflow_workflow_search,
                            mTypeFlowLayout, false);
                    tv.setText(o.getServiceName());
                    return tv;
                }

                @Override
                public void onSelected(int position, View view) {
                    super.onSelected(position, view);
                    // Tapping a tag records its service name and launches at once with whatever is
                    // in the box, which may be empty, unlike the keyword paths that reject empty
                    // input.
                    mServiceType = mTypes.get(position).getServiceName();
                    String key = mEditSearch.getText().toString().trim();
                    SearchFlowCaseResultActivity.actionActivity(SearchFlowCaseActivity.this, key, mSearchType, mServiceType, mSourceType);
                }

                @Override
                public void unSelected(int position, View view) {
                    super.unSelected(position, view);
                }
            });
            return true;
        } else {
            mTvServiceType.setVisibility(View.GONE);
            mTypeFlowLayout.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // On failure the service-type views keep whatever visibility the layout gives them.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

    }
}
