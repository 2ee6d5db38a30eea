/*
 * Coordinates one conversation screen. On construction it checks access rights, builds the
 * conversation and its message package provider, starts a background job that refreshes
 * participant and group names and avatars, and registers on the default EventBus. When the
 * assist-info loader reports a change, the title and the access check are redone and the data
 * listener is told. The access result held in cac decides which options menu is inflated, whether
 * input is allowed and which detail screen opens. destroy unregisters, cancels a pending job and
 * releases the loader and provider.
 */
package com.taltevo.android.message.conversation;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.events.group.AddByGroupManagerEvent;
import com.taltevo.android.events.group.RevokedByGroupManagerEvent;
import com.taltevo.android.message.client.MessageSessionType;
import com.taltevo.android.message.conversation.data.AssistInfo;
import com.taltevo.android.message.conversation.ui.PrivateConversationDetailActivity;
import com.taltevo.android.message.group.GroupChatDetailActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.user.UserCurrentEntityType;
import com.taltevo.rest.user.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Console {
    private static final String TAG = Console.class.getName();
    /**
     * Request code for the group detail screen; onActivityResult matches on it to know that info
     * must be refreshed.
     */
    private static final int REQUEST_CODE_GROUPCHAT_DETAIL = 10001;

    private Activity activity;
    private MessagePackageProvider messagePackageProvider;
    private Conversation conversation;
    private ConversationConfig config;
    private ConversationAccessControl cac;
    private AssistInfoLoader assistInfoLoader;
    /**
     * Handle to the background job started in the constructor; destroy cancels it if it has not
     * finished.
     */
    private Future future;
    private MessageSessionType sessionType;

    public Console(Activity activity, ConversationConfig config){
        this.activity = activity;
        this.config = config;
        sessionType = config.messageSession.getSessionType();
        cac = ConversationAccessControl.check(activity, config);
        conversation = new Conversation(activity, config);
        messagePackageProvider = new MessagePackageProvider(activity, config, conversation);
        assistInfoLoader = new AssistInfoLoader(activity, config.messageSession.getSessionIdentifier());
        // The listener is set before the job is submitted, so the job's refresh calls already have
        // a listener to report to.
        assistInfoLoader.setListener(onAssistInfoListener);
        // updateUserInfo runs on a pool thread rather than on the thread that builds the console.
        future = TaltevoApp.getThreadPool().submit(new ThreadPool.Job<Void>() {
            @Override
            public Void run(ThreadPool.JobContext jc) {
                updateUserInfo();
                return null;
            }
        });
        // The isRegistered check avoids registering the same instance twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Asks the loader to refresh info according to the session kind, parsing each participant's
     * channel token as a long id. A null session type does nothing, and types not listed fall
     * through the switch.
     */
    private void updateUserInfo(){
        if(sessionType != null) {
            switch (sessionType) {
                case U2U_SESSION:
                case U2U_CONTEXT_SESSION:
                    addUserInfo2AssistInfoProvider();
                    long myID = LocalPreferences.getUid(activity);
                    for (MessageChannel entity : config.messageSession.getParticipants()) {
                        // Skips the local user, whose info was just written from the user cache;
                        // every other participant is refreshed without a group context.
                        // Long.valueOf throws NumberFormatException if a token is not numeric.
                        if (Long.valueOf(entity.getChannelToken()) == myID) {
                            continue;
                        }
                        assistInfoLoader.refreshUserInfo(Long.valueOf(entity.getChannelToken()), null);
                    }
                    break;
                case GROUP_SESSION:
                    // In a group session the first participant's token is the group id, and the
                    // group, the local user and every collected user are refreshed in that group's
                    // context.
                    Long requestGroupID = Long.valueOf(config.messageSession.getParticipants().get(0).getChannelToken());
                    assistInfoLoader.refreshGroupInfo(requestGroupID);
                    assistInfoLoader.refreshUserInfo(LocalPreferences.getUid(activity), requestGroupID);
                    for (Long userID : conversation.collectUserID()) {
                        assistInfoLoader.refreshUserInfo(userID, requestGroupID);
                    }
                    break;
                // Both participants are groups, and every user is refreshed once per group: with 3
                // collected users that is 6 user refreshes plus 2 for the local user.
                case U2G_SESSION:
                    Long groupID1 = Long.valueOf(config.messageSession.getParticipants().get(0).getChannelToken());
                    Long groupID2 = Long.valueOf(config.messageSession.getParticipants().get(1).getChannelToken());
                    assistInfoLoader.refreshGroupInfo(groupID1);
                    assistInfoLoader.refreshGroupInfo(groupID2);
                    assistInfoLoader.refreshUserInfo(LocalPreferences.getUid(activity), groupID1);
                    assistInfoLoader.refreshUserInfo(LocalPreferences.getUid(activity), groupID2);
                    for (Long userID : conversation.collectUserID()) {
                        assistInfoLoader.refreshUserInfo(userID, groupID1);
                        assistInfoLoader.refreshUserInfo(userID, groupID2);
                    }
                    break;
            }
        }
    }

    /**
     * Runs whenever the loader reports new info. A configured title wins; otherwise the title is
     * recomputed from the conversation, which needs the activity to be an AppCompatActivity with a
     * support action bar. Access is re-checked so later menu, input and detail decisions use the
     * newest info, and the data listener is told only if one is set.
     */
    private AssistInfoLoader.OnAssistInfoListener onAssistInfoListener = new AssistInfoLoader.OnAssistInfoListener() {
        @Override
        public void onChanged() {
            if(config.title != null){
                //ignore
            }else{
                ((AppCompatActivity) activity).getSupportActionBar().setTitle(conversation.getTitle());
            }

            cac = ConversationAccessControl.check(activity, config);
            if (messagePackageProvider.getOnDataLoadedListener() == null) {
                return;
            }
            messagePackageProvider.getOnDataLoadedListener().onAssistInfoChanged();
        }
    };

    public MessagePackageProvider getMessagePackageProvider(){
        return messagePackageProvider;
    }

    public Conversation getConversation(){
        return conversation;
    }

    public ConversationConfig getConfig(){
        return config;
    }

    /**
     * Unregisters first so no group events reach the console while it is torn down; the background
     * job is cancelled only if it is still running.
     */
    public void destroy(){
        EventBus.getDefault().unregister(this);
        messagePackageProvider.destroy();
        if(future.isDone()){

        }else{
            future.cancel();
        }
        assistInfoLoader.destroy();
    }

    /**
     * Saves the cached local user's nickname and avatar URL for this session under the keys
     * user/name/<id> and user/avatar/<id>. A single AssistInfo object is changed between the two
     * saveInfo calls. Nothing is saved when no user is cached.
     */
    private void addUserInfo2AssistInfoProvider(){
        UserInfo userInfo = UserCacheSupport.get(activity);
        if(userInfo == null){
            return;
        }
        AssistInfoProvider assistInfoProvider = TaltevoApp.getUserMessageApp().getAssistInfoProvider();
        AssistInfo assistInfo = new AssistInfo();
        assistInfo.sessionIdentifier = config.messageSession.getSessionIdentifier();
        assistInfo.tagKey = "user/name/" + userInfo.getId();
        assistInfo.tagValue = userInfo.getNickName();
        assistInfoProvider.saveInfo(assistInfo);
        assistInfo.tagKey = "user/avatar/" + userInfo.getId();
        assistInfo.tagValue = userInfo.getAvatarUrl();
        assistInfoProvider.saveInfo(assistInfo);
    }

    /**
     * Opens a detail screen only when an access result exists and grants detail access. Users go
     * to the private conversation detail. Groups go to the group chat detail with a request code,
     * so the result comes back through onActivityResult. Customer service and unknown access open
     * nothing.
     */
    private void gotoDetails(){
        if(cac == null){
            return;
        }
        if(cac.access == null){
            return;
        }
        if(!cac.access.isDetailAccess()){
            return;
        }
        long targetEntityID = cac.targetEntityId;
        switch (ConversationAccessControl.Access.fromCode(cac.access.getCode())){
            case USER:
                PrivateConversationDetailActivity.actionActivity(activity, config.messageSession.getSessionIdentifier(), targetEntityID);
                break;
            case GROUP:
                GroupChatDetailActivity.actionActivity(activity, REQUEST_CODE_GROUPCHAT_DETAIL, targetEntityID, config.messageSession.getSessionIdentifier());
                break;
            case CUSTOMER_SERVICE:
                break;
            case UNKNOWN:
            default:
                break;
        }
    }

    /**
     * Always clears the menu first, then inflates the conversation menu only when an access result
     * exists with a non-zero detail resource id and the target passes the checks below.
     */
    public void createMenu(MenuInflater menuInflater, Menu menu){
        menu.clear();
        if(cac == null){
            return;
        }
        if(cac.access == null){
            return;
        }
        if(cac.access.getDetailResId() == 0){
            return;
        }
        long targetEntityID = cac.targetEntityId;
        switch (ConversationAccessControl.Access.fromCode(cac.access.getCode())){
            case USER:
                menuInflater.inflate(R.menu.menu_nc_conversation, menu);
                break;
            case GROUP:
                // For the default group with a known current entity type, the menu is inflated
                // only for community, community user or enterprise types. Any other known type
                // leaves it empty, and the group cache is not consulted.
                if(targetEntityID == SceneHelper.getDefaultGroupId()) {
                    UserCurrentEntityType userCurrentEntityType = UserCurrentEntityType.fromCode(EntityHelper.getEntityType());
                    if (userCurrentEntityType != null) {
                        switch (userCurrentEntityType) {
                            case USER_COMMUNITY:
                            case USER_COMMUNITY_USER:
                                menuInflater.inflate(R.menu.menu_nc_conversation, menu);
                                break;
                            case ENTERPRISE:
                                menuInflater.inflate(R.menu.menu_nc_conversation, menu);
                                break;
                        }
                        break;
                    }
                }
                // Otherwise the menu appears only when the group is cached and has a
                // discriminator.
                GroupDTO groupDTO = GroupCacheSupport.getByGroupId(activity, targetEntityID);
                if(groupDTO == null){
                    break;
                }
                if(groupDTO.getDiscriminator() == null){
                    break;
                }
                menuInflater.inflate(R.menu.menu_nc_conversation, menu);
                break;
            case CUSTOMER_SERVICE:
                break;
            case UNKNOWN:
            default:
                break;
        }
    }

    /**
     * Only the member item is handled, and it opens details if access allows.
     */
    public void onMenuSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.menu_conversation_member:
                gotoDetails();
                break;
        }
    }

    /**
     * A missing access result counts as no input.
     */
    public boolean inputSupport(){
        return cac != null && cac.access != null && cac.access.isInputAccess();
    }

    /**
     * Returns true only for an OK result from the group detail screen, after running the info
     * refresh on the calling thread. Any other result is left for the caller to handle.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data){
        boolean result = false;
        if(resultCode != Activity.RESULT_OK){
            return result;
        }
        switch (requestCode){
            case REQUEST_CODE_GROUPCHAT_DETAIL:
                result = true;
                updateUserInfo();
                break;
        }
        return result;
    }

    /**
     * Delivered on the main thread. In a group session whose group id matches the event, the group
     * info is reloaded. Other session types and other groups are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRevokedByGroupManagerEvent(RevokedByGroupManagerEvent event){//当前用户在组内群主移除
        if(event == null){
            return;
        }
        if(sessionType == null){
            return;
        }
        switch (sessionType) {
            case GROUP_SESSION:
                Long groupID = Long.valueOf(config.messageSession.getParticipants().get(0).getChannelToken());
                if (event.groupId != groupID) {
                    return;
                }
                assistInfoLoader.refreshGroupInfo(groupID);
                break;
        }
    }

    /**
     * Uses the same matching as the removal handler: only a group session for the event's group
     * triggers a group info reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddByGroupManagerEvent(AddByGroupManagerEvent event){//当前用户在组内群主添加
        if(event == null){
            return;
        }
        if(sessionType == null){
            return;
        }
        switch (sessionType) {
            case GROUP_SESSION:
                Long groupID = Long.valueOf(config.messageSession.getParticipants().get(0).getChannelToken());
                if (event.groupId != groupID) {
                    return;
                }
                assistInfoLoader.refreshGroupInfo(groupID);
                break;
        }
    }
}
