/*
 * Shows the active general approvals for one owner, which defaults to the organization of the
 * current default group, optionally narrowed by module and project ids and types taken from the
 * launch arguments. The view is built in a fixed order: read the arguments, wrap the list in a
 * UiSceneView status overlay, then let the inner adapter load. Each load first shows any cached
 * response for the current user, then sends the REST request, caches its result and shows it
 * again. The status overlay's retry reloads, a menu item opens the user's own applications, and
 * tapping a row title opens that approval's details.
 */
package com.taltevo.android.vendor.modual.approval.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.approval.rest.ListActiveGeneralApprovalRequest;
import com.taltevo.android.vendor.modual.workflow.MyTaskApplyActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.general_approval.GeneralApprovalDTO;
import com.taltevo.rest.general_approval.ListActiveGeneralApprovalCommand;
import com.taltevo.rest.general_approval.ListActiveGeneralApprovalRestResponse;
import com.taltevo.rest.general_approval.ListGeneralApprovalResponse;

import java.util.List;

public class ApprovalListFragment extends BaseFragment
        implements UiSceneView.OnUiSceneRetryListener{
    /**
     * Argument bundle keys read by parseArgument.
     */
    private static final String KEY_OWNER_ID = "ownerId";

    private static final String KEY_OWNER_TYPE = "ownerType";

    private static final String KEY_MODULE_ID = "moduleId";

    private static final String KEY_MODULE_TYPE = "moduleType";

    private static final String KEY_PROJECT_ID = "projectId";

    private static final String KEY_PROJECT_TYPE = "projectType";

    private static final String KEY_STATUS = "status";


    /**
     * Defaults set in the constructor; parseArgument replaces them only when the arguments carry a
     * value.
     */
    long mOwnerId;
    String mOwnerType;

    /**
     * An id of -1 means no filter: both places that build the command leave -1 ids out, while the
     * type strings are passed on as they are, even when null.
     */
    private long mModuleId;
    private String mModuleType;
    private long mProjectId;
    private String mProjectType;

    private Activity mActivity;

    private ViewGroup mRootView;

    private RecyclerView mRvApprovalList;
    private ApprovalListAdapter mApprovalListAdapter;

    private UiSceneView mUiSceneView;

    /**
     * Owner defaults come from the default group's context id, with the organizations entity type.
     */
    public ApprovalListFragment() {
        this.mOwnerId = SceneHelper.getContextIdByGroupId(SceneHelper.getDefaultGroupId());
        this.mOwnerType = EntityType.ORGANIZATIONS.getCode();
    }

    /**
     * Hands the class name and bundle to FragmentLaunch.launch instead of returning an instance.
     */
    public static void newInstance(Context context, Bundle args){
        FragmentLaunch.launch(context, ApprovalListFragment.class.getName(), args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        mRootView = (ViewGroup)inflater.inflate(R.layout.fragment_approval_list, null);
        initialize();
        return mRootView;
    }

    /**
     * The order matters: mActivity must be set before initViews builds the UiSceneView. Both must
     * run before initData, because loading reads the filter fields and reports through
     * mUiSceneView.
     */
    private void initialize(){
        this.mActivity = getActivity();
        parseArgument();
        initViews();
        initListeners();
        initData();
    }

    /**
     * A missing owner id (read as -1) or owner type keeps the constructor defaults.
     */
    private void parseArgument(){
        Bundle arguments = getArguments();

        long orgId = arguments.getLong(KEY_OWNER_ID, -1);
        if(orgId != -1){
            this.mOwnerId = orgId;
        }
        String ownerType = arguments.getString(KEY_OWNER_TYPE);
        if(ownerType != null){
            this.mOwnerType = ownerType;
        }

        this.mModuleId = arguments.getLong(KEY_MODULE_ID, -1);
        this.mModuleType = arguments.getString(KEY_MODULE_TYPE);
        this.mProjectId = arguments.getLong(KEY_PROJECT_ID, -1);
        this.mProjectType = arguments.getString(KEY_PROJECT_TYPE);
    }

    private void initViews(){
        this.mRvApprovalList = (RecyclerView)this.mRootView.findViewById(R.id.recycler_view_approval_list);

        // The overlay wraps the list and starts in LOADING until the cache or the request reports
        // a result.
        this.mUiSceneView= new UiSceneView(this.mActivity, this.mRvApprovalList);
        this.mRootView.addView(mUiSceneView.getView());
        this.mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
    }

    private void initListeners(){
        this.mUiSceneView.setOnRetryListener(this);
    }

    private void initData(){
        // Keeps a title already set in the inherited mActionBarTitle and otherwise falls back to a
        // fixed default title.
        if(!TextUtils.isEmpty(this.mActionBarTitle)){

        }else{
            this.mActionBarTitle="审批";
        }
        setTitle(this.mActionBarTitle);

        this.mRvApprovalList.setLayoutManager(new LinearLayoutManager(this.mActivity));
        // 自定义分息线
        this.mRvApprovalList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);

                final Paint paint = new Paint();

                // 获取所有的子View
                View child = null;
                RecyclerView.LayoutParams params = null;
                int left = 0;
                int top = 0;
                int right = 0;
                int bottom = 0;

                // Height of the strip drawn under each visible child, in pixels.
                int dividerHeightPx;
                final int childCount = parent.getChildCount();
                for (int i = 0 ; i < childCount ; i++) {
                    // 获得子View
                    child = parent.getChildAt(i);

                    /**
                     * 获得LayoutParams
                     */
                    params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // 获得寻要绘制的区域
                    left = child.getRight() + params.rightMargin ;
                    right = left + child.getWidth() - child.getPaddingRight();
                    top = child.getBottom();
                    // 2dp in pixels
                    dividerHeightPx = (int) (2 * mActivity.getResources().getDisplayMetrics().density + 0.5f);
                    bottom = top + dividerHeightPx;

                    c.save();
                    paint.setColor(getResources().getColor(R.color.black_transparency_15));
                    // The first rect spans x from 0 to right; the second, drawn after it with the
                    // other color, covers x from 0 to left, so only the part between left and
                    // right keeps the first color.
                    c.drawRect(new Rect(0, top, right, bottom), paint);

                    paint.setColor(getResources().getColor(R.color.sdk_color_gray2));
                    c.drawRect(0, top, left, bottom, paint);
                    c.restore();
                }
            }
        });
        // The adapter is attached before loadData so the cached or fetched rows have a view to
        // fill.
        this.mApprovalListAdapter = new ApprovalListAdapter(this.mActivity);
        this.mRvApprovalList.setAdapter(this.mApprovalListAdapter);
        this.mApprovalListAdapter.loadData();
    }

    @Override
    public void onUiSceneRetry() {
        this.mApprovalListAdapter.loadData();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_approval_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only menu_apply_detail is handled here; any other item goes to the superclass and uses
        // its result.
        boolean boRet = false;
        switch (item.getItemId()){
            case R.id.menu_apply_detail:
                MyTaskApplyActivity.actionActivity(mActivity);
                boRet = true;
                break;
            default:
                boRet = super.onOptionsItemSelected(item);
        }
        return boRet;
    }

    /**
     * Holds the list data and is also the request's callback, so every UI status change after the
     * initial LOADING comes from here.
     */
    private class ApprovalListAdapter extends RecyclerView.Adapter
            implements RestCallback{

        private Context mContext;

        /**
         * Stays null until a response with at least one item arrives; getItemCount treats null as
         * zero rows.
         */
        private List<GeneralApprovalDTO> mDtoList;

        public ApprovalListAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(this.mContext).inflate(R.layout.item_approval_list, null);
            return new ApprovalListItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ApprovalListItemViewHolder viewHolder = (ApprovalListItemViewHolder)holder;
            viewHolder.bindData(this.mContext, this.mDtoList.get(position));

            // Only the last row hides its divider. With 3 items, positions 0 and 1 show it and
            // position 2 hides it.
            if(position >= getItemCount() - 1){
                viewHolder.hideDivider();
            }else{
                viewHolder.showDivider();
            }
        }

        @Override
        public int getItemCount() {
            return this.mDtoList == null ? 0 : this.mDtoList.size();
        }

        public void loadData(){
            listGeneralApproval();
        }

        /**
         * Builds a command from the same fields as listGeneralApproval to get the request's API
         * key. The cache read and write both use this key, so the two builders must stay in step
         * or cached data will never be found.
         */
        public String getApiKey(){
            ListActiveGeneralApprovalCommand command = new ListActiveGeneralApprovalCommand();

            command.setOwnerId(mOwnerId);
            command.setOwnerType(mOwnerType);
            if(mModuleId != -1){
                command.setModuleId(mModuleId);
            }
            command.setModuleType(mModuleType);
            if(mProjectId != -1){
                command.setProjectId(mProjectId);
            }
            command.setProjectType(mProjectType);

            ListActiveGeneralApprovalRequest request = new ListActiveGeneralApprovalRequest(this.mContext, command);
            return request.getApiKey();
        }

        public void listGeneralApproval(){
            ListActiveGeneralApprovalCommand command = new ListActiveGeneralApprovalCommand();
            command.setOwnerId(mOwnerId);
            command.setOwnerType(mOwnerType);
            if(mModuleId != -1){
                command.setModuleId(mModuleId);
            }
            command.setModuleType(mModuleType);
            if(mProjectId != -1){
                command.setProjectId(mProjectId);
            }
            command.setProjectType(mProjectType);
            ListActiveGeneralApprovalRequest request = new ListActiveGeneralApprovalRequest(this.mContext, command);

            // The cache key is the API key plus the current user id, so users and filter
            // combinations do not share entries. An empty cache leads to no item list, and
            // updateData shows EMPTY until the request answers.
            String cachedValue = LocalPreferences.getString(mActivity, getApiKey() + LocalPreferences.getUid(mActivity), "");
            ListGeneralApprovalResponse response = GsonHelper.fromJson(cachedValue, ListGeneralApprovalResponse.class);
            this.updateData(response);

            // The network request is sent after the cached data is shown, so a stale list can
            // appear first and be replaced later.
            request.setRestCallback(this);
            executeRequest(request.call());
        }

        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            ListActiveGeneralApprovalRestResponse restResponse = (ListActiveGeneralApprovalRestResponse)response;
            ListGeneralApprovalResponse listUserApprovalResponse = restResponse.getResponse();
            // The fresh response is saved as JSON under the same key that listGeneralApproval
            // reads, before the UI is updated.
            LocalPreferences.saveString(mActivity, getApiKey() + LocalPreferences.getUid(mActivity), GsonHelper.toJson(listUserApprovalResponse));

            updateData(listUserApprovalResponse);
            return false;
        }

        /**
         * A null response or an empty item list shows EMPTY and leaves mDtoList as it was. Only a
         * non-empty list replaces the rows and shows LOADING_SUCCESS.
         */
        private void updateData(ListGeneralApprovalResponse listUserApprovalResponse){
            if(null == listUserApprovalResponse){
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
            }else if(listUserApprovalResponse.getDtos() != null && listUserApprovalResponse.getDtos().size() > 0){
                this.mDtoList = listUserApprovalResponse.getDtos();
                this.notifyDataSetChanged();
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
            }else{
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
            }
        }

        @Override
        public boolean onRestError(RestRequestBase request, int errorCode, String desc) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
            return false;
        }

        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            switch (state) {
                // When the request reaches DONE with no rows held, whether from the cache or the
                // response, the overlay switches to LOADING_FAILED. Otherwise the rows are
                // refreshed.
                case DONE:
                    if(null == this.mDtoList || this.mDtoList.size() <= 0){
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                    }else{
                        this.notifyDataSetChanged();
                    }

                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Item view with a clickable title and a divider that the adapter toggles by position.
     */
    class ApprovalListItemViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        private TextView tvApprovalTitle;
        private View mDivider;

        public ApprovalListItemViewHolder(View itemView) {
            super(itemView);

            this.mView = itemView;
            this.tvApprovalTitle = (TextView)this.mView.findViewById(R.id.tv_approval_title);
            this.mDivider = this.mView.findViewById(R.id.divider);
        }

        public void bindData(final Context context, final GeneralApprovalDTO generalApprovalDTO){
            this.tvApprovalTitle.setText(generalApprovalDTO.getApprovalName());

            // The listener is set again on each bind, so a recycled holder opens the DTO it
            // currently shows.
            this.tvApprovalTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApprovalDetailsActivity.actionActivity(context, generalApprovalDTO.getId(), generalApprovalDTO.getOwnerId(), generalApprovalDTO.getOwnerType());
                }
            });
        }

        /**
         * INVISIBLE rather than GONE, so the row keeps its height when the divider is hidden.
         */
        public void hideDivider(){
            this.mDivider.setVisibility(View.INVISIBLE);
        }

        public void showDivider(){
            this.mDivider.setVisibility(View.VISIBLE);
        }
    }

}
