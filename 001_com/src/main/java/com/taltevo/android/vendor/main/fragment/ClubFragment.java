package com.taltevo.android.vendor.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.group.adapter.MyClubAdapter;
import com.taltevo.android.group.common.ClubConstant;
import com.taltevo.android.group.event.RefreshMyClubEvent;
import com.taltevo.android.rest.group.ListPublicGroupsRequest;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.ListPublicGroupCommand;
import com.taltevo.rest.group.ListPublicGroupsRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的俱乐部: the clubs of the current user, with pull-to-refresh; a RefreshMyClubEvent reloads it.
 */
public class ClubFragment extends BaseFragment implements RestCallback, SwipeRefreshLayout.OnRefreshListener, UiSceneView.OnUiSceneRetryListener {

    private static final int REST_ID_LIST_PUBLIC_GROUPS = 100;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private UiSceneView mUiSceneView;
    private MyClubAdapter mAdapter;
    private List<GroupDTO> mGroupDTOs = new ArrayList<>();

    public static Fragment newInstance() {
        return new ClubFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club, container, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MyClubAdapter(getActivity(), mGroupDTOs);
        mAdapter.setStyle(1);
        recyclerView.setAdapter(mAdapter);
        mUiSceneView = new UiSceneView(getContext(), mSwipeRefreshLayout);
        mUiSceneView.attachTo((FrameLayout) view.findViewById(R.id.frame_root));
        mUiSceneView.setOnRetryListener(this);
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        EventBus.getDefault().register(this);
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onUiSceneRetry() {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMyClubEvent event) {
        loadData();
    }

    private void loadData() {
        if (UserCacheSupport.get(getContext()) == null) {
            return;
        }
        ListPublicGroupCommand cmd = new ListPublicGroupCommand();
        cmd.setUserId(UserCacheSupport.get(getContext()).getId());
        ListPublicGroupsRequest request = new ListPublicGroupsRequest(getContext(), cmd);
        request.setId(REST_ID_LIST_PUBLIC_GROUPS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        mSwipeRefreshLayout.setRefreshing(false);
        mGroupDTOs.clear();
        List<GroupDTO> groups = ((ListPublicGroupsRestResponse) response).getResponse();
        if (CollectionUtils.isNotEmpty(groups)) {
            ClubConstant.MY_CLUB_COUNT = groups.size();
            mGroupDTOs.addAll(groups);
        }
        mAdapter.notifyDataSetChanged();
        mUiSceneView.updateUIStatus(mGroupDTOs.isEmpty() ? UiSceneView.UiScene.EMPTY : UiSceneView.UiScene.LOADING_SUCCESS);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (mGroupDTOs.isEmpty()) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
