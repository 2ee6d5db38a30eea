/*
 * Shows the user's cached family addresses and enterprise or organization entries as two lists,
 * each fed by a CursorLoader over the entity cache URI and filtered by entity type. Row actions
 * come back from the adapters through the two handler interfaces and either open other screens or
 * send REST requests. Every request reports to this fragment, and onRestComplete dispatches on the
 * request id. A change observer on the entity URI restarts both loaders. The community type read
 * from preferences decides which sections are visible and whether the family-button and auth-form
 * requests are sent.
 */
package com.taltevo.android.modual.address.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.enterprise.fragment.EnterpriseDetailFragment;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.family.FamilyMemberFragment;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.modual.address.AddressEditorActivity;
import com.taltevo.android.modual.address.ApplyCertifyActivity;
import com.taltevo.android.modual.address.adapter.AddressAdapter;
import com.taltevo.android.modual.address.adapter.OrgAddressCursorAdapter;
import com.taltevo.android.modual.address.model.OrganizationEntity;
import com.taltevo.android.modual.address.rest.GetFamilyButtonStatusRequest;
import com.taltevo.android.modual.address.rest.ListAuthFormsRequest;
import com.taltevo.android.modual.auth.AuthController;
import com.taltevo.android.modual.auth.AuthUtils;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.address.ClaimAddressRequest;
import com.taltevo.android.rest.address.DeleteHistoryByIdRequest;
import com.taltevo.android.rest.address.DisclaimAddressRequest;
import com.taltevo.android.rest.contact.LeaveEnterpriseRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.support.qrcode.QRCodePreviewActivity;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.ClaimAddressCommand;
import com.taltevo.rest.address.ClaimAddressV2RestResponse;
import com.taltevo.rest.address.DisclaimAddressCommand;
import com.taltevo.rest.common.FamilyDetailActionData;
import com.taltevo.rest.enterprise.LeaveEnterpriseCommand;
import com.taltevo.rest.family.DeleteHistoryByIdCommand;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.rest.namespace.NamespaceCommunityType;
import com.taltevo.rest.ui.user.GetFamilyButtonStatusResponse;
import com.taltevo.rest.ui.user.ListAuthFormsResponse;
import com.taltevo.rest.ui.user.UserGetFamilyButtonStatusRestResponse;
import com.taltevo.rest.ui.user.UserListAuthFormsRestResponse;
import com.taltevo.rest.user.UserCurrentEntityType;

import org.apache.commons.collections4.CollectionUtils;

/**
 * <ul>
 * <li>全部地址列表（企业或组织列表、街道地址列表）</li>
 * </ul>
 */
public class AllAddressFragment extends BaseFragment implements RestCallback, LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemLongClickListener, ChangeNotifier.ContentListener{
    /**
     * Option codes that the adapters pass to the handlers. AddressHandler accepts 1, 3, 4, 5, 6
     * and 7 and throws on any other code. OrgAddressHandler acts only on 8 and 9. No constant uses
     * the value 2.
     */
    public static final int OPTION_DELETE = 1;
    public static final int OPTION_REPORT = 3;// /< 绑定失败再编辑并重新提交
    public static final int OPTION_VERIFY = 4;
    public static final int OPTION_MODIFIED = 5;
    public static final int OPTION_QR = 6;
    public static final int OPTION_MEMBERS = 7;
    public static final int OPTION_LEAVE_COMPANY = 8;
    public static final int OPTION_REVERTIFY = 9;

    private static final String TAG = AllAddressFragment.class.getSimpleName();

    /**
     * Company list, bound to mOrgCursorAdapter. Clicking an item opens the enterprise detail
     * screen.
     */
    ListView mOrgListView;
    private LinearLayout mLayoutAddressEmpty;
    private LinearLayout mLayoutOrgEmpty;
    private ListView mListView;
    private TextView mTvActionAddOrg;
    private TextView mTvActionAddAddress;
    private AddressAdapter mAdapter;
    private AddressHandler mAddressHandler;
    private ChangeNotifier mObserver;
    private TextView mTvFamilyName;
    private TextView mTvFamilyListEmpty;
    /**
     * Display flags for the family adapter. They stay null until a family-button status response
     * fills them, so the adapter is first built with nulls and receives real values later through
     * setFlag.
     */
    private Byte mModifyFlag;
    private Byte mFamiliesFlag;
    private Byte mQrCodeFlag;
    private Byte mDeleteFlag;


    private OrgAddressCursorAdapter mOrgCursorAdapter;
    private OrgAddressHandler mOrgAddressHandler;
    /**
     * Request ids set on each outgoing request and matched in onRestComplete. They must stay
     * distinct from one another, but they are separate from the loader ids below.
     */
    private static final int REST_ADDRESS_DELETE = 1;
    private static final int REST_DELETE_HISTORY_BY_ID = 2;
    private static final int REST_RECLAIM_ADDRESS = 3;
    private static final int REST_LEAVE_ENTERPRISE = 4;
    private static final int REST_ID_REVERIFY = 5;
    private static final int REQUEST_ID_GET_FAMILY_BUTTON_STATUS = 6;
    private static final int REQUEST_ID_LIST_AUTH_FORMS = 7;

    /**
     * Family being reclaimed. Once the reclaim request succeeds, its old cache entry is removed by
     * id. Only the most recent reclaim is held here.
     */
    private FamilyDTO originalFamilyDTO = new FamilyDTO();

    //LOADER
    private static final int LOADER_ALL_ADDRESS = 1;
    /**
     * Loader ids matched in getLoader, onLoadFinished and onLoaderReset. Each one selects which
     * adapter receives the cursor.
     */
    private static final int LOADER_ALL_COMPANY = 2;

    private RelativeLayout orgAddressView;
    private RelativeLayout familyAddressView;

    /**
     * Starts as COMMUNITY_MIX and is replaced in prepare from shared preferences, falling back to
     * MIX again, so it is not null after prepare.
     */
    private NamespaceCommunityType mNamespaceCommunityType = NamespaceCommunityType.COMMUNITY_MIX;

    /**
     * 是否跳转ApplyCertifyActivity
     */
    boolean mFormRedirectFlag = false;

    /**
     * Opens this fragment through FragmentLaunch with the given context.
     */
    public static void actionActivity(Context context) {
        FragmentLaunch.launch(context, AllAddressFragment.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_addresses, container, false);
    }

    /**
     * prepare must run first, because initViews passes the handlers it creates into the adapters,
     * and initListener needs the views from initViews. The button-status request is sent for every
     * community type except commercial.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        prepare();

        initViews();

        initListener();

        if(mNamespaceCommunityType == null) {

        } else {
            if(mNamespaceCommunityType == NamespaceCommunityType.COMMUNITY_COMMERCIAL) {

            } else {
                getFamilyButtonStatus();
            }
        }

    }

    /**
     * Each resume starts an address sync. Except in commercial communities it also refetches the
     * auth forms, so mFormRedirectFlag follows the latest server answer before the add-address
     * button is tapped.
     */
    @Override
    public void onResume() {
        super.onResume();
        DataSync.startService(getActivity(), DataSync.DS_SYNC_ADDRESSES);

        if(mNamespaceCommunityType == null) {

        } else {
            if(mNamespaceCommunityType == NamespaceCommunityType.COMMUNITY_COMMERCIAL) {

            } else {
                listAuthForms();
            }
        }


    }

    /**
     * Finds the views and builds both adapters without data. updateUI then shows the empty layouts
     * until the loaders deliver. initLoader reuses an existing loader with the same id instead of
     * creating a new one.
     */
    private void initViews() {
        setTitle(AuthUtils.getAuthTypeName(getActivity()));
        orgAddressView = (RelativeLayout) findViewById(R.id.org_address);
        familyAddressView = (RelativeLayout) findViewById(R.id.family_address);
        mLayoutOrgEmpty = (LinearLayout) findViewById(R.id.layout_org_empty);
        mLayoutAddressEmpty = (LinearLayout) findViewById(R.id.layout_address_empty);
        mTvActionAddOrg = (TextView) findViewById(R.id.txt_action_add_org);
        mTvActionAddAddress = (TextView) findViewById(R.id.txt_action_add_address);
        mTvFamilyName = (TextView) findViewById(R.id.txt_family_name);
        mTvFamilyListEmpty = (TextView) findViewById(R.id.txt_family_list_empty);
        //Org
        mOrgListView = (ListView)findViewById(R.id.list_org_addr);
        mOrgCursorAdapter = new OrgAddressCursorAdapter(getActivity(), mOrgAddressHandler);
        mOrgListView.setAdapter(mOrgCursorAdapter);
        mOrgListView.setFocusable(false);
        mOrgListView.setFocusableInTouchMode(false);

        //Addr
        mListView = (ListView) findViewById(R.id.list_family_addr);
        mAdapter = new AddressAdapter(getActivity(), mAddressHandler, mModifyFlag, mFamiliesFlag, mQrCodeFlag, mDeleteFlag);
        mListView.setAdapter(mAdapter);
        mListView.setFocusable(false);
        mListView.setFocusableInTouchMode(false);

        updateUI();

        getLoaderManager().initLoader(LOADER_ALL_ADDRESS, null, this);
        getLoaderManager().initLoader(LOADER_ALL_COMPANY, null, this);

    }

    /**
     * Both add buttons share one click listener that switches on view id. The entity-cache
     * observer registered here is unregistered in onDestroyView.
     */
    private void initListener() {
        mTvActionAddOrg.setOnClickListener(mMildClickListener);
        mTvActionAddAddress.setOnClickListener(mMildClickListener);
        mListView.setOnItemLongClickListener(this);
        mOrgListView.setOnItemClickListener(mOnOrgAddressItemClickListener);
        mObserver = new ChangeNotifier(getActivity(), CacheProvider.CacheUri.ENTITY, this).register();
    }

    /**
     * A section's empty layout is visible when its adapter is null or has no rows. Community type
     * then picks the sections. Residential hides the org section when it has no rows and otherwise
     * shows it, leaving the family section as it is. Commercial hides the family section. Mix
     * shows both. For example, a residential user with no companies and two families sees only the
     * family list.
     */
    private synchronized void updateUI() {
        mLayoutAddressEmpty.setVisibility(mAdapter != null && mAdapter.getCount() != 0 ? View.GONE : View.VISIBLE);
        mLayoutOrgEmpty.setVisibility(mOrgCursorAdapter != null && mOrgCursorAdapter.getCount() != 0 ? View.GONE : View.VISIBLE);

        if(mNamespaceCommunityType == null) {

        } else {
            switch (mNamespaceCommunityType) {
                case COMMUNITY_RESIDENTIAL:

                    if(mOrgCursorAdapter == null || mOrgCursorAdapter.getCount() == 0) {
                        orgAddressView.setVisibility(View.GONE);
                    } else {
                        orgAddressView.setVisibility(View.VISIBLE);
                    }
                    break;
                case COMMUNITY_COMMERCIAL:
                    familyAddressView.setVisibility(View.GONE);
                    break;
                case COMMUNITY_MIX:
                    orgAddressView.setVisibility(View.VISIBLE);
                    familyAddressView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Detaches the family adapter's cursor and stops observing cache changes before the view is
     * torn down.
     */
    @Override
    public void onDestroyView() {
        if(mAdapter == null) {

        } else {
            mAdapter.changeCursor(null);
        }
        if(mObserver == null) {

        } else {
            mObserver.unregister();
        }
        super.onDestroyView();
    }

    private void prepare() {
        // Routes family row actions by option code. The family id is read before the switch, so it
        // applies to every option.
        mAddressHandler = new AddressHandler() {
            @Override
            public void onAddressOption(FamilyDTO family, int option) {
                // A null family is ignored, so no option is handled for it.
                if (family == null) {
                    return;
                }
                long familyId = family.getId();
                switch (option) {
                    case AllAddressFragment.OPTION_VERIFY:
                        AddressIdentifyAccFragment.action(getActivity(), familyId);
                        break;
                    case AllAddressFragment.OPTION_DELETE:
                        handleDelAddress(family);
                        break;
                    case AllAddressFragment.OPTION_REPORT:
                        // For an inactive membership, report re-claims the address with the old
                        // details; otherwise it opens the complaint screen for the current address
                        // id.
                        if(GroupMemberStatus.INACTIVE == GroupMemberStatus.fromCode(family.getMembershipStatus())) {
                            handleReclaimAddress(family);
                        } else {
                            long addressId = family.getAddressId();
                            AddressComplaintFragment.action(getActivity(), addressId);
                        }

                        break;
                    case AllAddressFragment.OPTION_MODIFIED:
                        AddressEditorActivity.modify(getActivity(), family);
                        break;
                    case AllAddressFragment.OPTION_QR:
                        // QR payload: the family id plus the current user's uid as inviter. It is
                        // serialized with toString and tagged with the FAMILY_DETAIL action code
                        // for the scanner.
                        FamilyDetailActionData familyDetailActionData = new FamilyDetailActionData();
                        familyDetailActionData.setFamilyId(family.getId());
                        familyDetailActionData.setInviterId(LocalPreferences.getUid(getActivity()));
                        QRCodePreviewActivity.action(getActivity(), family.getAddress(), family.getAvatarUri(), "", null
                                , ActionType.FAMILY_DETAIL.getCode(), familyDetailActionData.toString());
                        break;
                    case AllAddressFragment.OPTION_MEMBERS:
                        FamilyMemberFragment.actionActivity(getActivity(), family.getId());
                        break;
                    default:
                        // Any option code outside the handled set throws IllegalArgumentException,
                        // with the family appended to the localized message.
                        throw new IllegalArgumentException(getActivity().getString(R.string.type_unsupported)
                                + family);
                }
            }

        };

        // Leaving a company asks for confirmation first. Reverify sends the same leave request at
        // once under the REST_ID_REVERIFY id. Both end with the entity removed from the cache in
        // onRestComplete. Other codes are ignored.
        mOrgAddressHandler = new OrgAddressHandler() {
            @Override
            public void onOrgAddressOption(OrganizationEntity organizationEntity, int option) {
                switch (option) {
                    case OPTION_LEAVE_COMPANY:
                        handleLeaveEnterprise(organizationEntity.getEntityId(), organizationEntity.getEntityType(), organizationEntity.getGroupId());
                        break;
                    case OPTION_REVERTIFY:
                        leave(organizationEntity.getEntityId(), organizationEntity.getEntityType(), organizationEntity.getGroupId(), REST_ID_REVERIFY);
                        break;
                }
            }
        };

        // Reads the stored community type code, defaulting to the MIX code. An unrecognized code
        // makes fromCode return null, which is mapped back to MIX.
        String namespaceCommunityType = SharedPreferenceManager.getString(getActivity(), "key_namespace_community_type", NamespaceCommunityType.COMMUNITY_MIX.getCode());

        mNamespaceCommunityType = NamespaceCommunityType.fromCode(namespaceCommunityType);
        if (mNamespaceCommunityType == null) {
            mNamespaceCommunityType = NamespaceCommunityType.COMMUNITY_MIX;
        }
    }

    /**
     * 删除地址
     */
    private void handleDelAddress(final FamilyDTO family) {
        // Only the confirm button deletes; cancel just closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getActivity().getString(R.string.dialog_title_hint))
                .setMessage(getActivity().getString(R.string.address_delete_confirm, family.getAddress()))
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete(family);
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Re-claims the address using the community id, building name and apartment name from the old
     * record, with the old family id as history id. The record is stored first so the completion
     * handler can purge its cache entry.
     */
    private void handleReclaimAddress(FamilyDTO familyDTO) {
        originalFamilyDTO = familyDTO;
        ClaimAddressCommand cmd = new ClaimAddressCommand();
        cmd.setCommunityId(familyDTO.getCommunityId());
        cmd.setBuildingName(familyDTO.getBuildingName());
        cmd.setApartmentName(familyDTO.getApartmentName());
        cmd.setHistoryId(familyDTO.getId());

        ClaimAddressRequest request = new ClaimAddressRequest(getActivity(), cmd);
        request.setId(REST_RECLAIM_ADDRESS);
        request.setRestCallback(this);
        executeRequest(request.call());

    }

    /**
     * Long-press menu. It is shown only for a family whose id is nonzero, and its single item at
     * index 0 leads to the delete confirmation.
     */
    private void showOperationMenu(final FamilyDTO family) {
        if(family == null) {
            return;
        }
        if(family.getId() != 0){
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.dialog_more)
                    .setItems(new String[]{getString(R.string.dialog_addr_delete)}, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:// 删除
                                    handleDelAddress(family);
                                    break;
                            }
                        }
                    }).create();
            dialog.show();
        }
    }

    /**
     * A null negative listener simply dismisses the dialog. Confirm sends the leave request under
     * REST_LEAVE_ENTERPRISE.
     */
    private void handleLeaveEnterprise(final long enterpriseId, final String entityType, final Long groupId) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_title_hint)
                .setMessage(R.string.dialog_enterprise_exit_confirm)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        leave(enterpriseId, entityType, groupId, REST_LEAVE_ENTERPRISE);
                    }
                }).create();
        dialog.show();
    }

    /**
     * Inactive memberships are removed as history records by family id. Active ones are disclaimed
     * by address id, with the family attached to the request. onRestComplete takes no extra action
     * for either id.
     */
    private void delete(FamilyDTO family) {
        if(GroupMemberStatus.INACTIVE == GroupMemberStatus.fromCode(family.getMembershipStatus())){
            DeleteHistoryByIdCommand cmd = new DeleteHistoryByIdCommand();
            cmd.setHistoryId(family.getId());

            DeleteHistoryByIdRequest request = new DeleteHistoryByIdRequest(getActivity(), cmd);
            request.setId(REST_DELETE_HISTORY_BY_ID);
            request.setRestCallback(this);
            executeRequest(request.call());

            return;
        } else {
            DisclaimAddressCommand cmd = new DisclaimAddressCommand();
            cmd.setAddressId(family.getAddressId());

            DisclaimAddressRequest request = new DisclaimAddressRequest(getActivity(), cmd);
            request.setFamilyDTO(family);
            request.setId(REST_ADDRESS_DELETE);
            request.setRestCallback(this);
            executeRequest(request.call());
        }

    }

    /**
     * Shared by leave and reverify. REST_TYPE becomes the request id and chooses the
     * onRestComplete branch. The entity type and group id ride on the request so the completion
     * handler can read them back.
     */
    private void leave(final long enterpriseId, final String entityType, final Long groupId, final int REST_TYPE) {
        LeaveEnterpriseCommand cmd = new LeaveEnterpriseCommand();
        cmd.setEnterpriseId(enterpriseId);

        LeaveEnterpriseRequest request = new LeaveEnterpriseRequest(getActivity(), cmd, entityType);
        request.setEnterpriseGroupId(groupId);
        request.setId(REST_TYPE);
        request.setRestCallback(this);
        executeRequest(request.call());

    }

    /**
     * Always returns true, consuming the long press even when the position holds no item.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListView.getItemAtPosition(position) == null) {
            return true;
        }

        FamilyDTO family = (FamilyDTO) mListView.getItemAtPosition(position);

        showOperationMenu(family);

        return true;
    }

    /**
     * Builds a loader over the entity cache URI. The family loader selects rows whose entity_type
     * equals the FAMILY code. The company loader selects rows matching the ENTERPRISE code or the
     * ORGANIZATION code. An unknown id returns null.
     */
    public Loader<Cursor> getLoader(int loaderId) {
        Loader<Cursor> loader = null;
        switch (loaderId) {
            case LOADER_ALL_ADDRESS:
                String selection = "entity_type" + " = " + "'" + UserCurrentEntityType.FAMILY.getCode() + "'";
                loader = new CursorLoader(getActivity(), CacheProvider.CacheUri.ENTITY, EntityCache.PROJECTION, selection, null, null);
                break;
            case LOADER_ALL_COMPANY:
                String selection2 = "entity_type" + " = " + "'" + UserCurrentEntityType.ENTERPRISE.getCode() + "'"
                        + " OR " + "entity_type" + " = " + "'" + UserCurrentEntityType.ORGANIZATION.getCode() + "'";
                loader = new CursorLoader(getActivity(), CacheProvider.CacheUri.ENTITY, EntityCache.PROJECTION, selection2, null, null);
                break;
        }
        return loader;

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return getLoader(id);
    }


    /**
     * Hands the cursor to the adapter matching the loader id. CursorAdapter.changeCursor closes
     * the previous cursor. updateUI then recomputes empty views and section visibility from the
     * new counts.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case LOADER_ALL_ADDRESS:
                mAdapter.changeCursor(data);
                break;
            case LOADER_ALL_COMPANY:
                mOrgCursorAdapter.changeCursor(data);
                break;
        }
        updateUI();
    }

    /**
     * Drops the cursor of the reset loader so the adapter holds no released data, then refreshes
     * visibility.
     */
    @Override
    public void onLoaderReset(Loader loader) {
        switch (loader.getId()) {
            case LOADER_ALL_ADDRESS:
                mAdapter.changeCursor(null);
                break;
            case LOADER_ALL_COMPANY:
                mOrgCursorAdapter.changeCursor(null);
                break;
        }
        updateUI();
    }

    /**
     * Dispatches on the request id and returns true for every id. Leave and reverify both delete
     * the cached entity by the type and enterprise id stored on the request, then recompute
     * visibility from the current adapter counts.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ADDRESS_DELETE: {
                break;
            }
            case REST_DELETE_HISTORY_BY_ID: {
                break;
            }
            case REST_LEAVE_ENTERPRISE:
                LeaveEnterpriseRequest leaveEnterpriseRequest = (LeaveEnterpriseRequest) request;
                EntityCache.delete(getContext(), leaveEnterpriseRequest.getEntityType(), leaveEnterpriseRequest.getEnterpriseId());

                updateUI();
                break;
            case REST_ID_REVERIFY:
                LeaveEnterpriseRequest request1 = (LeaveEnterpriseRequest) request;
                EntityCache.delete(getContext(), request1.getEntityType(), request1.getEnterpriseId());

                updateUI();
                break;
            case REQUEST_ID_GET_FAMILY_BUTTON_STATUS: {
                // Each non-blank text in the response replaces its label after trimming. Each
                // non-null flag overwrites the stored one, and absent flags keep earlier values.
                // All four flags are then pushed to the adapter and the list redraws.
                UserGetFamilyButtonStatusRestResponse restResponse = (UserGetFamilyButtonStatusRestResponse) response;
                GetFamilyButtonStatusResponse gfResponse = restResponse.getResponse();
                if (!Utils.isNullString(gfResponse.getTitle())) {
                    mTvFamilyName.setText(gfResponse.getTitle().trim());
                }
                if (!Utils.isNullString(gfResponse.getButtonDetail())) {
                    mTvActionAddAddress.setText(gfResponse.getButtonDetail().trim());
                }
                if (!Utils.isNullString(gfResponse.getBlankDetail())) {
                    mTvFamilyListEmpty.setText(gfResponse.getBlankDetail().trim());
                }
                if (gfResponse.getModifyFlag() != null) {
                    mModifyFlag = gfResponse.getModifyFlag();
                }
                if (gfResponse.getFamiliesFlag() != null) {
                    mFamiliesFlag = gfResponse.getFamiliesFlag();
                }
                if (gfResponse.getQrcodeFlag() != null) {
                    mQrCodeFlag = gfResponse.getQrcodeFlag();
                }
                if (gfResponse.getDeleteFlag() != null) {
                    mDeleteFlag = gfResponse.getDeleteFlag();
                }
                mAdapter.setFlag(mModifyFlag, mFamiliesFlag, mQrCodeFlag, mDeleteFlag);
                mAdapter.notifyDataSetChanged();
                return true;
            }
            case REQUEST_ID_LIST_AUTH_FORMS: {
                UserListAuthFormsRestResponse restResponse = (UserListAuthFormsRestResponse) response;
                ListAuthFormsResponse groupResponse = restResponse.getResponse();
                // True when the server returns at least one auth form source. The add-address
                // click then opens ApplyCertifyActivity instead of the residential auth flow.
                mFormRedirectFlag = CollectionUtils.isNotEmpty(groupResponse.getSourceDto());
                return true;
            }
            case REST_RECLAIM_ADDRESS: {
                // Removes the old family's cache entry when an id is known. A V2 response is then
                // converted to an Entity, written to the cache, and its new address id is used to
                // open the complaint screen.
                if(originalFamilyDTO == null) {

                } else if(originalFamilyDTO.getId() == null) {

                } else {
                    EntityCache.delete(getActivity(), UserCurrentEntityType.FAMILY.getCode(), originalFamilyDTO.getId());
                }

                if (response == null) {

                } else if(response instanceof ClaimAddressV2RestResponse) {
                    Entity entity = Entity.toEntity(((ClaimAddressV2RestResponse) response).getResponse());
                    EntityCache.update(getActivity(), entity);
                    long addressId = ((ClaimAddressV2RestResponse) response).getResponse().getAddressId();
                    AddressComplaintFragment.action(getActivity(), addressId);
                }
                break;
            }
        }

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Returns false for every request id.
        return false;
    }

    /**
     * Shows progress while a request runs and hides it when the request is done or quits.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            case DONE:
            case QUIT:
                hideProgress();
                break;
            default:
                break;
        }
    }

    /**
     * Ignores notifications while the fragment is detached or for other URIs. Otherwise it
     * restarts both loaders, which discards their old results and queries again.
     */
    @Override
    public void onContentDirty(Uri uri) {
        if (!isAdded()) {
            return;
        }
        if (!uri.equals(CacheProvider.CacheUri.ENTITY)) {
            return;
        }
        getLoaderManager().restartLoader(LOADER_ALL_ADDRESS, null, this);
        getLoaderManager().restartLoader(LOADER_ALL_COMPANY, null, this);
    }

    /**
     * Adding a company starts auth with the commercial code. Adding an address opens the certify
     * form when auth forms exist, and otherwise starts auth with the residential code.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            switch (view.getId()) {
                case R.id.txt_action_add_org:
                    AuthController.auth(getActivity(), NamespaceCommunityType.COMMUNITY_COMMERCIAL.getCode());
                    break;
                case R.id.txt_action_add_address:
                    if (mFormRedirectFlag) {
                        ApplyCertifyActivity.actionActivity(getActivity());
                    } else {
                        AuthController.auth(getActivity(), NamespaceCommunityType.COMMUNITY_RESIDENTIAL.getCode());
                    }
                    break;
            }
        }
    };

    /**
     * Sent with a null command. The reply sets the family section's texts and the adapter flags.
     */
    private void getFamilyButtonStatus() {
        GetFamilyButtonStatusRequest request = new GetFamilyButtonStatusRequest(getContext(), null);
        request.setRestCallback(this);
        request.setId(REQUEST_ID_GET_FAMILY_BUTTON_STATUS);
        executeRequest(request.call());
    }

    /**
     * Sent with a null command. The reply sets mFormRedirectFlag.
     */
    private void listAuthForms() {
        ListAuthFormsRequest request = new ListAuthFormsRequest(getContext(), null);
        request.setRestCallback(this);
        request.setId(REQUEST_ID_LIST_AUTH_FORMS);
        executeRequest(request.call());
    }

    /**
     * Called by AddressAdapter with a family row and one of the OPTION_ codes.
     */
    public interface AddressHandler {
        void onAddressOption(FamilyDTO family, int option);
    }

    /**
     * Called by OrgAddressCursorAdapter with an organization row and an OPTION_ code.
     */
    public interface OrgAddressHandler {
        void onOrgAddressOption(OrganizationEntity organizationEntity, int option);
    }

    /**
     * Builds an Entity from the cursor row at the clicked position and opens the enterprise detail
     * screen with its id and entity type.
     */
    private AdapterView.OnItemClickListener mOnOrgAddressItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Entity entity = EntityCache.build((Cursor) parent.getItemAtPosition(position));
            EnterpriseDetailFragment.actionActivity(getActivity(), entity.getId(), entity.getEntityType());
        }
    };
}
