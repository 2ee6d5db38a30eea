/*
 * Shows a paged list of public groups for the current community and namespace in a RecyclerView,
 * with a status view for success and failure. onCreateView registers on the EventBus, builds the
 * list and status views, and requests the first page with a null anchor. Scrolling to the last
 * item while an anchor remains requests the next page. onRestComplete appends each page's groups
 * to the list shared with the adapter, clearing it first when the sent anchor was null, and keeps
 * the returned anchor for the next call. A RefreshAllClubEvent resets the anchor and list and
 * reloads from the first page.
 */
package com.taltevo.android.vendor.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.group.AllClubActivity;
import com.taltevo.android.group.adapter.AllClubAdapter;
import com.taltevo.android.group.event.RefreshAllClubEvent;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.group.ListGroupsByNamespaceIdRequest;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.ListGroupCommandResponse;
import com.taltevo.rest.group.ListGroupsByNamespaceIdCommand;
import com.taltevo.rest.group.ListGroupsByNamespaceIdRestResponse;
import com.taltevo.rest.organization.PrivateFlag;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有俱乐部
 */
public class AllClubFragment extends BaseFragment implements RestCallback {

    private static final String TAG = AllClubActivity.class.getSimpleName();
    private static final int LIST_GROUP_BY_NAMESPACE_ID_REQUEST_ID = 998;

    /**
     * Adapter position of the last visible row, updated on every scroll and read when scrolling
     * stops to decide whether the end of the list was reached.
     */
    int lastVisibleItem;
    private FrameLayout mLayoutRoot;
    private UiSceneView mUiSceneView;
    private RecyclerView mRecyclerView;
    /**
     * Anchor sent with the next request: null asks for the first page, and after each response it
     * holds the server's next anchor, which is null once no further page exists.
     */
    private Long mNextPageAnchor = null;
    LinearLayoutManager mLinearLayoutManager;
    AllClubAdapter mAdapter;
    /**
     * This same list instance is handed to the adapter, so rows change by mutating it in place
     * rather than by assigning a new list.
     */
    private List<GroupDTO> mGroupDTOs = new ArrayList<>();

    public static Fragment newInstance() {
        Fragment fragment = new AllClubFragment();

        return fragment;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_all_club, container, false);
        // The guard avoids a second registration of the same subscriber, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initView(view);
        loadData();

        return view;
    }

    private void initView(View view){
        mLayoutRoot = (FrameLayout)view.findViewById(R.id.frame_root);
        mUiSceneView = new UiSceneView(getContext(), view.findViewById(R.id.frame_content));
        mUiSceneView.setFailedMsg(R.string.activity_shots_loading_failed);
        mUiSceneView.setEmptyMsg(R.string.resource_reservation_empty_hint);
        mUiSceneView.setEmptyOrFailedShowDelayMillis(0L);
        mLayoutRoot.addView(mUiSceneView.getView());

        mRecyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new AllClubAdapter(getActivity(), getContext(), mGroupDTOs);
        mAdapter.setStyle(1);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // More is loaded only when scrolling stops with the final adapter item visible and
                // a next anchor is known; with 20 items, lastVisibleItem must be 19.
                if(RecyclerView.SCROLL_STATE_IDLE == newState && lastVisibleItem + 1 == mAdapter.getItemCount()
                        && mNextPageAnchor != null){
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Sends the current mNextPageAnchor, so calling this again without reset continues paging
     * instead of restarting from the first page.
     */
    final void loadData(){
        Long communityId = EntityHelper.getCurrentCommunityId();
        // Always asks for public groups, with an empty keyword and no category filter.
        listGroupsByNamespaceId(mNextPageAnchor, communityId, BuildConfig.NAMESPACE, PrivateFlag.PUBLIC.getCode(), "", null);
    }

    private void listGroupsByNamespaceId(Long pageAnchor, Long communityId, Integer namespaceId, Byte privateFlag, String keywords, Long categoryId){
        ListGroupsByNamespaceIdCommand command = new ListGroupsByNamespaceIdCommand();
        command.setPageAnchor(pageAnchor);
        command.setCommunityId(communityId);
        command.setNamespaceId(namespaceId);
        command.setPrivateFlag(privateFlag);
        command.setKeywords(keywords);
        command.setCategoryId(categoryId);

        ListGroupsByNamespaceIdRequest request = new ListGroupsByNamespaceIdRequest(getContext(), command);
        request.setId(LIST_GROUP_BY_NAMESPACE_ID_REQUEST_ID);
        // Results come back through this fragment's onRestComplete and onRestStateChanged, where
        // they are matched by the id set just above.
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title comes from preferences; when it is empty, the current title is left unchanged.
        String title = LocalPreferences.getString(getContext(), "pref_key_club_action_title", "");
        if(TextUtils.isEmpty(title)){
            return;
        }

        setTitle(title);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()){
            case LIST_GROUP_BY_NAMESPACE_ID_REQUEST_ID:
                // The anchor is read from the command that was actually sent, so a first-page
                // response replaces the list rather than appending to the old rows.
                if (((ListGroupsByNamespaceIdCommand) request.getCommand()).getPageAnchor() == null){
                    mGroupDTOs.clear();
                }

                ListGroupsByNamespaceIdRestResponse resporse = (ListGroupsByNamespaceIdRestResponse)response;
                ListGroupCommandResponse list = resporse.getResponse();
                mNextPageAnchor = list.getNextPageAnchor();
                List<GroupDTO> groups = list.getGroups();
                if(CollectionUtils.isNotEmpty(groups)){
                    mGroupDTOs.addAll(groups);
                }

                // Tells the adapter to stop offering more loading once the response carries no
                // next anchor.
                mAdapter.setStopLoadingMore(mNextPageAnchor == null);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state){
            case READY:
                break;
            case RUNNING:
                break;
            case DONE:
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                break;
            case FAILED:
                // The failure scene appears only when the adapter holds at most one item, so a
                // failed later page keeps the rows already loaded visible.
                if(!(mAdapter.getItemCount() > 1)){
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                }

                break;
            case QUIT:
                break;
            default:
                break;
        }
    }

    /**
     * Clears the paging state so the following loadData fetches the first page; notifying the
     * adapter drops the old rows at once instead of waiting for the response.
     */
    private void reset(){
        mNextPageAnchor = null;
        mGroupDTOs.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Delivered on the main thread because reset touches the adapter and the request is started
     * from the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshAllClubEvent event){
        reset();
        loadData();
    }

}
