/*
 * Hosts PublicGroupManagersFragment inside FragmentLaunch, with EXTRA_GROUP_ID naming the intent
 * key for the group.
 */
package com.taltevo.android.group;

import android.os.Bundle;

import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.group.fragment.PublicGroupManagersFragment;

/**
 * The managers of the group EXTRA_GROUP_ID, in PublicGroupManagersFragment.
 */
public class GroupAdminListActivity extends FragmentLaunch {

    public static final String EXTRA_GROUP_ID = "puc_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Written before super.onCreate, so the name is in the intent when FragmentLaunch's
        // onCreate runs.
        getIntent().putExtra(KEY_FRAGMENT_NAME, PublicGroupManagersFragment.class.getName());
        super.onCreate(savedInstanceState);
    }
}
