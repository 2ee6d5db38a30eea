/*
 * Shows one punch-rule status screen whose texts, list adapter and fetch logic come from a
 * PunchRuleModule picked by the launch type, and polls that module for rule info every five
 * seconds. onCreateView reads the type and builds the module. It then binds widgets from the
 * adapter's header view, wires the add button and starts polling; the module must exist before
 * initViews, which takes the adapter's header view. Each poll goes through mUpdateInfoRunnable to
 * the module, whose listener maps the result to one of four panel states via updatePunchRuleInfo
 * and, in complete, schedules the next poll. mButtonStatus is the shared state: it records the
 * shown panel, steers polling, and is handed to the module on button clicks.
 */
package com.taltevo.android.vendor.modual.punch.tools.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.punch.tools.PunchRuleInfo;
import com.taltevo.android.vendor.modual.punch.tools.PunchRuleInfoAdapter;
import com.taltevo.android.vendor.modual.punch.tools.animators.FadeInDownAnimator;
import com.taltevo.android.vendor.modual.punch.tools.module.LocatePunchRuleModule;
import com.taltevo.android.vendor.modual.punch.tools.module.PunchRuleModule;
import com.taltevo.android.vendor.modual.punch.tools.module.WifiPunchRuleModule;

/**
 * 模板UI界面
 * 对于有相似UI界面的类型只维护一套相同的UI
 */
public class PunchRuleInfoFragment extends BaseFragment {
    private static final String TAG = PunchRuleInfoFragment.class.getSimpleName();
    /**
     * Launch type read from the arguments; stays 0, the all type, when no arguments were given.
     */
    private int mType;

    /**
     * Delay between polls in milliseconds, used both after a completed fetch and while the
     * not-open panel is waiting.
     */
    private static final long UPDATE_TIME = 5000 ;
    public static final int TYPE_PUNCH_RULE_INFO_ALL = 0;
    public static final int TYPE_PUNCH_RULE_INFO_WIFI = 1;
    public static final int TYPE_PUNCH_RULE_INFO_LOCAOTE = 2;

    /**
     * Bundle key under which newInstance stores the type and parseArgument reads it back.
     */
    private static final String KEY_PUNCH_RULE_TYPE = "punchRuleType";


    // 动态获取的布局
    private View mView;

    private TextView mTvLoadingRuleInfoHint;
    private ImageView mIvLoadingRuleInfoHintProgress;
    private LinearLayout mLinearToolFunctionNotOpen;
    private TextView mTvNotOpenHintTitle;
    private TextView mTvNotOpenHintContent;
    private LinearLayout mLinearPunchRuleInfoFail;
    private TextView mTvPunchRuleInfoFail;
    private ImageView mIvPunchRuleInfoFailIcon;
    private ImageView mIvPunchRuleInfoLoadingIcon;
    private LinearLayout mLlPunchRuleInfoDetail;


    // 布局文件
    private View mInflate;
    private LinearLayout mLinearPunchRuleInfo;
    protected TextView mTvLoadingRuleInfoTitle;
    protected RecyclerView mRvPunchRuleInfoList;
    protected TextView mTvPunchRuleInfoKey1;
    protected TextView mTvPunchRuleInfoValue1;
    protected TextView mTvPunchRuleInfoKey2;
    protected TextView mTvPunchRuleInfoValue2;
    protected Button mBtnAddRuleInfo;
    protected TextView mTvPunchRuleInfoHint;
    protected TextView mTvRuleListTitle;


    /**
     * Set before each fetch and cleared after one fade, so a response flashes the detail panel at
     * most once, and only when its values differ from those already shown.
     */
    private boolean isNeedAnimation;
    /**
     * Set in onDestroy so a fetch that finishes afterwards does not schedule another poll.
     */
    private boolean isDestroy;


    /**
     * Supplies the texts, the adapter and the fetch; chosen from mType in onCreateView.
     */
    PunchRuleModule mPunchRuleModule;
    Context mContext;
    Handler mHandler;
    /**
     * Kept so onDestroy can cancel the endless spins started in initViews.
     */
    private ObjectAnimator mHintProgressAnimator;
    private ObjectAnimator mLoadingIconAnimator;




    PunchRuleInfo mPunchRuleInfo;
    /**
     * Current panel state (0 rule info, 1 not open, 2 failed, 3 loading), also passed to the
     * module on button clicks so it knows which panel is showing.
     */
    int mButtonStatus;

    /**
     * Puts the type into a Bundle and hands this class's name to FragmentLaunch; nothing is
     * returned, and the type is read back later by parseArgument.
     */
    public static void newInstance(Context context, int type) {
        Bundle args = new Bundle();
        args.putInt(KEY_PUNCH_RULE_TYPE, type);
        FragmentLaunch.launch(context, PunchRuleInfoFragment.class.getName(), args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root supplies only the list; the other widgets live in the adapter's header
        // view, found in initViews.
        mInflate = inflater.inflate(R.layout.fragment_punch_rule_info, null);
        // Must run first: it sets mContext, which the module constructors receive.
        parseArgument();
        switch (mType) {
            // The default type has no module of its own and collects Wi-Fis.
            case TYPE_PUNCH_RULE_INFO_ALL:
            case TYPE_PUNCH_RULE_INFO_WIFI:
                mPunchRuleModule = new WifiPunchRuleModule(mContext);
                break;
            case TYPE_PUNCH_RULE_INFO_LOCAOTE:
                mPunchRuleModule = new LocatePunchRuleModule(mContext);
                break;
        }

        // Order matters: initViews needs the module's adapter, initListener needs the button it
        // finds, and initData starts polling only after all views exist.
        initViews();
        initListener();
        initData();
        return mInflate;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        // Drops a poll already waiting in the queue; a fetch still running can still call back,
        // which is why complete also checks isDestroy.
        if (mHandler != null) {
            mHandler.removeCallbacks(mUpdateInfoRunnable);
        }
        if (mHintProgressAnimator != null) {
            mHintProgressAnimator.cancel();
        }
        if (mLoadingIconAnimator != null) {
            mLoadingIconAnimator.cancel();
        }
    }

    private void parseArgument() {
        mContext = getContext();
        Bundle args = getArguments();
        if (null == args) {
            return;
        }
        mType = args.getInt(KEY_PUNCH_RULE_TYPE, 0);
    }


    private void initViews() {
        // 需要获取一些动态的布局
        PunchRuleInfoAdapter adapter = (PunchRuleInfoAdapter) mPunchRuleModule.getAdapter();
        // Most widgets below are looked up in this header view rather than in mInflate.
        mView = adapter.getHeaderView();

        // 位置需要动态调整
        final FrameLayout mFramePunchRuleInfo = (FrameLayout) mView.findViewById(R.id.frame_punch_rule_info);
        final LinearLayout mLinearPunchRuleInfoContainer = (LinearLayout) mView.findViewById(R.id.linear_punch_rule_info_container);
        ViewTreeObserver viewTreeObserver = mLinearPunchRuleInfoContainer.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself so the height copy runs once, after the first layout pass.
                mLinearPunchRuleInfoContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The frame takes the container's measured height, and only then is the loading
                // state shown.
                int height = mLinearPunchRuleInfoContainer.getHeight();
                ViewGroup.LayoutParams layoutParams = mFramePunchRuleInfo.getLayoutParams();
                layoutParams.height = height;
                mFramePunchRuleInfo.setLayoutParams(layoutParams);

                // 加载中
                updatePunchRuleInfo(3);
            }
        });

        mLinearPunchRuleInfo = (LinearLayout) mView.findViewById(R.id.linear_punch_rule_info);


        mTvLoadingRuleInfoTitle = (TextView) mView.findViewById(R.id.tv_loading_rule_info_title);
        mTvLoadingRuleInfoHint = (TextView) mView.findViewById(R.id.tv_loading_rule_info_hint);
        mIvLoadingRuleInfoHintProgress = (ImageView) mView.findViewById(R.id.iv_loading_rule_info_hint_progress);


        // One full turn every 300 ms, repeated until onDestroy cancels it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mIvLoadingRuleInfoHintProgress, "rotation", 0f, 360f);
        animator.setDuration(300);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        mHintProgressAnimator = animator;


        mLlPunchRuleInfoDetail = (LinearLayout) mView.findViewById(R.id.linear_punch_rule_info_detail);
        mTvPunchRuleInfoKey1 = (TextView) mView.findViewById(R.id.tv_punch_rule_info_key_1);
        mTvPunchRuleInfoValue1 = (TextView) mView.findViewById(R.id.tv_punch_rule_info_value_1);
        mTvPunchRuleInfoKey2 = (TextView) mView.findViewById(R.id.tv_punch_rule_info_key_2);
        mTvPunchRuleInfoValue2 = (TextView) mView.findViewById(R.id.tv_punch_rule_info_value_2);
        mIvPunchRuleInfoFailIcon = (ImageView) mView.findViewById(R.id.iv_punch_rule_info_fail_icon);
        mIvPunchRuleInfoLoadingIcon = (ImageView) mView.findViewById(R.id.iv_punch_rule_info_loading_icon);
        // Same endless 300 ms spin, here for the loading icon of the fail panel, also cancelled in
        // onDestroy.
        ObjectAnimator loadingAnimator = ObjectAnimator.ofFloat(mIvPunchRuleInfoLoadingIcon, "rotation", 0f, 360f);
        loadingAnimator.setDuration(300);
        loadingAnimator.setRepeatMode(ValueAnimator.RESTART);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.start();
        mLoadingIconAnimator = loadingAnimator;

        mBtnAddRuleInfo = (Button) mView.findViewById(R.id.btn_add_rule_info);
        mLinearToolFunctionNotOpen = (LinearLayout) mView.findViewById(R.id.linear_tool_function_not_open);
        mTvNotOpenHintTitle = (TextView) mView.findViewById(R.id.tv_not_open_hint_title);
        mTvNotOpenHintContent = (TextView) mView.findViewById(R.id.tv_not_open_hint_content);
        mLinearPunchRuleInfoFail = (LinearLayout) mView.findViewById(R.id.linear_punch_rule_info_fail);
        mTvPunchRuleInfoFail = (TextView) mView.findViewById(R.id.tv_punch_rule_info_fail);
        mTvPunchRuleInfoHint = (TextView) mView.findViewById(R.id.tv_punch_rule_info_hint);
        mTvRuleListTitle = (TextView) mView.findViewById(R.id.tv_rule_list_title);

        // The list is the one view taken from the fragment's own layout.
        mRvPunchRuleInfoList = (RecyclerView) mInflate.findViewById(R.id.recycler_view_punch_rule_info_list);


        mRvPunchRuleInfoList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvPunchRuleInfoList.setItemAnimator(new FadeInDownAnimator());
    }

    private void initListener() {
        mBtnAddRuleInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current panel state so a single button can act differently for the
                // info, not-open and failed panels.
                mPunchRuleModule.addPunchRuleInfo(mBtnAddRuleInfo, mButtonStatus);
            }
        });
    }

    private void initData() {
        RecyclerView.Adapter adapter = mPunchRuleModule.getAdapter();
        mRvPunchRuleInfoList.setAdapter(adapter);


        String punchRuleInfoHint = mPunchRuleModule.getPunchRuleInfoHint();
        // An empty hint hides its view; the texts below instead keep the layout's defaults when
        // the module returns none.
        if (!Utils.isNullString(punchRuleInfoHint)) {
            mTvPunchRuleInfoHint.setText(punchRuleInfoHint);
        } else {
            mTvPunchRuleInfoHint.setVisibility(View.GONE);
        }


        String punchRuleInfoLoadingHint = mPunchRuleModule.getPunchRuleInfoLoadingHint();
        if (!Utils.isNullString(punchRuleInfoLoadingHint)) {
            mTvLoadingRuleInfoTitle.setText(punchRuleInfoLoadingHint);
        }
        String punchRuleListTitle = mPunchRuleModule.getPunchRuleListTitle();
        if (!Utils.isNullString(punchRuleListTitle)) {
            mTvRuleListTitle.setText(punchRuleListTitle);
        }

        String actionBarTitle = mPunchRuleModule.getActionBarTitle();
        if (!Utils.isNullString(actionBarTitle)) {
            setTitle(actionBarTitle);
        }
        // Refreshes the adapter that was just attached.
        notifyDataSetChanged();

        // Created inside onCreateView, so it uses the main thread's looper and the poll runnable
        // runs on the main thread.
        mHandler = new Handler();
        // First poll runs right away; later ones are scheduled from the listener's complete or
        // from the runnable itself.
        mHandler.post(mUpdateInfoRunnable);
    }

    // status: 0 规则信息, 1 功能未开启, 2 获取失败, 3 加载中
    final void updatePunchRuleInfo(int status) {
        // Stored before the switch, so a status with no case, such as an unexpected error code,
        // still changes polling and click behaviour while the panels stay as they were.
        mButtonStatus = status;
        switch (status) {
            case 0:
                mLinearPunchRuleInfoFail.setVisibility(View.GONE);
                mLinearToolFunctionNotOpen.setVisibility(View.GONE);
                mLinearPunchRuleInfo.setVisibility(View.VISIBLE);
                mTvLoadingRuleInfoTitle.setText(mPunchRuleModule.getPunchRuleInfoTitle());


                String punchRuleInfoKey1 = mPunchRuleModule.getPunchRuleInfoKey1();
                // Only null hides a key; an empty string still shows an empty view.
                if (punchRuleInfoKey1 == null) {
                    mTvPunchRuleInfoKey1.setVisibility(View.GONE);
                } else {
                    mTvPunchRuleInfoKey1.setText(punchRuleInfoKey1);
                    mTvPunchRuleInfoKey1.setVisibility(View.VISIBLE);


                }
                String punchRuleInfoKey2 = mPunchRuleModule.getPunchRuleInfoKey2();
                if (punchRuleInfoKey2 == null) {
                    mTvPunchRuleInfoKey2.setVisibility(View.GONE);
                } else {
                    mTvPunchRuleInfoKey2.setText(punchRuleInfoKey2);
                    mTvPunchRuleInfoKey2.setVisibility(View.VISIBLE);
                }
                mBtnAddRuleInfo.setVisibility(View.VISIBLE);
                mBtnAddRuleInfo.setText(mPunchRuleModule.getAddPunchRuleInfoText(status));
                break;
            case 1:
                mLinearPunchRuleInfoFail.setVisibility(View.GONE);
                mLinearToolFunctionNotOpen.setVisibility(View.VISIBLE);
                mLinearPunchRuleInfo.setVisibility(View.GONE);
                mTvNotOpenHintTitle.setText(mPunchRuleModule.getPunchRuleInfoFunctionNotOpenTitle());
                mTvNotOpenHintContent.setText(mPunchRuleModule.getPunchRuleInfoFunctionNotOpenContent());
                mBtnAddRuleInfo.setVisibility(View.VISIBLE);
                mBtnAddRuleInfo.setText(mPunchRuleModule.getAddPunchRuleInfoText(status));
                break;
            case 2:
                mLinearPunchRuleInfoFail.setVisibility(View.VISIBLE);
                mLinearToolFunctionNotOpen.setVisibility(View.GONE);
                mLinearPunchRuleInfo.setVisibility(View.GONE);
                mTvPunchRuleInfoFail.setText(mPunchRuleModule.getPunchRuleInfoError());
                // The fail panel doubles as the loading panel; only its icon and text tell the two
                // states apart.
                mIvPunchRuleInfoLoadingIcon.setVisibility(View.GONE);
                mIvPunchRuleInfoFailIcon.setVisibility(View.VISIBLE);
                mBtnAddRuleInfo.setVisibility(View.VISIBLE);
                mBtnAddRuleInfo.setText(mPunchRuleModule.getAddPunchRuleInfoText(status));
                break;
            case 3:

                mLinearPunchRuleInfoFail.setVisibility(View.VISIBLE);
                mLinearToolFunctionNotOpen.setVisibility(View.GONE);
                mLinearPunchRuleInfo.setVisibility(View.GONE);
                mTvPunchRuleInfoFail.setText(mPunchRuleModule.getPunchRuleInfoLoadingHint());
                mIvPunchRuleInfoLoadingIcon.setVisibility(View.VISIBLE);
                mIvPunchRuleInfoFailIcon.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift while loading.
                mBtnAddRuleInfo.setVisibility(View.INVISIBLE);
                break;
        }
    }






    Runnable mUpdateInfoRunnable = new Runnable() {
        @Override
        public void run() {
            // Status 1 means the feature is off: instead of fetching, the loading panel is shown
            // and the check repeats later. Example: failure(1) shows the not-open panel, complete
            // waits 5 s, this branch switches to loading and waits 5 s more, and the next run
            // fetches because the status is now 3.
            if (mButtonStatus != 1) {
                mIvLoadingRuleInfoHintProgress.setVisibility(View.VISIBLE);
                mTvLoadingRuleInfoHint.setVisibility(View.VISIBLE);
                isNeedAnimation = true;
                // Polling continues from this branch only through the listener's complete.
                mPunchRuleModule.getPunchRuleInfo(mGetPunchRuleInfoListener);
            } else {
                updatePunchRuleInfo(3);
                mHandler.postDelayed(mUpdateInfoRunnable, UPDATE_TIME);
            }
        }
    };

    /**
     * The adapter is the same object set on the list in initData, so this redraws the list.
     */
    private void notifyDataSetChanged() {
        mPunchRuleModule.getAdapter().notifyDataSetChanged();
    }

    private PunchRuleModule.GetPunchRuleInfoListener mGetPunchRuleInfoListener = new PunchRuleModule.GetPunchRuleInfoListener() {
        @Override
        public void success(final PunchRuleInfo punchRuleInfo) {
            mPunchRuleInfo = punchRuleInfo;
            if (mPunchRuleInfo != null) {
                updatePunchRuleInfo(0);

                // Old texts are read before being overwritten so the fade below plays only when a
                // value actually changed.
                String tvPunchRuleInfoValue1 = mTvPunchRuleInfoValue1.getText().toString();
                String tvPunchRuleInfoValue2 = mTvPunchRuleInfoValue2.getText().toString();

                mTvPunchRuleInfoValue1.setText(mPunchRuleInfo.getPunchRuleInfo1());
                mTvPunchRuleInfoValue2.setText(mPunchRuleInfo.getPunchRuleInfo2());
                mIvLoadingRuleInfoHintProgress.setVisibility(View.INVISIBLE);
                mTvLoadingRuleInfoHint.setVisibility(View.INVISIBLE);


                {// 显示动画一闪而过
                    if (isNeedAnimation) {
                        if (!tvPunchRuleInfoValue1.equals(mPunchRuleInfo.getPunchRuleInfo1()) ||
                                !tvPunchRuleInfoValue2.equals(mPunchRuleInfo.getPunchRuleInfo2())) {
                            isNeedAnimation = false;

                            // Fades from opaque to clear in 300 ms and, with one reversed repeat,
                            // back to opaque, a 600 ms flash.
                            AlphaAnimation mShowAction = new AlphaAnimation(1.0f, 0.0f);
                            mShowAction.setDuration(300);
                            mShowAction.setRepeatMode(
                                    Animation.REVERSE);
                            mShowAction.setRepeatCount(
                                    1);
                            mLlPunchRuleInfoDetail.startAnimation(mShowAction);
                        }
                    }
                }
            } else {
                // A null result is shown as a failure, which also ends polling in complete.
                updatePunchRuleInfo(2);
            }
        }

        @Override
        public void failure(int errorCode, String errorDescription) {
            // errorCode is used directly as the panel status, so codes 0 to 3 pick a panel and any
            // other value only updates mButtonStatus.
            mTvLoadingRuleInfoTitle.setText(errorDescription);
            updatePunchRuleInfo(errorCode);
        }

        @Override
        public void complete() {
            // A fetch that ends after onDestroy must not queue a new poll on a dead fragment.
            if (isDestroy) {
                return;
            }
            // 获取失败时不再轮询
            if (mButtonStatus == 2)
                return;
            // Schedules the next poll UPDATE_TIME (5000 ms) later; for status 1 the runnable then
            // shows loading instead of fetching.
            mHandler.postDelayed(mUpdateInfoRunnable, UPDATE_TIME);
        }
    };





}
