/*
 * Runs the community picking flow that callers open for a result through either static helper.
 * onCreate puts the matching fragment in place. That fragment later calls either notInService, to
 * swap in the not-in-service screen, or returnResult, to send a community back and close.
 * returnResult places the community's id and name in the result intent under two keys, or reports
 * a cancel when given null.
 */
package com.taltevo.android.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.community.fragment.CommunityMatchingFragment;
import com.taltevo.android.community.fragment.CommunityNotInServiceFragment;
import com.taltevo.rest.address.CommunityDTO;

public class CommunityChoosenActivity extends BaseFragmentActivity {
    /**
     * Set to the new fragment each time one of the two swapping methods puts a screen in place.
     */
    private Fragment fragment;

    public CommunityChoosenActivity() {
    }

    public static void actionActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CommunityChoosenActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void actionActivityForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), CommunityChoosenActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        matchingCommunities();
    }

    private void matchingCommunities() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        String name = CommunityMatchingFragment.class.getName();
        this.fragment = Fragment.instantiate(this, name);
        // Replacing into android.R.id.content makes the fragment fill the window, so the activity
        // needs no layout of its own.
        ft.replace(android.R.id.content, this.fragment, name);
        ft.commit();
    }

    public void notInService() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        String name = CommunityNotInServiceFragment.class.getName();
        this.fragment = Fragment.instantiate(this, name);
        ft.replace(android.R.id.content, this.fragment, name);
        // This runs from the fragment after a network reply, which can arrive after the activity
        // saved its state; plain commit() would throw IllegalStateException then.
        ft.commitAllowingStateLoss();
    }

    public void returnResult(CommunityDTO dto) {
        if (dto == null) {
            // A null community counts as a cancel, so the caller gets no extras.
            setResult(Activity.RESULT_CANCELED);
        } else {
            Intent intent = new Intent();
            intent.putExtra("key_community_id", dto.getId());
            intent.putExtra("key_community_name", dto.getName());
            setResult(Activity.RESULT_OK, intent);
        }
        // setResult must come before finish so that the caller receives the result.
        finish();
    }
}
