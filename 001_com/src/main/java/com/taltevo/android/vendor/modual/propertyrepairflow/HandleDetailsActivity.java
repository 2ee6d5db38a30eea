/*
 * Shows the details of one task log entry that arrives as a JSON string in the launch intent.
 * onCreate parses it into pmTaskLogDTO, binds the views, then fills a status-based title, the
 * content text and a ViewPager banner of attachments with a circle indicator. mHandler advances
 * the banner every 3000 ms and re-posts itself after each step. The indicator's scroll-state
 * callback cancels that loop while the banner is being moved and restarts it afterwards. onDestroy
 * removes pending messages so the loop ends with the activity.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.viewpagerindicator.CyclicCirclePageIndicator;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.vendor.modual.propertyrepairflow.adapter.DetailBannerAdapter;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.pmtask.PmTaskAttachmentDTO;
import com.taltevo.rest.pmtask.PmTaskLogDTO;
import com.taltevo.rest.pmtask.PmTaskStatus;

import java.util.List;

public class HandleDetailsActivity extends BaseFragmentActivity implements CyclicCirclePageIndicator.OnPageScrollStateChanged {
    private static final String INTENT_DATA = "task_data";
    private RelativeLayout mBannerLayout;
    private TextView tvTitle, tvContent;
    ViewPager mPager;
    DetailBannerAdapter mBannerAdapter;
    private CyclicCirclePageIndicator mIndicator;

    private static final int MSG_CODE_AUTO_SCROLL = 10;
    /**
     * Set by the indicator callback; while true, startRefreshBanner cancels the pending
     * auto-scroll instead of rescheduling it.
     */
    private boolean isBannerMoved;

    private PmTaskLogDTO pmTaskLogDTO;
    /**
     * The context is cast to Activity for the transition, so callers must pass an Activity; dtoStr
     * is parsed as PmTaskLogDTO JSON.
     */
    public static void actionActivity(Context context, String dtoStr) {
        Intent intent = new Intent(context, HandleDetailsActivity.class);
        intent.putExtra(INTENT_DATA, dtoStr);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handle_details);
        setTitle("详情");
        // Must run before refreshUi, which reads the field this fills; if extras or the string are
        // missing, the field stays null and refreshUi does nothing.
        parseArguments();
        initView();
        refreshUi(pmTaskLogDTO);

    }

    @Override
    protected void onDestroy() {
        // Each handled message posts the next one, so without this removal the loop keeps running
        // after the activity is gone.
        mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
        super.onDestroy();
    }

    private void initView() {
        mBannerLayout = (RelativeLayout) findViewById(R.id.layout_banner);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        mPager = (ViewPager) findViewById(R.id.pager);
        // indicator
        mIndicator = (CyclicCirclePageIndicator) findViewById(R.id.indicator);
        // The banner starts empty, yet an auto-scroll is scheduled at once; the handler skips
        // paging while mBannerAdapter is null but still re-posts, so the loop runs from here on.
        mIndicator.setCount(0);
        mPager.setAdapter(null);
        autoRefreshBanner(true);
        tvTitle.setFocusable(true);
        tvTitle.setFocusableInTouchMode(true);
        tvTitle.requestFocus();
        // The banner is two thirds of the screen width tall, e.g. 1080 px wide gives 720 px.
        int height = (int)(2.0 * DensityUtils.getScreenWidth(this) / 3);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, height);
        mBannerLayout.setLayoutParams(params);

    }
    private void parseArguments() {
        Bundle bundle = this.getIntent().getExtras();
        if (null == bundle) {
            return;
        }
        String mDataStr = bundle.getString(INTENT_DATA);
        if (mDataStr == null){
            return;
        }
        pmTaskLogDTO = GsonHelper.fromJson(mDataStr,PmTaskLogDTO.class);
    }

    private void refreshUi(PmTaskLogDTO dto) {
        if (dto == null){
            return;
        }

        // A null status counts as 0; any status other than the three checked leaves the title as
        // the layout sets it.
        byte status = dto.getStatus() == null ?  (byte)0 : dto.getStatus();
        if (status == PmTaskStatus.CLOSED.getCode()){
            tvTitle.setText("关闭详情");
        }else if (status == PmTaskStatus.REVISITED.getCode()){
            tvTitle.setText("完成详情");
        }else if (status == PmTaskStatus.PROCESSED.getCode()){
            tvTitle.setText("完成详情");
        }
        tvContent.setText(dto.getContent() == null ? "" : dto.getContent());

        List<PmTaskAttachmentDTO> attachments = dto.getAttachments();
        // The banner is only made visible here; with no attachments its visibility is left as the
        // layout defines it.
        if (attachments != null && attachments.size() >0){
            mBannerLayout.setVisibility(View.VISIBLE);
        }
        refreshBanner(attachments);
    }

    private void autoRefreshBanner(boolean isAutoRefresh) {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
        }
        if (isAutoRefresh && mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL,
                    3000L);
        }
    }

    private void refreshBanner(List<PmTaskAttachmentDTO> item) {
        if (item == null || item.size() == 0) {
            // remove message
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
        } else {
            // adapter
            mBannerAdapter = new DetailBannerAdapter(HandleDetailsActivity.this, item);

            if (mPager != null) {
                mPager.setAdapter(mBannerAdapter);
            }
            if (mIndicator != null) {
                mIndicator.setCount(item.size());
                mIndicator.setViewPager(mPager, 0);
            }
            // Replaces the message posted in initView, so the first advance comes 3000 ms after
            // the pager gets its adapter.
            startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL,
                    3000);
        }
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CODE_AUTO_SCROLL:
                    if (mBannerAdapter != null && mPager != null) {
                        // Wraps around: with 3 attachments, page 2 jumps back to 0 without
                        // animation, while other pages move forward one step with animation.
                        if (mPager.getCurrentItem() == mBannerAdapter
                                .getCount() - 1) {
                            mPager.setCurrentItem(0);
                        } else {
                            mPager.setCurrentItem(
                                    mPager.getCurrentItem() + 1, true);
                        }
                    }
                    // The next post happens even when there is no adapter, so the timer keeps
                    // ticking until its messages are removed.
                    sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL,
                            3000L);
                    break;
                default:
                    break;
            }
        }
    };

    private void startRefreshBanner(Handler handler, int msgCode, int delay) {
        if (isBannerMoved) {
            // 销毁
            handler.removeMessages(msgCode);
        } else {
            // Clearing before posting keeps at most one auto-scroll message pending.
            if (handler.hasMessages(msgCode)) {
                handler.removeMessages(msgCode);
            }
            handler.sendEmptyMessageDelayed(msgCode,
                    delay);
        }
    }


    @Override
    public void onScrollStateChanged(boolean state) {
        // When the state turns false, the next advance comes a full 3000 ms later, not at the old
        // schedule.
        isBannerMoved = state;
        startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL,
                3000);
    }
}
