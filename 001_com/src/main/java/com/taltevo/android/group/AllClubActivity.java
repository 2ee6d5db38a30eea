/*
 * Hosts the all-clubs fragment full screen under the club title from ClubHelper, and reads that
 * title again whenever a RefreshAllClubEvent arrives; actionActivity is the plain way in.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.group.event.RefreshAllClubEvent;
import com.taltevo.android.group.utils.ClubHelper;
import com.taltevo.android.vendor.main.fragment.AllClubFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * All clubs of the community, in AllClubFragment.
 */
public class AllClubActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, AllClubActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ClubHelper supplies the title, so the same name shows here as on the other club screens.
        setTitle(ClubHelper.getClubTitle(this));
        // Only on first creation: after a restore the fragment manager brings the fragment back
        // itself, and replacing it again would build a second instance and drop its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, AllClubFragment.newInstance()).commit();
        }
    }

    /** The list reloads itself in AllClubFragment; the title may have been renamed meanwhile. */
    @Subscribe
    public void onEvent(RefreshAllClubEvent event) {
        setTitle(ClubHelper.getClubTitle(this));
    }
}
