/*
 * Shows a contact picker for handing an organization's super-admin role to another contact. The
 * static launcher passes an attach list as JSON in the fragment bundle. The constructor parses
 * that list back, and loadView gives it to the widget along with a count footer. The two
 * updateContactWidget overloads fill the widget either as a keyed map with an index bar or as a
 * flat list without one. Checking a contact opens a bottom dialog whose action item sends a
 * transfer request, and the isRunning flag blocks a second submission until that request
 * completes, fails or quits.
 */
package com.taltevo.android.contacts.type;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.fragment.NewContactsFragment;
import com.taltevo.android.contacts.rest.TransferOrganizationSuperAdminRequest;
import com.taltevo.android.contacts.view.ContactsActionBar;
import com.taltevo.android.contacts.view.ContactsListCountFooter;
import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.contacts.widget.ContactWidget;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.acl.admin.TransferOrganizationSuperAdminCommand;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransferSuperAdminView extends ContactsView {

    public static final String EXTRA_CONTACT = "extra_contact";

    private static final String TAG = "TransferSuperAdminView";
    /**
     * Bundle key under which the attach list travels as a JSON string from
     * actionClickChooseContacts to the constructor.
     */
    private static final String KEY_ATTACH_LIST = "attach_list";

    private ContactWidget mContactWidget;
    private ArrayList<String> mAttachList;
    private ContactsListCountFooter mContactsListCountFooter;

    /**
     * Set just before a transfer request is sent and cleared in the complete, error and QUIT
     * callbacks, so a new attempt is possible only after the previous one ends.
     */
    private boolean isRunning;

    /**
     * Starts NewContactsFragment for a result with requestCode; on a successful transfer the
     * activity later sets RESULT_OK before finishing.
     */
    public static void actionClickChooseContacts(Activity activity, List<String> attachList, int requestCode) {
        Bundle extras = NewContactsFragment.buildBundle((byte) 0, false, null, null, null,
                ContactsType.TRANSFER_SUPER_ADMIN);
        // The list is stored as one JSON string and parsed back with a TypeToken in the
        // constructor.
        extras.putString(KEY_ATTACH_LIST, GsonHelper.toJson(attachList));
        extras.putBoolean("key_need_watermaster", false);
        FragmentLaunch.launchForResult(activity, NewContactsFragment.class.getName(), extras, requestCode);

    }

    public TransferSuperAdminView(Fragment fragment, ContactsActionBar actionBar, Bundle bundle) {
        super(fragment, actionBar, bundle);

        // If the key is absent the default is an empty string, and Gson returns null for empty
        // input, so mAttachList can be null here.
        String json = bundle.getString(KEY_ATTACH_LIST, "");
        Gson gson = GsonHelper.newGson();
        // The anonymous TypeToken subclass keeps the generic ArrayList<String> type that erasure
        // would otherwise drop.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        mAttachList = gson.fromJson(json, type);
    }

    @Override
    protected View loadView() {
        // mContactWidget and the footer are only created here, so both updateContactWidget
        // overloads depend on loadView having run first.
        mContactWidget = new ContactWidget(mActivity, ContactViewType.TRANSFER_SUPER_ADMIN);
        mContactWidget.setAttachList(mAttachList);
        mContactWidget.setSectionHeaderEnable(false);
        mContactWidget.setIndexBarVisibility(true);

        mContactsListCountFooter = new ContactsListCountFooter(mActivity);

        mContactWidget.addFooter(mContactsListCountFooter.getView());
        mContactWidget.setOnItemListener(this);
        return mContactWidget.getView();
    }

    @Override
    protected void updateContactWidget(Map<String, List<Contact>> contactsMap) {
        // A null map becomes an empty one, so the widget is cleared and the footer shows 0 rather
        // than failing.
        if (null == contactsMap) {
            contactsMap = new HashMap<>();
        }
        mContactWidget.setIndexBarVisibility(true);
        mContactWidget.setData(contactsMap);
        // The count is read back from the widget after setData, so the footer matches what the
        // widget actually holds.
        mContactsListCountFooter.setCount(mContactWidget.getCount());
    }

    @Override
    protected void updateContactWidget(List<Contact> contacts) {
        if (null == contacts) {
            contacts = new ArrayList<>();
        }
        // A flat list has no grouping keys, so the index bar is hidden, unlike the map overload.
        mContactWidget.setIndexBarVisibility(false);
        mContactWidget.setData(contacts);
        mContactsListCountFooter.setCount(mContactWidget.getCount());
    }

    @Override
    protected void updateContactViewType() {

    }

    @Override
    public void onItemClick(int position, long headerId, Contact contact) {

    }

    @Override
    public void onItemCheck(int position, final Contact contact, boolean isChecked) {
        // Every check event opens the dialog, whatever isChecked is. Item 0 is a hint about losing
        // admin rights and item 1 is the red transfer action.
        ArrayList<BottomDialogItem> items = new ArrayList<>();
        items.add(new BottomDialogItem(0, "移交后,你将失去管理权限", BottomDialogItem.ItemStyle.STYLE_HINT));
        items.add(new BottomDialogItem(1, "移交", BottomDialogItem.ItemStyle.STYLE_RED));
        BottomDialog bottomDialog = new BottomDialog(mActivity, items, new BottomDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem item) {
                // Only id 1 starts a transfer, so tapping the hint item does nothing.
                switch (item.getId()) {
                    case 1: {
                        // Guard against submitting the transfer twice
                        if (isRunning) {
                            return;
                        }

                        // The lock object is the anonymous dialog listener.
                        synchronized (this) {
                            if (isRunning) {
                                return;
                            }
                            isRunning = true;
                        }

                        TransferOrganizationSuperAdminCommand cmd = new TransferOrganizationSuperAdminCommand();
                        cmd.setOrganizationId(EntityHelper.getEntityContextId());
                        // The current holder comes from the scene contact field of the superclass.
                        // The new holder is identified by the picked contact's phone as its token
                        // and by its display name.
                        cmd.setOriginalContactToken(mSceneContactV2DTO.getContactToken());
                        cmd.setOriginalContactName(mSceneContactV2DTO.getContactName());
                        cmd.setNewContactToken(contact.getPhone());
                        cmd.setNewContactName(contact.getDisplayName());

                        TransferOrganizationSuperAdminRequest request = new TransferOrganizationSuperAdminRequest(mActivity, cmd);
                        // Each callback casts mFragment to NewContactsFragment, the fragment class
                        // that actionClickChooseContacts launches. On success the activity sets
                        // RESULT_OK and finishes. On error it stays open with isRunning cleared,
                        // so the user can retry.
                        request.setRestCallback(new RestCallback() {
                            @Override
                            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                                ((NewContactsFragment) mFragment).hideProgress();
                                ToastManager.show(mActivity, "移交成功");
                                mActivity.setResult(Activity.RESULT_OK);
                                isRunning = false;
                                mActivity.finish();
                                return true;
                            }

                            @Override
                            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                                ((NewContactsFragment) mFragment).hideProgress();
                                ToastManager.show(mActivity, "移交失败");
                                isRunning = false;
                                return true;
                            }

                            @Override
                            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                                // RUNNING shows the progress dialog, QUIT is handled like an
                                // error, and other states are ignored.
                                switch (state) {
                                    case RUNNING:
                                        ((NewContactsFragment) mFragment).showProgress("移交中");
                                        break;
                                    case QUIT:
                                        ((NewContactsFragment) mFragment).hideProgress();
                                        ToastManager.show(mActivity, "移交失败");
                                        isRunning = false;
                                        break;
                                }
                            }
                        });
                        // The request is queued only after its callback is attached, so no state
                        // change is missed.
                        RestRequestManager.addRequest(request.call(), this);
                    }
                }
            }
        });
        bottomDialog.show();
    }

    @Override
    public void onItemLongClick(int position, long headerId, Contact contact) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_contacts_view, menu);

        // Every inflated item keeps its place in the menu but loses its title and icon and is
        // disabled, so it shows nothing and cannot be chosen. The superclass then runs its own
        // menu handling.
        int size = menu.size();
        for (int i = 0; i < size; i++) {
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
