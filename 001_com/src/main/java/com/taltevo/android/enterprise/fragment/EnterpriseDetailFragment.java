/*
 * Shows the name, community, address and membership status of one enterprise or organization, read
 * as JSON from the entity cache, and lets the user leave it or certify again. The id and entity
 * type arrive in the hosting activity's intent extras. onViewCreated binds the text views, reads
 * those extras and fills the UI, and filling the UI also sets memberStatus. That field then
 * decides both the options menu title and what its item does: re-verification is sent at once, and
 * quitting only after a confirmation dialog. When either request completes, the cached entity is
 * dropped and the activity finishes.
 */
package com.taltevo.android.enterprise.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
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
import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.rest.contact.LeaveEnterpriseRequest;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.AddressDTO;
import com.taltevo.rest.enterprise.EnterpriseDTO;
import com.taltevo.rest.enterprise.LeaveEnterpriseCommand;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.user.UserCurrentEntityType;

import java.util.List;

public class EnterpriseDetailFragment extends BaseFragment implements RestCallback {

    /**
     * Bundle keys written by actionActivity and read back by parseArguments; both sides must use
     * the same strings.
     */
    private static final String KEY_ENTERPRISE_ID = "key_enterprise_id";
    private static final String KEY_ENTITY_TYPE = "key_entity_type";
    /**
     * Request ids set on the LeaveEnterpriseRequest so the REST callbacks can tell which action
     * finished.
     */
    private static final int REST_ID_REVERIFY = 1;
    private static final int REST_ID_QUIT = 2;

    /**
     * These stay at 0 and null when the activity has no extras.
     */
    private long enterpriseId;
    private String entityType;

    private TextView tvName;
    private TextView tvCommunity;
    private TextView tvAddr;
    private TextView tvStatus;

    /**
     * Set only by updateUI from the cached DTO. It stays null when the cache entry, its JSON or
     * the parsed DTO is missing, and a null value hides the options menu and makes its action do
     * nothing.
     */
    private GroupMemberStatus memberStatus;

    public EnterpriseDetailFragment() {

    }

    /**
     * Packs the id and entity type into a Bundle under the keys parseArguments reads, and hands it
     * to FragmentLaunch with this class name.
     */
    public static void actionActivity(Context context, long enterpriseId, String entityType) {
        Bundle args = new Bundle();
        args.putLong(KEY_ENTERPRISE_ID, enterpriseId);
        args.putString(KEY_ENTITY_TYPE, entityType);
        FragmentLaunch.launch(context, EnterpriseDetailFragment.class.getName(), args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise_detail, container, false);
        setTitle(R.string.title_enterprise_info);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvCommunity = (TextView) findViewById(R.id.tv_community);
        tvName = (TextView) findViewById(R.id.tv_company);
        tvAddr = (TextView) findViewById(R.id.tv_addr);

        // Arguments must be parsed before updateUI, which looks up the cache by enterpriseId and
        // entityType.
        parseArguments();
        updateUI();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Without a known status, no menu is inflated at all.
        if(memberStatus == null) {
            return;
        }

        inflater.inflate(R.menu.menu_enterprise_certify, menu);
        MenuItem item = menu.findItem(R.id.menu_option_enterprise_certify);
        // The waiting and inactive states offer certification, and ACTIVE offers exit. Any other
        // status keeps the title from the menu resource.
        switch(memberStatus) {
            case INACTIVE:
            case WAITING_FOR_ACCEPTANCE:
            case WAITING_FOR_APPROVAL:
                item.setTitle(R.string.menu_enterprise_certify);
                break;
            case ACTIVE:
                item.setTitle(R.string.menu_enterprise_exit);
                break;
        }
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        int itemId = item.getItemId();
        if(itemId == R.id.menu_option_enterprise_certify) {
            // The click is still consumed, so it does not reach the superclass.
            if(memberStatus == null) {
                return true;
            }

            switch(memberStatus) {
                case INACTIVE:
                case WAITING_FOR_ACCEPTANCE:
                case WAITING_FOR_APPROVAL:
                    // Re-verification is sent immediately, with no confirmation.
                    leave(REST_ID_REVERIFY);
                    break;
                case ACTIVE:
                    // Leaving an active membership needs confirmation; the cancel button only
                    // closes the dialog.
                    new AlertDialog.Builder(getActivity())
                            .setTitle(getActivity().getString(R.string.dialog_title_hint))
                            .setMessage(getActivity().getString(R.string.dialog_enterprise_exit_confirm))
                            .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The quit request is sent only after the user confirms.
                                    leave(REST_ID_QUIT);
                                }
                            })
                            .create().show();
                    break;
            }
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    /*
     * Parse the hosting activity's intent extras
     */
    private void parseArguments() {
        // This reads the activity's intent, not getArguments(), so the extras must be on the
        // intent that started the host activity.
        Bundle args = getActivity().getIntent().getExtras();
        if (args == null) {
            return;
        }

        // Missing keys fall back to the current entity context id and the ENTERPRISE type code.
        this.enterpriseId = args.getLong(KEY_ENTERPRISE_ID, EntityHelper.getEntityContextId());
        this.entityType = args.getString(KEY_ENTITY_TYPE, UserCurrentEntityType.ENTERPRISE.getCode());
    }


    /*
     * 退出/重新认证企业
     */
    private void leave(int id) {
        LeaveEnterpriseCommand leaveEnterpriseCommand = new LeaveEnterpriseCommand();
        leaveEnterpriseCommand.setEnterpriseId(enterpriseId);
        LeaveEnterpriseRequest request = new LeaveEnterpriseRequest(getActivity(), leaveEnterpriseCommand, entityType);
        // The group id is null except for organizations; see getGroupId.
        request.setEnterpriseGroupId(getGroupId());
        // The id travels with the request and comes back in onRestComplete, where it selects the
        // follow-up.
        request.setId(id);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /*
     * 获取 groupId
     */
    private Long getGroupId() {
        // Only organizations carry a group id. The cached JSON is parsed as an OrganizationDTO
        // only when the type code maps to ORGANIZATION. Every other case returns null, including a
        // missing cache entry or empty JSON.
        Entity entity = EntityCache.get(getActivity(), entityType, enterpriseId);
        if (entity == null) {
            return null;
        }

        String json = entity.getEntityJson();
        if (Utils.isNullString(json)) {
            return null;
        }

        if (UserCurrentEntityType.fromCode(entityType) != UserCurrentEntityType.ORGANIZATION) {
            return null;
        }
        OrganizationDTO dto = GsonHelper.fromJson(json, OrganizationDTO.class);
        // JSON that does not parse to a DTO also yields null.
        return dto != null ? dto.getGroupId() : null;
    }

    /*
     * 更新UI
     */
    private void updateUI() {
        Entity entity = EntityCache.get(getActivity(), entityType, enterpriseId);
        if (entity == null) {
            return;
        }
        String json = entity.getEntityJson();
        if (Utils.isNullString(json)) {
            return;
        }

        String community = "";
        String name = "";
        String address = "";
        UserCurrentEntityType userCurrentEntityType = UserCurrentEntityType.fromCode(entityType);
        // The JSON is parsed according to the entity type. Any type besides ENTERPRISE and
        // ORGANIZATION, or JSON that parses to null, returns before the views are touched.
        switch (userCurrentEntityType) {
            case ENTERPRISE:
                EnterpriseDTO enterpriseDTO = GsonHelper.fromJson(json, EnterpriseDTO.class);
                if (enterpriseDTO == null) {
                    return;
                }
                community = enterpriseDTO.getCommunityName();
                name = enterpriseDTO.getName();
                // Enterprises hold a list of addresses, joined one per line by getAddress, while
                // organizations hold a single address string.
                address = getAddress(enterpriseDTO.getAddress());
                memberStatus = GroupMemberStatus.fromCode(enterpriseDTO.getContactStatus());
                break;
            case ORGANIZATION:
                OrganizationDTO dto = GsonHelper.fromJson(json, OrganizationDTO.class);
                if (dto == null) {
                    return;
                }
                community = dto.getCommunityName();
                name = dto.getName();
                address = dto.getAddress();
                memberStatus = GroupMemberStatus.fromCode(dto.getMemberStatus());
                break;
            default:
                return;
        }

        tvCommunity.setText(community);
        tvName.setText(name);
        tvAddr.setText(address);
        // Both waiting states share one label and ACTIVE shows passed. Every other status, and a
        // null status, shows abnormal.
        if (memberStatus != null) {
            switch (memberStatus) {
                case WAITING_FOR_APPROVAL:
                case WAITING_FOR_ACCEPTANCE:
                    tvStatus.setText(R.string.enterprise_status_waiting);
                    break;
                case ACTIVE:
                    tvStatus.setText(R.string.enterprise_status_passed);
                    break;
                default:
                    tvStatus.setText(R.string.enterprise_status_abnormal);
                    break;
            }
        } else {
            tvStatus.setText(R.string.enterprise_status_abnormal);
        }
    }

    /**
     * Returns an empty string for a null or empty list.
     */
    private String getAddress(List<AddressDTO> addressDTOS) {
        String address = "";
        if(addressDTOS == null || addressDTOS.size() == 0) {
            return address;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for(int i=0; i<addressDTOS.size(); i++) {
            // Null entries are skipped, and a newline goes only between the addresses kept. For
            // example, [A, B, null] yields "A\nB".
            if(addressDTOS.get(i) == null || addressDTOS.get(i).getAddress() == null) {
                continue;
            }
            if(stringBuilder.length() > 0) {
                stringBuilder.append("\n");
            }
            stringBuilder.append(addressDTOS.get(i).getAddress());
        }
        address = stringBuilder.toString();
        return address;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cached entity is deleted for both request ids, so the cache no longer holds the
        // membership state shown before the change.
        EntityCache.delete(getContext(), entityType, enterpriseId);

        // Both outcomes close the hosting activity.
        switch (request.getId()) {
            case REST_ID_REVERIFY:
                getActivity().finish();
                break;
            case REST_ID_QUIT:
                getActivity().finish();
                break;
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch(state) {
            case RUNNING:
                showProgress();
                break;
            // Progress is hidden both when the request succeeds and when it quits.
            case DONE:
            case QUIT:
                hideProgress();
                break;
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Returns false for every error code; this fragment adds no error handling of its own.
        return false;
    }
}
