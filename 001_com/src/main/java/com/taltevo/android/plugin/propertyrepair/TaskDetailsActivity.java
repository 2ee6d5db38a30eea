/*
 * Displays one task, identified by a task id, owner id and owner type passed as intent extras, and
 * lets the user close, complete or assign it. onCreate reads the extras, binds the views and sends
 * a detail request. The response arrives in onRestComplete, which passes the PmTaskDTO to
 * refreshUi to fill the text, ratings, attachment banner, log list and action buttons. A
 * successful close request and a return from the completion screen both reload the detail.
 * Attachments scroll in a ViewPager driven by a Handler message posted every three seconds, which
 * pauses while the indicator reports that the user is moving the banner.
 */
package com.taltevo.android.plugin.propertyrepair;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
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
import com.taltevo.android.plugin.propertyrepair.adapter.DetailBannerAdapter;
import com.taltevo.android.plugin.propertyrepair.adapter.TaskTrackAdapter;
import com.taltevo.android.plugin.propertyrepair.common.ConstantPR;
import com.taltevo.android.plugin.propertyrepair.rest.CloseTaskRequest;
import com.taltevo.android.plugin.propertyrepair.rest.GetTaskDetailRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.viewpagerindicator.CyclicCirclePageIndicator;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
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

public class TaskDetailsActivity extends BaseFragmentActivity implements RestCallback, CyclicCirclePageIndicator.OnPageScrollStateChanged{

    /**
     * actionActivity writes the extras under these keys and parseArguments reads them back.
     */
    private static final String INTENT_TASK_ID = "task_id";
    private static final String INTENT_OWNER_ID = "owner_id";
    private static final String INTENT_OWNER_TYPE = "owner_type";

    /**
     * Set on each request so that onRestComplete can tell a detail response from a close response.
     */
    private final int REQUEST_DETAIL = 1;
    private final int REQUEST_CLOSE = 2;

    /**
     * Request code for starting the completion screen; onActivityResult reloads the detail when a
     * result with this code comes back.
     */
    public static final int INTENT_REQUEST_HANDLE = 100;

    private RelativeLayout mBannerLayout;
    ViewPager mPager;
    private CyclicCirclePageIndicator mIndicator;
    private ListView mListView;
    private TaskTrackAdapter mAdapter;

    private View lineAddress;
    private TextView tvTime;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvAddress;
    private View lineCategory;
    private TextView tvCategory;
    private View lineStar;
    private LinearLayout starLayoutParent;
    private LinearLayout starLayout;
    private View lineOperatorStar;
    private LinearLayout operatorStarLayoutParent;
    private LinearLayout operatorStarLayout;
    private TextView tvCloseTask;
    private TextView tvCompleteTask;
    private TextView tvAssign;
    private TextView tvDetailsType;
    private ImageView imgRightArrow;

    /**
     * mAdapter owns this list; refreshUi clears and refills the same instance, so the adapter
     * shows the new logs after notifyDataSetChanged.
     */
    ArrayList<PmTaskLogDTO> mDataList;
    DetailBannerAdapter mBannerAdapter;

    /**
     * Set by onScrollStateChanged; while it is true, startRefreshBanner cancels the pending
     * auto-scroll instead of posting another.
     */
    private boolean isBannerMoved = false;

    /**
     * Filled by parseArguments and sent with every detail and close request; they stay 0 or null
     * when the intent carries no extras.
     */
    long taskId;
    long ownerId;
    String ownerType;

    /**
     * Each MSG_CODE_AUTO_SCROLL message moves the pager forward one page with animation, then
     * posts the next message 3000 ms later through startRefreshBanner, so the banner keeps
     * advancing every three seconds until the chain is cancelled.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_CODE_AUTO_SCROLL:
                    if (mPager != null) {
                        mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
                        startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, 3000);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private static final int MSG_CODE_AUTO_SCROLL = 10;

    /**
     * The context is cast to Activity to apply the open animation, so callers must pass an
     * Activity; any other Context would throw ClassCastException after startActivity has already
     * run.
     */
    public static void actionActivity(Context context, long taskId, long ownerId, String ownerType){
        Intent intent = new Intent(context, TaskDetailsActivity.class);
        intent.putExtra(INTENT_TASK_ID, taskId);
        intent.putExtra(INTENT_OWNER_ID, ownerId);
        intent.putExtra(INTENT_OWNER_TYPE, ownerType);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_task_details);

        setTitle("详情");

        // parseArguments must run before loadData because the request is built from the ids, and
        // initView must run before loadData because the response fills the views.
        parseArguments();

        initView();

        loadData();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Reloads with the ids already held in the fields; the new intent's extras are not parsed
        // here, so the same task is fetched again.
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending message ends the handler chain, which would otherwise keep
        // reposting itself after the activity is gone.
        mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
        super.onDestroy();
    }

    private void initView(){
        mBannerLayout = (RelativeLayout) findViewById(R.id.layout_banner);
        mListView = (ListView) findViewById(R.id.lv_track);

        // The adapter and its list are created once here; later loads only change the list
        // contents.
        mDataList = new ArrayList<PmTaskLogDTO>();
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
        // The screen starts with an empty indicator and no pager adapter, and refreshBanner
        // installs both once attachments arrive. autoRefreshBanner(true) still posts the first
        // scroll message while the pager is empty.
        mIndicator.setCount(0);
        mPager.setAdapter(null);
        autoRefreshBanner(true);

        tvTitle.setFocusable(true);
        tvTitle.setFocusableInTouchMode(true);
        tvTitle.requestFocus();

        // Banner height is two thirds of the screen width
        int margin = (int) (DensityUtils.getScreenWidth(this) * 2.0/3);
        // For example, a 1080 px wide screen gives 1080 * 2.0 / 3 = 720 px; the int cast drops any
        // fraction.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, margin);

        mBannerLayout.setLayoutParams(params);

        // All three buttons share one MildClickListener, which branches on the view id.
        tvCloseTask.setOnClickListener(mMildClickListener);
        tvCompleteTask.setOnClickListener(mMildClickListener);
        tvAssign.setOnClickListener(mMildClickListener);
    }


    /**
     * Missing long keys fall back to 0 and a missing string to null. With no extras at all, the
     * fields keep their defaults.
     */
    private void parseArguments(){
        Bundle args = getIntent().getExtras();
        if(null != args){
            taskId = args.getLong(INTENT_TASK_ID, 0);
            ownerId = args.getLong(INTENT_OWNER_ID, 0);
            ownerType = args.getString(INTENT_OWNER_TYPE);
        }
    }

    /**
     * Tagged REQUEST_DETAIL so that onRestComplete sends the response to refreshUi. The progress
     * shown here is hidden in onRestComplete or onRestError.
     */
    private void loadData(){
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
     * When Utils.isNullString returns true for the reason, only a toast is shown and nothing is
     * sent. Otherwise the request carries the entity context organization id, the current ids and
     * the reason, tagged REQUEST_CLOSE so that success triggers a reload.
     */
    final void requestCloseTask(String desc) {
        if (!Utils.isNullString(desc)) {
            showProgress("正在关闭...");
            CloseTaskCommand cmd = new CloseTaskCommand();
            cmd.setOrganizationId(EntityHelper.getEntityContextId());
            cmd.setOwnerType(ownerType);
            cmd.setOwnerId(ownerId);
            cmd.setId(taskId);
            cmd.setContent(desc);
            CloseTaskRequest request = new CloseTaskRequest(this, cmd);
            request.setId(REQUEST_CLOSE);
            request.setRestCallback(this);
            executeRequest(request.call());
        } else {
            ToastManager.showToastShort(TaskDetailsActivity.this, "关闭理由不能为空");
        }
    }

    /**
     * Close asks for a reason in a dialog, complete opens ReportTaskActivity for a result, and
     * assign opens ChooseActivity.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_close_task:
                    // A new dialog view is inflated on each click, with no parent because the
                    // dialog supplies the container.
                    View view = LayoutInflater.from(TaskDetailsActivity.this).inflate(R.layout.dialog_input_new, null);
                    final TextInputLayout inputLayout = (TextInputLayout) view
                            .findViewById(R.id.text_input_layout);
                    AlertDialog alertDialog = new AlertDialog.Builder(TaskDetailsActivity.this)
                            .setTitle("关闭理由")
                            .setView(view)
                            .setNegativeButton(R.string.dialog_cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }

                                    }).setPositiveButton(R.string.button_confirm,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int which) {
                                            // The text is read when confirm is pressed; an empty
                                            // reason still reaches requestCloseTask, which shows
                                            // the toast instead of sending.
                                            String text = inputLayout.getEditText().getText().toString();
                                            requestCloseTask(text);
                                        }
                                    }).create();
                    alertDialog.show();
                    break;
                case R.id.tv_complete_task:
                    // Uses INTENT_REQUEST_HANDLE so that onActivityResult reloads the detail when
                    // the report screen returns.
                    ReportTaskActivity.actionActivityForResult(TaskDetailsActivity.this, taskId, ownerId, ownerType, INTENT_REQUEST_HANDLE);
                    break;
                case R.id.tv_assign:
                    ChooseActivity.actionActivity(TaskDetailsActivity.this, 3, ownerType, ownerId);
                    break;
            }
        }
    };

    // type 0 uses the star layout, any other type the operator star layout
    private void displayRate(int type, int rate){

        // A rate of 0 hides both the divider and the whole row. Otherwise the first rate children
        // are shown and the rest set INVISIBLE, which keeps their space. With five star views and
        // rate 3, children 0 to 2 show and 3 and 4 stay blank. A rate at or above the child count
        // shows all of them, and a negative rate shows the row with every star blank.
        if(rate == 0){
            if(type == 0){
                lineStar.setVisibility(View.GONE);
                starLayoutParent.setVisibility(View.GONE);
            }else{
                lineOperatorStar.setVisibility(View.GONE);
                operatorStarLayoutParent.setVisibility(View.GONE);
            }
        }else {
            if(type == 0){
                lineStar.setVisibility(View.VISIBLE);
                starLayoutParent.setVisibility(View.VISIBLE);
                for(int i = 0; i < starLayout.getChildCount(); i++){
                    if(i < rate){
                        starLayout.getChildAt(i).setVisibility(View.VISIBLE);
                    }else{
                        starLayout.getChildAt(i).setVisibility(View.INVISIBLE);
                    }
                }
            }else{
                lineOperatorStar.setVisibility(View.VISIBLE);
                operatorStarLayoutParent.setVisibility(View.VISIBLE);
                for(int i = 0; i < operatorStarLayout.getChildCount(); i++){
                    if(i < rate){
                        operatorStarLayout.getChildAt(i).setVisibility(View.VISIBLE);
                    }else{
                        operatorStarLayout.getChildAt(i).setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    private void refreshUi(PmTaskDTO dto){
        // A null dto leaves the screen exactly as it was.
        if(dto == null){
            return;
        }

        // Each status reads its own timestamp. If the status matches none of the five, or that
        // timestamp is null, tvTime keeps its previous text.
        SimpleDateFormat dataformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        if(dto.getStatus() == PmTaskStatus.UNPROCESSED.getCode()){
            if(dto.getUnprocessedTime() != null){
                String showTime = dataformat.format(dto.getUnprocessedTime());
                tvTime.setText(showTime);
            }
        }else
        if(dto.getStatus() == PmTaskStatus.PROCESSING.getCode()){
            if(dto.getProcessingTime() != null){
                String showTime = dataformat.format(dto.getProcessingTime());
                tvTime.setText(showTime);
            }
        }else
        if(dto.getStatus() == PmTaskStatus.REVISITED.getCode()){
            if(dto.getRevisitTime() != null){
                String showTime = dataformat.format(dto.getRevisitTime());
                tvTime.setText(showTime);
            }
        }else
        if(dto.getStatus() == PmTaskStatus.PROCESSED.getCode()){
            if(dto.getProcessedTime() != null){
                String showTime = dataformat.format(dto.getProcessedTime());
                tvTime.setText(showTime);
            }
        }else
        if(dto.getStatus() == PmTaskStatus.CLOSED.getCode()){
            if(dto.getClosedTime() != null){
                String showTime = dataformat.format(dto.getClosedTime());
                tvTime.setText(showTime);
            }
        }

        // Null names and content are shown as empty strings.
        tvTitle.setText(dto.getTaskCategoryName() == null ? "" : dto.getTaskCategoryName());
        tvContent.setText(dto.getContent() == null ? "" : dto.getContent());
        // The address and category rows, together with their dividers, are hidden when the value
        // is null or empty.
        if(!TextUtils.isEmpty(dto.getAddress())){
            lineAddress.setVisibility(View.VISIBLE);
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText("服务地点     " + dto.getAddress());
        }else{
            lineAddress.setVisibility(View.GONE);
            tvAddress.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(dto.getCategoryName())){
            tvCategory.setVisibility(View.VISIBLE);
            lineCategory.setVisibility(View.VISIBLE);
            tvCategory.setText("所属分类     " + (dto.getCategoryName() == null ? "" : dto.getCategoryName()));
        }else{
            tvCategory.setVisibility(View.GONE);
            lineCategory.setVisibility(View.GONE);
        }



        // The banner is shown only when there is at least one attachment, and refreshBanner then
        // installs a new adapter for them.
        if(dto.getAttachments() == null){
            mBannerLayout.setVisibility(View.GONE);
        }else{
            if(dto.getAttachments().isEmpty()){
                mBannerLayout.setVisibility(View.GONE);
            }else{
                mBannerLayout.setVisibility(View.VISIBLE);
                refreshBanner(dto.getAttachments());
            }
        }

        List<PmTaskLogDTO> logs = dto.getTaskLogs();
        // The list is replaced only when logs are non-empty; a null or empty list leaves the
        // earlier entries on screen.
        if(logs != null && logs.size() > 0){
            mDataList.clear();
            mDataList.addAll(logs);
            mAdapter.notifyDataSetChanged();
        }

        // A null rating counts as 0, which hides that row.
        displayRate(0, dto.getStar() == null ? 0 : dto.getStar());

        displayRate(1, dto.getOperatorStar() == null ? 0 : dto.getOperatorStar());


        // Each entry in the shared ConstantPR.permissionsList that matches a privilege code,
        // ignoring case, reveals its button. Entries that match no code are skipped, and this loop
        // never hides a button.
        if(ConstantPR.permissionsList != null && ConstantPR.permissionsList.size() > 0){
            for(int i = 0; i < ConstantPR.permissionsList.size(); i++){
                if (ConstantPR.permissionsList.get(i).equalsIgnoreCase(PmTaskPrivilege.ASSIGNTASK.getCode())){
                    tvAssign.setVisibility(View.VISIBLE);
                } else if (ConstantPR.permissionsList.get(i).equalsIgnoreCase(PmTaskPrivilege.CLOSETASK.getCode())){
                    tvCloseTask.setVisibility(View.VISIBLE);
                } else if (ConstantPR.permissionsList.get(i).equalsIgnoreCase(PmTaskPrivilege.COMPLETETASK.getCode())){
                    tvCompleteTask.setVisibility(View.VISIBLE);
                }
            }
        }

        // This runs after the permission loop, so revisited, processed and closed tasks lose all
        // three buttons even when permitted, and show the details link instead.
        if(dto.getStatus() == PmTaskStatus.REVISITED.getCode() || dto.getStatus() == PmTaskStatus.CLOSED.getCode() || dto.getStatus() == PmTaskStatus.PROCESSED.getCode()){
            tvCloseTask.setVisibility(View.GONE);
            tvCompleteTask.setVisibility(View.GONE);
            tvAssign.setVisibility(View.GONE);

            tvDetailsType.setVisibility(View.VISIBLE);
            imgRightArrow.setVisibility(View.VISIBLE);

            if(dto.getStatus() == PmTaskStatus.REVISITED.getCode()){
                tvDetailsType.setText("查看完成详情");
            }else
            if(dto.getStatus() == PmTaskStatus.PROCESSED.getCode()){
                tvDetailsType.setText("查看完成详情");
            }else
            if(dto.getStatus() == PmTaskStatus.CLOSED.getCode()){
                tvDetailsType.setText("查看关闭理由");
            }
            tvDetailsType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }else{
            tvDetailsType.setVisibility(View.GONE);
            imgRightArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Any pending scroll message is cleared before an optional new one is posted 3000 ms later, so
     * a call never leaves two messages queued.
     */
    private void autoRefreshBanner(boolean autoRefresh) {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
        }
        if (autoRefresh && mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, 3000);
        }
    }

    /**
     * With attachments, this builds a new adapter, sizes the indicator to the attachment count
     * starting at page 0, and restarts the timer. With none, it stops the timer and clears the
     * indicator and pager, returning early if either view is missing.
     */
    private void refreshBanner(List<PmTaskAttachmentDTO> data) {
        if (data != null && data.size() != 0) {
            mBannerAdapter = new DetailBannerAdapter(this, data);
            if (mPager != null) {
                mPager.setAdapter(mBannerAdapter);
            }
            if (mIndicator != null) {
                mIndicator.setCount(data.size());
                mIndicator.setViewPager(mPager, 0);

            }
            startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, 3000);
        } else {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
            }
            if (mPager == null || mIndicator == null) {
                return;
            }
            mIndicator.setCount(0);
            if (mPager != null) {
                mPager.setAdapter(null);
            }
            mBannerAdapter = null;
        }
    }

    private void startRefreshBanner(Handler handler, int msgCode, int delay) {
        // While the banner is being moved, the pending message is dropped and none is posted.
        // Otherwise any pending message is replaced by a fresh one after delay, so the countdown
        // restarts from zero.
        if (isBannerMoved) {
            handler.removeMessages(msgCode);
        } else {
            if (handler.hasMessages(msgCode)) {
                handler.removeMessages(msgCode);
            }
            handler.sendEmptyMessageDelayed(msgCode, delay);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Routed by the id set in loadData or requestCloseTask. For a detail request, the progress
        // is hidden and a non-null response is cast to GetTaskDetailRestResponse, whose payload
        // goes to refreshUi. A close reloads the detail so that the screen shows the updated task.
        switch (request.getId()){
            case REQUEST_DETAIL:
                hideProgress();
                if (request != null) {
                    if (response != null) {
                        PmTaskDTO dto = ((GetTaskDetailRestResponse) response).getResponse();
                        refreshUi(dto);
                        return true;
                    }
                }
                return false;
            case REQUEST_CLOSE:
                loadData();
                return true;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        // A failed request only hides the progress, so the screen keeps its last content.
        hideProgress();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads for any result code, including a cancelled return.
        if(INTENT_REQUEST_HANDLE == requestCode){
            loadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onScrollStateChanged(boolean isBannerMoved) {
        // Stores the indicator's movement flag; startRefreshBanner then cancels auto-scroll while
        // the banner is moving, or restarts the three-second countdown once it is idle.
        this.isBannerMoved = isBannerMoved;
        startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, 3000);
    }
}
