/*
 * Inflates the not-in-service layout and wires its back button to finish the choice through the
 * hosting activity with a null result.
 */
package com.taltevo.android.community.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.community.CommunityChoosenActivity;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * Shown when the namespace has no community in service; leaving it returns no community.
 */
public class CommunityNotInServiceFragment extends BaseFragment {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_not_in_service, container, false);
        // The handler casts getActivity() to CommunityChoosenActivity, so this fragment must be
        // hosted by that activity.
        view.findViewById(R.id.btn_back).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                ((CommunityChoosenActivity) getActivity()).returnResult(null);
            }
        });
        return view;
    }
}
