/*
 * Lets the user pick the topic scope to post to, or the scope to recommend a cached group to. When
 * the view is created it reads the host activity's intent and builds grouped scope lists from
 * TopicSendScopeCache. It then binds those lists to a tabbed ViewPager and asks the server for the
 * current scopes, rebuilding the same lists when a non-empty answer arrives. GroupData and
 * ChildrenData are cleared and refilled in place, and the pager adapter is handed ChildrenData
 * again after each rebuild. In post mode a tap returns the chosen forum, name, item and visible
 * region to the caller and finishes; in recommend mode it opens a dialog that posts a group card
 * topic.
 */
package com.taltevo.android.forum.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.cache.TopicSendScopeCache;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.forum.activity.ForumActivity;
import com.taltevo.android.forum.adapter.PostScopeListFragmentPagerAdapter;
import com.taltevo.android.rest.forum.NewTopicRequest;
import com.taltevo.android.rest.scope.GetTopicSentScopesRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.dialog.RecommendDialog;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.adapter.ServicePagerHelper;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.PostContentType;
import com.taltevo.rest.group.GroupCardDTO;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.ui.forum.ForumGetTopicSentScopesRestResponse;
import com.taltevo.rest.ui.forum.GetTopicSentScopeCommand;
import com.taltevo.rest.ui.forum.NewTopicBySceneCommand;
import com.taltevo.rest.ui.forum.TopicScopeDTO;
import com.taltevo.rest.visibility.VisibleRegionType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>选择发帖范围的Fragment，根据缓存和服务器获取当前能发表的版块范围，最终选中的是具体的版块
 * </p>
 *
 */
public class PostVisibleScopeChosenFragment extends BaseFragment 
	implements RestCallback, UiSceneView.OnUiSceneRetryListener {
	private static final String TAG = PostVisibleScopeChosenFragment.class.getSimpleName();
	/**
	 * Extra keys of the result intent built by setResult.
	 */
	public static final String KEY_FORUM_ID = "key_forum_id";
	public static final String KEY_DISPLAY = "key_display";
	public static final String KEY_VISIBLE_REGION_ID = "key_visible_region_id";
	public static final String KEY_VISIBLE_REGION_TYPE = "key_visible_region_type";
	public static final String KEY_ITEM_ID = "key_item_id";
	
	/**
	 * Values of actionType; any value other than TYPE_RECOMMEND_GROUP behaves as TYPE_POST.
	 */
	public static final int TYPE_POST = 1;
	public static final int TYPE_RECOMMEND_GROUP = 2;
	
	/**
	 * Keys of the launch intent written by buildIntent and read back in parseArguments.
	 */
	private static final String KEY_SCOPE_ID = "key_scope_id";
	private static final String KEY_DEFAULT_ID = "key_default_id";
	private static final String KEY_ACTION_TYPE = "key_action_type";
	
    private static final int REST_GET_POST_SCOPE = 1;
	private Long visibleRegionId;
	/**
	 * Starts as the community code and is replaced only by a post-mode selection, so an unchanged
	 * value is returned only if no selection happened.
	 */
	private Byte visibleRegionType = VisibleRegionType.COMMUNITY.getCode();
	
	private String scopeDisplay;
	/**
	 * Id of the preselected or chosen scope item, matched against item ids to pick the first page
	 * and mark the current row.
	 */
	private long scopeItemId;
	/**
	 * Holds KEY_SCOPE_ID from the intent (0 when absent) until a post-mode selection overwrites
	 * it.
	 */
	private long currentForumId;

    /**
     * Flat scope list from the cache or the server, regrouped into GroupData and ChildrenData by
     * refreshDatas.
     */
    private List<TopicScopeDTO> mTopicScopeDTOs = new ArrayList();
    private List<TopicScopeDTO> GroupData = new ArrayList();
    /**
     * One child list per heading in GroupData, in the same order; the index doubles as the
     * ViewPager page index in findGroupById.
     */
    private List<List<TopicScopeDTO>> ChildrenData = new ArrayList();
	//选择的类型
	private int actionType = TYPE_POST;
	
	private ServicePagerHelper tabs;
	private ViewPager viewPager;
	private PostScopeListFragmentPagerAdapter adapter;

    public static Intent buildIntent(Context context, Long scopeId, Long defaultId) {
		return buildIntent(context, TYPE_POST, scopeId, defaultId);
	}

	/**
	 * Stores the action type and both ids as extras. parseArguments reads the ids with
	 * getLongExtra and a default of 0, so a null or missing id comes back as 0.
	 */
	public static Intent buildIntent(Context context, int actionType, Long scopeId, Long defaultId) {
		Intent intent = new Intent(context, FragmentLaunch.class);
		intent.putExtra("fragmentName", PostVisibleScopeChosenFragment.class.getName());
		intent.putExtra(KEY_ACTION_TYPE, actionType);
		intent.putExtra(KEY_SCOPE_ID, scopeId);
		intent.putExtra(KEY_DEFAULT_ID, defaultId);
		return intent;
	}
	
	public PostVisibleScopeChosenFragment() {
        super();
    }
	
	/**
	 * Starts the screen without extras, so parseArguments falls back to TYPE_POST and ids of 0.
	 */
	public static void actionActivity(Context context) {
		FragmentLaunch.launch(context, PostVisibleScopeChosenFragment.class.getName());
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_visible_scope_chosen, container, false);
    }

    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		parseArguments();
		loadFromCache();
		initViews();
		getTopicSendScopes();
	}

	private void parseArguments() {
		// Reads the hosting activity's intent, not fragment arguments, matching how buildIntent
		// passes the values through FragmentLaunch.
		actionType = getActivity().getIntent().getIntExtra(KEY_ACTION_TYPE, TYPE_POST);
		
		currentForumId = getActivity().getIntent().getLongExtra(KEY_SCOPE_ID, 0);
		
		scopeItemId = getActivity().getIntent().getLongExtra(KEY_DEFAULT_ID, 0);
	}
	
	private void initViews() {

		switch (actionType) {
		case TYPE_RECOMMEND_GROUP:
			setTitle(R.string.dialog_share_to);
			break;
		default:
			setTitle("发送范围");
			break;
		}
		
        tabs = (ServicePagerHelper)findViewById(R.id.tabs);
        viewPager = (ViewPager)findViewById(R.id.view_pager);

        // The adapter gets the ChildrenData list object itself plus the current item id, and every
        // row click is routed to onTopicScopeSelect.
        adapter = new PostScopeListFragmentPagerAdapter(getContext(),getChildFragmentManager(),ChildrenData,scopeItemId, new ScopeListFragment.OnItemClickListener<TopicScopeDTO>() {

            @Override
            public void onItemClick(TopicScopeDTO dto) {
                onTopicScopeSelect(dto);
            }
        });
        viewPager.setAdapter(adapter);
        tabs.setShouldExpand(true);
        tabs.setViewPager(viewPager);
        // Opens without animation on the page that holds the preselected item, using the
        // cache-based lists present at this point.
        viewPager.setCurrentItem(findGroupById(),false);

	}


	/**
	 * Returns the index of the first child list containing an item whose id equals scopeItemId, or
	 * 0 when none does. With a park list [3, 4] and a company list [42], a scopeItemId of 42 gives
	 * 1.
	 */
	private int findGroupById() {
	    for(int i = 0;i<ChildrenData.size();i++){
	        List<TopicScopeDTO> childrens = ChildrenData.get(i);
	        for(TopicScopeDTO children: childrens){
              if(children.getId() == scopeItemId){
                  return i;
              }
            }
        }
	    return 0;
    }

	private void onTopicScopeSelect(TopicScopeDTO dto) {
		if (dto == null) {
			return;
		}

		// Items without a forum id are ignored in both modes.
		if (dto.getForumId() != null) {
			switch (actionType) {
			case TYPE_RECOMMEND_GROUP:
				//为XXX推荐
				showRecommendDialog(dto.getForumId(), dto.getName());
				break;
			default:
				currentForumId = dto.getForumId();
				scopeDisplay = dto.getName();
				scopeItemId = dto.getId();
				visibleRegionId = dto.getVisibleRegionId();
				visibleRegionType = dto.getVisibleRegionType();
                // The adapter is refreshed before setResult finishes the activity.
                adapter.setCurScopeId(scopeItemId);
                adapter.updateList(ChildrenData);
				setResult();
				break;
			}
		}
	}
	
	/**
	 * Returns the selection to the calling activity and closes this screen, so a post-mode tap is
	 * always final.
	 */
	private void setResult() {
		Intent intent = new Intent();
		intent.putExtra(KEY_FORUM_ID, currentForumId);
		intent.putExtra(KEY_DISPLAY, scopeDisplay);
		intent.putExtra(KEY_ITEM_ID, scopeItemId);
		// The conditional yields a primitive long, so a missing visible region id is sent as 0.
		intent.putExtra(KEY_VISIBLE_REGION_ID, visibleRegionId == null ? 0 : visibleRegionId);
		intent.putExtra(KEY_VISIBLE_REGION_TYPE, visibleRegionType);
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}
	
    private void loadFromCache() {
        mTopicScopeDTOs = TopicSendScopeCache.get(getActivity());
        ELog.d(TAG,"loadFromCache, 获取到 mTopicScopeDTOs = " + mTopicScopeDTOs);
        // Regrouping right away lets initViews show cached scopes before the network answer
        // arrives.
        refreshDatas();
    }

    /**
     * Both lists are emptied first so repeated calls never duplicate groups. Park runs before
     * company, so the park group is page 0 whenever both exist.
     */
    private void refreshDatas() {
        ELog.d(TAG,"--refreshDatas()-- mTopicScopeDTOs = " + mTopicScopeDTOs);
        GroupData.clear();
        ChildrenData.clear();
        //分组
        refreshParkGroup();
        refreshCompanyGroup();

        ELog.d(TAG,"GroupData = " +GroupData + "; ChildrenData = " + ChildrenData);

    }
    /**
     * Takes the first entry whose leaf flag is exactly 0 and whose name equals the park_group
     * string, then collects only later entries whose parent id equals its id. For [P(id 5, leaf
     * 0), A(parent 5), B(parent 9)], GroupData gets P and ChildrenData gets [A]. Children listed
     * before their parent are missed, and nothing is added when no heading matches.
     */
    private void refreshParkGroup(){
        TopicScopeDTO dto = null;
        List<TopicScopeDTO> Child = null;
        for(int i =0,length = mTopicScopeDTOs.size();i<length;i++){
            dto = this.mTopicScopeDTOs.get(i);
            if(dto.getLeafFlag()==null){
                continue;
            }else{
                if(dto.getLeafFlag() != 0){
                    continue;
                }
            }

            if(getContext().getString(R.string.park_group).equals(dto.getName())){
                GroupData.add(dto);
                Child = new ArrayList<>();
                for(int k = i+1;k<length;k++){
                  TopicScopeDTO topicScopeDTO = this.mTopicScopeDTOs.get(k);
                  if(topicScopeDTO.getParentId() == null || topicScopeDTO.getParentId().longValue() != dto.getId().longValue()){
                      continue;
                  }
                  Child.add(topicScopeDTO);
                }
                ChildrenData.add(Child);
                break;
            }
        }
    }

    /**
     * Same matching as refreshParkGroup, keyed on the company_group string, and its result is
     * appended after the park group.
     */
    private void refreshCompanyGroup(){
        TopicScopeDTO dto = null;
        List<TopicScopeDTO> Child = null;
        for(int i =0,length = mTopicScopeDTOs.size();i<length;i++){
            dto = this.mTopicScopeDTOs.get(i);
            if(dto.getLeafFlag()==null){
                continue;
            }else{
                if(dto.getLeafFlag() != 0){
                    continue;
                }
            }

            if(getContext().getString(R.string.company_group).equals(dto.getName())){
                GroupData.add(dto);
                Child = new ArrayList<>();
                for(int k = i+1;k<length;k++){
                    TopicScopeDTO topicScopeDTO = this.mTopicScopeDTOs.get(k);
                    if(topicScopeDTO.getParentId() == null || topicScopeDTO.getParentId().longValue() != dto.getId().longValue()){
                        continue;
                    }
                    Child.add(topicScopeDTO);
                }
                ChildrenData.add(Child);
                break;
            }
        }
    }
	private void getTopicSendScopes() {
		GetTopicSentScopeCommand cmd = new GetTopicSentScopeCommand();
		cmd.setSceneToken(SceneHelper.getToken());
		// Asks for scopes of type "discovery" under the current scene token. The request id set
		// below lets onRestComplete recognize the answer.
		cmd.setScopeType("discovery");
		GetTopicSentScopesRequest request = new GetTopicSentScopesRequest(getActivity(), cmd);
		request.setId(REST_GET_POST_SCOPE);
		request.setRestCallback(this);
		executeRequest(request.call());
	}
	
	@Override
	public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
	    switch (request.getId()) {
            // A null or empty list leaves the cache-based lists and the cache untouched. Otherwise
            // the cache is overwritten, the lists are rebuilt and the adapter is refreshed. Every
            // path returns true.
            case REST_GET_POST_SCOPE: {
                ELog.d(TAG,"--onRestComplete--REST_GET_POST_SCOPE--");
                ForumGetTopicSentScopesRestResponse resp = (ForumGetTopicSentScopesRestResponse)response;
                List<TopicScopeDTO> list = resp.getResponse();
                if (list == null) {
                    return true;
                }
                if (list.size() <= 0) {
                    return true;
                }
                
                // Storing the fresh list lets the next launch start from it in loadFromCache.
                TopicSendScopeCache.updateAll(getContext(), list);
                mTopicScopeDTOs = list;
                ELog.e(TAG,"--onRestComplete--loadFromNetwork, mTopicScopeDTOs = " +mTopicScopeDTOs);
                refreshDatas();
                adapter.setCurScopeId(scopeItemId);
                adapter.updateList(ChildrenData);
            }
            break;
            default:
            break;
        }
	    return true;
	}

	/**
	 * Errors are swallowed here; the FAILED state below still refreshes the adapter.
	 */
	@Override
	public boolean onRestError(RestRequestBase request, int errorCode, String message) {
		return true;
	}

	@Override
	public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
		switch (restState) {
			case READY:
				break;
			case RUNNING:
				break;
			case DONE:
				break;
			case FAILED:
                // After a failed request the pager shows whatever the cache provided, with the
                // current item marked.
                adapter.setCurScopeId(scopeItemId);
                adapter.updateList(ChildrenData);
				break;
			default:
				break;
		} 
	}
	
	/**
	 * Retrying reissues the same scope request; a successful answer rebuilds the lists as in
	 * onRestComplete.
	 */
	@Override
	public void onUiSceneRetry() {
		getTopicSendScopes();
	}
	
	private void showRecommendDialog(final long targetForumId, String scopeName) {
		// In recommend mode currentForumId is never overwritten by a selection, so it still holds
		// KEY_SCOPE_ID from the intent, where the group screens pass the group id. Nothing is
		// shown when that group is not cached.
		final GroupDTO groupDTO = GroupCacheSupport.getByGroupId(getActivity(), currentForumId);
		if (groupDTO == null) {
			return;
		}
		String title = null;
		// A blank scope name selects the title without a target name; otherwise the group name and
		// scope name both go into the title.
		if (Utils.isNullString(scopeName)) {
			title = getString(R.string.dialog_title_recommend_group, groupDTO.getName());
		} else {
			title = getString(R.string.dialog_title_recommend_group_to, groupDTO.getName(), scopeName);
		}
		RecommendDialog dialog = new RecommendDialog(getActivity(), title, null, new RecommendDialog.OnInputDialogListener() {
			
			@Override
			public void onInputDone(View view, String content) {
				// The cached group found above is reused as the card source for the post.
				recommendToFriends(targetForumId, groupDTO, content);
			}
		});
		dialog.show();
	}
	
	/**
	 * Posts a text topic to the chosen forum. The topic uses the recommendation hint as subject
	 * and the dialog text as content, with the group card serialized to JSON as the embedded
	 * payload.
	 */
	private void recommendToFriends(final long targetForumId, GroupDTO dto, String content) {
		
		GroupCardDTO groupCardDTO = new GroupCardDTO();
        groupCardDTO.setGroupId(dto.getId());
        groupCardDTO.setName(dto.getName());
        groupCardDTO.setAvatar(dto.getAvatar());
        groupCardDTO.setAvatarUrl(dto.getAvatarUrl());
        groupCardDTO.setDescription(dto.getDescription());
        groupCardDTO.setCreateTime(dto.getCreateTime().toString());
        groupCardDTO.setPrivateFlag(dto.getPrivateFlag());
        NewTopicBySceneCommand cmd = new NewTopicBySceneCommand();
        cmd.setForumId(targetForumId);
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setSubject(getString(R.string.recommends_hint));
        cmd.setContentType(PostContentType.TEXT.getCode());
        cmd.setContent(content);
        cmd.setEmbeddedAppId(23l);
        cmd.setEmbeddedJson(GsonHelper.toJson(groupCardDTO));

        NewTopicRequest request = new NewTopicRequest(getActivity(), cmd);
        request.setRestCallback(new RestCallback() {
			
			@Override
			public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
				// A null request or response returns false without navigating, so the screen stays
				// open.
				if (request == null) {
					return false;
				}
		        if (response == null) {
		            return false;
		        }
		        // On success the target forum opens as a public group and this screen closes.
		        ForumActivity.actionActivity(getActivity(), targetForumId, 
		        		ForumActivity.DefinedForumCase.PUBLIC_GROUP);
		        getActivity().finish();
		        return true;
			}
			
			@Override
			public boolean onRestError(RestRequestBase request, int errorCode, String message) {
				// A failed post only reports false; the user stays on this screen.
				return false;
			}
			
			@Override
			public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
				// The progress indicator is shown while the request runs and hidden on both DONE
				// and FAILED.
				switch (state) {
	            case READY:
	                break;
	            case RUNNING:
	            	showProgress();
	                break;
	            case DONE:
	            	hideProgress();
	                break;
	            case FAILED:
	            	hideProgress();
	                break;
	            default:
	                break;
	        }
			}
		});
        executeRequest(request.call());
	}
}
