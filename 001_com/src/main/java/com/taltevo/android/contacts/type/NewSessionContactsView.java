/*
 * A contact picker for starting a new chat: tapping a contact opens a one-to-one conversation, and
 * the options menu opens a group chat, a group list or an apartment list. It is launched through
 * NewContactsFragment with ContactsType.NEW_SESSION. The base ContactsView calls loadView to build
 * the ContactWidget and count footer, then pushes data through either updateContactWidget
 * overload. The inherited mIsFamily flag chooses between neighbor and enterprise row types. A tap
 * is resolved from the contact's JSON payload, not from the Contact's user fields.
 */
package com.taltevo.android.contacts.type;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.fragment.NewContactsFragment;
import com.taltevo.android.contacts.neighbors.ApartmentListFragment;
import com.taltevo.android.contacts.view.ContactsActionBar;
import com.taltevo.android.contacts.view.ContactsListCountFooter;
import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.contacts.widget.ContactWidget;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.group.fragment.PrivateGroupListFragment;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.ui.user.SceneContactDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewSessionContactsView extends ContactsView {
    
    private static final String TAG = NewSessionContactsView.class.getSimpleName();
    
    /**
     * Assigned in loadView; the update and type methods use it without null checks, so loadView
     * must run before them.
     */
    private ContactWidget mContactWidget;
    private ContactsListCountFooter mContactsListCountFooter;
    
    public static void actionNewSessionContacts(Context context){
        // Unlike the message list launcher, this one passes no scope or display name, and it uses
        // byte flag 0 instead of 1.
        Bundle bundle = NewContactsFragment.buildBundle((byte) 0, false, null, null, null, ContactsType.NEW_SESSION);
        FragmentLaunch.launch(context, NewContactsFragment.class.getName(), bundle);
    }
    
    public NewSessionContactsView(Fragment fragment, ContactsActionBar actionBar, Bundle bundle) {
        super(fragment, actionBar, bundle);
    }
    
    @Override
    protected View loadView() {
        
        // NEIGHBOR rows in family mode, ENTERPRISECONTACT rows otherwise; updateContactViewType
        // makes the same choice again on the existing widget.
        if(mIsFamily) {
            mContactWidget = new ContactWidget(mActivity, ContactViewType.NEIGHBOR);
        } else {
            mContactWidget = new ContactWidget(mActivity, ContactViewType.ENTERPRISECONTACT);
        }
        mContactWidget.setSectionHeaderEnable(false);
        mContactWidget.setIndexBarVisibility(true);
        mContactsListCountFooter = new ContactsListCountFooter(mActivity);
        mContactWidget.addFooter(mContactsListCountFooter.getView());
        mContactWidget.setOnItemListener(this);
        
        return mContactWidget.getView();
    }
    
    @Override
    protected void updateContactWidget(Map<String, List<Contact>> mapData) {
        
        // A null map becomes an empty one, which clears the list and sets the footer to the
        // widget's count for no data.
        if (null == mapData) {
            mapData = new HashMap<>();
        }
        
        // Grouped data shows the index bar, while the flat list overload hides it. The count is
        // read after setData in both overloads.
        mContactWidget.setIndexBarVisibility(true);
        mContactWidget.setData(mapData);
        
        mContactsListCountFooter.setCount(mContactWidget.getCount());
    }
    
    @Override
    protected void updateContactWidget(List<Contact> listData) {
        
        if(null == listData) {
            listData = new ArrayList<>();
        }
        
        mContactWidget.setIndexBarVisibility(false);
        mContactWidget.setData(listData);
        mContactsListCountFooter.setCount(mContactWidget.getCount());
    }
    
    @Override
    protected void updateContactViewType() {
        if (mIsFamily) {
            mContactWidget.setContactType(ContactViewType.NEIGHBOR);
        } else {
            mContactWidget.setContactType(ContactViewType.ENTERPRISECONTACT);
        }
    }
    
    @Override
    public void onItemClick(int position, long viewType, Contact contact) {
        if(contact == null){
            return;
        }else if(Utils.isNullString(contact.getContactJson())) {
            return;
        }
        
        SceneContactDTO dto = GsonHelper.fromJson(contact.getContactJson(), SceneContactDTO.class);
        if(dto == null) {
            return;
        }
        if(dto.getUserId() == null) {
            return;
        }
        // A tap on the signed-in user's own entry does nothing, because the DTO userId is compared
        // with the uid stored in LocalPreferences. Otherwise, a positive contact id opens a user
        // chat addressed by the DTO userId, not by the contact id. A null or non-positive contact
        // id shows the unregistered hint. For example, DTO userId 42, own uid 9 and contact id 3
        // open a chat with user 42.
        if (dto.getUserId().longValue() != LocalPreferences.getUid(mActivity)) {
            if(contact.getId() != null && contact.getId() > 0) {
                ConversationActivity.actionConversation(mActivity, ConversationActivity.TYPE_USER_CHAT, dto.getUserId().longValue());
            } else  {
                new AlertDialog.Builder(mActivity)
                    .setMessage(R.string.contacts_unregister_hint)
                    .setPositiveButton(R.string.contacts_i_know, null)
                    .create().show();
            }
        } 
    }
    
    @Override
    public void onItemCheck(int position, Contact contact, boolean ischeck) {

    }
    
    @Override
    public void onItemLongClick(int position, long viewType, Contact contact) {
    
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // As in the message view, every inflated item is blanked and disabled before the base
        // class handles the menu.
        inflater.inflate(R.menu.menu_contacts_view,menu);
        int mSize = menu.size();
        for(int i = 0; i < mSize; i++){
            MenuItem item = menu.getItem(i);
            item.setTitle("");
            item.setIcon(null);
            item.setEnabled(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
           
            // The company and family items share one path: after the inherited accessVerify check
            // passes, they open the default group chat. A default group id of 0 is treated as
            // invalid and only shows a toast.
            case R.id.menu_main_msg_to_company:
            case R.id.menu_main_msg_to_family:
                if(accessVerify()){
                    long mDefaultGroupId;
                    mDefaultGroupId = SceneHelper.getDefaultGroupId();
                    if (0 == mDefaultGroupId) {
                        ToastManager.toast(mActivity, "无效的ID");
                    } else {
                        ConversationActivity.actionConversation(mActivity, ConversationActivity.TYPE_GROUP_CHAT, mDefaultGroupId);
                    }
                }
                break;
            // This item opens the private group list without the accessVerify check that the other
            // items use.
            case R.id.menu_action_nc:
                PrivateGroupListFragment.actionActivity(mActivity, PrivateGroupListFragment.TYPE_NC);
                break;
                
            case R.id.menu_main_msg_to_apartment:
                if(accessVerify()){
                    ApartmentListFragment.actionActivity(mActivity);
                }
                break;
            
            default:
                // Unknown ids go to the base class. Every id handled here returns true, even when
                // accessVerify fails and nothing opens.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
