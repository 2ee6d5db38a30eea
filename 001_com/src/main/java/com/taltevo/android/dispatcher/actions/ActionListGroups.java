/*
 * Opens the club screens for a dispatcher action. Logged-out users go straight to the all-clubs
 * list. For logged-in users, two REST calls are sent; their replies arrive in onRestComplete and
 * are told apart by request id. The group-parameters reply (id 106) copies permission flags into
 * static fields of ClubConstant. The public-groups reply (id 100) picks the next screen:
 * ClubActivity when the user belongs to at least one group, AllClubActivity otherwise. The context
 * must be a BaseFragmentActivity, because the progress indicator is shown and hidden through that
 * cast.
 */
package com.taltevo.android.dispatcher.actions;

import android.app.Activity;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.group.AllClubActivity;
import com.taltevo.android.group.ClubActivity;
import com.taltevo.android.group.common.ClubConstant;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.group.GetGroupParametersRequest;
import com.taltevo.android.rest.group.ListPublicGroupsRequest;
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

public class ActionListGroups extends ActionBase implements RestCallback {

	public ActionListGroups(Activity context, byte actionType, String actionData, String actionName, boolean isCacheable) {
		super(context, actionType, actionData, actionName, isCacheable);
	}

	@Override
	void action() {
		// This is set before any branch, so even the logged-out path leaves enterType as 1 in
		// shared static state.
		ClubConstant.enterType = 1;

		if (!LocalPreferences.isLoggedIn(context)) {
			AllClubActivity.actionActivity(context);
			return;
		}

		// A logged-in user with null action data gets no screen and no requests.
		if (actionData == null) {
			return;
		}

		// Both requests go out together and nothing orders their replies; each reply is handled on
		// its own by its id.
		getGroupParameters(BuildConfig.NAMESPACE);
		listPublicGroups(UserCacheSupport.get(context).getId());
	}

	private void listPublicGroups(Long userID) {
		((BaseFragmentActivity) context).showProgress("加载中...");
		ListPublicGroupCommand cmd = new ListPublicGroupCommand();
		cmd.setUserId(userID);
		ListPublicGroupsRequest requst = new ListPublicGroupsRequest(context, cmd);

		// Id 100 sends this reply to the group-list branch of onRestComplete.
		requst.setId(100);
		requst.setRestCallback(this);
		RestRequestManager.addRequest(requst.call(), this);
	}

	private void getGroupParameters(Integer namespaceId) {
		GetGroupParametersCommand cmd = new GetGroupParametersCommand();
		cmd.setNamespaceId(namespaceId);
		GetGroupParametersRequest request = new GetGroupParametersRequest(context, cmd);
		request.setId(106);
		request.setRestCallback(this);
		RestRequestManager.addRequest(request.call(), this);
	}

	@Override
	public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
		((BaseFragmentActivity) context).hideProgress();
		switch (request.getId()) {
			case 100: //获取我的群组请求
				ListPublicGroupsRestResponse listPublicGroupsRestResponse = (ListPublicGroupsRestResponse)response;
				if (listPublicGroupsRestResponse != null){
					if (listPublicGroupsRestResponse.getResponse() != null){
						List<GroupDTO> groupDTOS = listPublicGroupsRestResponse.getResponse();
						// A null response, a null list or an empty list all fall back to
						// AllClubActivity. Only a non-empty list records its size in MY_CLUB_COUNT
						// and opens ClubActivity with this action's name and data.
						if (CollectionUtils.isNotEmpty(groupDTOS)){
							ClubConstant.MY_CLUB_COUNT = groupDTOS.size();
							ClubActivity.actionActivity(context,actionName,actionData);
						}else {
							AllClubActivity.actionActivity(context);
						}
					}else {
						AllClubActivity.actionActivity(context);
					}
				}else {
					AllClubActivity.actionActivity(context);
				}
				break;
			case 106: //获取权限控制
				GetGroupParametersRestResponse res = (GetGroupParametersRestResponse) response;
				GroupParametersResponse resp = res.getResponse();
				if (resp == null) break;
				// A null memberPostFlag skips all three updates, so createFlag stays unchanged
				// too. A null adminBroadcastFlag skips only the last update, after createFlag and
				// memberPostFlag are already set.
				if (resp.getMemberPostFlag() == null) break;
				ClubConstant.createFlag = TrueOrFalseFlag.TRUE.getCode() == resp.getCreateFlag();
				ClubConstant.memberPostFlag = TrueOrFalseFlag.TRUE.getCode() == resp.getMemberPostFlag();
				if (resp.getAdminBroadcastFlag() == null) break;
				ClubConstant.adminBroadcastFlag = TrueOrFalseFlag.TRUE.getCode() == resp.getAdminBroadcastFlag();
				break;
		}
		return false;
	}

	@Override
	public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
		((BaseFragmentActivity) context).hideProgress();
		return false;
	}

	@Override
	public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

	}
}
