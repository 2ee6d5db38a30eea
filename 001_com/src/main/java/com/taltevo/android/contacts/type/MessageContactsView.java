/*
 * Shows a message-oriented contact list inside NewContactsFragment and sends each tap to a detail
 * screen. The static launcher builds the fragment bundle with ContactsType.MESSAGE. The base
 * ContactsView then calls loadView to build the ContactWidget and its count footer, and later
 * feeds data through one of the two updateContactWidget overloads. The inherited mIsFamily flag
 * picks the widget's row type, both at creation and in updateContactViewType, and also decides
 * which detail screen a tap opens.
 */
package com.taltevo.android.contacts.type;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.fragment.ContactInfoFragment;
import com.taltevo.android.contacts.fragment.NewContactsFragment;
import com.taltevo.android.contacts.view.ContactsActionBar;
import com.taltevo.android.contacts.view.ContactsListCountFooter;
import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.contacts.widget.ContactWidget;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.user.profile.UserInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageContactsView extends ContactsView {
    
    private static final String TAG = MessageContactsView.class.getSimpleName();
    
    /**
     * Created in loadView; the update and type methods use it without null checks, so loadView
     * must run before them.
     */
    private ContactWidget mContactWidget;
    private ContactsListCountFooter mContactsListCountFooter;
    
    /**
     * @param displayName 对应通讯录的title
     * @param scope
     * */
    public static void actionMesssageContacts(Context context, @Nullable Long scope, @Nullable String displayName){
        // scope and displayName pass into the fragment bundle unchanged, while the byte and
        // boolean flags are fixed for this entry point.
        Bundle bundle = NewContactsFragment.buildBundle((byte) 1, false, scope, displayName, null, ContactsType.MESSAGE);
        FragmentLaunch.launch(context, NewContactsFragment.class.getName(), bundle);
    }
    
    public MessageContactsView(Fragment fragment, ContactsActionBar actionBar, Bundle bundle) {
        super(fragment, actionBar, bundle);
    }
    
    @Override
    protected View loadView() {
        
        // The row type follows the inherited family flag: NEIGHBOR in family mode,
        // ENTERPRISECONTACT otherwise. updateContactViewType makes the same choice again on the
        // existing widget.
        if(mIsFamily) {
            mContactWidget = new ContactWidget(mActivity, ContactViewType.NEIGHBOR);
        } else {
            mContactWidget = new ContactWidget(mActivity, ContactViewType.ENTERPRISECONTACT);
        }
        mContactWidget.setSectionHeaderEnable(false);
        mContactWidget.setIndexBarVisibility(true);
        mContactsListCountFooter = new ContactsListCountFooter(mActivity);
        // The footer sits below the list and shows the item count that each updateContactWidget
        // call writes into it.
        mContactWidget.addFooter(mContactsListCountFooter.getView());
        mContactWidget.setOnItemListener(this);
        
        return mContactWidget.getView();
    }
    
    @Override
    protected void updateContactWidget(Map<String, List<Contact>> mapData) {
        
        // A null map is replaced by an empty one, so the widget is cleared and the footer count is
        // refreshed instead of the call failing.
        if (null == mapData) {
            mapData = new HashMap<>();
        }
        
        // Grouped (map) data shows the index bar; the list overload hides it.
        mContactWidget.setIndexBarVisibility(true);
        mContactWidget.setData(mapData);
        
        // The count is read after setData, so the footer reflects the data just set.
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
        // Checks run in order. Outside family mode, a positive detailId opens the enterprise
        // contact details. In family mode, a positive userId opens the user profile. A null or
        // non-positive userId shows the unregistered hint. For example, userId 7 with detailId 0
        // outside family mode matches no branch, and the tap does nothing.
        if (contact == null)    return ;
        
        Long userId = contact.getUserId();
        Long detailId = contact.getDetailId();
        if (null != detailId && detailId > 0 && !mIsFamily) {
            // 查看个人企业通讯录详情
            ContactInfoFragment.newInstance(mActivity, userId, detailId, mWaterMask, false);
            
            //不是家人页面，且能够正常查看detailId,则不采用非家人的逻辑
            return;
        }
        
        if (null != userId && userId > 0 && mIsFamily) {
            // 查看家人通讯录详情
            UserInfoActivity.actionActivity(mActivity, userId);
            return;
        }
        if(userId == null || userId <= 0){
            // 没有有效的 user id 时提示未注册
            new AlertDialog.Builder(mActivity)
                    .setMessage(R.string.contacts_unregister_hint)
                    .setPositiveButton(R.string.contacts_i_know, null)
                    .create().show();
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
        // The shared menu resource is inflated, then every item gets an empty title, no icon and
        // is disabled, so this list offers none of those actions before the base class runs its
        // own menu setup.
        inflater.inflate(R.menu.menu_contacts_view ,menu);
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
        return super.onOptionsItemSelected(item);
    }
}
