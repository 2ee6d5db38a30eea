/*
 * Runs the enterprise contact list screen for a fragment. It builds a ContactWidget with a search
 * header and a count footer, fills it from the data the ContactsView base passes to
 * updateContactWidget, and sends taps to contact details. At construction it asks the server
 * whether the user administers contacts for the current entity context; the answer lands in
 * mIsAdmin and sets which options-menu items show, whether the reply comes before or after the
 * menu is created. The search header and the action bar's search take turns: tapping the header
 * opens action-bar search, and Back or Up closes it first. Returning from the edit or admin
 * screens with RESULT_OK rechecks admin status and reloads the list.
 */
package com.taltevo.android.contacts.type;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.activity.AdminManageActivity;
import com.taltevo.android.contacts.activity.ContactEditActivity;
import com.taltevo.android.contacts.fragment.ContactInfoFragment;
import com.taltevo.android.contacts.fragment.NewContactsFragment;
import com.taltevo.android.contacts.rest.CheckContactAdminRequest;
import com.taltevo.android.contacts.view.ContactsActionBar;
import com.taltevo.android.contacts.view.ContactsListCountFooter;
import com.taltevo.android.contacts.view.ContactsListSearchHeader;
import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.contacts.widget.ContactWidget;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.OrganizationTreeDTO;
import com.taltevo.rest.ui.user.CheckContactAdminCommand;
import com.taltevo.rest.ui.user.CheckContactAdminResponse;
import com.taltevo.rest.ui.user.UserCheckContactAdminRestResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterpriseContactsView extends ContactsView implements ContactsListSearchHeader.OnSearchBarClickListener {

    private static final String TAG = "EnterpriseContactsView";
    public static final String KEY_INDEX = "key_index";

    /**
     * Router entry point: if the caller did not set KEY_INDEX it is written as false into the
     * caller's own Bundle, so args must be non-null and is changed in place before
     * NewContactsFragment is launched with it.
     */
    @Router("enterprise/contact")
    public static void actionActivity(Context context, Bundle args) {
        if (!args.containsKey(KEY_INDEX)) {
            args.putBoolean(KEY_INDEX, false);
        }
        FragmentLaunch.launch(context, NewContactsFragment.class.getName(), args);
    }

    public static void actionEnterpriseContacts(Context context,
                                                @Nullable Boolean isAdmin,
                                                @Nullable Long organizationId,
                                                @Nullable String organizationName,
                                                @Nullable String organizationPath) {
        // Packs the nullable arguments with a zero byte as the first value and
        // ContactsType.ENTERPRISE into the bundle that NewContactsFragment reads.
        Bundle args = NewContactsFragment.buildBundle((byte) 0, isAdmin,
                organizationId, organizationName, organizationPath, ContactsType.ENTERPRISE);
        FragmentLaunch.launch(context, NewContactsFragment.class.getName(), args);
    }

    /**
     * Created only in loadView; both updateContactWidget overloads and updateContactViewType
     * dereference it, so they must not run before loadView.
     */
    private ContactWidget mContactWidget;

    private ContactsListSearchHeader mContactsListSearchHeader;
    private ContactsListCountFooter mContactsListCountFooter;

    /**
     * Kept from onCreateOptionsMenu so the asynchronous admin reply can toggle items later; while
     * it is null the reply only updates mIsAdmin, and menu creation reads that value instead.
     */
    private Menu menu;

    public EnterpriseContactsView(Fragment fragment, ContactsActionBar contactsActionBar, Bundle bundle) {
        super(fragment, contactsActionBar, bundle);
        // The admin check starts here, so its reply can race with menu creation; both paths apply
        // the same visibility rules.
        checkContactAdmin();
    }

    private void checkContactAdmin() {
        CheckContactAdminCommand cmd = new CheckContactAdminCommand();
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        CheckContactAdminRequest request = new CheckContactAdminRequest(mActivity, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                UserCheckContactAdminRestResponse restResponse = (UserCheckContactAdminRestResponse) response;
                CheckContactAdminResponse rsp = restResponse.getResponse();
                if (rsp == null)
                    return true;

                // The previous flag may come from the base class or an earlier reply; when it was
                // null no reload happens. Example: wasAdmin 0 and the server answers 1, so
                // initData runs once.
                Byte wasAdmin = mIsAdmin;
                mIsAdmin = rsp.getIsAdmin();
                if (mIsAdmin == null) {
                    // A reply without a flag counts as non-admin (0), so the equals check and the
                    // menu logic never see null.
                    mIsAdmin = (byte) 0;
                }
                // The list is cached under the admin flag: a changed flag loads it again.
                if (wasAdmin != null && !wasAdmin.equals(mIsAdmin)) {
                    initData();
                }

                if (menu == null) {
                    return true;
                }
                // Nonzero means admin: manage-more, add-contact and manage-admin are shown and
                // contacts-view is hidden, and the reverse for non-admins. This mirrors
                // onCreateOptionsMenu; keep both in step when items change.
                if (mIsAdmin != null && mIsAdmin.byteValue() != 0) {
                    menu.findItem(R.id.menu_manage_more).setVisible(true);
                    menu.findItem(R.id.menu_add_contact).setVisible(true);

                    menu.findItem(R.id.menu_manage_admin).setVisible(true);

                    menu.findItem(R.id.menu_contacts_view).setVisible(false);
                } else {
                    menu.findItem(R.id.menu_manage_more).setVisible(false);
                    menu.findItem(R.id.menu_add_contact).setVisible(false);
                    menu.findItem(R.id.menu_manage_admin).setVisible(false);

                    menu.findItem(R.id.menu_contacts_view).setVisible(true);
                }

                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                // On error mIsAdmin and the menu stay as they were.
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

            }
        });
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    protected View loadView() {
        // mIsFamily picks the NEIGHBOR row type, otherwise rows with a call action;
        // updateContactViewType applies the same mapping when the flag changes later.
        if (mIsFamily) {
            mContactWidget = new ContactWidget(mActivity, ContactViewType.NEIGHBOR);
        } else {
            mContactWidget = new ContactWidget(mActivity, ContactViewType.ENTERPRISECONTACT_WITH_CALL);
        }
        // Section headers are off; the index bar starts visible and each updateContactWidget
        // overload sets it again.
        mContactWidget.setSectionHeaderEnable(false);
        mContactWidget.setIndexBarVisibility(true);

        mContactsListSearchHeader = new ContactsListSearchHeader(mActivity);
        mContactsListSearchHeader.setOnSearchBarClickListener(this);
        mContactWidget.addHeader(mContactsListSearchHeader.getView());

        // The hint stays at its default when the organization, its id or its path is null; a root
        // path gets the generic hint, any other path gets the department hint formatted with the
        // organization name.
        if (null != mOrganizationDTO) {
            Long organizationId = mOrganizationDTO.getId();
            String organizationPath = mOrganizationDTO.getPath();
            if (null != organizationPath && null != organizationId) {
                // 顶级是全部，搜索部门"全部"
                if (isRootPath(organizationPath, organizationId)) {
                    mContactsListSearchHeader.setSearchHint(mActivity.getString(R.string.enterprise_contact_search));
                } else {
                    mContactsListSearchHeader.setSearchHint(String.format(mActivity.getString(R.string.enterprise_contact_search_on_department), mOrganizationDTO.getName()));
                }
            }
        }

        mContactsListCountFooter = new ContactsListCountFooter(mActivity);
        mContactWidget.addFooter(mContactsListCountFooter.getView());
        mContactWidget.setOnItemListener(this);

        return mContactWidget.getView();
    }

    @Override
    protected void updateContactWidget(Map<String, List<Contact>> sortedContacts) {
        // A null map becomes empty so the widget is cleared and the footer shows 0 rather than a
        // stale count.
        if (null == sortedContacts) {
            sortedContacts = new HashMap<>();
        }
        mContactWidget.setIndexBarVisibility(true);
        mContactWidget.setData(sortedContacts);
        // The footer reads the count back from the widget after setData, so it matches what is
        // displayed.
        mContactsListCountFooter.setCount(mContactWidget.getCount());
    }

    @Override
    protected void updateContactWidget(List<Contact> contacts) {
        if (null == contacts) {
            contacts = new ArrayList<>();
        }
        // A flat list has no letter sections, so the index bar is hidden here, unlike the map
        // overload.
        mContactWidget.setIndexBarVisibility(false);
        mContactWidget.setData(contacts);
        mContactsListCountFooter.setCount(mContactWidget.getCount());
    }

    @Override
    protected void updateContactViewType() {
        if (mIsFamily) {
            mContactWidget.setContactType(ContactViewType.NEIGHBOR);
        } else {
            mContactWidget.setContactType(ContactViewType.ENTERPRISECONTACT_WITH_CALL);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Items are inflated first and then toggled; super runs after toggling on both branches.
        inflater.inflate(R.menu.menu_enterprise_contacts, menu);

        this.menu = menu;

        if (mIsAdmin != null && mIsAdmin.byteValue() != 0) {
            menu.findItem(R.id.menu_manage_more).setVisible(true);
            menu.findItem(R.id.menu_add_contact).setVisible(true);

            menu.findItem(R.id.menu_manage_admin).setVisible(true);

            menu.findItem(R.id.menu_contacts_view).setVisible(false);
            super.onCreateOptionsMenu(menu, inflater);
            return;
        }
        menu.findItem(R.id.menu_manage_more).setVisible(false);
        menu.findItem(R.id.menu_add_contact).setVisible(false);
        menu.findItem(R.id.menu_manage_admin).setVisible(false);

        menu.findItem(R.id.menu_contacts_view).setVisible(true);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int menuItemId = menuItem.getItemId();
        // Home and manage-more break to the shared tail, where goBack closes an open search and
        // consumes the event; otherwise super handles it. Add-contact and manage-admin return true
        // directly, and other ids go straight to super.
        switch (menuItemId) {
            case android.R.id.home:
                //Respond to the action bar's Up/Home button
                break;
            case R.id.menu_add_contact:
                // Request code 1 brings the result back to onActivityResult, which reloads on
                // RESULT_OK.
                ContactEditActivity.actionActivityForResult(mFragment, null, null, null, 1);
                return true;
            case R.id.menu_manage_admin:
                // The scene contact DTO is passed to the admin screen as a JSON string.
                AdminManageActivity.actionActivityForResult(mFragment, GsonHelper.toJson(mSceneContactV2DTO), 1);
                return true;
            case R.id.menu_manage_more:
                // A missing service, focused view or window token only skips hiding the keyboard;
                // control still reaches goBack below.
                InputMethodManager inputMethodManager = (InputMethodManager) TaltevoApp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager == null) {
                    break;
                }

                View currentFocus = mActivity.getCurrentFocus();
                if (currentFocus == null) {
                    break;
                }

                IBinder windowToken = currentFocus.getWindowToken();
                if (windowToken == null) {
                    break;
                }

                inputMethodManager.hideSoftInputFromWindow(windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
        if (goBack()) {
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onItemClick(int position, long itemId, Contact contact) {
        if (null == contact) {
            return;
        }
        Long userId = contact.getUserId();
        Long detailId = contact.getDetailId();
        // Details open only with a positive detailId. Without one, the unregistered dialog appears
        // only if userId is also null or not positive. Example: detailId 0 and userId 5 returns
        // silently, while detailId 7 opens ContactInfoFragment even if userId is null.
        if (null == detailId || !(detailId > 0)) {
            if (null == userId || !(userId > 0)) {
                new AlertDialog.Builder(mActivity)
                        .setMessage(R.string.contacts_unregister_hint).setPositiveButton(R.string.contacts_i_know, null)
                        .create().show();
            }
            return;
        }
        ContactInfoFragment.newInstance(mFragment, userId, detailId, mWaterMask, 1);
    }

    @Override
    public void onItemCheck(int position, Contact contact, boolean isChecked) {
    }

    @Override
    public void onItemLongClick(int position, long itemId, Contact contact) {
    }

    @Override
    public void onSearchBarClick(View view) {
        // Acts only while the header is showing, so repeated taps do not reopen an already open
        // search.
        boolean isShow = mContactsListSearchHeader.isShow();
        if (!isShow) {
            return;
        }
        mContactsListSearchHeader.hide();
        mContactsActionBar.openSearch();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Covers both launches above, since they share request code 1; super always runs, whatever
        // the result code.
        if (resultCode == Activity.RESULT_OK) {
            checkContactAdmin();
            initData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onBackPressed() {
        return goBack();
    }

    private boolean goBack() {
        // A hidden header means action-bar search is open: it is closed, the header restored, and
        // true returned so Back or Up is consumed. Otherwise false leaves default handling to the
        // caller.
        boolean isShow = mContactsListSearchHeader.isShow();
        if (!isShow) {
            //Back logic run here.
            mContactsActionBar.closeSearch();
            mContactsListSearchHeader.show();
            return true;
        }
        return false;
    }

    @Override
    public void refresh(OrganizationTreeDTO oldOrg, OrganizationTreeDTO newOrg) {
        super.refresh(oldOrg, newOrg);
        // The hint is built from oldOrg's id, name and path after the base refresh; oldOrg must be
        // non-null.
        refreshSearchHint(oldOrg.getOrganizationId(), oldOrg.getOrganizationName(), oldOrg.getPath());
    }

    private void refreshSearchHint(Long organizationId, String organizationName, String organizationPath){
        // A null path or id leaves the current hint unchanged.
        if (null == organizationPath) {
            return;
        }
        if (null == organizationId) {
            return;
        }
        // 顶级是全部，搜索部门"全部"
        if (isRootPath(organizationPath, organizationId)) {
            mContactsListSearchHeader.setSearchHint(mActivity.getString(R.string.enterprise_contact_search));
        } else if("全部".equals(organizationName)){
            mContactsListSearchHeader.setSearchHint(String.format(mActivity.getString(R.string.enterprise_contact_search_on_department), mOrganizationNameList.get(organizationId)));
        } else {
            mContactsListSearchHeader.setSearchHint(String.format(mActivity.getString(R.string.enterprise_contact_search_on_department), organizationName));
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The base handling runs first and its result is returned unchanged; this override only
        // adds the hint refresh.
        boolean ret = super.onRestComplete(request, response);
        switch(request.getId()) {
            // After the request with id 2 completes, the hint is rebuilt from mOrganizationDTO,
            // skipped when that is null.
            case 2:
                if (null == mOrganizationDTO) {
                    break;
                }
                refreshSearchHint(mOrganizationDTO.getId(), mOrganizationDTO.getName(), mOrganizationDTO.getPath());
                break;
        }
        return ret;
    }
}
