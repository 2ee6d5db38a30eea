/*
 * Lists the active private groups held in the local group cache and lets the user start chats from
 * that list. Tapping a row opens that group's conversation. The "new" menu item first passes an
 * access check, then opens a multi-contact chooser. Its result either opens a direct chat with one
 * contact or starts a network chain: create a private group, invite the chosen users, then open
 * the new group's conversation. The shared mRestCallBack picks the next step by request id,
 * mSelectedContact carries the chosen contacts between the steps, and cache change notifications
 * trigger a debounced reload.
 */
package com.taltevo.android.group.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.contacts.groups.ContactsMultiChooseActivity;
import com.taltevo.android.contacts.groups.adapter.NCListAdapter;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.rest.group.CreateRequest;
import com.taltevo.android.rest.group.InviteToJoinRequest;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.CreateGroupCommand;
import com.taltevo.rest.group.CreateRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupPrivacy;
import com.taltevo.rest.group.InviteToJoinGroupCommand;
import com.taltevo.rest.visibility.VisibleRegionType;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PrivateGroupListFragment extends BaseFragment implements ChangeNotifier.ContentListener, Progress.Callback {
    /**
     * Intent extra key for a source group id; parseArgument reads it into mFromNCId.
     */
    private static final String KEY_FROM_NC_ID = "key_from_nc_id";
    public static final String KEY_NC_TYPE = "key_nc_type";
    /**
     * Request ids that mRestCallBack switches on. They are separate from
     * REQUEST_CODE_CREATE_GROUP, which is an activity request code, although both equal 1.
     */
    private static final int NET_JOB_ID_NC_CREATE_GROUP = 1;
    private static final int NET_JOB_ID_NC_MEMBER_INVITE_BY_USER = 2;
    private static final int REQUEST_CODE_CREATE_GROUP = 1;
    /**
     * Values carried in KEY_NC_TYPE; loadData loads the same private groups for either value.
     */
    public static final int TYPE_NC = 1;
    public static final int TYPE_NC_FOR_MSG = 2;
    /**
     * The adapter wraps mNCList itself, so loadData refills that list in place and then notifies
     * the adapter.
     */
    NCListAdapter mAdater;
    private ChangeNotifier mChangeNotifier;
    int mActionType = TYPE_NC;
    private FrameLayout mLayoutRoot;
    private ListView mListview;
    /**
     * Shared with the adapter and never reassigned, so every update must mutate this instance.
     */
    private ArrayList<GroupDTO> mNCList = new ArrayList<>();
    private AdapterView.OnItemClickListener mOnItemSelectedListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The empty footer view added in onCreateView sits one past the last group. With 3
            // groups the footer is position 3, which fails this check and is ignored.
            if (position < PrivateGroupListFragment.this.mNCList.size()) {
                ConversationActivity.actionConversation(getActivity(), ConversationActivity.TYPE_GROUP_CHAT, PrivateGroupListFragment.this.mNCList.get(position).getId().longValue());
            }
        }
    };
    private Progress mProgress;
    private long mFromNCId = 0;
    /**
     * Used only to delay and coalesce reloads posted from onContentDirty.
     */
    private Handler mMainHandler = new Handler();
    /**
     * A delayed run can fire after the fragment detaches; loadData's isAdded check turns that into
     * a no-op.
     */
    private Runnable mReloadRunnable = new Runnable() {
        public void run() {
            PrivateGroupListFragment.this.loadData();
        }
    };
    /**
     * One callback serves both requests. The id set on each request decides whether a response
     * leads to the invite step or to opening the conversation.
     */
    private RestCallback mRestCallBack = new RestCallback() {
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            switch (request.getId()) {
                case NET_JOB_ID_NC_CREATE_GROUP:
                    // Id 1 is set only on the CreateRequest built in createGroupChat, so this
                    // response is a CreateRestResponse.
                    GroupDTO responseBase = ((CreateRestResponse) response).getResponse();
                    // Without a group id there is nothing to invite users into, so the chain stops
                    // here with a failure toast.
                    if (responseBase == null || responseBase.getId() == null) {
                        ToastManager.showToastShort(PrivateGroupListFragment.this.getActivity(), R.string.toast_do_failure);
                        break;
                    } else {
                        // mSelectedContact was filled in onActivityResult before createGroupChat
                        // sent the create request.
                        PrivateGroupListFragment.this.inviteToJoinGroup(responseBase.getId().longValue(), PrivateGroupListFragment.this.mSelectedContact);
                        break;
                    }
                case NET_JOB_ID_NC_MEMBER_INVITE_BY_USER:
                    // The group id comes from the invite command that was sent, not from the
                    // invite response.
                    PrivateGroupListFragment.this.finishCreateGroup(((InviteToJoinGroupCommand) request.getCommand()).getGroupId());
                    break;
            }
            return true;
        }

        public boolean onRestError(RestRequestBase request, int error, String errorDescription) {
            return false;
        }

        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // Hides the progress that createGroupChat showed once a request either finishes or
            // fails.
            switch (state) {
                case DONE:
                case FAILED:
                    PrivateGroupListFragment.this.hideProgress();
                    break;
            }
        }
    };
    /**
     * Contacts picked in the chooser; set in onActivityResult and read when the create response
     * arrives.
     */
    private ArrayList<Contact> mSelectedContact;

    public static void actionActivity(Context context, int type) {
        // FragmentLaunch hosts the fragment named by the "fragmentName" extra.
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", PrivateGroupListFragment.class.getName());
        intent.putExtra(KEY_NC_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Same as the other launcher, but it also passes a source group id under KEY_FROM_NC_ID.
     */
    public static void actionActivity(Context context, int type, long forWardNCId) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", PrivateGroupListFragment.class.getName());
        intent.putExtra(KEY_NC_TYPE, type);
        intent.putExtra(KEY_FROM_NC_ID, forWardNCId);
        context.startActivity(intent);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View outerView = inflater.inflate(R.layout.fragment_nc_list, null);
        setTitle(R.string.ne_contact_nc);
        // Must run before onViewCreated calls loadData, because loadData branches on mActionType.
        parseArgument();
        this.mLayoutRoot = (FrameLayout) outerView.findViewById(R.id.layout_root);
        this.mListview = (ListView) outerView.findViewById(R.id.list_nc);
        this.mAdater = new NCListAdapter(getActivity(), this.mNCList);
        this.mListview.setFastScrollEnabled(true);
        // Adds an empty footer, which takes an extra list position; the item click listener skips
        // that position.
        this.mListview.addFooterView(new View(getActivity()));
        this.mListview.setAdapter(this.mAdater);
        this.mListview.setOnItemClickListener(this.mOnItemSelectedListener);
        this.mProgress = new Progress(getActivity(), this);
        // Progress attaches to the root and the list and switches between its loading, empty and
        // success states.
        this.mProgress.attach(this.mLayoutRoot, this.mListview);
        // Paired with unregisterContentListener in onDestroyView, so cache notifications follow
        // the view's lifetime.
        registerContentListener();
        return outerView;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows cached groups at once. The group sync then changes the cache, and onContentDirty
        // reloads the list.
        loadData();
        DataSync.startService(getActivity(), DataSync.DS_SYNC_GROUPS);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CREATE_GROUP:
                if (data != null) {
                    // The chooser returns its contacts as a JSON string, which Gson turns into a
                    // list of Contact.
                    this.mSelectedContact = (ArrayList) GsonHelper.newGson().fromJson(data.getStringExtra("key_contact_choose_list"), new TypeToken<ArrayList<Contact>>() {
                    }.getType());
                }
                // A chooser that returns no data, or data that yields no list, leaves nothing to
                // do.
                if (data == null || this.mSelectedContact == null) {
                    return;
                }
                // A single chosen contact opens a direct chat, several create a group chat
                if (this.mSelectedContact.size() == 1) {
                    Contact contact = this.mSelectedContact.get(0);
                    // A null contact or one without a user id ends the flow without any message.
                    if (contact == null || contact.getUserId() == null) {
                        return;
                    }
                    ConversationActivity.actionConversation(getActivity(), ConversationActivity.TYPE_USER_CHAT, contact.getUserId().longValue());
                    return;
                }
                // Lists of any size other than one create a group first; the invite and the
                // conversation follow in mRestCallBack.
                createGroupChat();
                return;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                return;
        }
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears earlier items so the menu holds only this fragment's "new" item.
        menu.clear();
        inflater.inflate(R.menu.menu_new, menu);
    }

    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_new:
                // If the AUTH or SERVICE check fails the chooser is not opened, yet the item still
                // counts as handled.
                if (AccessController.verify(getActivity(), new Access[]{Access.AUTH, Access.SERVICE})) {
                    // The request code sends the chooser's result to the create branch of
                    // onActivityResult.
                    ContactsMultiChooseActivity.actionActivityForResult(this, "", REQUEST_CODE_CREATE_GROUP, ContactsMultiChooseActivity.ChooseMode.MULTI.getCode(), false);
                    break;
                }
                break;
            default:
                return super.onOptionsItemMildSelected(item);
        }
        return true;
    }

    public void onDestroyView() {
        unregisterContentListener();
        super.onDestroyView();
    }

    private void parseArgument() {
        Intent intent = getActivity().getIntent();
        // If the extras are absent, the type defaults to TYPE_NC and the source id defaults to 0.
        this.mActionType = intent.getIntExtra(KEY_NC_TYPE, TYPE_NC);
        this.mFromNCId = intent.getLongExtra(KEY_FROM_NC_ID, 0);
    }

    private void loadData() {
        // A reload posted by mMainHandler may run after the fragment has detached, when
        // getActivity would give no context.
        if (!isAdded()) {
            return;
        }
        // Cleared and refilled in place because the adapter holds this same list.
        this.mNCList.clear();
        if (this.mActionType == TYPE_NC) {
            this.mNCList.addAll(GroupCacheSupport.getActiveGroup(getActivity(), GroupPrivacy.PRIVATE));
        } else if (this.mActionType == TYPE_NC_FOR_MSG) {
            this.mNCList.addAll(GroupCacheSupport.getActiveGroup(getActivity(), GroupPrivacy.PRIVATE));
        }
        this.mAdater.notifyDataSetChanged();
        // An empty result shows the empty-state image and message; otherwise the success state
        // shows the list.
        if (this.mNCList == null) {
            this.mProgress.loadingSuccessButEmpty(R.drawable.img_loading_success_but_empty_default, "还没有群聊，点击右上角新建一个吧", null);
        } else if (this.mNCList.size() == 0) {
            this.mProgress.loadingSuccessButEmpty(R.drawable.img_loading_success_but_empty_default, "还没有群聊，点击右上角新建一个吧", null);
        } else {
            this.mProgress.loadingSuccess();
        }
    }

    private void registerContentListener() {
        // Built once and reused, so a recreated view registers the same notifier again.
        if (this.mChangeNotifier == null) {
            // Listens for changes to both the entity cache and the group cache.
            this.mChangeNotifier = new ChangeNotifier(getActivity(), new Uri[]{CacheProvider.CacheUri.ENTITY, CacheProvider.CacheUri.CONTENT_NGROUP}, this);
        }
        this.mChangeNotifier.register();
    }

    private void unregisterContentListener() {
        // Nothing was registered if onCreateView never ran.
        if (this.mChangeNotifier == null) {
            return;
        }
        this.mChangeNotifier.unregister();
    }

    public void onContentDirty(Uri uri) {
        if (getActivity() != null) {
            // Debounce reloads while the cache keeps changing
            this.mMainHandler.removeCallbacks(this.mReloadRunnable);
            this.mMainHandler.postDelayed(this.mReloadRunnable, 200);
        }
    }

    public void todoAfterEmpty() {
    }

    public void todoAfterError() {
    }

    public void todoAfterNetworkBlocked() {
    }

    /**
     * Creates a private group visible in the current community. Its request id makes the callback send
     * the response on to the invite step.
     */
    private void createGroupChat() {
        CreateGroupCommand command = new CreateGroupCommand();
        command.setPrivateFlag(GroupPrivacy.PRIVATE.getCode());
        command.setVisibleRegionType(VisibleRegionType.COMMUNITY.getCode());
        command.setVisibleRegionId(EntityHelper.getCurrentCommunityId());
        command.setNamespaceId(BuildConfig.NAMESPACE);
        CreateRequest request = new CreateRequest(getActivity(), command);
        request.setId(NET_JOB_ID_NC_CREATE_GROUP);
        request.setRestCallback(this.mRestCallBack);
        // The progress stays up until mRestCallBack sees the create request reach DONE or FAILED.
        showProgress();
        executeRequest(request.call());
    }

    /**
     * Collects the non-null user ids. Three contacts, one of them without an id, send two ids. If
     * no id remains, no invite is sent and no conversation opens.
     */
    public void inviteToJoinGroup(long orgId, ArrayList<Contact> contents) {
        List<Long> list = new ArrayList<>();
        Iterator<Contact> iterator = contents.iterator();
        while (iterator.hasNext()) {
            Contact contact = iterator.next();
            if (contact != null) {
                Long id = contact.getUserId();
                if (id != null) {
                    list.add(id);
                }
            }
        }
        if (list.size() > 0) {
            inviteToJoin(orgId, list);
        }
    }

    public void inviteToJoin(long groupId, List<Long> list) {
        InviteToJoinGroupCommand command = new InviteToJoinGroupCommand();
        command.setGroupId(groupId);
        // Every invitee gets the same invitation text from a string resource.
        command.setInvitationText(getString(R.string.ng_invite_join));
        command.setUserIds(list);
        InviteToJoinRequest request = new InviteToJoinRequest(getActivity(), command);
        // This request id makes the callback open the group conversation once the invite completes.
        request.setId(NET_JOB_ID_NC_MEMBER_INVITE_BY_USER);
        request.setRestCallback(this.mRestCallBack);
        executeRequest(request.call());
    }

    private void finishCreateGroup(long groupId) {
        // Reached only after the invite succeeds. It shows a success toast and opens the new
        // group's chat.
        ToastManager.showToastShort(getActivity(), R.string.toast_do_success);
        ConversationActivity.actionConversation(getActivity(), ConversationActivity.TYPE_GROUP_CHAT, groupId);
    }
}
