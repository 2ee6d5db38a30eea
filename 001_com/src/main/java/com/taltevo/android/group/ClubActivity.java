/*
 * Club home screen: lists the user's clubs through MyClubAdapter and reads the namespace's club
 * parameters into ClubConstant. onCreate starts two requests, the club list and
 * GetGroupParametersRequest with id 106, and onRestComplete tells the replies apart by that id.
 * The parameter reply updates ClubConstant's static flags and the create link; the list reply
 * replaces mGroupDTOs, records MY_CLUB_COUNT and toggles the empty view. A RefreshMyClubEvent
 * re-runs only the list request.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.group.adapter.MyClubAdapter;
import com.taltevo.android.group.common.ClubConstant;
import com.taltevo.android.group.event.RefreshMyClubEvent;
import com.taltevo.android.group.utils.ClubHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.group.GetGroupParametersRequest;
import com.taltevo.android.rest.group.ListPublicGroupsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.group.GetGroupParametersCommand;
import com.taltevo.rest.group.GetGroupParametersRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupParametersResponse;
import com.taltevo.rest.group.ListPublicGroupCommand;
import com.taltevo.rest.group.ListPublicGroupsRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * The club home: the user's clubs, with links to all clubs, to the user's club list and to
 * creating a club.
 */
public class ClubActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Shared with mAdapter, which reads it directly; it is only changed in place so the adapter
     * keeps seeing the same list.
     */
    private final List<GroupDTO> mGroupDTOs = new ArrayList<>();
    private MyClubAdapter mAdapter;

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, ClubActivity.class));
    }

    /** actionName: what the clubs are called here, kept as the clubs' title. */
    public static void actionActivity(Context context, String actionName, String actionData) {
        // A null actionName leaves the title saved earlier in place.
        if (actionName != null) {
            LocalPreferences.saveString(context, "pref_key_club_action_title", actionName);
        }
        actionActivity(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_club_home);
        setTitle(ClubHelper.getClubTitle(this));
        ClubActivityClickListener listener = new ClubActivityClickListener(this);
        findViewById(R.id.empty_club_container).setOnClickListener(listener);
        findViewById(R.id.tv_search_more).setOnClickListener(listener);
        findViewById(R.id.tv_my_club).setOnClickListener(listener);
        findViewById(R.id.tv_new_public_group).setOnClickListener(listener);
        // Uses the flag as it stands now; the parameter reply below sets it again once it arrives.
        findViewById(R.id.tv_new_public_group).setVisibility(ClubConstant.createFlag ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyClubAdapter(this, mGroupDTOs);
        // Style 1 makes the rows show club descriptions.
        mAdapter.setStyle(1);
        recyclerView.setAdapter(mAdapter);
        listPublicGroups();
        GetGroupParametersCommand cmd = new GetGroupParametersCommand();
        cmd.setNamespaceId(BuildConfig.NAMESPACE);
        GetGroupParametersRequest request = new GetGroupParametersRequest(this, cmd);
        // Id 106 marks this request so onRestComplete can tell its reply from the list reply; any
        // other id is treated as the list.
        request.setId(106);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void listPublicGroups() {
        ListPublicGroupCommand cmd = new ListPublicGroupCommand();
        // Asks for the clubs of the user id stored in LocalPreferences.
        cmd.setUserId(LocalPreferences.getUid(this));
        ListPublicGroupsRequest request = new ListPublicGroupsRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Reloads the list; the parameters are not fetched again.
     */
    @Subscribe
    public void onEvent(RefreshMyClubEvent event) {
        listPublicGroups();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Parameter reply; it returns early so the cast to the list response below only sees the
        // other request.
        if (request.getId() == 106) {
            // the namespace's club parameters, as the club action reads them before opening this screen
            GroupParametersResponse params = ((GetGroupParametersRestResponse) response).getResponse();
            // The three flags are written only when the reply and its memberPostFlag are present;
            // otherwise ClubConstant keeps its earlier values.
            if (params != null && params.getMemberPostFlag() != null) {
                // Each flag is true only when its field equals TrueOrFalseFlag.TRUE's code; any
                // other code gives false.
                ClubConstant.createFlag = TrueOrFalseFlag.TRUE.getCode() == params.getCreateFlag();
                ClubConstant.memberPostFlag = TrueOrFalseFlag.TRUE.getCode() == params.getMemberPostFlag();
                ClubConstant.adminBroadcastFlag = TrueOrFalseFlag.TRUE.getCode() == params.getAdminBroadcastFlag();
                findViewById(R.id.tv_new_public_group).setVisibility(ClubConstant.createFlag ? View.VISIBLE : View.GONE);
            }
            return true;
        }
        // Any other reply is taken to be the public group list.
        List<GroupDTO> groups = ((ListPublicGroupsRestResponse) response).getResponse();
        mGroupDTOs.clear();
        if (groups != null) {
            mGroupDTOs.addAll(groups);
        }
        // Stored statically for the other club screens; a null reply counts as 0.
        ClubConstant.MY_CLUB_COUNT = mGroupDTOs.size();
        mAdapter.notifyDataSetChanged();
        // The empty-club container, also a click target, shows only when no club came back.
        findViewById(R.id.empty_club_container).setVisibility(mGroupDTOs.isEmpty() ? View.VISIBLE : View.GONE);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
