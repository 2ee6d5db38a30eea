/*
 * Shows a search screen for workflow cases. It reads the keyword, search type, service type and
 * source type from the launching intent. It then hosts a TaskFragment that is given those values
 * plus the cached user's id. A search action on the keyboard sends a new condition bundle to that
 * same fragment, using the trimmed text and the current search type. A lazily built popup lets the
 * user switch between the three FlowCaseSearchType lists, but the switch only updates the label
 * and mSearchType, so it takes effect on the next search action.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.workflow.fragment.TaskFragment;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.user.UserInfo;

public class SearchFlowCaseResultActivity extends BaseFragmentActivity {

    /**
     * Intent extra keys shared by actionActivity and parseArguments; both sides must use the same
     * constants or the values read back fall to their defaults.
     */
    private static final String EXTRA_SEARCHTYPE = "search_type";
    private static final String EXTRA_KEYWORD = "keyword";
    private static final String EXTRA_SERVICE_TYPE = "service_type";
    private static final String EXTRA_SOURCE_TYPE = "source_type";
    /**
     * Holds a FlowCaseSearchType code. It starts from the intent and is overwritten by the popup's
     * radio selection, so later searches use whatever type was chosen last.
     */
    private byte mSearchType;
    private String mKeyword;
    private String mServiceType;
    private int mSourceType;

    private LinearLayout mLayoutTypeSelect;
    private TextView mType;
    private ImageView mTypeArrow;
    private View lineBottom;

    private TaskFragment mTaskFragment;
    private PopupWindow mPopupWindow;
    private EditText mEditSearch;

    /**
     * The context is cast to Activity to set the transition animation, so callers must pass an
     * Activity; any other Context would throw ClassCastException after the activity has already
     * been started.
     */
    public static void actionActivity(Context context, String keyword, byte searchType, String serviceType, int sourceType) {
        Intent intent = new Intent(context, SearchFlowCaseResultActivity.class);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        intent.putExtra(EXTRA_SEARCHTYPE, searchType);
        intent.putExtra(EXTRA_SERVICE_TYPE, serviceType);
        intent.putExtra(EXTRA_SOURCE_TYPE, sourceType);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    public SearchFlowCaseResultActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_flow_case_result);

        parseArguments();
        initView();
    }

    /**
     * Without extras every field keeps its Java default: the type is 0, the strings are null, and
     * the source type is 0, which leaves the type selector visible.
     */
    private void parseArguments() {
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            return;
        }
        mSearchType = bundle.getByte(EXTRA_SEARCHTYPE, (byte) 0);
        mKeyword = bundle.getString(EXTRA_KEYWORD);
        mServiceType = bundle.getString(EXTRA_SERVICE_TYPE);
        mSourceType = bundle.getInt(EXTRA_SOURCE_TYPE, 0);
    }


    private void initView(){
        // This must run before the hint is set below, because mEditSearch is only assigned inside
        // initSearchBar.
        initSearchBar();

        mLayoutTypeSelect = (LinearLayout) findViewById(R.id.layout_type_select);
        mType = (TextView) findViewById(R.id.tv_type);
        mTypeArrow = (ImageView) findViewById(R.id.img_arrow);
        lineBottom = findViewById(R.id.line_bootom);

        if (!TextUtils.isEmpty(mKeyword)) {
            mEditSearch.setHint(mKeyword);
        }

        // These keys are what TaskFragment reads for its first load; the editor listener rebuilds
        // the same keys for later searches. userId is added only when a user is cached, so without
        // one the bundle simply lacks that key.
        Bundle bundle = new Bundle();
        bundle.putByte("searchType", mSearchType);
        bundle.putString("serviceType", mServiceType);
        bundle.putString("searchKeyword", mKeyword);
        UserInfo userInfo = UserCacheSupport.get(this);
        if (null != userInfo) {
            bundle.putLong("userId", userInfo.getId());
        }
        mTaskFragment = TaskFragment.newInstance(bundle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, mTaskFragment, "TaskFragment")
                .show(mTaskFragment).commit();

        mType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopup();
            }
        });

        // Source type 0 shows the type label and arrow that open the popup; any other value hides
        // both, so the search type cannot be changed.
        if (mSourceType == 0) {
            mTypeArrow.setVisibility(View.VISIBLE);
            mType.setVisibility(View.VISIBLE);
        } else {
            mTypeArrow.setVisibility(View.GONE);
            mType.setVisibility(View.GONE);
        }

        // Only these three constants set the label text; any other code leaves the text the layout
        // gave the view.
        switch (FlowCaseSearchType.fromCode(mSearchType)){
            case TODO_LIST:
                mType.setText("待办任务");
                break;
            case DONE_LIST:
                mType.setText("已办任务");
                break;
            case SUPERVISOR:
                mType.setText("我的督办");
                break;
        }
    }

    private void initSearchBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // 设置搜索的背景颜色
        SearchView searchView = (SearchView) findViewById(R.id.searchView);
        // MULTIPLY tints the plate's existing background drawable with the grey color instead of
        // replacing it.
        final View search_plate = searchView.findViewById(R.id.search_plate);
        search_plate.getBackground().setColorFilter(0xffc8c7cc, PorterDuff.Mode.MULTIPLY);
        // Both calls keep the SearchView expanded with the text field shown, so mEditSearch is
        // usable immediately rather than collapsed behind the search icon.
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        searchView.setQueryHint("搜索");
        mEditSearch = (EditText) searchView.findViewById(R.id.search_src_text);
        // Pre-filling the keyword and moving the cursor to its end lets the user append to or edit
        // the previous query.
        if (!TextUtils.isEmpty(mKeyword)) {
            mEditSearch.setText(mKeyword);
            mEditSearch.setSelection(mKeyword.length());
        }

        mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) mEditSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchFlowCaseResultActivity.this.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Whitespace-only input trims to empty, so it shows the toast and returns
                    // false rather than sending a new request.
                    String s = mEditSearch.getText().toString().trim();
                    if (Utils.isNullString(s)) {
                        ToastManager.showToastShort(SearchFlowCaseResultActivity.this,"请输入搜索内容");
                        return false;
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putByte("searchType", mSearchType);
                        bundle.putString("serviceType", mServiceType);
                        bundle.putString("searchKeyword", s);
                        UserInfo userInfo = UserCacheSupport.get(SearchFlowCaseResultActivity.this);
                        if (null != userInfo) {
                            bundle.putLong("userId", userInfo.getId());
                        }
                        mTaskFragment.setRequestCondition(bundle);
                        return true;
                    }
                }
                return false;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the field also clears the hint that initView copied from the keyword,
                // so an emptied box shows no stale text. Returning false leaves the SearchView's
                // own handling in place.
                if (TextUtils.isEmpty(newText)) {
                    mEditSearch.setHint("");
                }
                return false;
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                // Cancel closes the preceding search screen as well, when its static instance is
                // set, so the user leaves both screens at once.
                if (SearchFlowCaseActivity.instance != null) {
                    SearchFlowCaseActivity.instance.finish();
                }

                SearchFlowCaseResultActivity.this.finish();
            }
        });

    }

    private void showPopup() {
        // The popup is built once and reused. Its radio state is therefore set from mSearchType
        // only at first creation; after that, the group keeps whatever the user last checked.
        if (null == mPopupWindow) {
            LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_search_flow_case_select, null);
            RadioGroup group = (RadioGroup) layout.findViewById(R.id.radiogroup);
            final RadioButton todoRb = (RadioButton) layout.findViewById(R.id.rb_todo);
            final RadioButton doneRb = (RadioButton) layout.findViewById(R.id.rb_done);
            final RadioButton supervisorRb = (RadioButton) layout.findViewById(R.id.rb_supervisor);

            // The initial check is made before the listener is attached, so it does not fire
            // onCheckedChanged or dismiss a popup that does not exist yet.
            switch (FlowCaseSearchType.fromCode(mSearchType)){
                case TODO_LIST:
                    todoRb.setChecked(true);
                    break;
                case DONE_LIST:
                    doneRb.setChecked(true);
                    break;
                case SUPERVISOR:
                    supervisorRb.setChecked(true);
                    break;
            }

            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if(todoRb.getId() == i) {
                       mType.setText("待办任务");
                       mSearchType = FlowCaseSearchType.TODO_LIST.getCode();
                    } else if(doneRb.getId() == i) {
                        mType.setText("已办任务");
                        mSearchType = FlowCaseSearchType.DONE_LIST.getCode();
                    }else if(supervisorRb.getId() == i) {
                        mType.setText("我的督办");
                        mSearchType = FlowCaseSearchType.SUPERVISOR.getCode();
                    }
                    // Each selection closes the popup at once; reopening it shows the same
                    // RadioGroup with the new choice still checked.
                    mPopupWindow.dismiss();
                }
            });

            // The width is a third of the screen, e.g. 360 px on a 1080 px screen. The last
            // argument makes the popup focusable so it takes input while open.
            mPopupWindow = new PopupWindow(layout, DensityUtils.getScreenWidth(this)/3, WindowManager.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setAnimationStyle(R.style.Animation_Dialog);
            // A transparent background drawable is set together with outside-touchable so that
            // touches outside the popup can dismiss it.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        }

        // Guarding on isShowing prevents a second show call while the popup is already open; the
        // popup is anchored below lineBottom, shifted 10 px left.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(lineBottom, -10, 0);
        }
    }

}
