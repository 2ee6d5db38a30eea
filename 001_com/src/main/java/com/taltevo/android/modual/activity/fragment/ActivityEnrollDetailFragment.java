package com.taltevo.android.modual.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.rest.activity.ActivityMemberDTO;

/**
 * The enrolment of one activity (route activity/enroll-detail, argument activityId). The tree
 * has no request that lists an activity's members, so the screen shows its empty state.
 */
public class ActivityEnrollDetailFragment extends BaseFragment {

    /** What a member row can ask for. */
    public interface ActivityMemberHandler {
        void confirm(ActivityMemberDTO memberDTO);

        void reject(ActivityMemberDTO memberDTO);

        void callPhone(ActivityMemberDTO memberDTO);
    }

    public static void actionActivity(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, ActivityEnrollDetailFragment.class.getName(), bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.activity_enroll_detail);
        TextView view = (TextView) inflater.inflate(R.layout.layout_empty_hint, container, false);
        view.setText(R.string.activity_enroll_empty);
        return view;
    }
}
