/*
 * Shows the details of one repair task log that arrives as a JSON string in the launch intent. The
 * screen has a heading chosen from the task status, the log text, and a banner pager of
 * attachments that scrolls itself. onCreate decodes the JSON in parseArguments, then builds the
 * views in initView, then fills them in refreshUi. A Handler message loop moves the pager forward
 * every 3000 ms. Scroll-state reports from the indicator pause or restart that loop, and onDestroy
 * clears any pending messages.
 */
package com.taltevo.android.plugin.propertyrepair;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.plugin.propertyrepair.adapter.DetailBannerAdapter;
import com.taltevo.android.sdk.widget.viewpagerindicator.CyclicCirclePageIndicator;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.pmtask.PmTaskAttachmentDTO;
import com.taltevo.rest.pmtask.PmTaskLogDTO;
import com.taltevo.rest.pmtask.PmTaskStatus;

import java.util.List;

public class HandleDetailsActivity extends BaseFragmentActivity implements CyclicCirclePageIndicator.OnPageScrollStateChanged {


    /**
     * Extras key under which the task log is passed as a JSON string.
     */
    private static final String INTENT_DATA = "task_data";
    private TextView tvTitle;
    private TextView tvContent;
    private RelativeLayout mBannerLayout;
    private CyclicCirclePageIndicator mIndicator;
    ViewPager mPager;
    DetailBannerAdapter mBannerAdapter;
    private static final int MSG_CODE_AUTO_SCROLL = 10;
    /**
     * True while the indicator reports an active scroll; it stops the auto-scroll timer from being
     * re-armed.
     */
    private boolean isBannerMoved;
    private PmTaskLogDTO pmTaskLogDTO;

    /**
     * The context must be an Activity, because it is cast to one for the transition animation.
     */
    public static void actionActivity(Context context, String data){
        Intent intent = new Intent(context, HandleDetailsActivity.class);
        intent.putExtra(INTENT_DATA, data);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handle_details);
        setTitle("详情");
        parseArguments();
        initView();
        // Runs after initView so the views exist; if no extra was supplied, pmTaskLogDTO stays
        // null and refreshUi changes nothing.
        refreshUi(pmTaskLogDTO);
    }


    private void initView(){
        mBannerLayout = (RelativeLayout) findViewById(R.id.layout_banner);
        tvTitle = (TextView)findViewById(R.id.tv_title);
        tvContent = (TextView)findViewById(R.id.tv_content);
        mPager = (ViewPager) findViewById(R.id.pager);
        mIndicator = (CyclicCirclePageIndicator) findViewById(R.id.indicator);
        // Starts with an empty banner and arms the first auto-scroll; mHandler is set when the
        // instance is built, so it is non-null here.
        mIndicator.setCount(0);
        mPager.setAdapter(null);
        autoRefreshBanner(true);
        tvTitle.setFocusable(true);
        tvTitle.setFocusableInTouchMode(true);
        tvTitle.requestFocus();
        int screenWidth = DensityUtils.getScreenWidth(this);
        // The banner height is two thirds of the screen width, so a 1080 px wide screen gives a
        // 720 px banner.
        int screenHeight = (int) (screenWidth * 2d / 3d);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,screenHeight);
        mBannerLayout.setLayoutParams(layoutParams);
    }

    private void parseArguments(){
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            String mDataStr = bundle.getString(INTENT_DATA);
            if(mDataStr!=null){
                pmTaskLogDTO = GsonHelper.fromJson(mDataStr, PmTaskLogDTO.class);
            }
        }
    }

    private void refreshUi(PmTaskLogDTO pmTaskLogDTO){
        if(pmTaskLogDTO != null){
            // A null status is treated as 0; any status other than the three checked below leaves
            // the title as the layout sets it.
            byte status = pmTaskLogDTO.getStatus() == null ? 0 : pmTaskLogDTO.getStatus();
            if(status == PmTaskStatus.CLOSED.getCode()){
                tvTitle.setText("关闭详情");
            }else if(status == PmTaskStatus.REVISITED.getCode()){
                tvTitle.setText("完成详情");
            }else if(status == PmTaskStatus.PROCESSED.getCode()){
                tvTitle.setText("完成详情");
            }
            tvContent.setText(pmTaskLogDTO.getContent() == null ? "" : pmTaskLogDTO.getContent());
            List<PmTaskAttachmentDTO> attrArray = pmTaskLogDTO.getAttachments();
            // The banner is only ever made visible here and never hidden, so with no attachments
            // its layout-defined visibility stays in force.
            if(attrArray!=null && attrArray.size() > 0){
                mBannerLayout.setVisibility(View.VISIBLE);
            }
            refreshBanner(attrArray);
        }

    }


    private void autoRefreshBanner(boolean refresh) {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
        }
        if (refresh && mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, 3000);
        }
    }



    private void refreshBanner(List<PmTaskAttachmentDTO> modelList) {
        // With no attachments, the pending scroll is cancelled and the pager and indicator are
        // reset to an empty state.
        if (null == modelList || modelList.size() == 0){
            if (mHandler != null) {
                mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
            }
            if (mPager != null && mIndicator != null) {
                mIndicator.setCount(0);
                if (mPager != null) {
                    mPager.setAdapter(null);
                }
                mBannerAdapter = null;
            }
        }else {
            mBannerAdapter = new DetailBannerAdapter(this, modelList);
            if (mPager != null) {
                mPager.setAdapter(mBannerAdapter);
            }
            if (mIndicator != null) {
                mIndicator.setCount(modelList.size());
                mIndicator.setViewPager(mPager, 0);
            }
            // Restarts the 3000 ms countdown for the new adapter, unless the user is scrolling.
            startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, 3000);
        }
    }

    private void startRefreshBanner(Handler handler, int msg, int delay){
        // During a user scroll, any queued advance is dropped. Otherwise the pending message is
        // replaced, so at most one is queued and the delay starts over.
        if(isBannerMoved){
            handler.removeMessages(msg);
        }else{
            if(handler.hasMessages(msg)){
                handler.removeMessages(msg);
            }
            handler.sendEmptyMessageDelayed(msg, delay);
        }
    }

    // Advances the banner to the next page and schedules the following scroll
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == MSG_CODE_AUTO_SCROLL){
                if (mBannerAdapter != null && mBannerAdapter.getCount() > 0) {
                    // Moves one page forward from the current item.
                    mPager.setCurrentItem(mPager.getCurrentItem() + 1);
                }
                // Re-posted even when there is no adapter, so the loop keeps ticking until its
                // messages are removed.
                mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, 3000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removes every queued message so the loop stops touching the pager once the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onScrollStateChanged(boolean isActive) {
        // Stores the indicator's scroll state; startRefreshBanner then cancels the timer (true) or
        // re-arms it for 3000 ms (false).
        isBannerMoved = isActive;
        startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, 3000);
    }
}
