/*
 * Sends clicks on the club screen's views to the matching next screen: the full club list, the
 * user's own clubs, or club creation, which is gated by an access check.
 */
package com.taltevo.android.group;

import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.sdk.widget.MildClickListener;

class ClubActivityClickListener extends MildClickListener {

    final ClubActivity clubActivity;

    ClubActivityClickListener(ClubActivity clubActivity) {
        this.clubActivity = clubActivity;
    }

    @Override
    public void onMildClick(View v) {
        switch (v.getId()) {
            // An empty club list and the search-more link both lead to the full club list.
            case R.id.empty_club_container:
            case R.id.tv_search_more:
                AllClubActivity.actionActivity(clubActivity);
                break;
            case R.id.tv_my_club:
                MyClubActivity.actionActivity(clubActivity);
                break;
            case R.id.tv_new_public_group:

                // Creation opens only when AccessController.verify accepts both AUTH and SERVICE;
                // otherwise nothing further happens here.
                if (AccessController.verify(clubActivity, new Access[] {Access.AUTH, Access.SERVICE})) {
                    CreateClubActivity.actionActivity(clubActivity);
                }
                break;
        }
    }
}
