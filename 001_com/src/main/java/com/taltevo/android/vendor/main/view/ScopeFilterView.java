/*
 * Shows a scope-filter header for a topic list and keeps track of which filter item is current. On
 * reset, the filter list is loaded from a cache keyed by the scene token, and a REST request then
 * replaces that list. From whichever list is present, the first item with a positive default flag
 * is chosen and reported through OnFilterChanged. Items are arranged into two levels (a park group
 * and a company group, each with its children) for the chooser screen; the user's choice returns
 * as an EventBus event. EventBus registration happens in the constructor and is only undone by
 * destroy.
 */
package com.taltevo.android.vendor.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.TopicQueryFilterCache;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.rest.scope.GetTopicQueryFiltersRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.vendor.main.TopicFilterItemClickEvent;
import com.taltevo.android.vendor.main.fragment.InformationScopeChooseFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.forum.ForumGetTopicQueryFiltersRestResponse;
import com.taltevo.rest.ui.forum.GetTopicQueryFilterCommand;
import com.taltevo.rest.ui.forum.TopicFilterDTO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the RestCallback for its own filter request, so responses for request id 1 arrive back
 * here.
 */
public class ScopeFilterView implements RestCallback {

    private static final String TAG = ScopeFilterView.class.getSimpleName();

    /**
     * Holds one inner list per entry of mGroupData, at the same index; this list is what gets
     * serialized to JSON for the chooser.
     */
    List<List<TopicFilterDTO>> mChildrenData = new ArrayList<List<TopicFilterDTO>>();

    private static final int REST_GET_TOPIC_QUERY_FILTERS = 1;

    Context mContext;

    //数据集合
    private List<TopicFilterDTO> mTopicFilterDTOs = new ArrayList<TopicFilterDTO>();
    /**
     * Holds at most two entries: the park group first (if found), then the company group, so index
     * 0 is the company group when no park group exists.
     */
    private List<TopicFilterDTO> mGroupData = new ArrayList<>();

    //UI
    private View mView;
    /**
     * This is the stable container handed out by getView; mView is added to it or removed, so the
     * caller's reference never changes.
     */
    private LinearLayout mRoot;
    private RelativeLayout layoutScope;
    private TextView tvDisplayName;
    //数据
    TopicFilterDTO mCurrentItem;
    private boolean isRequestRunning;

    /**
     * Clears only after a successful response has been reported, so the network default is
     * announced once per reset.
     */
    private boolean firstFlag = true;//保证只执行一次
    private OnFilterChanged mListener;

    /**
     * The click listener is attached in init, not here, so init must be called before tapping the
     * header does anything.
     */
    public ScopeFilterView(Context context, OnFilterChanged listener) {
        this.mContext = context;
        mListener = listener;
        EventBus.getDefault().register(this);
        initViews();
    }

    public void init() {
        reset();

        layoutScope.setOnClickListener(new View.OnClickListener() {
            // When there is no current item, 0 is sent as the selected id.
            @Override
            public void onClick(View view) {
                // The chooser shows the park and company groups; its choice comes back as a
                // TopicFilterItemClickEvent.
                mContext.startActivity(InformationScopeChooseFragment.buildIntent(mContext,
                        mCurrentItem == null ? 0 : mCurrentItem.getId(), GsonHelper.toJson(mChildrenData)));
            }
        });
    }

    /**
     * The cached item goes to the listener right away through onCachedLoader; the network request
     * then completes asynchronously.
     */
    public void reset() {
        firstFlag = true;
        loadFromCache();
        getTopicQueryFilters();
        update();
    }

    private void loadFromCache() {
        ELog.d(TAG, "loadFromCache");
        // The result may be null; getDefaultItem and refreshDatas both return early for a null or
        // empty list.
        mTopicFilterDTOs = TopicQueryFilterCache.get(mContext, SceneHelper.getToken());
        mCurrentItem = getDefaultItem(mTopicFilterDTOs);
        if (null != mListener && null != mCurrentItem) {
            mListener.onCachedLoader(mCurrentItem);
        }
        update();
    }

    /**
     * Returns the first item whose default flag is above 0, or null if the list is null, empty or
     * has no flagged item.
     */
    private TopicFilterDTO getDefaultItem(List<TopicFilterDTO> list) {
        if (null == list || list.size() == 0)
            return null;

        for (TopicFilterDTO item : list) {
            if ((item.getDefaultFlag()).byteValue() > 0) {
                return item;
            }
        }
        return null;
    }

    /**
     * 下拉列表第一级：目前分为两级，园区小组和公司小组
     */
    private void refreshDatas() {
        // With no data, the previous groups are left untouched instead of being cleared.
        if (null == mTopicFilterDTOs || mTopicFilterDTOs.size() == 0)
            return;
        //第一级
        mGroupData.clear();
        //第二级
        mChildrenData.clear();
        //构建两级树形菜单数据
        refreshParkGroup();
        refreshCompanyGroup();
    }

    /**
     * Takes the first non-leaf item (leaf flag 0) whose name matches the park_group string. Its
     * children are the later items whose parentId equals its id. For example, [P(id 5), A(parent
     * 5), B(parent 7), C(parent 5)] gives group P with children [A, C]. Children listed before the
     * group are not scanned.
     */
    private void refreshParkGroup() {
        int size = mTopicFilterDTOs.size();
        for (int i = 0; i < size; i++) {
            TopicFilterDTO item = mTopicFilterDTOs.get(i);
            if (item.getLeafFlag() == null) {
                continue;
            }else if(item.getLeafFlag() != 0){
                continue;
            }

            if (mContext.getString(R.string.park_group).equals(item.getName())) {
                mGroupData.add(item);
                List<TopicFilterDTO> Child = new ArrayList<>();
                for (int j = i + 1; j < size; j++) {
                    TopicFilterDTO child = mTopicFilterDTOs.get(j);
                    // Unboxes both values to long, because != on two Long objects compares
                    // references rather than values.
                    if (child.getParentId().longValue() != item.getId().longValue())
                        continue;
                    Child.add(child);
                }
                mChildrenData.add(Child);
                break;
            }
        }
    }

    /**
     * Works like refreshParkGroup but matches the company_group string; the result is appended
     * after any park group.
     */
    private void refreshCompanyGroup() {
        int size = mTopicFilterDTOs.size();
        for (int i = 0; i < size; i++) {
            TopicFilterDTO item = mTopicFilterDTOs.get(i);
            if (item.getLeafFlag() == null) {
                continue;
            }else if(item.getLeafFlag() != 0){
                continue;
            }

            if (mContext.getString(R.string.company_group).equals(item.getName())) {
                mGroupData.add(item);
                List<TopicFilterDTO> Child = new ArrayList<>();
                for (int j = i + 1; j < size; j++) {
                    TopicFilterDTO child = mTopicFilterDTOs.get(j);
                    if (child.getParentId().longValue() != item.getId().longValue())
                        continue;
                    Child.add(child);
                }
                mChildrenData.add(Child);
                break;
            }
        }
    }

    /**
     * Unregisters from EventBus, so no chooser events are delivered after this point.
     */
    public void destroy() {
        mChildrenData.clear();
        if (null != mTopicFilterDTOs)
            mTopicFilterDTOs.clear();
        mGroupData.clear();
        EventBus.getDefault().unregister(this);
    }

    private void getTopicQueryFilters() {
        GetTopicQueryFilterCommand cmd = new GetTopicQueryFilterCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        // The filter type and scene token pick which filters the server returns; the request id
        // lets onRestComplete and onRestError recognise the response.
        cmd.setFilterType("discovery");
        GetTopicQueryFiltersRequest req = new GetTopicQueryFiltersRequest(mContext, cmd);
        req.setId(REST_GET_TOPIC_QUERY_FILTERS);
        req.setRestCallback(this);
        RestRequestManager.addRequest(req.call(), this);
    }

    private void initViews() {
        mRoot = new LinearLayout(mContext);
        // The layout is inflated against mRoot for its layout params but not attached; update
        // decides whether it is shown.
        mView = LayoutInflater.from(mContext).inflate(R.layout.list_header_post_filter, mRoot, false);
        layoutScope = (RelativeLayout) mView.findViewById(R.id.layout_post_filter);
        tvDisplayName = (TextView) mView.findViewById(R.id.tv_display_name);
    }

    /**
     * Rebuilds the group data, then re-adds the header only for PM admins, so other users get an
     * empty container.
     */
    private void update() {
        refreshDatas();
        //界面显示
        mRoot.removeAllViews();
        if (SceneHelper.isPmAdmin()) {
            mRoot.addView(mView);
        }
        setDisplayName();
    }

    private void setDisplayName() {
        // With no current item or no name, the previous text stays.
        if (null == mCurrentItem || null == mCurrentItem.getName())
            return;
        String displayName = mCurrentItem.getName();
        // An "全部" item is shown with its group's name as a prefix, for example "X-全部" when its
        // parentId matches group X. Only the two groups are searched, so other parents leave the
        // plain name.
        if ("全部".equals(mCurrentItem.getName())) {
            for (TopicFilterDTO temp : mGroupData) {
                //找到该项的园区或者公司
                if (null == temp.getId() || !temp.getId().equals(mCurrentItem.getParentId())) {
                    continue;
                }
                if (!TextUtils.isEmpty(temp.getName())) {
                    displayName = temp.getName() + "-" + mCurrentItem.getName();
                    break;
                }
            }
        }

        tvDisplayName.setText(displayName);
    }

    public View getView() {
        return mRoot;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The response list replaces the cached one, and the current item is reset to the server's
        // default, replacing any earlier selection. The listener is told (isClick false) only on
        // the first success after reset.
        switch (request.getId()) {
            case REST_GET_TOPIC_QUERY_FILTERS: {
                ForumGetTopicQueryFiltersRestResponse rsp = (ForumGetTopicQueryFiltersRestResponse) response;
                mTopicFilterDTOs = rsp.getResponse();
                mCurrentItem = getDefaultItem(mTopicFilterDTOs);
                if (null != mListener && null != mCurrentItem && firstFlag) {
                    mListener.onFilterChanged(mCurrentItem, false);
                    firstFlag = false;
                }

                update();
            }
            break;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String restErrorDescription) {
        switch (request.getId()) {
            case REST_GET_TOPIC_QUERY_FILTERS:
                // Falls back to the item loaded from the cache; firstFlag stays set.
                if (null != mListener && null != mCurrentItem && firstFlag) {
                    mListener.onFilterChanged(mCurrentItem, false);
                }
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        RestRequestBase.RestState state = restState;
        // RUNNING sets the flag; every other state clears it.
        switch (state) {
            case RUNNING:
                isRequestRunning = true;
                break;
            default:
                isRequestRunning = false;
                break;
        }
    }

    public boolean isRequestRunning() {
        return isRequestRunning;
    }

    /**
     * Runs on the main thread because it updates the TextView. A null event or null item is
     * ignored. The listener receives isClick true, and only the display name is refreshed, not the
     * group data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicFilterItemClickEvent(TopicFilterItemClickEvent event) {
        if (null == event) {
            return;
        }
        if (null == event.getTopicFilterDTO()) {
            return;
        }

        mCurrentItem = event.getTopicFilterDTO();
        if (null != mListener) {
            mListener.onFilterChanged(mCurrentItem, true);
        }
        setDisplayName();
    }

    /**
     * onCachedLoader reports the cached default. onFilterChanged reports the network default or
     * the fallback item (isClick false), or the user's choice (isClick true).
     */
    public interface OnFilterChanged {
        void onCachedLoader(TopicFilterDTO topicFilterDTO);

        void onFilterChanged(TopicFilterDTO topicFilterDTO, boolean isClick);
    }
}
