/*
 * Runs the chain of startup requests that fills the scene cache before the host activity is told
 * that data loading is done. A logged-in user goes from user info, to the user's scenes, to
 * namespace details; a visitor who is not logged in goes straight to the tourist scene list. Each
 * request is tagged with one of the REST_* ids and routed back through onRestComplete, which
 * decides the next step. When scenes are missing or invalid, mRequrieAuth makes the namespace step
 * end in an auth redirect instead of finishing. Any request error shows a dialog offering retry,
 * which restarts init(), or exit to logon.
 */
package com.taltevo.android.user.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.SceneCache;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.message.conversation.ConversationUtils;
import com.taltevo.android.modual.auth.AuthController;
import com.taltevo.android.modual.auth.common.CommunityChooseActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.namespace.GetNamespaceDetailRequest;
import com.taltevo.android.rest.user.GetUserInfoRequest;
import com.taltevo.android.rest.user.ListScenesByCommunityIdRequest;
import com.taltevo.android.rest.user.ListTouristRelatedScenesRequest;
import com.taltevo.android.rest.user.ListUserRelatedScenesRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.modual.guide.GuideConst;
import com.taltevo.android.volley.AuthorizationState;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.namespace.GetNamespaceDetailCommand;
import com.taltevo.rest.namespace.GetNamespaceDetailRestResponse;
import com.taltevo.rest.namespace.NamespaceCommunityType;
import com.taltevo.rest.namespace.NamespaceDetailDTO;
import com.taltevo.rest.ui.organization.SetCurrentCommunityForSceneCommand;
import com.taltevo.rest.ui.user.UserListUserRelatedScenesRestResponse;
import com.taltevo.rest.user.GetUserInfoRestResponse;
import com.taltevo.rest.user.UserInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DataInitialFragment extends BaseFragment implements RestCallback {

    private static final String TAG = DataInitialFragment.class.getName();

    /**
     * Request ids stamped on each outgoing request so that onRestComplete can tell which step of
     * the chain a response belongs to.
     */
    private static final int REST_LOAD_SCENES = 1;
    private static final int REST_SET_CURRENT_COMMUNITY = 2;
    private static final int REST_GET_USER_INFO = 3;
    private static final int REST_GET_NAMESPACE_DETAIL = 4;
    private static final int REST_LOAD_SCENES_IN_TOURIST_MODE = 5;

    private ProgressBar mLoadingProgress;

    /**
     * Set by requireAuth() and read when the namespace-detail response arrives, so that response
     * leads to authRedirect() instead of initializeDone(); it is cleared after the redirect so a
     * later namespace fetch can finish normally.
     */
    private boolean mRequrieAuth;


    /**
     * Runs on the main thread for each AuthChangedEvent; only a SUCCESS status restarts the whole
     * chain, and a null event or any other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogonByTokenSuccess(AuthChangedEvent event) {
        if (null == event) {
            return;
        }

        if (event.status != AuthorizationState.SUCCESS.code) {
            return;
        }

        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_launchpad_loading, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoadingProgress = (ProgressBar)findViewById(R.id.progressbar);
        init();
    }

    /**
     * Chooses the entry point of the chain from the stored login state; the default conversation
     * snapshot is generated on both branches, right after the first request is issued.
     */
    private void init() {
        if (LocalPreferences.isLoggedIn(getContext())) {
            getUserInfo();
        } else {
            loadScenesInTouristMode();
        }
        ConversationUtils.generateDefaultSnapshot(getActivity());
    }

    private void loadScenesInTouristMode() {
        ListTouristRelatedScenesRequest request = new ListTouristRelatedScenesRequest(getContext());
        request.setId(REST_LOAD_SCENES_IN_TOURIST_MODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void loadScenes() {
        ListUserRelatedScenesRequest request = new ListUserRelatedScenesRequest(getContext());
        request.setId(REST_LOAD_SCENES);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Namespace details are still fetched before redirecting, so the guide and popup settings are
     * filled in even when the user has to authenticate first.
     */
    private void requireAuth() {
        mRequrieAuth = true;
        getNamespaceDetailRequest();
    }

    private void getUserInfo() {
        // 这是登录成功以后要获取个人信息了
        GetUserInfoRequest request = new GetUserInfoRequest(getActivity());
        request.setId(REST_GET_USER_INFO);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void getNamespaceDetailRequest() {
        GetNamespaceDetailCommand command = new GetNamespaceDetailCommand();
        command.setNamespaceId(BuildConfig.NAMESPACE);
        GetNamespaceDetailRequest request = new GetNamespaceDetailRequest(getActivity(), command);
        request.setId(REST_GET_NAMESPACE_DETAIL);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Reads the community id from the bundle key "key_community_id" and asks for that community's
     * scenes; the response is handled like a user-scene list and then continues to the namespace
     * step.
     */
    public void setCurrentCommunity(final Bundle bundle) {
        SetCurrentCommunityForSceneCommand cmd = new SetCurrentCommunityForSceneCommand();
        cmd.setCommunityId(bundle.getLong("key_community_id"));
        ListScenesByCommunityIdRequest request = new ListScenesByCommunityIdRequest(getActivity(), cmd);
        request.setId(REST_SET_CURRENT_COMMUNITY);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Resumes the logged-in chain at scene loading; the REST_GET_USER_INFO branch depends on this
     * being called after the user fills in missing account details.
     */
    public void onAccountInfoComplete() {
        loadScenes();
    }

    /**
     * Hides the spinner in every case, but signals onDataInitialDone only when the host is a
     * MainActivity.
     */
    private void initializeDone() {
        mLoadingProgress.setVisibility(View.GONE);

        if (!(getActivity() instanceof MainActivity)) {
            return;
        }
        ((MainActivity)getActivity()).onDataInitialDone();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_LOAD_SCENES:
                // A null scene response is treated the same as an invalid scene set: the user is
                // sent down the auth path.
                if (null == response) {
                    requireAuth();
                    return true;
                }
                SceneCache.update(getContext(), ((UserListUserRelatedScenesRestResponse)response).getResponse());

                if (!SceneHelper.isValid()) {
                    requireAuth();
                } else {
                    getNamespaceDetailRequest();
                }
                break;

            case REST_SET_CURRENT_COMMUNITY:
                SceneCache.update(getContext(), ((UserListUserRelatedScenesRestResponse)response).getResponse());
                getNamespaceDetailRequest();
                break;

            case REST_GET_NAMESPACE_DETAIL:
                if (null != response) {
                    NamespaceDetailDTO namespaceDetailDTO = ((GetNamespaceDetailRestResponse) response).getResponse();
                    if (null != namespaceDetailDTO) {
                        // A missing mask flag defaults to 1; pmMasks is copied as it comes,
                        // including null.
                        GuideConst.maskFlag = namespaceDetailDTO.getMaskFlag() == null ? 1 : namespaceDetailDTO.getMaskFlag();
                        GuideConst.pmMasks = namespaceDetailDTO.getPmMasks();
                    }

                    // 重置引导页配置
                    if (SharedPreferenceManager.getGuideConfig(getContext())) {
                        SharedPreferenceManager.saveGuideConfig(getContext(), false);
                        SharedPreferenceManager.saveLaunchpadSceneConfig(getContext(), false);
                    }

                    // A null DTO and a null resource type both fall back to the generic guide
                    // title; only a COMMUNITY_MIX type, compared ignoring case, gets the
                    // work-and-home title.
                    String scenesTypeString = null == namespaceDetailDTO ? null : namespaceDetailDTO.getResourceType();
                    if(scenesTypeString == null)
                        GuideConst.guideHeadTitle = "自由切换使用场景";
                    else if (scenesTypeString.equalsIgnoreCase(NamespaceCommunityType.COMMUNITY_MIX.getCode())) {
                        GuideConst.guideHeadTitle = "自由切换工作和家庭场景";
                    } else {
                        GuideConst.guideHeadTitle = "自由切换使用场景";
                    }

                    if (null != namespaceDetailDTO) {
                        Byte type = namespaceDetailDTO.getAuthPopupConfig();
                        // The popup config is kept unchanged when the server sends none.
                        if (null != type) {
                            StaticUtils.authPopupConfig = type;
                        }
                    }
                }

                // This check runs even when the namespace response was null, so the auth redirect
                // or the finish step still happens.
                if (mRequrieAuth) {
                    authRedirect();
                    mRequrieAuth = false;
                    break;
                }
                initializeDone();
                break;

            case REST_GET_USER_INFO:
                UserInfo userInfo = ((GetUserInfoRestResponse)response).getResponse();
                // A null user or an empty nickname opens the account-completion screen with
                // request code 2000, and scene loading waits for onAccountInfoComplete; otherwise
                // scenes load at once.
                if (null == userInfo || TextUtils.isEmpty(userInfo.getNickName())) {
                    AccountInfoCompleteActivity.request(getActivity(), 2000);
                } else {
                    loadScenes();
                }
                break;

            case REST_LOAD_SCENES_IN_TOURIST_MODE:
                // Tourist mode skips validation and namespace details and finishes as soon as the
                // scene cache is updated.
                SceneCache.update(getContext(), ((UserListUserRelatedScenesRestResponse)response).getResponse());
                initializeDone();
                break;
        }

        // Every response id, including ones not matched above, is reported as handled.
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase restRequest, RestRequestBase.RestState state) {

    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Records that the initial sync failed before asking the user what to do.
        LocalPreferences.saveBoolean(getActivity(), "pref_key_initial_sync_failed", true);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.prompt_dialog_title)
                .setMessage(R.string.account_initial_failed)
                .setNegativeButton(R.string.button_exit_to_logon, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Exit marks the account offline, clears the current scene and closes the
                        // host activity.
                        LocalPreferences.offLine(getActivity());
                        SceneHelper.reset(null);
                        getActivity().finish();
                    }
                })
                .setPositiveButton(R.string.button_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Retry restarts from the very first step, not from the request that
                        // failed.
                        init();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
        return false;
    }

    private void authRedirect() {
        // The stored namespace community type falls back to the COMMUNITY_MIX code; if
        // AuthController.auth returns false, the user is sent to community selection with request
        // code 1001.
        String type = SharedPreferenceManager.getString(getActivity(), "key_namespace_community_type", NamespaceCommunityType.COMMUNITY_MIX.getCode());
        if (!AuthController.auth(getActivity(), type, true)) {
            CommunityChooseActivity.actionActivityForResult(getActivity(), 1001, null, true);
        }
    }
}
