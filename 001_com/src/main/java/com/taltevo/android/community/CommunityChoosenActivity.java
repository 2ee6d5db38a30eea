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

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Hosts one full-screen fragment at a time, first the matching list and then possibly the
 * not-in-service screen, and hands the chosen community back to the caller through setResult.
 */
public class CommunityChoosenActivity extends BaseFragmentActivity {
    private static transient boolean[] $jacocoData = null;

    private Fragment fragment;

    public CommunityChoosenActivity() {
        boolean[] probes = $jacocoInit();
        probes[0] = true;
    }

    /**
     * The caller gets the outcome in its onActivityResult under this requestCode.
     */
    public static void actionActivityForResult(Activity activity, int requestCode) {
        boolean[] probes = $jacocoInit();
        Intent intent = new Intent(activity, CommunityChoosenActivity.class);
        probes[1] = true;
        activity.startActivityForResult(intent, requestCode);
        probes[2] = true;
    }

    /**
     * Starting through the fragment routes the result to that fragment's onActivityResult instead
     * of the activity's.
     */
    public static void actionActivityForResult(Fragment fragment, int requestCode) {
        boolean[] probes = $jacocoInit();
        Intent intent = new Intent(fragment.getContext(), CommunityChoosenActivity.class);
        probes[3] = true;
        fragment.startActivityForResult(intent, requestCode);
        probes[4] = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean[] probes = $jacocoInit();
        super.onCreate(savedInstanceState);
        probes[5] = true;
        // savedInstanceState is not checked, so a recreated activity also gets a fresh matching
        // fragment replacing any restored one.
        matchingCommunities();
        probes[6] = true;
    }

    private void matchingCommunities() {
        boolean[] probes = $jacocoInit();
        probes[7] = true;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        probes[8] = true;
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        probes[9] = true;
        String name = CommunityMatchingFragment.class.getName();
        probes[10] = true;
        this.fragment = Fragment.instantiate(this, name);
        probes[11] = true;
        // The class name doubles as the fragment tag, so a lookup by tag finds whichever screen is
        // current.
        ft.replace(android.R.id.content, this.fragment, name);
        probes[12] = true;
        ft.commit();
        probes[13] = true;
    }

    public void notInService() {
        boolean[] probes = $jacocoInit();
        probes[14] = true;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        probes[15] = true;
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        probes[16] = true;
        String name = CommunityNotInServiceFragment.class.getName();
        probes[17] = true;
        this.fragment = Fragment.instantiate(this, name);
        probes[18] = true;
        ft.replace(android.R.id.content, this.fragment, name);
        probes[19] = true;
        // This is reached from a network callback that can arrive after state was saved; a plain
        // commit would throw IllegalStateException then.
        ft.commitAllowingStateLoss();
        probes[20] = true;
    }

    public void returnResult(CommunityDTO dto) {
        boolean[] probes = $jacocoInit();
        // A null community cancels: RESULT_CANCELED (0) with no data. Otherwise RESULT_OK (-1)
        // carries the id and name extras.
        if (dto == null) {
            probes[21] = true;
            setResult(0);
            probes[22] = true;
        } else {
            Intent intent = new Intent();
            probes[23] = true;
            intent.putExtra("key_community_id", dto.getId());
            probes[24] = true;
            intent.putExtra("key_community_name", dto.getName());
            probes[25] = true;
            setResult(-1, intent);
            probes[26] = true;
        }
        // The activity finishes in both cases, so at most one result is ever returned.
        finish();
        probes[27] = true;
    }

    // Lazily fetches and caches the coverage probe array.
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(7804724042255919295L, "com/taltevo/android/community/CommunityChoosenActivity", 28);
            $jacocoData = probes;
        }
        return probes;
    }
}
