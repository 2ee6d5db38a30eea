/*
 * Turns a department id and path from the launching intent into an organization and opens the
 * enterprise contacts fragment rooted at it. The activity rewrites its own intent before calling
 * through to FragmentLaunch.
 */
package com.taltevo.android.contacts.widget.activity;

import android.os.Bundle;

import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.fragment.NewContactsFragment;
import com.taltevo.android.contacts.type.ContactsType;
import com.taltevo.android.contacts.widget.ContactsConstant;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.organization.OrganizationDTO;

/**部门通讯录：以该部门为当前组织打开企业通讯录*/
public class DepartmentActivity extends FragmentLaunch {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OrganizationDTO organization = new OrganizationDTO();
        // A missing id extra yields 0, and a missing path extra leaves the path null.
        organization.setId(getIntent().getLongExtra(ContactsConstant.KEY_DETAIL_ID, 0L));
        organization.setPath(getIntent().getStringExtra(ContactsConstant.KEY_PATH));
        // The organization travels as JSON inside the fragment's bundle; both extras are added
        // before super.onCreate, so the intent is complete when the base class runs.
        getIntent().putExtras(NewContactsFragment.buildBundle(null, false, null, null, GsonHelper.toJson(organization), ContactsType.ENTERPRISE));
        getIntent().putExtra(KEY_FRAGMENT_NAME, NewContactsFragment.class.getName());
        super.onCreate(savedInstanceState);
    }
}
