/*
 * Searches enterprises by the name the user types, page by page, and shows the results in a list
 * to pick from. Each text change resets paging and calls RequestManager.cancelAll before starting
 * a new search. Scrolling to the last row fetches the next page, using the anchor returned by the
 * previous response. Responses whose keyword no longer matches the current text are dropped. A
 * first-page response replaces the list and later pages are appended to it. A Progress view shows
 * loading, empty and error states over the list, and an EnterpriseAuthFinishEvent on the event bus
 * closes the activity.
 */
package com.taltevo.android.modual.auth.enterpriseauth2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.auth.enterpriseauth2.adapter.EnterpriseAdapter;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.rest.enterprise.SearchEnterprisesRequest;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.enterprise.EnterpriseDTO;
import com.taltevo.rest.enterprise.SearchEnterpriseCommand;
import com.taltevo.rest.enterprise.SearchEnterpriseRestResponse;
import com.taltevo.rest.group.GroupMemberStatus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnterpriseChooserFragment extends BaseFragment implements RestCallback
    , EnterpriseAdapter.OnItemClickListener, Progress.Callback {

    /**
     * Static reference set in onCreate and cleared in onDestroy, so it holds a live instance only
     * between those two calls.
     */
    public static EnterpriseChooserFragment mInstance;

    private Progress mProgress;

    private FrameLayout mLayoutContainer;
    private RecyclerView mRecyclerView;
    EnterpriseAdapter mAdapter;
    LinearLayoutManager mLinearLayoutManager;

    EditText mEtKeyWord;
    /**
     * This list is shared with the adapter. It is cleared and refilled in place, never replaced,
     * so notifyDataSetChanged is enough for the adapter to see changes.
     */
    private List<EnterpriseDTO> mEnterpriseDTOs;

    /**
     * This is the paging cursor, and null means the next request asks for the first page. It takes
     * the next anchor from each response, and a null next anchor turns off further loading.
     */
    private Long mPageAnchor = null;
    private String mKeyword;
    /**
     * Set while a next-page request is in flight, so repeated scroll callbacks don't send
     * duplicates. It is cleared on reset, on completion and on error.
     */
    private boolean mLoadingMore;

    public EnterpriseChooserFragment() {
        this.mEnterpriseDTOs = new ArrayList<>();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseAuthFinishEvent(EnterpriseAuthFinishEvent event) {
        if (event == null) {
            return;
        }
        // Avoids calling finish again on an activity that is already closing.
        if (getActivity().isFinishing()) {
            return;
        }

        getActivity().finish();
    }

    public static void actionActivity(Context context) {
        Bundle args = new Bundle();
        FragmentLaunch.launch(context, EnterpriseChooserFragment.class.getName(), args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise_chooser, container, false);

        // Registration happens here and removal in onDestroyView, so the check stops a recreated
        // view from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        parseArgument();

        initViews();

        initListeners();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mInstance = null;
        super.onDestroy();
    }

    private void parseArgument() {

    }

    private void initViews() {
        setTitle("选择公司");

        mEtKeyWord = (EditText) findViewById(R.id.et_keyword);
        mEtKeyWord.setHint("输入公司名称");

        mLayoutContainer = (FrameLayout) findViewById(R.id.layout_container);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new EnterpriseAdapter(getActivity(), mEnterpriseDTOs);
        mRecyclerView.setAdapter(mAdapter);
        // Loading more starts disabled. onRestComplete enables it only when a response carries a
        // non-null next page anchor.
        mAdapter.setStopLoadingMore(true);

        mProgress = new Progress(getActivity(), this);
        // The Progress view shows its loading, empty and error states over the recycler view
        // inside this container.
        mProgress.attach(mLayoutContainer, mRecyclerView);
    }

    private void initListeners() {

        mEtKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the field, restarts the search from the first
                // page. A null Editable is treated as an empty keyword.
                mKeyword = s != null ? s.toString() : "";
                resetSearch();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Fires when the last item is visible, more pages exist and no load is running.
                // For example, with 20 rows, reaching position 19 requests the page after the
                // current anchor.
                if (mAdapter.getItemCount() - 1 == mLinearLayoutManager.findLastVisibleItemPosition() &&
                    !mAdapter.isStopLoadingMore() && !mLoadingMore) {
                    mLoadingMore = true;
                    loadData();
                }
            }
        });

        mAdapter.setOnItemClickListener(this);
    }

    final void loadData() {
        // An empty keyword sends nothing. resetSearch clears the list itself in that case.
        if (Utils.isNullString(mKeyword)) {
            return;
        }

        SearchEnterpriseCommand cmd = new SearchEnterpriseCommand();
        cmd.setNamespaceId(BuildConfig.NAMESPACE);
        cmd.setKeyword(mKeyword);
        // A null anchor makes this a first-page request, which onRestComplete uses to decide
        // whether to replace the list.
        cmd.setPageAnchor(mPageAnchor);

        SearchEnterprisesRequest request = new SearchEnterprisesRequest(getActivity(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void resetSearch() {
        mPageAnchor = null;
        mLoadingMore = false;

        // Runs before the new request is built, so the paging state and in-flight flag always
        // match the keyword that was just typed.
        RequestManager.cancelAll(this);

        // Clearing the keyword empties the list and shows plain success, not the empty state.
        if (Utils.isNullString(mKeyword)) {
            mEnterpriseDTOs.clear();
            mAdapter.notifyDataSetChanged();
            mProgress.loadingSuccess();
        } else {
            loadData();
        }
    }

    private void update() {
        // After the screen starts finishing, the progress overlay is left untouched.
        if (isFinishing()) {
            return;
        }
        empty(0 == mEnterpriseDTOs.size());
    }

    private void empty(boolean empty) {
        if (empty) {
            mProgress.loadingSuccessButEmpty();
        } else {
            mProgress.loadingSuccess();
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

        SearchEnterprisesRequest reqBase = (SearchEnterprisesRequest) request;
        // Drops late results for an older keyword. For example, if the user types "ab" then "abc",
        // a reply for "ab" arriving afterwards is discarded but still reported as handled.
        if (!reqBase.getKeyWord().equals(mKeyword)) {
            return true;
        }

        mLoadingMore = false;
        SearchEnterpriseRestResponse resp = (SearchEnterpriseRestResponse) response;
        List<EnterpriseDTO> list = resp.getResponse().getEnterprises();

        // clear local data.
        SearchEnterpriseCommand cmd = (SearchEnterpriseCommand) request.getCommand();
        // A first-page reply replaces whatever was shown, while pages with an anchor are appended.
        if (null == cmd.getPageAnchor()) {
            this.mEnterpriseDTOs.clear();
        }

        mPageAnchor = resp.getResponse().getNextPageAnchor();
        // A null next anchor means this was the last page, so scrolling stops triggering loads.
        mAdapter.setStopLoadingMore(null == mPageAnchor);
        // A null or empty list adds nothing, but the adapter and overlay are still refreshed
        // below.
        if (null == list) {
            // nothing to add
        } else if (list.size() > 0) {
            this.mEnterpriseDTOs.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        update();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        mLoadingMore = false;
        // The error overlay appears only when there are no rows. Otherwise the current rows stay
        // visible and the method returns false.
        if (0 == this.mEnterpriseDTOs.size()) {
            mProgress.error();
            return true;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                // The loading overlay appears only for an empty list, so next-page loads don't
                // cover rows already shown.
                if (0 == this.mEnterpriseDTOs.size()) {
                    mProgress.loading();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position, EnterpriseDTO enterpriseDTO) {
        if (enterpriseDTO == null) {
            return;
        }

        // For a company the user has already applied to, been invited to or joined, this posts the
        // finish event and closes the screen instead of opening the form. Unknown or other status
        // codes fall through to the form.
        GroupMemberStatus groupMemberStatus = GroupMemberStatus.fromCode(enterpriseDTO.getContactStatus());
        if (groupMemberStatus != null) {
            switch (groupMemberStatus) {
                case WAITING_FOR_APPROVAL://待审核
                case WAITING_FOR_ACCEPTANCE://待接收
                case ACTIVE://已加入
                    EventBus.getDefault().post(new EnterpriseAuthFinishEvent());
                    getActivity().finish();
                    return;
            }
        }

        //填写认证资料
        EnterpriseAuthAccFragment.actionActivity(getActivity(), enterpriseDTO.getId(),
            enterpriseDTO.getName());
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

    @Override
    public void todoAfterError() {
        // Retrying from the error state re-runs the current keyword from the first page.
        resetSearch();
    }

}
