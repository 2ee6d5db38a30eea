/*
 * Shows launchpad notices as a scrolling marquee that opens the notice list when tapped. newView
 * inflates the widget and sets it to LOADING, then bindView applies the row limit, takes a local
 * result on a background task and sends the remote request. The two results can arrive in either
 * order. The flags mFinishLoadFromLocal, mFinishLoadFromRemote and mRemoteLoadFailure decide which
 * result is shown and whether the final status is LOAD_FINISHED, EMPTY or LOAD_FAILED. A click on
 * the widget or on any marquee item opens the list and posts a statistics event.
 */
package com.taltevo.android.modual.launchpad.view;

import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.fragment.PostShotsInCategoryFragment;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutUtils;
import com.taltevo.android.modual.launchpad.event.StatisticsEvent;
import com.taltevo.android.rest.forum.ListNoticeBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.marqueeview.MarqueeView;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.ListPostCommandResponse;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.forum.TopicPublishStatus;
import com.taltevo.rest.ui.forum.ForumListNoticeBySceneRestResponse;
import com.taltevo.rest.ui.forum.ListNoticeBySceneCommand;
import com.taltevo.rest.visibility.VisibleRegionType;
import com.taltevo.rest.widget.BulletinsInstanceConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：广播 view
 */
public class Bulletin extends LaunchPadBaseView implements RestCallback {

    private static final String TAG = Bulletin.class.getSimpleName();
    private TextView mTvEmptyHint;
    private TextView mTvPlaceHolder;                                            // 占位 textview，保存最大高度
    private MarqueeView mMarqueeView;                                           // 广播控件
    private LayoutInflater mInflater;
    private ListNoticeBySceneRequest mRequest;
    private List<PostDTO> mBulletList = new ArrayList<>();
    private int mTextLines = 1;                                                 // 文本的最大行数

    /**
     * These flags are shared by the cache callback, the REST callbacks and updateUI; RUNNING
     * resets the remote ones for each new request.
     */
    boolean mFinishLoadFromRemote = false;
    boolean mFinishLoadFromLocal = false;
    boolean mRemoteLoadFailure = false;

    public Bulletin(FragmentActivity context, Handler handler, RequestHandler requestHandler) {
        super(context, handler, requestHandler);
    }

    @Override
    public View newView() {
        mInflater = LayoutInflater.from(mContext);
        mView = mInflater.inflate(R.layout.launchpad_layout_bulletin, null);
        mMarqueeView = (MarqueeView)mView.findViewById(R.id.view_marquee);
        mView.setOnClickListener(mMildClickListener);
        mMarqueeView.setOnItemClickListener(mOnBulletinItemClickListener);
        mTvEmptyHint = (TextView)mView.findViewById(R.id.tv_empty_hint);
        mTvPlaceHolder = (TextView)mView.findViewById(R.id.tv_placeholder);
        mHiddenInitial = true;
        updateStatus(Status.LOADING);
        return mView;
    }

    @Override
    public void bindView() {
        setUpMaxLines();
        loadFromCache();                                                            // 从缓存中读取
        updateData();                                                               // 访问后台
    }

    @Override
    public void onDestroy() {
        // The view reference is dropped before the base class tears down.
        mView = null;
        super.onDestroy();
    }

    @Override
    public void updateData() {
        // Any request still in flight is cancelled first, so only one request at a time can report
        // back to this view.
        cancelUpdateData();
        requestBulletin();
    }

    @Override
    public void cancelUpdateData() {
        if (mRequest != null) {
            // The callback is detached before cancel, so the cancelled request cannot call
            // onRestComplete or onRestError afterwards.
            mRequest.setRestCallback(null);
            mRequest.cancel();
            mRequest = null;
        }
        super.cancelUpdateData();
    }

    private void setUpMaxLines() {
        // A configured rowCount replaces the default of 1. For example, rowCount 3 caps all three
        // text views at 3 lines, so the placeholder keeps the height of a full notice; zero or
        // less leaves the layout's own limits in place.
        BulletinsInstanceConfig instanceConfig = LaunchPadLayoutUtils.getInstanceConfig(mLayoutGroup, BulletinsInstanceConfig.class);
        if (instanceConfig != null && instanceConfig.getRowCount() != null) {
            mTextLines = instanceConfig.getRowCount();
        }
        if (mTextLines > 0) {
            mTvEmptyHint.setMaxLines(mTextLines);
            mTvPlaceHolder.setMaxLines(mTextLines);
            mMarqueeView.setTextMaxLines(mTextLines);
        }
    }

    // 添加所有的条目
    private synchronized void addBulletinItemViews() {
        // The marquee is stopped and cleared before it is rebuilt, so a cache pass followed by a
        // remote pass does not stack duplicate items.
        mMarqueeView.stopFlipping();
        mMarqueeView.removeAllViews();
        if (mBulletList != null && mBulletList.size() != 0) {
            mTvEmptyHint.setVisibility(View.GONE);
            mMarqueeView.setVisibility(View.VISIBLE);
        } else {
            mTvEmptyHint.setVisibility(View.VISIBLE);
            mMarqueeView.setVisibility(View.GONE);
            return;
        }

        List<String> list = new ArrayList<>();
        for (PostDTO postDTO : mBulletList) {
            // Posts that are null, have no id or have blank content are skipped, so the marquee
            // can show fewer lines than mBulletList holds.
            if (postDTO == null || postDTO.getId() == null) {
                continue;
            }
            if (!Utils.isNullString(postDTO.getContent())) {
                list.add(postDTO.getContent());
            }
        }
        mMarqueeView.startWithList(list);
    }

    private void loadFromCache() {
        ThreadUtil.executeAsyncTask(new AsyncTask<Void, Void, List<PostDTO>>() {
            @Override
            protected List<PostDTO> doInBackground(Void... params) {
                return null;
            }

            @Override
            protected void onPostExecute(List<PostDTO> bulletinDTOs) {
                // The local result is applied unless the remote call already succeeded, so a late
                // cache result never overwrites data from the server.
                mFinishLoadFromLocal = true;
                if (mFinishLoadFromRemote && !mRemoteLoadFailure) {
                    return ;
                }
                updateUI(bulletinDTOs, false);
            }
        });
    }

    private void requestBulletin() {
        // The request is kept in mRequest so that cancelUpdateData can detach and cancel it later.
        mRequest = new ListNoticeBySceneRequest(mContext, getListNoticeBySceneCommand());
        mRequest.setRestCallback(this);
        mRequestHandler.call(mRequest.call());
    }

    private ListNoticeBySceneCommand getListNoticeBySceneCommand() {
        ListNoticeBySceneCommand command = new ListNoticeBySceneCommand();
        command.setSceneToken(SceneHelper.getToken());
        command.setPublishStatus(TopicPublishStatus.PUBLISHED.getCode());
        command.setPageAnchor(null);
        // At most 5 notices are fetched, starting from the first page because the anchor is null.
        command.setPageSize(5);
        return command;
    }

    /**
     * Builds a request with the same command but never sends it; it only reads the request's API
     * key.
     */
    final String getApiKey() {
        ListNoticeBySceneRequest request = new ListNoticeBySceneRequest(mContext, getListNoticeBySceneCommand());
        return request.getApiKey();
    }

    /**
     * Replaces the shown list with delegate. An empty result gives LOAD_FAILED if a remote failure
     * was deferred, EMPTY if it came from the server, and otherwise leaves the status at LOADING
     * until the remote call settles. Example: a remote error before the cache finishes sets
     * mRemoteLoadFailure, so the later empty cache result ends in LOAD_FAILED.
     */
    final synchronized void updateUI(List<PostDTO> delegate, boolean remoteCallback) {
        mBulletList.clear();
        if(delegate != null){
            mBulletList.addAll(delegate);
        }
        if(mBulletList.size() == 0) {
            if(mRemoteLoadFailure) {
                updateStatus(Status.LOAD_FAILED);
                return;
            }
            if(remoteCallback) {
                updateStatus(Status.EMPTY);
            }
        } else {
            addBulletinItemViews();
            updateStatus(Status.LOAD_FINISHED);
        }
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                // Only a view whose id is layout_bulletin opens the list; clicks from any other id
                // are ignored.
                case R.id.layout_bulletin:
                    gotoBulletinList();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase rr) {
        // This is set before updateUI so that a cache result arriving later returns early and does
        // not overwrite server data.
        mFinishLoadFromRemote = true;
        // The cast relies on this callback being registered only on ListNoticeBySceneRequest.
        ForumListNoticeBySceneRestResponse response = (ForumListNoticeBySceneRestResponse)rr;
        ListPostCommandResponse response1 = response.getResponse();
        // A missing inner response is passed on as null, which updateUI treats as an empty list.
        List<PostDTO> list = response1==null?null:response1.getPosts();
        updateUI(list, true);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        onRequestBulletinFailed();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                // Clears the outcome of any earlier attempt so the new request starts from a clean
                // state.
                mFinishLoadFromRemote = false;
                mRemoteLoadFailure = false;
                break;
            case DONE :
                // The status follows whatever list is currently shown, whether it came from the
                // cache or the server.
                mFinishLoadFromRemote = true;
                if(mBulletList.size() == 0) {
                    updateStatus(Status.EMPTY);
                } else {
                    updateStatus(Status.LOAD_FINISHED);
                }
                break;
            case FAILED :
                onRequestBulletinFailed();
                break;
            default:
                break;
        }
    }

    /**
     * This can be reached from both onRestError and the FAILED state, and running it twice gives
     * the same status.
     */
    private void onRequestBulletinFailed() {
        mFinishLoadFromRemote = true;
        // Once the cache has finished, cached items are kept on screen as LOAD_FINISHED and an
        // empty list becomes LOAD_FAILED. Before that, the failure is only recorded so that
        // updateUI can report it.
        if(mFinishLoadFromLocal) {
            if(mBulletList == null) {
                updateStatus(Status.LOAD_FAILED);
            } else if(mBulletList.size() > 0){
                updateStatus(Status.LOAD_FINISHED);
            } else {
                updateStatus(Status.LOAD_FAILED);
            }
        } else {
            mRemoteLoadFailure = true;
        }
    }

    // marqueeView item 监听器
    private MarqueeView.OnItemClickListener mOnBulletinItemClickListener = new MarqueeView.OnItemClickListener() {
        @Override
        public void onItemClick(int position, TextView textView) {
            gotoBulletinList();
        }
    };

    // 进入广播话题列表
    final void gotoBulletinList() {
        // Opens the community notice list in the default forum, passing a title and an empty-list
        // message built from string resources.
        PostShotsInCategoryFragment.actionActivity(
                mContext,
                null,
                ForumHelper.getDefaultForumId(),
                VisibleRegionType.COMMUNITY.getCode(),
                EntityHelper.getCurrentCommunityId(),
                1003L,
                0L,
                mContext.getString(R.string.community_bulletin),
                mContext.getString(R.string.blank_community_bulletin, mContext.getString(R.string.flavor_vi)));

        // The click is logged after navigation starts, for both the widget click and the item
        // click.
        logClickEvent();
    }

    // 日志点击
    private void logClickEvent() {
        Map<String, String> param = new HashMap<>();
        // mItemLocation is inherited and identifies the widget's place on the launchpad for
        // statistics.
        param.put("location", mItemLocation);
        StatisticsEvent statisticsEvent = new StatisticsEvent();
        statisticsEvent.eventName = "launchpad_on_bulletin_click";
        statisticsEvent.param = param;
        EventBus.getDefault().post(statisticsEvent);
    }
}
