/*
 * Hosts GroupManagerInviteFragment full screen, handing it the launching intent's extras as
 * arguments; actionActivity decides whether the fragment runs in invite mode.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.group.fragment.GroupManagerInviteFragment;

/**
 * The members of a club (GroupManagerInviteFragment). With transfer, a creator or admin picks the
 * member who gets the managing right.
 */
public class MemberActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Long groupId, Long memberRole, boolean transfer) {
        Intent intent = new Intent(context, MemberActivity.class);
        intent.putExtra(GroupManagerInviteFragment.KEY_GROUP_ID, groupId);
        // Invite mode only when transfer is asked and memberRole is 4 or 5; for example transfer
        // with role 4 gives true, while role 4 without transfer, or a null role, gives false.
        intent.putExtra(GroupManagerInviteFragment.KEY_INVITE, transfer && memberRole != null
                && (memberRole == 4L || memberRole == 5L));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.club_members));
        // Added only on first creation; after a restore the fragment manager already holds it.
        if (savedInstanceState == null) {
            Fragment fragment = new GroupManagerInviteFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
