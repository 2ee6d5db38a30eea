/*
 * Lets the user pick contacts and returns them to the calling activity as a result. The static
 * launcher starts NewContactsFragment for a result with ContactsType.CONTACTS_SINGLE_CHOOSE.
 * loadView builds a ContactWidget in single-choose mode, and the base ContactsView pushes data
 * into it. The submit menu item reads the widget's choose map and hands it back with RESULT_OK.
 * This class keeps no selection state of its own, since its item and type callbacks are empty.
 */
package com.taltevo.android.contacts.type;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.fragment.NewContactsFragment;
import com.taltevo.android.contacts.view.ContactsActionBar;
import com.taltevo.android.contacts.view.ContactsListCountFooter;
import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.contacts.widget.ContactWidget;
import com.taltevo.android.contacts.widget.module.Contact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleChooseContactsView extends ContactsView {
    
    private static final String TAG = SingleChooseContactsView.class.getSimpleName();
    
    private ContactWidget mContactWidget;
    private ContactsListCountFooter mContactsListCountFooter;
    
    /**
     * Intent extra key under which the chosen contacts map is returned; readers of the result must
     * use the same key.
     */
    public static final String CONTACTS_MAP = "contacts";
    
    public static void actionSingleChooseContacts(Activity activity, int requestCode){
        Bundle bundle = NewContactsFragment.buildBundle((byte) 1, false, null, null, null, ContactsType.CONTACTS_SINGLE_CHOOSE);
        // The requestCode comes back with the result in the calling activity's onActivityResult,
        // which lets the caller tell this result apart from others.
        FragmentLaunch.launchForResult(activity, NewContactsFragment.class.getName(), bundle, requestCode);
    }
    
    public SingleChooseContactsView(Fragment fragment, ContactsActionBar actionBar, Bundle bundle) {
        super(fragment, actionBar, bundle);
    }
    
    @Override
    protected View loadView() {
        
        // The row type is fixed to single choose whatever the inherited family flag says, and
        // updateContactViewType leaves it unchanged.
        mContactWidget = new ContactWidget(mActivity, ContactViewType.CONTACTS_SINGLECHOOSE);
        mContactWidget.setSectionHeaderEnable(false);
        mContactWidget.setIndexBarVisibility(true);
        mContactsListCountFooter = new ContactsListCountFooter(mActivity);
        mContactWidget.addFooter(mContactsListCountFooter.getView());
        mContactWidget.setOnItemListener(this);
        
        return mContactWidget.getView();
    }
    
    @Override
    protected void updateContactWidget(Map<String, List<Contact>> mapData) {
        
        // A null map becomes an empty one, so the list clears and the footer count is refreshed
        // from the widget.
        if (null == mapData) {
            mapData = new HashMap<>();
        }
        
        // Grouped data shows the index bar, while the flat list overload hides it.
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
        
    }
    
    @Override
    public void onItemClick(int position, long viewType, Contact contact) {
        
    }
    
    @Override
    public void onItemCheck(int position, Contact contact, boolean ischeck) {
        
    }
    
    @Override
    public void onItemLongClick(int position, long viewType, Contact contact) {
    
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Unlike the other contact views, this view keeps the inflated items as they are and does
        // not blank or disable them.
        inflater.inflate(R.menu.menu_contacts_choose , menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = null;
        switch (item.getItemId()) {
            case R.id.menu_action_submit:
                intent = new Intent();
                // The map comes from the widget built in loadView, so submit relies on loadView
                // having run.
                Map<String, Contact> mapContact = mContactWidget.getChooseMap();
                // If nothing is chosen, the screen stays open and no result is set, yet the click
                // still counts as handled. Otherwise the map is stored as a Serializable HashMap
                // extra, and the activity finishes with RESULT_OK.
                if(mapContact.size() > 0){
                    intent.putExtra(CONTACTS_MAP, (HashMap)mapContact);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
                
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
