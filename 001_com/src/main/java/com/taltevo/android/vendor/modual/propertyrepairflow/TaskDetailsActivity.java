/*
 * Shows one property-repair task fetched from the server and lets the user close, complete or
 * assign it. The task, owner id and owner type come from the launching intent. loadData sends a
 * detail request for them, and onRestComplete hands the returned task to refreshUi, which fills in
 * the text, star ratings, photo banner, log list and action buttons. A finished close request, a
 * return from the report screen or a new intent each lead to another loadData, so the screen
 * redraws from fresh server data. A Handler message pages the banner every three seconds; it
 * pauses while the indicator reports a drag and is cancelled in onDestroy.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.viewpagerindicator.CyclicCirclePageIndicator;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.propertyrepairflow.adapter.DetailBannerAdapter;
import com.taltevo.android.vendor.modual.propertyrepairflow.adapter.TaskTrackAdapter;
import com.taltevo.android.vendor.modual.propertyrepairflow.common.ConstantPrFlow;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.CloseTaskRequest;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.GetTaskDetailRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.pmtask.CloseTaskCommand;
import com.taltevo.rest.pmtask.GetTaskDetailCommand;
import com.taltevo.rest.pmtask.GetTaskDetailRestResponse;
import com.taltevo.rest.pmtask.PmTaskAttachmentDTO;
import com.taltevo.rest.pmtask.PmTaskDTO;
import com.taltevo.rest.pmtask.PmTaskLogDTO;
import com.taltevo.rest.pmtask.PmTaskPrivilege;
import com.taltevo.rest.pmtask.PmTaskStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 任务详情界面
 */
public class TaskDetailsActivity extends BaseFragmentActivity implements RestCallback, CyclicCirclePageIndicator.OnPageScrollStateChanged{
    /**
     * Extra keys shared by actionActivity, which writes them, and parseArguments, which reads them
     * back; both must use the same key.
     */
    private static final String INTENT_TASK_ID = "task_id";
    /**
     * Request ids let the single onRestComplete callback tell the detail response apart from the
     * close response.
     */
    private final int REQUEST_DETAIL = 1;
    private final int REQUEST_CLOSE = 2;
    private static final String INTENT_OWNER_ID = "owner_id";
    private static final String INTENT_OWNER_TYPE = "owner_type";
    private TextView tvTitle;//维修  无人接单  搬运
    private TextView tvTime;//yyyy-MM-dd HH:mm
    private TextView tvContent;//问题描述
    private View lineAddress, lineStar;
    private TextView tvAddress;//服务地点
    private TextView tvDetailsType;//查看详情
    private ImageView imgRightArrow;
    private LinearLayout starLayout, starLayoutParent;
    private View lineOperatorStar;
    private LinearLayout operatorStarLayout, operatorStarLayoutParent;
    private View lineCategory;//所属分类
    private TextView tvCategory;
    private TextView tvCloseTask;//关闭
    private TextView tvCompleteTask;//完成
    private TextView tvAssign;//分配
    private ListView mListView;
    private RelativeLayout mBannerLayout; // Banner
    private TaskTrackAdapter mAdapter;
    /**
     * The same list instance is given to the track adapter, so refreshUi refills it in place
     * instead of replacing it.
     */
    ArrayList<PmTaskLogDTO> mDataList;
    ViewPager mPager;
    private CyclicCirclePageIndicator mIndicator;
    DetailBannerAdapter mBannerAdapter;
    /**
     * Set by the indicator callback; true while the user is dragging the banner, which suspends
     * auto paging in startRefreshBanner.
     */
    private boolean isBannerMoved;
    private static final int MSG_CODE_AUTO_SCROLL = 10;
    /**
     * Drives the banner auto scroll. Each message advances one page and posts the next message, so
     * one posted message keeps a loop running until removeMessages stops it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_CODE_AUTO_SCROLL:
                    //自动翻到下一页
                    if (mPager != null && mBannerAdapter != null && mBannerAdapter.getCount() > 0) {
                        // Wraps past the last page, e.g. with 3 attachments and current item 2, (2
                        // + 1) % 3 = 0 returns to the first photo.
                        mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mBannerAdapter.getCount());
                    }
                    // Reposted even when there is no adapter yet, so the loop started in initView
                    // keeps ticking harmlessly until a banner exists.
                    mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, 3 * 1000);
                    break;
            }
        }
    };

    /**
     * Launches the screen for one task. The cast to Activity for the transition animation means
     * context must be an Activity.
     */
    public static void actionActivity(Context context, long taskId, long ownerId, String ownerType) {
        Intent intent = new Intent(context, TaskDetailsActivity.class);
        intent.putExtra(INTENT_TASK_ID, taskId);
        intent.putExtra(INTENT_OWNER_ID, ownerId);
        intent.putExtra(INTENT_OWNER_TYPE, ownerType);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    /**
     * Filled by parseArguments and reused by every request and by the assign and complete buttons.
     */
    long taskId, ownerId;
    String ownerType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_details);
        setTitle("详情");
        // Arguments must be parsed before loadData, because the request is built from taskId,
        // ownerId and ownerType. initView must run first too, because the response writes into its
        // views.
        parseArguments();
        initView();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending scroll message so the self-reposting loop does not keep running
        // after the screen is gone.
        mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-fetches the detail using the ids already held in the fields; the new intent's extras
        // are not parsed here.
        loadData();
    }

    private void initView() {
        mBannerLayout = (RelativeLayout) findViewById(R.id.layout_banner);
        mListView = (ListView) findViewById(R.id.lv_track);
        // Created before the adapter so the adapter and refreshUi share one list.
        mDataList = new ArrayList<>();
        mAdapter = new TaskTrackAdapter(this, mDataList);
        mListView.setAdapter(mAdapter);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvContent = (TextView) findViewById(R.id.tv_content);
        lineAddress = findViewById(R.id.line_address);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        lineStar = findViewById(R.id.line_star);
        tvDetailsType = (TextView) findViewById(R.id.tv_details_type);
        imgRightArrow = (ImageView) findViewById(R.id.img_track);
        starLayout = (LinearLayout) findViewById(R.id.layout_star);
        starLayoutParent = (LinearLayout) findViewById(R.id.layout_star_parent);
        lineOperatorStar = findViewById(R.id.line_opertorstar);
        operatorStarLayout = (LinearLayout) findViewById(R.id.layout_opertorstar);
        operatorStarLayoutParent = (LinearLayout) findViewById(R.id.layout_opertorstar_parent);
        lineCategory = findViewById(R.id.line_category);
        tvCategory = (TextView) findViewById(R.id.tv_category);
        tvCloseTask = (TextView) findViewById(R.id.tv_close_task);
        tvCompleteTask = (TextView) findViewById(R.id.tv_complete_task);
        tvAssign = (TextView) findViewById(R.id.tv_assign);
        mPager = (ViewPager) findViewById(R.id.pager);
        mIndicator = (CyclicCirclePageIndicator) findViewById(R.id.indicator);
        // Starts with an empty indicator and no pager adapter; refreshBanner fills both once
        // attachments arrive.
        mIndicator.setCount(0);
        mPager.setAdapter(null);

        //默认banner
        autoRefreshBanner(true);
        //默认获取焦点
        tvTitle.setFocusable(true);
        tvTitle.setFocusableInTouchMode(true);
        tvTitle.requestFocus();

        // The banner is two thirds of the screen width tall, e.g. a 1080 px wide screen gives a
        // 720 px banner.
        int height = (int) (DensityUtils.getScreenWidth(this) * 2D / 3D);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mBannerLayout.setLayoutParams(layoutParams);
        // All three buttons share one MildClickListener, which switches on the view id.
        tvCloseTask.setOnClickListener(mMildClickListener);
        tvCompleteTask.setOnClickListener(mMildClickListener);
        tvAssign.setOnClickListener(mMildClickListener);
    }

    private void parseArguments() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the fields keep their defaults (ids 0, ownerType null) and the detail
        // request is still sent with those values.
        if (null == bundle)
            return;
        taskId = bundle.getLong(INTENT_TASK_ID, 0);
        ownerId = bundle.getLong(INTENT_OWNER_ID, 0);
        ownerType = bundle.getString(INTENT_OWNER_TYPE);
    }

    private void loadData() {
        // The progress shown here is hidden in onRestComplete for REQUEST_DETAIL or in
        // onRestError.
        showProgress("正在加载...");
        GetTaskDetailCommand cmd = new GetTaskDetailCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setId(taskId);
        GetTaskDetailRequest request = new GetTaskDetailRequest(this, cmd);
        request.setId(REQUEST_DETAIL);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Request code for ReportTaskActivity; onActivityResult matches it to reload the detail.
     */
    public static final int INTENT_REQUEST_HANDLE = 100;

    //请求关闭
    final void requestCloseTask(String closeReason) {
        // Sends the close only when Utils.isNullString rejects the reason; otherwise it shows a
        // toast and sends no request.
        if (!Utils.isNullString(closeReason)) {
            showProgress("正在关闭...");
            CloseTaskCommand cmd = new CloseTaskCommand();
            // Unlike the detail request, the close command also carries the organization id taken
            // from EntityHelper.
            cmd.setOrganizationId(EntityHelper.getEntityContextId());
            cmd.setOwnerType(ownerType);
            cmd.setOwnerId(ownerId);
            cmd.setId(taskId);
            cmd.setContent(closeReason);
            CloseTaskRequest request = new CloseTaskRequest(this, cmd);
            request.setId(REQUEST_CLOSE);
            request.setRestCallback(this);
            executeRequest(request.call());
        } else {
            ToastManager.showToastShort(this, "关闭理由不能为空");
        }
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_close_task://关闭
                    final View dialogView = LayoutInflater.from(TaskDetailsActivity.this).inflate(R.layout.dialog_input_new, null);
                    final TextInputLayout textInputLayout = (TextInputLayout) dialogView.findViewById(R.id.text_input_layout);
                    AlertDialog dialog = new AlertDialog.Builder(TaskDetailsActivity.this)
                            .setTitle("关闭理由")
                            .setView(dialogView)
                            .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // If the layout yields no EditText or text, the dialog returns
                                    // early and stays open.
                                    if (textInputLayout.getEditText() == null)
                                        return;
                                    Editable realname = textInputLayout.getEditText().getText();
                                    if (realname == null)
                                        return;
                                    String name = realname.toString();
                                    requestCloseTask(name);
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    dialog.show();
                    break;
                case R.id.tv_complete_task://完成
                    // Opened for a result so that onActivityResult can reload this task after the
                    // report screen returns.
                    ReportTaskActivity.actionActivityForResult(TaskDetailsActivity.this, taskId, ownerId, ownerType, INTENT_REQUEST_HANDLE);
                    break;
                case R.id.tv_assign://分配
                    // The person picker assigns this task on confirm.
                    ConstantPrFlow.chooseTaskId = taskId;
                    ConstantPrFlow.chooseOwerId = ownerId;
                    ConstantPrFlow.chooseOwnerType = ownerType;
                    ChooseActivity.actionActivity(TaskDetailsActivity.this, ChooseActivity.TYPE_PERSON, ownerType, ownerId);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * type 0 drives the user star row and any other value the operator star row. A rate of 0 hides
     * the row and its divider. Otherwise the first rate star children are shown and the rest set
     * INVISIBLE so they keep their space.
     */
    private void displayRate(int type, int rate) {
        if (rate == 0) {
            if (type == 0) {
                lineStar.setVisibility(View.GONE);
                starLayoutParent.setVisibility(View.GONE);
            } else {
                lineOperatorStar.setVisibility(View.GONE);
                operatorStarLayoutParent.setVisibility(View.GONE);
            }
        } else {
            if (type == 0) {
                lineStar.setVisibility(View.VISIBLE);
                starLayoutParent.setVisibility(View.VISIBLE);
                // Example: with five star views and rate 3, children 0 to 2 are VISIBLE and 3 to 4
                // INVISIBLE; a rate above the child count simply shows them all.
                for (int j = 0; j < starLayout.getChildCount(); j++) {
                    if (j < rate) {
                        starLayout.getChildAt(j).setVisibility(View.VISIBLE);
                    } else {
                        starLayout.getChildAt(j).setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                lineOperatorStar.setVisibility(View.VISIBLE);
                operatorStarLayoutParent.setVisibility(View.VISIBLE);
                for (int j = 0; j < operatorStarLayout.getChildCount(); j++) {
                    if (j < rate) {
                        operatorStarLayout.getChildAt(j).setVisibility(View.VISIBLE);
                    } else {
                        operatorStarLayout.getChildAt(j).setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }


    /**
     * Redraws the whole screen from one task; a null task leaves every view as it was.
     */
    private void refreshUi(PmTaskDTO pmTaskDTO) {
        if (pmTaskDTO == null)
            return;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // The time shown depends on the status; if the status matches none of the five or its time
        // is null, tvTime keeps its earlier text.
        if (pmTaskDTO.getStatus() == PmTaskStatus.UNPROCESSED.getCode()) {//待处理
            if (pmTaskDTO.getUnprocessedTime() != null) {
                tvTime.setText(sdf.format(pmTaskDTO.getUnprocessedTime()));
            }
        } else if (pmTaskDTO.getStatus() == PmTaskStatus.PROCESSING.getCode()) {//处理中
            if (pmTaskDTO.getProcessingTime() != null) {
                tvTime.setText(sdf.format(pmTaskDTO.getProcessingTime()));
            }
        } else if (pmTaskDTO.getStatus() == PmTaskStatus.REVISITED.getCode()) {//已回访
            if (pmTaskDTO.getRevisitTime() != null) {
                tvTime.setText(sdf.format(pmTaskDTO.getRevisitTime()));
            }
        } else if (pmTaskDTO.getStatus() == PmTaskStatus.PROCESSED.getCode()) {//已解决
            if (pmTaskDTO.getProcessedTime() != null) {
                tvTime.setText(sdf.format(pmTaskDTO.getProcessedTime()));
            }
        } else if (pmTaskDTO.getStatus() == PmTaskStatus.CLOSED.getCode()) {//已关闭
            if (pmTaskDTO.getClosedTime() != null) {
                tvTime.setText(sdf.format(pmTaskDTO.getClosedTime()));
            }
        }

        tvTitle.setText(pmTaskDTO.getTaskCategoryName() == null ? "" : pmTaskDTO.getTaskCategoryName());
        tvContent.setText(pmTaskDTO.getContent() == null ? "" : pmTaskDTO.getContent());
        //服务地点
        if (TextUtils.isEmpty(pmTaskDTO.getAddress())) {
            lineAddress.setVisibility(View.GONE);
            tvAddress.setVisibility(View.GONE);
        } else {
            lineAddress.setVisibility(View.VISIBLE);
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText("服务地点     " + pmTaskDTO.getAddress());
        }

        //所属分类
        if (!TextUtils.isEmpty(pmTaskDTO.getCategoryName())) {
            tvCategory.setVisibility(View.VISIBLE);
            lineCategory.setVisibility(View.VISIBLE);
            tvCategory.setText("所属分类     " + (pmTaskDTO.getCategoryName() == null ? "" : pmTaskDTO.getCategoryName()));
        } else {
            tvCategory.setVisibility(View.GONE);
            lineCategory.setVisibility(View.GONE);
        }

        //banner
        List<PmTaskAttachmentDTO> bannerLsit = pmTaskDTO.getAttachments();
        // Null and empty attachment lists are handled alike: the banner layout is hidden and
        // refreshBanner is not called.
        if (bannerLsit == null) {
            mBannerLayout.setVisibility(View.GONE);
        } else {
            if (bannerLsit.isEmpty()) {
                mBannerLayout.setVisibility(View.GONE);
            } else {
                mBannerLayout.setVisibility(View.VISIBLE);
                refreshBanner(bannerLsit);
            }
        }

        List<PmTaskLogDTO> trackList = pmTaskDTO.getTaskLogs();
        // Logs are replaced only when the server sends at least one; an empty or null list leaves
        // the previous entries on screen.
        if (trackList != null) {
            if (trackList.size() > 0) {
                mDataList.clear();
                mDataList.addAll(trackList);
                mAdapter.notifyDataSetChanged();

            }
        }

        //评分
        byte userStar = 0;
        // A null star counts as 0, which makes displayRate hide that row.
        if (pmTaskDTO.getStar() != null) {
            userStar = pmTaskDTO.getStar();
        }
        // The user star is passed as type 0 and the operator star as type 1, so each value goes to
        // the layout that displayRate pairs with that type.
        displayRate(0, userStar);

        byte opertatorStar = 0;
        if (pmTaskDTO.getOperatorStar() != null) {
            opertatorStar = pmTaskDTO.getOperatorStar();
        }
        displayRate(1, opertatorStar);

        //判断特权
        if (ConstantPrFlow.permissionsList != null) {
            // The permission codes in the shared ConstantPrFlow list are compared without case;
            // each matching code reveals its button, and this loop never hides a button.
            if (ConstantPrFlow.permissionsList.size() > 0) {
                for (int i = 0; i < ConstantPrFlow.permissionsList.size(); i++) {
                    if (ConstantPrFlow.permissionsList.get(i).equalsIgnoreCase(PmTaskPrivilege.ASSIGNTASK.getCode())) {
                        tvAssign.setVisibility(View.VISIBLE);
                    } else if (ConstantPrFlow.permissionsList.get(i).equalsIgnoreCase(PmTaskPrivilege.CLOSETASK.getCode())) {
                        tvCloseTask.setVisibility(View.VISIBLE);
                    } else if (ConstantPrFlow.permissionsList.get(i).equalsIgnoreCase(PmTaskPrivilege.COMPLETETASK.getCode())) {
                        tvCompleteTask.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Revisited, processed and closed tasks lose all three action buttons, whatever the
        // permissions, and instead show a link to the finishing details.
        if (pmTaskDTO.getStatus() == PmTaskStatus.REVISITED.getCode() || pmTaskDTO.getStatus() == PmTaskStatus.CLOSED.getCode()
                || pmTaskDTO.getStatus() == PmTaskStatus.PROCESSED.getCode()) {
            tvCloseTask.setVisibility(View.GONE);
            tvCompleteTask.setVisibility(View.GONE);
            tvAssign.setVisibility(View.GONE);

            tvDetailsType.setVisibility(View.VISIBLE);
            imgRightArrow.setVisibility(View.VISIBLE);
            if (pmTaskDTO.getStatus() == PmTaskStatus.REVISITED.getCode()) {
                tvDetailsType.setText("查看完成详情");
            } else if (pmTaskDTO.getStatus() == PmTaskStatus.PROCESSED.getCode()) {
                tvDetailsType.setText("查看完成详情");
            } else if (pmTaskDTO.getStatus() == PmTaskStatus.CLOSED.getCode()) {
                tvDetailsType.setText("查看关闭理由");
            }
            //查看详情 点击事件
            tvDetailsType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The step that completed or closed the task, with its text and photos.
                    PmTaskLogDTO log = null;
                    // The loop does not break, so when several logs share the task's status the
                    // last one in the list is the one passed on.
                    for (PmTaskLogDTO item : mDataList) {
                        if (item.getStatus() != null && item.getStatus().equals(pmTaskDTO.getStatus())) {
                            log = item;
                        }
                    }
                    // The chosen log is handed to HandleDetailsActivity as a JSON string built by
                    // GsonHelper.
                    HandleDetailsActivity.actionActivity(TaskDetailsActivity.this, GsonHelper.toJson(log));
                }
            });
        } else {
            tvDetailsType.setVisibility(View.GONE);
            imgRightArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Always clears any pending scroll first, so calling it twice never leaves two loops running;
     * with true it then schedules the first page turn three seconds later.
     */
    private void autoRefreshBanner(boolean autoToNaxt) {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
        }

        if (!autoToNaxt) {
            return;
        }

        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, 3 * 1000);
        }
    }

    private void refreshBanner(List<PmTaskAttachmentDTO> bannerDtoList) {
        // An empty or null list stops the scroll loop and detaches the adapter and indicator.
        // Clearing mBannerAdapter makes the handler's null check skip paging.
        if (bannerDtoList == null || bannerDtoList.size() == 0) {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
            }

            if (mPager != null && mIndicator != null) {
                mIndicator.setCount(0);
                if (mPager != null)
                    mPager.setAdapter(null);
                mBannerAdapter = null;
            }


            return;
        }

        // A fresh adapter is built on each refresh, and the indicator is reset to page 0 with one
        // dot per attachment.
        mBannerAdapter = new DetailBannerAdapter(this, bannerDtoList);
        if (mPager != null)
            mPager.setAdapter(mBannerAdapter);
        if (mIndicator != null) {
            mIndicator.setCount(bannerDtoList.size());
            mIndicator.setViewPager(mPager, 0);
        }
        // Restarts the three-second timer from zero so the first photo stays up for a full
        // interval after a reload.
        startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, 3 * 1000);
    }

    /**
     * Schedules at most one pending message: any existing one is removed before a new one is
     * posted.
     */
    private void startRefreshBanner(Handler handler, int msgId, int delayTime) {
        // While the user drags, the timer is cancelled outright; the next call with isBannerMoved
        // false posts a new full delay.
        if (isBannerMoved) {
            // 让之前的删除掉，重新计算
            handler.removeMessages(msgId);
        } else {
            if (handler.hasMessages(msgId)) {
                handler.removeMessages(msgId);
            }
            handler.sendEmptyMessageDelayed(msgId, delayTime);
        }
    }


    /**
     * Returns true after handling a response; for the detail request a null response returns false
     * and leaves the screen unchanged.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REQUEST_DETAIL:
                hideProgress();
                if (request == null)
                    return false;
                if (response == null) {
                    return false;
                }
                // The cast relies on REQUEST_DETAIL being set only on GetTaskDetailRequest in
                // loadData.
                GetTaskDetailRestResponse restResponse = (GetTaskDetailRestResponse) response;
                PmTaskDTO pmTaskDTO = restResponse.getResponse();
                refreshUi(pmTaskDTO);
                break;
            case REQUEST_CLOSE:
                // After a close, the detail is reloaded so the new status hides the action
                // buttons. loadData shows its own progress, which the detail response then hides.
                loadData();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Hides progress for either request and returns false.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        hideProgress();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    /**
     * Reloads whenever the report screen returns under INTENT_REQUEST_HANDLE, whatever the result
     * code, so cancelling there also refreshes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (INTENT_REQUEST_HANDLE == requestCode) {
            //处理完成类型请求，刷新详情
            loadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called by the indicator when a drag starts or ends. The flag is stored before
     * startRefreshBanner reads it, which pauses the timer on a drag and restarts it on release.
     */
    @Override
    public void onScrollStateChanged(boolean isBannerMoved) {
        this.isBannerMoved = isBannerMoved;
        startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, 3 * 1000);
    }

}
