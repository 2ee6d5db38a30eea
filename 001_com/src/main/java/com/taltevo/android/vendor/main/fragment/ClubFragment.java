/*
 * Shows the user's clubs in a list and reloads them from the server whenever the view is created
 * and whenever a RefreshMyClubEvent arrives. Each reply replaces the shared list that the adapter
 * shows, saves the club count in ClubConstant.MY_CLUB_COUNT and shows the empty placeholder when
 * there are none. Event bus registration runs from view creation to view destruction.
 */
package com.taltevo.android.vendor.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.group.AllClubActivity;
import com.taltevo.android.group.CreateClubActivity;
import com.taltevo.android.group.MyClubActivity;
import com.taltevo.android.group.adapter.MyClubAdapter;
import com.taltevo.android.group.common.ClubConstant;
import com.taltevo.android.group.event.RefreshMyClubEvent;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.group.ListPublicGroupsRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.ListPublicGroupCommand;
import com.taltevo.rest.group.ListPublicGroupsRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The club home of the club tab: the user's clubs, with links to all clubs, to the user's club
 * list and to creating a club.
 */
public class ClubFragment extends BaseFragment implements RestCallback {

    /**
     * Owned here and handed to the adapter, which reads the same list; it is refilled in place so
     * the adapter's reference stays valid.
     */
    private final List<GroupDTO> mGroupDTOs = new ArrayList<>();
    private MyClubAdapter mAdapter;
    /**
     * Placeholder shown when the user has no clubs; a tap on it opens the full club list.
     */
    private View mEmptyView;

    public static Fragment newInstance() {
        return new ClubFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_club_home, container, false);
        mEmptyView = view.findViewById(R.id.empty_club_container);
        // All four views share one click listener, which tells them apart by id.
        int[] ids = {R.id.empty_club_container, R.id.tv_search_more, R.id.tv_my_club, R.id.tv_new_public_group};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(mMildClickListener);
        }
        // The create entry is shown only while ClubConstant.createFlag is set at view creation.
        view.findViewById(R.id.tv_new_public_group).setVisibility(ClubConstant.createFlag ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MyClubAdapter(getContext(), mGroupDTOs);
        mAdapter.setStyle(1);
        recyclerView.setAdapter(mAdapter);
        // Guarded because the view can be created again while registration is still held.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A fresh load on every view creation, so a recreated view shows current data.
        listPublicGroups();
        return view;
    }

    /**
     * Ends registration with the view, so refresh events never reach a fragment without views.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private final MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.empty_club_container:
                // The empty placeholder and "search more" lead to the same all-clubs screen.
                case R.id.tv_search_more:
                    AllClubActivity.actionActivity(getActivity());
                    break;
                case R.id.tv_my_club:
                    MyClubActivity.actionActivity(getActivity());
                    break;
                case R.id.tv_new_public_group:
                    // Creating a club goes ahead only when AccessController.verify passes for both
                    // AUTH and SERVICE.
                    if (AccessController.verify(getActivity(), new Access[]{Access.AUTH, Access.SERVICE})) {
                        CreateClubActivity.actionActivity(getActivity());
                    }
                    break;
            }
        }
    };

    /**
     * Asks for the clubs of the stored user id; the reply comes back through this fragment's
     * RestCallback methods.
     */
    private void listPublicGroups() {
        ListPublicGroupCommand cmd = new ListPublicGroupCommand();
        cmd.setUserId(LocalPreferences.getUid(getContext()));
        ListPublicGroupsRequest request = new ListPublicGroupsRequest(getContext(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Delivered on the main thread, so the reload and the later list update stay on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMyClubEvent event) {
        listPublicGroups();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The response is cast to the public-groups reply type, the only request this fragment
        // sends.
        List<GroupDTO> groups = ((ListPublicGroupsRestResponse) response).getResponse();
        mGroupDTOs.clear();
        // A null group list is treated as no clubs, so the count becomes 0 and the placeholder
        // shows.
        if (groups != null) {
            mGroupDTOs.addAll(groups);
        }
        // The count is stored in a shared static field so other club screens can read it.
        ClubConstant.MY_CLUB_COUNT = mGroupDTOs.size();
        mAdapter.notifyDataSetChanged();
        mEmptyView.setVisibility(mGroupDTOs.isEmpty() ? View.VISIBLE : View.GONE);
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
