/*
 * Loads the processor selections for one flow button from the server, shows each as a checkable
 * row, and hands the checked rows back to the caller as an EventSelectionData posted on EventBus.
 * The launcher puts the button id, flow case id, user type, a position and a JSON snapshot of
 * earlier choices into the intent. onCreate parses them, builds the list and sends the request,
 * and onRestComplete merges the server list with that snapshot. Rows of manager or position type
 * open a staff picker, whose ChoosenStaffData event updates that row. The activity and its adapter
 * share one list, mData, and write to the same row objects.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.vendor.modual.workflow.model.ChoosenStaffData;
import com.taltevo.android.vendor.modual.workflow.model.EventSelectionData;
import com.taltevo.android.vendor.modual.workflow.model.FlowUserSelectionCheck;
import com.taltevo.android.vendor.modual.workflow.rest.ListButtonProcessorSelectionsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowUserSelectionDTO;
import com.taltevo.rest.flow.FlowUserSelectionType;
import com.taltevo.rest.flow.ListButtonProcessorSelectionsCommand;
import com.taltevo.rest.flow.ListButtonProcessorSelectionsRestResponse;
import com.taltevo.rest.flow.ListFlowUserSelectionResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NextSectionHandllerActivity extends BaseFragmentActivity implements RestCallback {

    private static final String BUTTON_ID = "buttonId";
    private static final String FLOW_CASE_ID = "flow_case_id";
    private static final String FLOW_USER_TYPE = "flowUserType";
    private static final String EXTRA_DATA = "data";
    private static final String POSITION = "position";

    private Activity mActivity;
    private RecyclerView mRecyclerView;
    private List<FlowUserSelectionCheck> mData;
    private SectionAdapter mSectionAdapter;
    private Integer mPosition;

    long mFlowCaseId;
    private long mButtonId;
    private String mFlowUserType;

    private String mJsonData;

    /**
     * Uses startActivity rather than startActivityForResult, so no onActivityResult result comes
     * back; the caller gets the choices from the EventSelectionData posted on confirm. A negative
     * position is stored as 0, so -3 becomes 0.
     */
    public static void actionActivityForResult(Activity activity, long buttonId, long mFlowCaseId, String mFlowUserType, int position, String jsonData) {
        Intent intent = new Intent(activity, NextSectionHandllerActivity.class);
        intent.putExtra(BUTTON_ID, buttonId);
        intent.putExtra(FLOW_CASE_ID, mFlowCaseId);
        intent.putExtra(FLOW_USER_TYPE, mFlowUserType);
        intent.putExtra(POSITION, position < 0 ? 0 : position);
        intent.putExtra(EXTRA_DATA, jsonData);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next_section_handler);
        mActivity = this;
        init();
    }

    /**
     * The order matters: the request in initData reads the fields set by parseParams, and initData
     * sets the adapter on the RecyclerView that initView looks up.
     */
    private void init() {
        parseParams();
        initView();
        initData();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    private void parseParams() {
        Intent intent = getIntent();
        // With no intent every field keeps its Java default, so mButtonId stays 0 rather than the
        // -1 default below, and the button id is still sent.
        if (intent == null) {
            return;
        }
        // -1 marks a missing button id; listButtonProcessorSelections then leaves the id off the
        // command.
        mButtonId = intent.getLongExtra(BUTTON_ID, -1);
        mFlowCaseId = intent.getLongExtra(FLOW_CASE_ID, 0);
        mFlowUserType = intent.getStringExtra(FLOW_USER_TYPE);
        mPosition = intent.getIntExtra(POSITION, 0);
        mJsonData = intent.getStringExtra(EXTRA_DATA);
    }

    private void initData() {
        mData = new ArrayList<>();
        // The adapter keeps this same list object, so later clear/add calls on mData change what
        // it shows; mData must not be replaced by a new list.
        mSectionAdapter = new SectionAdapter(mActivity, mData);
        mRecyclerView.setAdapter(mSectionAdapter);
        listButtonProcessorSelections();
    }

    private void listButtonProcessorSelections() {
        ListButtonProcessorSelectionsCommand cmd = new ListButtonProcessorSelectionsCommand();
        if (mButtonId >= 0) {
            cmd.setButtonId(mButtonId);
        }
        cmd.setFlowUserType(mFlowUserType);
        ListButtonProcessorSelectionsRequest request = new ListButtonProcessorSelectionsRequest(mActivity, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ListButtonProcessorSelectionsRestResponse response1 = (ListButtonProcessorSelectionsRestResponse) response;
        ListFlowUserSelectionResponse selectionResponse = response1.getResponse();
        if (selectionResponse == null) {
            return false;
        }
        List<FlowUserSelectionDTO> selections = selectionResponse.getSelections();
        mData.clear();

        // Parsed again on each response so every server row can be matched against the choices the
        // caller passed in.
        EventSelectionData selectionData = GsonHelper.fromJson(mJsonData, EventSelectionData.class);

        for (int i = 0; i < selections.size(); i++) {
            FlowUserSelectionCheck check = new FlowUserSelectionCheck();
            check.setDto(selections.get(i));
            // Restore the previously chosen state for this selection, if any
            if (selectionData != null && selectionData.getSelectionChecks() != null) {
                if (selectionData.getSelectionChecks().size() > 0) {
                    List<FlowUserSelectionCheck> selectionChecks = selectionData.getSelectionChecks();
                    for (int j = 0; j < selectionChecks.size(); j++) {
                        FlowUserSelectionCheck check1 = selectionChecks.get(j);
                        // When ids match, the saved object replaces the fresh one, keeping its
                        // checked flag, content and extra; the last matching saved entry wins.
                        // Example: the server sends ids 5 and 7 and the snapshot holds a checked
                        // id 7 with content "A,B": row 7 shows checked "A,B" and row 5 starts
                        // blank and unchecked.
                        if (check.getDto().getId().longValue() == check1.getDto().getId().longValue()) {
                            check = check1;
                        }
                    }
                }
            }
            mData.add(check);
        }

        if (mData == null) {
            return false;
        }
        mSectionAdapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        hideProgress();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        // RUNNING shows progress; DONE and QUIT hide it, and QUIT also shows a toast.
        switch (restState) {
            case QUIT:
                hideProgress();
                ToastManager.toast(mActivity, R.string.my_task_submit_quit);
                break;
            case RUNNING:
                showProgress();
                break;
            case DONE:
                hideProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_confirm:
                EventSelectionData data = new EventSelectionData();
                ArrayList<FlowUserSelectionCheck> checks = new ArrayList<>();
                // The list is attached before it is filled; this works because data holds the same
                // list object that the loop adds to.
                data.setSelectionChecks(checks);
                for (int i = 0; i < mData.size(); i++) {
                    FlowUserSelectionCheck selectionCheck = mData.get(i);
                    // Checked rows are collected in display order, along with any content and
                    // extra set for them by onEvent.
                    if (selectionCheck.isCkeck()) {
                        checks.add(selectionCheck);
                    }
                }
                // With nothing checked, a dialog with a single dismiss button is shown and true is
                // returned, so nothing is posted and the screen stays open.
                if (checks.size() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setMessage("未选择下一步处理人").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    }).create().show();
                    return true;
                }
                // Posted before finish so the calling screen receives the selection; the confirm
                // case then falls through to super.
                EventBus.getDefault().post(data);
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Index of the row whose content area was last tapped; it is 0 until a row is tapped. onEvent
     * uses it only for the empty result, because a non-empty result carries its own parent
     * position.
     */
    int mChooseChildrenPosition;
    @Subscribe
    public void onEvent(ChoosenStaffData data){
        // An empty or null result resets the row that opened the picker: its content is cleared,
        // its extra removed and it is unchecked.
        if (data == null || data.getChoosenList() == null || data.getChoosenList().size() <= 0){
            mData.get(mChooseChildrenPosition).setContent("");
            mData.get(mChooseChildrenPosition).setExtra(null);
            mData.get(mChooseChildrenPosition).setCkeck(false);
            mSectionAdapter.notifyDataSetChanged();
            return;
        }

        // Choosing everyone shows the word for "all" in place of a list of names.
        if (data.isChoosenAll()) {
            mData.get(data.getParentPosition()).setContent("全部");
        } else {
            String str = "";
            // Names are joined with commas and no trailing comma, so Li, Wang and Zhao become
            // "Li,Wang,Zhao". setContent runs on each pass, and the full string is left after the
            // last one.
            for (int i = 0; i < data.getChoosenList().size(); i++) {
                if (i != data.getChoosenList().size() - 1) {
                    str = str + data.getChoosenList().get(i).getName() + ",";
                } else {
                    str = str + data.getChoosenList().get(i).getName();
                }
                mData.get(data.getParentPosition()).setContent(str);
            }
        }

        // The whole ChoosenStaffData is kept as the row's extra and the row is marked checked, so
        // confirm sends the picked staff with it.
        mData.get(data.getParentPosition()).setExtra(data);
        mData.get(data.getParentPosition()).setCkeck(true);
        mSectionAdapter.notifyDataSetChanged();
    }

    /**
     * Caches the views of one row so onBindViewHolder does not look them up again on each bind.
     */
    static class SectionHolder extends RecyclerView.ViewHolder {

        public View mRoot;
        public TextView mSectionName;
        public TextView mSectionContent;
        public RelativeLayout mLayoutContent;
        public CheckBox mCheckBox;
        public ImageView mNavigationImg;

        public SectionHolder(View itemView) {
            super(itemView);
            mRoot = itemView;
            mSectionName = (TextView) mRoot.findViewById(R.id.tv_section_name);
            mSectionContent = (TextView) mRoot.findViewById(R.id.tv_section_content);
            mLayoutContent = (RelativeLayout) mRoot.findViewById(R.id.layout_content);
            mCheckBox = (CheckBox) mRoot.findViewById(R.id.checkbox);
            mNavigationImg = (ImageView) mRoot.findViewById(R.id.img_navigation);
        }

        public void bindData(FlowUserSelectionCheck check) {
            mSectionName.setText(check.getDto().getSelectionName());
            // A null content shows as an empty label, so a recycled view does not keep text from
            // an earlier row.
            mSectionContent.setText(check.getContent() == null ? "" : check.getContent());
        }

        /**
         * Both branches set the same common drawable, so only the checked state depends on the
         * flag.
         */
        public void check(boolean isChecked) {
            if (isChecked) {
                mCheckBox.setButtonDrawable(R.drawable.checkbox_common_item);
                mCheckBox.setChecked(true);
            } else {
                mCheckBox.setButtonDrawable(R.drawable.checkbox_common_item);
                mCheckBox.setChecked(false);
            }
        }

    }

    /**
     * Kept non-static because the click handlers read and write activity state: mActivity,
     * mFlowCaseId, mChooseChildrenPosition and mSectionAdapter.
     */
    class SectionAdapter extends RecyclerView.Adapter {

        private List<FlowUserSelectionCheck> mDtoList;
        private Context mContext;
        public SectionAdapter(Context context, List<FlowUserSelectionCheck> dtoList) {
            mContext = context;
            mDtoList = dtoList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_next_section_select, null);
            return new SectionHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final SectionHolder sectionHolder = (SectionHolder) holder;
            final FlowUserSelectionCheck check = mDtoList.get(position);
            sectionHolder.bindData(check);

            // The navigation arrow shows only for MANAGER and POSITION rows, the types whose
            // content area opens a picker. Other rows use INVISIBLE rather than GONE, so the row
            // layout keeps its space.
            if (FlowUserSelectionType.MANAGER.getCode().equals(check.getDto().getSelectType())){
                sectionHolder.mNavigationImg.setVisibility(View.VISIBLE);
            }else if (FlowUserSelectionType.POSITION.getCode().equals(check.getDto().getSelectType())){
                sectionHolder.mNavigationImg.setVisibility(View.VISIBLE);
            } else {
                sectionHolder.mNavigationImg.setVisibility(View.INVISIBLE);
            }

            sectionHolder.check(check.isCkeck());
            // Toggles the model first and then the view. Checking a row turns it into "all" and
            // clears any picked staff; unchecking leaves content and extra as they were. The full
            // refresh rebinds every row so the label shows the new content.
            sectionHolder.mCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isCheck = !check.isCkeck();
                    check.setCkeck(isCheck);
                    sectionHolder.check(isCheck);

                    // 如果点击选择全部，不需要选择具体人员
                    if (check.isCkeck()) {
                        check.setExtra(null);// 清空选择的人员
                        check.setContent("全部");
                        mSectionAdapter.notifyDataSetChanged();
                    }
                }
            });

            sectionHolder.mLayoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 如果是"按人员"配置选择器，点击item弹出选择其他人员页面
                    if (FlowUserSelectionType.MANAGER.getCode().equals(check.getDto().getSelectType())) {
                        // Records the row before launching so an empty picker result can be
                        // applied back to it in onEvent.
                        mChooseChildrenPosition = position;
                        FlowPersonsListBySelectionsActivity.actionActivityForResult(mActivity, mFlowCaseId, check,
                                position, null, NextSectionHandlerTestActivity.MODULE_FLOW);
                    }
                    if (FlowUserSelectionType.POSITION.getCode().equals(check.getDto().getSelectType())) {
                        // The staff picker is opened with an undefined user type and owner id 0,
                        // and receives the row position, which the activity later reads back as
                        // the event's parent position.
                        int beanType = StaffPickerBean.UNDIFINE_USER_TYPE;
                        Long ownerId = 0L;

                        mChooseChildrenPosition = position;
                        StaffPickerActivity.startActivity(mActivity, position,
                                StaffPickerActivity.CHANG_CODE,
                                beanType, ownerId);
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return mDtoList == null ? 0 : mDtoList.size();
        }
    }


}
