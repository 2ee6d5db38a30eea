/*
 * Shows the current organization's super administrators in a list and lets the user add, delete or
 * hand over administrators. onCreate reads a JSON contact for the signed-in user from the
 * launching intent, sets up the RecyclerView inside a Progress wrapper and then fetches the
 * administrator list. The fetch callback replaces mOrganizationContactDTOList, which the anonymous
 * adapter and its three view holders read directly, so each refresh is a field swap followed by
 * notifyDataSetChanged. The isRunning flag is shared between the delete flow and the list fetch,
 * and request codes 1 and 2 link the add and transfer pickers to onActivityResult.
 */
package com.taltevo.android.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.contacts.rest.AclOrganizationSuperAdministratorsRestResponse;
import com.taltevo.android.contacts.rest.DeleteOrganizationSuperAdministratorsRequest;
import com.taltevo.android.contacts.rest.ListOrganizationSuperAdministratorsRequest;
import com.taltevo.android.contacts.type.SuperAdminAddView;
import com.taltevo.android.contacts.type.TransferSuperAdminView;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.acl.ListServiceModuleAdministratorsCommand;
import com.taltevo.rest.acl.admin.DeleteOrganizationAdminCommand;
import com.taltevo.rest.organization.OrganizationContactDTO;
import com.taltevo.rest.ui.user.SceneContactV2DTO;

import java.util.ArrayList;
import java.util.List;

public class AdminManageActivity extends BaseFragmentActivity implements Progress.Callback {

    /**
     * Intent extra key under which the caller passes the current user's contact as a JSON string.
     */
    private static final String KEY_SCENE_CONTACT = "scene_contact";
    private static final String TAG = AdminManageActivity.class.getSimpleName();
    private FrameLayout mContainer;
    private RecyclerView mRvContent;
    /**
     * Shared by the adapter, the view holders and the menu. It is replaced wholesale on each
     * successful fetch and may become null if the response carries no list.
     */
    List<OrganizationContactDTO> mOrganizationContactDTOList = new ArrayList<>();
    AdminManageActivity mActivity;
    private Progress mProgress;
    /**
     * Set while a delete is in flight. The callbacks of the list fetch also clear it, so a
     * successful delete stays locked until its follow-up reload finishes.
     */
    boolean isRunning =false;

    /**
     * Null if the intent had no extras. Otherwise it supplies the user id used to pin the current
     * user to the top of the list.
     */
    private SceneContactV2DTO mSceneContactV2DTO;

    /**
     * The contact must already be serialized to JSON by the caller. Because finish() below always
     * sets RESULT_OK, the fragment receives RESULT_OK with the given requestCode whenever this
     * screen closes.
     */
    public static void actionActivityForResult(Fragment fragment, String sceneContactV2DTO,
        int requestCode) {
        Intent intent = new Intent(fragment.getContext(), AdminManageActivity.class);
        intent.putExtra(KEY_SCENE_CONTACT, sceneContactV2DTO);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_manage);
        mActivity = this;
        // Order matters: the contact is parsed before the fetch, whose callback reads
        // mSceneContactV2DTO, and the views and mProgress exist before initData starts a request
        // whose callbacks use them.
        parseArgument();
        initViews();
        initLisntener();
        initData();
    }

    private void parseArgument() {
        Intent intent = getIntent();
        // Missing intent or extras leave mSceneContactV2DTO null rather than failing here.
        if (null == intent) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (null == bundle) {
            return;
        }

        String sceneContactDto = bundle.getString(KEY_SCENE_CONTACT, "");
        mSceneContactV2DTO = GsonHelper.fromJson(sceneContactDto, SceneContactV2DTO.class);
    }

    private void initViews() {
        mContainer = (FrameLayout) findViewById(R.id.container);
        mRvContent = (RecyclerView) findViewById(R.id.rv_content);
        mRvContent.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvContent.setAdapter(mMyAdapter);
        // Progress switches between the RecyclerView and its own state views inside mContainer. It
        // starts in the loading state until a fetch callback moves it on.
        mProgress = new Progress(mActivity, this);
        mProgress.attach(mContainer, mRvContent);
        mProgress.loading();
    }

    private void initLisntener() {

    }

    private void initData() {
        setTitle("管理员管理");
        listOrganizationSuperAdministrators();
    }

    /**
     * Both the owner id and the organization id come from the same entity context id. Error, QUIT
     * and completion each clear isRunning, and that is how a delete's lock is released once its
     * refresh ends.
     */
    final void listOrganizationSuperAdministrators() {
        ListServiceModuleAdministratorsCommand cmd = new ListServiceModuleAdministratorsCommand();
        cmd.setOwnerType("EhOrganizations");
        cmd.setOwnerId(EntityHelper.getEntityContextId());
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        ListOrganizationSuperAdministratorsRequest request = new ListOrganizationSuperAdministratorsRequest(this, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestError(RestRequestBase restRequestBase, int errorCode, String errorMessage) {
                // Returning true from the error and completion callbacks reports the event as
                // handled to the RestCallback caller.
                mProgress.error();
                isRunning = false;
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
                switch (restState) {
                    case RUNNING:
                        break;
                    // QUIT is shown as a network-blocked state, separate from the server-error
                    // state used in onRestError.
                    case QUIT:
                        mProgress.networkblocked();
                        isRunning = false;
                        break;
                }
            }

            @Override
            public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
                isRunning =false;
                // The adapter reads this field on every call, so assigning the new list is enough
                // for notifyDataSetChanged to pick it up.
                mOrganizationContactDTOList = ((AclOrganizationSuperAdministratorsRestResponse) restResponseBase)
                        .getResponse();
                // A null list and an empty list both end in the empty state. The adapter then
                // shows only the count row reading 0.
                if (mOrganizationContactDTOList == null) {
                    mProgress.loadingSuccessButEmpty();
                } else if (mOrganizationContactDTOList.size() > 0) {
                    mProgress.loadingSuccess();

                    // Move the current user to the top of the list
                    for (OrganizationContactDTO dto : mOrganizationContactDTOList) {
                        if (mSceneContactV2DTO.getUserId().equals(dto.getTargetId())) {
                            boolean success = mOrganizationContactDTOList.remove(dto);
                            if (success) {
                                mOrganizationContactDTOList.add(0, dto);
                            }
                            break;
                        }
                    }

                    mMyAdapter.notifyDataSetChanged();
                } else {
                    mProgress.loadingSuccessButEmpty();
                }

                return true;
            }
        });
        executeRequest(request.call());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 comes from the add menu item. On success the list is fetched again so the new
        // administrators appear.
        if (requestCode == 1) {
            if (resultCode==RESULT_OK){
                ToastManager.show(mActivity, "添加成功");
                listOrganizationSuperAdministrators();
                return;
            }

        }

        // Code 2 comes from the transfer picker. After a successful hand-over this screen closes
        // with RESULT_OK for its caller.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Shows one row more than the list holds: the administrators followed by a trailing count row.
     */
    private RecyclerView.Adapter mMyAdapter = new RecyclerView.Adapter() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType only yields 1, 2 or 3, so one of these branches always creates the
            // holder.
            RecyclerView.ViewHolder viewHolder = null;
            if (viewType == 1) {
                View inflate = LayoutInflater.from(mActivity).inflate(R.layout.item_admin_manage_myself, null);
                viewHolder = new MyViewHolder(inflate, this);
            } else if (viewType == 2) {
                View inflate = LayoutInflater.from(mActivity).inflate(R.layout.item_admin_manage_other, null);
                viewHolder = new AdminViewHolder(inflate, this);
            } else if (viewType == 3) {
                View inflate = LayoutInflater.from(mActivity).inflate(R.layout.item_admin_manage_count, null);
                viewHolder = new CountViewHolder(inflate, this);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Types 1 and 2 use the position as the list index directly. The count row sits at
            // index size, so it never indexes the list.
            int itemViewType = getItemViewType(position);
            if (itemViewType == 1) {
                OrganizationContactDTO dto = mOrganizationContactDTOList.get(position);
                ((MyViewHolder) holder).bindData(dto);
            } else if (itemViewType == 2) {
                OrganizationContactDTO dto = mOrganizationContactDTOList.get(position);
                ((AdminViewHolder) holder).bindData(dto);
            } else if (itemViewType == 3) {
                ((CountViewHolder) holder).bindData(mOrganizationContactDTOList);
            }
        }

        @Override
        public int getItemCount() {
            // Example: 3 administrators give 4 rows. A null list still gives 1 row, the count.
            return mOrganizationContactDTOList == null ? 1 : mOrganizationContactDTOList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // 1: current user, 2: other administrators, 3: administrator count
            int _type = 0;
            if (mOrganizationContactDTOList == null) {
                _type = 3;
            } else {
                if (mOrganizationContactDTOList.size() > 0) {
                    if (position == 0) {
                        _type = 1;
                    } else {
                        // Example with size 3: position 3 is the count row and positions 1 and 2
                        // are other administrators.
                        if (mOrganizationContactDTOList.size() == position) {
                            _type = 3;
                        } else {
                            _type = 2;
                        }
                    }
                } else {
                    _type = 3;
                }

            }
            return _type;
        }
    };

    /**
     * Row for position 0. Besides the avatar, name and optional job title, it offers the action
     * that hands the super-administrator role to another contact.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView.Adapter mAdapter;
        private CircleImageView mCivHeader;
        private TextView mTvName;
        private TextView mTvJobPosition;
        private TextView mTvTrans;

        public MyViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView);
            mAdapter = adapter;
            mCivHeader = (CircleImageView) itemView.findViewById(R.id.civ_header);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvJobPosition = (TextView) itemView.findViewById(R.id.tv_job_position);
            mTvTrans = (TextView) itemView.findViewById(R.id.tv_trans);
        }

        public void bindData(OrganizationContactDTO dto) {
            RequestManager.applyPortrait(mCivHeader, R.drawable.default_avatar_person, dto.getAvatar());
            mTvName.setText(dto.getContactName());
            // An empty or missing job position hides the view entirely rather than leaving a blank
            // line.
            if (!Utils.isNullString(dto.getJobPosition())) {
                mTvJobPosition.setText(dto.getJobPosition());
                mTvJobPosition.setVisibility(View.VISIBLE);
            } else {
                mTvJobPosition.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind, so it always acts on the current list.
            mTvTrans.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    ArrayList<String> list = new ArrayList<>();
                    // The tokens of every listed administrator are passed to the transfer picker.
                    // Its result returns under request code 2.
                    for (OrganizationContactDTO dto : mOrganizationContactDTOList) {
                        list.add(String.valueOf(dto.getContactToken()));
                    }
                    TransferSuperAdminView.actionClickChooseContacts(mActivity, list, 2);
                }

            });

        }
    }

    /**
     * Row for each administrator other than the first. The trash icon opens a confirmation sheet
     * before any delete request is sent.
     */
    class AdminViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView.Adapter mAdapter;
        private CircleImageView mCivHeader;
        private TextView mTvName;
        private TextView mTvJobPosition;
        private ImageView mIvTrash;

        public AdminViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView);
            mAdapter = adapter;
            mCivHeader = (CircleImageView) itemView.findViewById(R.id.civ_header);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvJobPosition = (TextView) itemView.findViewById(R.id.tv_job_position);
            mIvTrash = (ImageView) itemView.findViewById(R.id.iv_trash);
        }

        public void bindData(OrganizationContactDTO dto) {
            RequestManager.applyPortrait(mCivHeader, R.drawable.default_avatar_person, dto.getAvatar());
            mTvName.setText(dto.getContactName());
            if (!Utils.isNullString(dto.getJobPosition())) {
                mTvJobPosition.setText(dto.getJobPosition());
                mTvJobPosition.setVisibility(View.VISIBLE);
            } else {
                mTvJobPosition.setVisibility(View.GONE);
            }
            mIvTrash.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {

                    // Item 0 is a hint-styled header naming the administrator, and item 1 is the
                    // red delete action. Only id 1 is handled below, so tapping the header does
                    // nothing.
                    ArrayList<BottomDialogItem> list = new ArrayList<>();
                    list.add(new BottomDialogItem(0, "删除管理员 " + dto.getContactName(), BottomDialogItem.ItemStyle.STYLE_HINT));
                    list.add(new BottomDialogItem(1, "删除", BottomDialogItem.ItemStyle.STYLE_RED));
                    BottomDialog dialog = new BottomDialog(mActivity, list, new BottomDialog.OnBottomDialogClickListener() {
                        @Override
                        public void onClick(BottomDialogItem item) {
                            switch (item.getId()) {
                                case 1:
                                    // The flag is checked once without a lock and again inside the
                                    // block, so a second tap during a delete or its reload returns
                                    // without sending another request.
                                    if (isRunning){
                                        return;
                                    }
                                    synchronized (this) {
                                        if (isRunning){
                                            return;
                                        }
                                        isRunning = true;
                                        DeleteOrganizationAdminCommand cmd = new DeleteOrganizationAdminCommand();
                                        cmd.setOwnerType("EhOrganizations");
                                        cmd.setOwnerId(EntityHelper.getEntityContextId());
                                        cmd.setOrganizationId(EntityHelper.getEntityContextId());
                                        // The administrator to remove is identified by the contact
                                        // token of the row that was bound.
                                        cmd.setContactToken(dto.getContactToken());
                                        DeleteOrganizationSuperAdministratorsRequest request = new DeleteOrganizationSuperAdministratorsRequest(itemView.getContext(), cmd);
                                        request.setRestCallback(new RestCallback() {
                                            @Override
                                            public boolean onRestError(RestRequestBase restRequestBase, int errorCode, String errorMessage) {
                                                hideProgress();
                                                ToastManager.show(mActivity, "删除失败");
                                                isRunning = false;
                                                return true;
                                            }

                                            @Override
                                            public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
                                                switch (restState) {
                                                    case RUNNING:
                                                        // RUNNING shows a blocking "deleting" progress.
                                                        // Error and QUIT both hide it, show the same failure
                                                        // toast and release isRunning.
                                                        showProgress("删除中");
                                                        break;
                                                    case QUIT:
                                                        hideProgress();
                                                        ToastManager.show(mActivity, "删除失败");
                                                        isRunning = false;
                                                        break;
                                                }
                                            }

                                            @Override
                                            public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
                                                hideProgress();
                                                ToastManager.show(mActivity, "删除成功");
                                                // Success does not clear isRunning here. The
                                                // reload's own callbacks clear it, which keeps
                                                // deletes blocked until the refreshed list arrives.
                                                listOrganizationSuperAdministrators();
                                                return true;
                                            }
                                        });
                                        RestRequestManager.addRequest(request.call(), this);
                                    }
                                    break;
                            }
                        }


                    });
                    dialog.show();
                }
            });
        }
    }

    /**
     * Trailing row showing how many administrators are listed.
     */
    class CountViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView.Adapter mAdapter;
        private final TextView mTvCount;

        public CountViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView);
            mAdapter = adapter;
            mTvCount = (TextView) itemView.findViewById(R.id.tv_count);
        }

        public void bindData(List<OrganizationContactDTO> data) {
            // The total_count string is formatted with the list size, and a null list counts as 0.
            mTvCount.setText(itemView.getResources().getString(R.string.total_count, data == null ? 0 : data.size()));
        }
    }


    /**
     * No extra action is taken after Progress shows the empty, error or network-blocked states.
     */
    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_admin_manage, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The current administrators' tokens go to the multi-choose picker. Its result comes
            // back under request code 1, matching onActivityResult.
            case R.id.menu_action_add:
                ArrayList<String> ids = new ArrayList<>();
                if (mOrganizationContactDTOList != null) {
                    for (OrganizationContactDTO dto : mOrganizationContactDTOList) {
                        ids.add(String.valueOf(dto.getContactToken()));
                    }
                }
                SuperAdminAddView.actionMultiChooseContacts(this, 1, ids, false);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        // Every exit, including the default back action that calls finish(), reports RESULT_OK to
        // the caller. The caller therefore cannot tell a change from a plain close.
        setResult(RESULT_OK);
        super.finish();
    }
}
