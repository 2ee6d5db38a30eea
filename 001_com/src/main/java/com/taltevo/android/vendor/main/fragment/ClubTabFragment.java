/*
 * Hosts one child container that shows either the joined-clubs screen (ClubFragment) or the
 * all-clubs list (AllClubFragment), and keeps club settings in the static ClubConstant fields. On
 * creation it sends two REST requests, both answered through this class's RestCallback methods and
 * routed by request id: the cached user's public groups (100) and the namespace's group parameters
 * (106). The group-list result picks the child: a null or empty list, or a failed request, shows
 * AllClubFragment, and any other list shows ClubFragment. Later switches come either from a
 * ClubLaunchpadShowEvent on the EventBus or from a pending value in
 * ClubConstant.CLUB_LAUNCHPAD_SHOULD_SHOW, which onResume reads and then clears.
 */
package com.taltevo.android.vendor.main.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.group.common.ClubConstant;
import com.taltevo.android.group.event.ClubLaunchpadShowEvent;
import com.taltevo.android.rest.group.GetGroupParametersRequest;
import com.taltevo.android.rest.group.ListPublicGroupsRequest;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.group.GetGroupParametersCommand;
import com.taltevo.rest.group.GetGroupParametersRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupParametersResponse;
import com.taltevo.rest.group.ListPublicGroupCommand;
import com.taltevo.rest.group.ListPublicGroupsRestResponse;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClubTabFragment extends BaseFragment implements RestCallback {

    private static final String KEY_INDEX = "key_index";
    public static final int TYPE_CLUB_HOME = 1;
    public static final int TYPE_CLUB_LIST = 2;
    /**
     * Drives the top padding in onCreateView. It stays false when the fragment has no arguments,
     * but becomes true when arguments exist without KEY_INDEX.
     */
    public boolean mIndex = false;
    /**
     * Which child is currently installed: TYPE_CLUB_HOME or TYPE_CLUB_LIST, or 0 until the first
     * switch. onResume compares against it so it does not replace a child with the same kind.
     */
    private int mCurType;
    private boolean isEmpty;

    public ClubTabFragment() {
    }

    public static Fragment newInstance(boolean index) {
        ClubTabFragment fragment = new ClubTabFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The group request is sent only when a cached user with a non-null id exists. Otherwise
        // no response ever picks the initial child.
        if (UserCacheSupport.get(TaltevoApp.getContext()) != null &&
                UserCacheSupport.get(TaltevoApp.getContext()).getId() != null) {
            listPublicGroups(UserCacheSupport.get(TaltevoApp.getContext()).getId());
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Shared static state: any later reader of ClubConstant.enterType sees the list type (2)
        // once this fragment has been created.
        ClubConstant.enterType = TYPE_CLUB_LIST;
        getGroupParameters(BuildConfig.NAMESPACE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_tab, container, false);
        parseArguments();
        if(mIndex){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On KitKat and newer, the top padding is the status bar height plus the support
                // action bar height, where a missing action bar counts as 0. On older versions
                // only the action bar height is applied, and only if the bar exists.
                view.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()) + (getSupportActionBar() != null ? getSupportActionBar().getHeight() : 0), 0, 0);
            } else {
                if (getSupportActionBar() != null) {
                    view.setPadding(0, getSupportActionBar().getHeight(), 0, 0);
                }
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A value of 0 means no pending request, and a value equal to mCurType means that child is
        // already shown, so both branches do nothing. Example: a value of 1 while mCurType is 2
        // installs ClubFragment and sets mCurType to 1.
        if (0 == ClubConstant.CLUB_LAUNCHPAD_SHOULD_SHOW) {

        } else if( ClubConstant.CLUB_LAUNCHPAD_SHOULD_SHOW == mCurType){

        }else if (ClubConstant.CLUB_LAUNCHPAD_SHOULD_SHOW == TYPE_CLUB_HOME) {
            getChildFragmentManager().beginTransaction().replace(R.id.content, ClubFragment.newInstance()).commit();
            mCurType = TYPE_CLUB_HOME;

        } else if(ClubConstant.CLUB_LAUNCHPAD_SHOULD_SHOW == TYPE_CLUB_LIST){
            getChildFragmentManager().beginTransaction().replace(R.id.content, AllClubFragment.newInstance()).commit();
            mCurType = TYPE_CLUB_LIST;
        }
        // The pending request is cleared on every resume, so it is acted on at most once.
        ClubConstant.CLUB_LAUNCHPAD_SHOULD_SHOW = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void parseArguments() {
        if (null != getArguments()) {
            mIndex = getArguments().getBoolean(KEY_INDEX, true);
            // The title falls back to the combo_activities string when the arguments have no
            // "displayName".
            mActionBarTitle = getArguments().getString("displayName", getString(R.string.combo_activities));
        }
    }

    private void listPublicGroups(final Long userId) {
        ListPublicGroupCommand groupCommand = new ListPublicGroupCommand();
        groupCommand.setUserId(userId);
        ListPublicGroupsRequest groupsRequest = new ListPublicGroupsRequest(TaltevoApp.getContext(), groupCommand);
        // Id 100 is how onRestComplete and onRestError recognise this request's results.
        groupsRequest.setId(100);
        groupsRequest.setRestCallback(this);
        RestRequestManager.addRequest(groupsRequest.call(), this);
    }

    private void getGroupParameters(Integer namespaceId) {
        GetGroupParametersCommand cmd = new GetGroupParametersCommand();
        cmd.setNamespaceId(namespaceId);
        GetGroupParametersRequest groupsRequest = new GetGroupParametersRequest(getContext(), cmd);
        // Id 106 routes the result to the group-parameters branch of onRestComplete.
        groupsRequest.setId(106);
        groupsRequest.setRestCallback(this);
        RestRequestManager.addRequest(groupsRequest.call(), this);
    }

    @Override
    public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
        switch (restRequestBase.getId()) {
            case 100: {
                ListPublicGroupsRestResponse response = (ListPublicGroupsRestResponse) restResponseBase;
                if (null == response) {
                    isEmpty = true;
                } else if (null == response.getResponse()) {
                    isEmpty = true;
                } else {
                    List<GroupDTO> list = response.getResponse();
                    // The club count is updated only when a list is actually returned. A null
                    // response leaves the previous count in place.
                    ClubConstant.MY_CLUB_COUNT = list.size();
                    isEmpty = CollectionUtils.isEmpty(list);
                }

                if(isEmpty){
                    mCurType = TYPE_CLUB_LIST;
                }else{
                    mCurType = TYPE_CLUB_HOME;
                }

                // The choice of child mirrors mCurType: empty shows the all-clubs list, non-empty
                // shows ClubFragment.
                getChildFragmentManager().beginTransaction().replace(R.id.content, isEmpty ? AllClubFragment.newInstance() : ClubFragment.newInstance()).commit();
            }
            break;
            case 106: {
                GetGroupParametersRestResponse response = (GetGroupParametersRestResponse) restResponseBase;
                GroupParametersResponse dto = response.getResponse();
                if (null == dto) {
                    break;
                }
                // When the member-post flag is absent, neither createFlag nor memberPostFlag is
                // written and both keep their earlier values.
                if (null == dto.getMemberPostFlag()) {
                    break;
                }
                // Each flag becomes true only when the returned code equals TrueOrFalseFlag.TRUE's
                // code. Any other code stores false.
                ClubConstant.createFlag = TrueOrFalseFlag.TRUE.getCode() == dto.getCreateFlag();
                ClubConstant.memberPostFlag = TrueOrFalseFlag.TRUE.getCode() == dto.getMemberPostFlag();
                // A missing broadcast flag leaves adminBroadcastFlag at its previous value, while
                // the two flags above have already been updated.
                if (null == dto.getAdminBroadcastFlag()) {
                    break;
                }
                ClubConstant.adminBroadcastFlag = TrueOrFalseFlag.TRUE.getCode() == dto.getAdminBroadcastFlag();
            }
            break;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase restRequestBase, int i, String s) {
        // Only a failure of the group-list request falls back to the all-clubs list. A parameters
        // failure changes nothing.
        if (restRequestBase.getId() == 100) {
            isEmpty = true;
            mCurType = TYPE_CLUB_LIST;
            getChildFragmentManager().beginTransaction().replace(R.id.content, AllClubFragment.newInstance()).commit();
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {

    }

    /**
     * Delivered on the main thread, so the child fragment transaction runs there. Unlike onResume,
     * this handler replaces the child even when it is already of the requested type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClubLaunchpadShowEvent event) {
        if (null == event) {
            return;
        }
        if (event.getType() == TYPE_CLUB_HOME) {
            getChildFragmentManager().beginTransaction().replace(R.id.content, ClubFragment.newInstance()).commit();
            mCurType = TYPE_CLUB_HOME;

        } else if (event.getType() == TYPE_CLUB_LIST) {
            getChildFragmentManager().beginTransaction().replace(R.id.content, AllClubFragment.newInstance()).commit();
            mCurType = TYPE_CLUB_LIST;
        }
    }
}
