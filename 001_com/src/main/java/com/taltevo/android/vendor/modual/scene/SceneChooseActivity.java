/*
 * Lets the user pick a community scene from an alphabetically indexed list, then decides which of
 * their related scenes becomes current. On create, cached scenes are read off the main thread and
 * shown first, and only then is the server list requested, which replaces them. A tapped row or a
 * search result returned under request code 0 goes to loadEnterprise, which fetches the user's
 * scenes in that community and either stores one through SceneHelper and finishes, or shows a
 * dialog to choose one. The side index bar and the scroll listener keep the list position and the
 * highlighted letter in step.
 */
package com.taltevo.android.vendor.modual.scene;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.CommunitySceneCache;
import com.taltevo.android.rest.scene.ListAllCommunityScenesRequest;
import com.taltevo.android.rest.scene.ListUserRelateScenesByCommunityIdRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.dialog.EnterpriseChooseController;
import com.taltevo.android.tools.PinyinUtil;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.scene.adapter.SceneChooseAdaper;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.user.ListUserRelateScenesByCommunityId;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.ui.user.UserListUserRelatedScenesRestResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SceneChooseActivity extends BaseFragmentActivity{

    private PinnedHeaderListView mListView;
    private SceneChooseAdaper mSceneChooseAdapter;
    private QuickIndexer mQuickIndexer;
    private TextView mCenterAlpha;
    private Handler mHandler = new Handler();

    /**
     * Given to the adapter at construction; updateUI clears and refills this same instance rather
     * than replacing it, then notifies the adapter.
     */
    private ArrayList<CommunityContact> mData;

    public SceneChooseActivity(){
    }

    /**
     * Started without a request code, so this screen returns no result to its caller.
     */
    public static void actionActivity(Context context){
        context.startActivity(new Intent(context, SceneChooseActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_choose);
        initViews();
        // 优先加载本地缓存，再刷新服务端
        loadFromCache();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled search, is ignored.
        if(resultCode != RESULT_OK) {
            return ;
        }

        switch (requestCode) {
            // Code 0 matches the request code passed to SearchCommunityActivity in initViews.
            case 0:
                // 搜索社区
                String json = data.getStringExtra("sceneDTO");
                if (!Utils.isNullString(json)) {
                    try {
                        // A parse failure is only printed, so the screen stays open and nothing is
                        // loaded.
                        SceneDTO sceneDTO = GsonHelper.fromJson(json, SceneDTO.class);
                        loadEnterprise(sceneDTO);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    private void initViews(){
        mCenterAlpha = (TextView)findViewById(R.id.tv_center_alpha);
        mListView = (PinnedHeaderListView)findViewById(R.id.listView);
        mData = new ArrayList<CommunityContact>();
        mSceneChooseAdapter = new SceneChooseAdaper(this, R.layout.item_list_scene_choose, mData);
        mListView.setAdapter(mSceneChooseAdapter);
        mListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.item_list_scene_header, mListView, false));
        mListView.setOnScrollListener(new CustomOnScrollListener());
        mQuickIndexer = (QuickIndexer)findViewById(R.id.indexbar);
        mQuickIndexer.setOnTouchEventListener(new QuickIndexer.OnTouchEventListener() {
            @Override
            public void onActionDown(String letter) {
                if (mSceneChooseAdapter.getSections() == null){
                    return;
                }
                // Binary search needs the sections in sorted order. For a letter with no section
                // it returns -(insertion point)-1, and -selection-2 turns that into the section
                // just before it: with sections {"A","C","D"} and letter "B", the search gives -2
                // and the expression gives 0, so the list jumps to "A".
                int selection = Arrays.binarySearch(mSceneChooseAdapter.getSections(), letter);
                mListView.setSelection(mSceneChooseAdapter.getPositionForSection(selection < 0 ? -selection-2 : selection));
                mCenterAlpha.setText(letter);
                mCenterAlpha.setVisibility(View.VISIBLE);
            }

            @Override
            public void onActionUp() {
                // The letter overlay is hidden only after the 500 ms delay in dismissCenterAlpha.
                dismissCenterAlpha();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The progress shown here is hidden by loadEnterprise, either at once for a
                // community id of 0 or when its request reaches DONE or QUIT.
                SceneChooseActivity.this.showProgress("正在加载...");
                loadEnterprise(mData.get(position).getSceneDTO());
            }
        });

        findViewById(R.id.layout_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchCommunityActivity.actionActivityForResult(SceneChooseActivity.this, 0);
            }
        });
    }

    private void loadFromCache() {
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Void, Void, List<SceneDTO>, SceneChooseActivity>(this) {

            @Override
            protected List<SceneDTO> doInBackground(SceneChooseActivity ref, Void... params) {
                // The cache is read under the same API key that ListAllCommunityScenesRequest
                // reports.
                return CommunitySceneCache.getAll(SceneChooseActivity.this, new ListAllCommunityScenesRequest(SceneChooseActivity.this).getApiKey());
            }

            @Override
            protected void onPostExecute(SceneChooseActivity ref, List<SceneDTO> sceneDTOs) {
                // updateUI ignores a null or empty list, so an empty cache leaves the list as it
                // is; the server request starts only after the cache has been applied, so the
                // server reply is what ends up on screen.
                updateUI(sceneDTOs);
                loadFromServer();
            }
        });


    }

    /**
     * 拉取服务端的社区列表
     */
    final void loadFromServer(){
        final ListAllCommunityScenesRequest request = new ListAllCommunityScenesRequest(this);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // 加载成功
                final List<SceneDTO> list = ((UserListUserRelatedScenesRestResponse) response).getResponse();
                updateUI(list);
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                // 处理错误：如果界面上已经有缓存，那么不需要提醒。
                boolean handled = false;
                // When rows are already showing, the error is reported as handled so the user gets
                // no notice; with an empty list, false leaves it to the request framework.
                if (mSceneChooseAdapter.getCount() != 0){
                    handled = true;
                }
                return handled;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }
        });
        RestRequestManager.addRequest(request.call(), this);
    }

    /**
     * 更新UI
     */
    synchronized final void updateUI(List<SceneDTO> list){
        if (list == null)
            return ;
        if (list.size() <= 0)
            return ;
        mData.clear();
        for (int i = 0; i < list.size(); i++){
            SceneDTO sceneDTO = list.get(i);
            String name;
            // The alias is shown and sorted on when present; otherwise the scene's name is used.
            if(Utils.isNullString(sceneDTO.getAliasName())){
                name = sceneDTO.getName();
            }else{
                name = sceneDTO.getAliasName();
            }
            CommunityContact info = new CommunityContact(sceneDTO.getCommunityId(), name);
            info.setSortKey(PinyinUtil.getSortKey(name));
            info.setSceneDTO(sceneDTO);
            mData.add(info);
        }
        // Sorting must come before initSectionIndexer so that section positions match the sorted
        // rows.
        Collections.sort(mData);
        mSceneChooseAdapter.initSectionIndexer(mData);
        mSceneChooseAdapter.notifyDataSetChanged();
        // Reached only with a non-empty list. The first visible position may be stale, so it is
        // kept within mData.
        mQuickIndexer.setCurrentChar(mData.get(Math.min(mListView.getFirstVisiblePosition(), mData.size() - 1)).getSection());
    }


    private void loadEnterprise(final SceneDTO sceneDTO) {
        if (sceneDTO == null)
            return;
        // A scene without a community id makes no request. Only the progress is hidden.
        if(sceneDTO.getCommunityId() == 0) {
            SceneChooseActivity.this.hideProgress();
            return;
        }

        // The request body carries only the community id of the chosen scene.
        ListUserRelateScenesByCommunityId cmd = new ListUserRelateScenesByCommunityId();
        cmd.setCommunityId(sceneDTO.getCommunityId());
        ListUserRelateScenesByCommunityIdRequest request = new ListUserRelateScenesByCommunityIdRequest(this, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                List<SceneDTO> sceneDTOs = ((UserListUserRelatedScenesRestResponse) response).getResponse();
                // With no related scenes, the chosen scene itself is stored as current and the
                // screen closes.
                if(sceneDTOs == null || sceneDTOs.size() == 0) {
                    SceneHelper.update(sceneDTO);
                    finish();
                    return true;
                }

                // Exactly one non-null scene is stored without asking; a single null entry falls
                // through to the dialog.
                if(sceneDTOs.size() == 1) {
                    if(sceneDTOs.get(0) != null) {
                        SceneHelper.update(sceneDTOs.get(0));
                        finish();
                        return true;
                    }
                }

                // Reads the same list as sceneDTOs again; reached with two or more entries or a
                // single null one.
                showEnterpriseChooseDialog(((UserListUserRelatedScenesRestResponse) response).getResponse());
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                // Errors are left to the request framework; the progress is still hidden through
                // the state callback.
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state){
                    // Both the DONE and the QUIT state clear the progress shown before the
                    // request.
                    case DONE:
                    case QUIT:
                        SceneChooseActivity.this.hideProgress();
                        break;
                }
            }
        });
        RestRequestManager.addRequest(request.call(), this);
    }

    /**
     * 延迟隐藏中间的字母提示
     */
    private void dismissCenterAlpha() {
        // Each call posts its own runnable; earlier pending ones are not removed.
        int time = 500;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Guards against the view field being unset when the delayed hide runs.
                if (mCenterAlpha == null){
                    return ;
                }
                mCenterAlpha.setVisibility(View.GONE);
            }
        }, time);
    }


    private class CustomOnScrollListener implements AbsListView.OnScrollListener{
        /**
         * True only while the finger drags the list. A fling leaves it unchanged, so a fling that
         * follows a drag still updates the index bar until the list goes idle.
         */
        private boolean stateTouchScroll = false;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_FLING){
            }else if (scrollState == SCROLL_STATE_TOUCH_SCROLL){
                stateTouchScroll = true;
            }else if(scrollState == SCROLL_STATE_IDLE){
                stateTouchScroll = false;
                // Going idle also starts the delayed hide of the letter overlay.
                dismissCenterAlpha();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Sections are null until the first updateUI, so scroll events before any data arrives
            // are skipped.
            if (mSceneChooseAdapter.getSections() == null){
                return ;
            }
            // The pinned header is repositioned on every scroll, before the touch check, so it
            // follows flings and jumps made from the index bar too.
            if (view instanceof PinnedHeaderListView) {
                ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
            }
            // The letter is taken from the section of the first visible row.
            String currLetter = mSceneChooseAdapter.getSections()[mSceneChooseAdapter.getSectionForPosition(firstVisibleItem)].toString();
            // Scrolls not driven by a finger drag, such as setSelection from the index bar, leave
            // the index bar's letter as the user set it.
            if (!stateTouchScroll){
                return ;
            }
            if (mQuickIndexer == null){
                return ;
            }
            mQuickIndexer.setCurrentChar(currLetter);
        }
    }


    /**
     * Choosing a non-null entry stores it as current and finishes; a null choice keeps the screen
     * open.
     */
    private void showEnterpriseChooseDialog(List<SceneDTO> list) {
        EnterpriseChooseController controller =
                EnterpriseChooseController.getInstance().init(SceneChooseActivity.this
                        , "请选择公司", list, new EnterpriseChooseController.OnChooseListener() {
                    @Override
                    public void onChoose(SceneDTO group) {
                        if(group == null) {
                            return;
                        }
                        SceneHelper.update(group);
                        finish();
                    }
                });
        controller.showDialog();
    }
}
