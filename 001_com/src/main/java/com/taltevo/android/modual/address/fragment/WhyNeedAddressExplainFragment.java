/*
 * Shows an explanation page whose add-address layout closes the hosting activity when tapped.
 */
package com.taltevo.android.modual.address.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;

public class WhyNeedAddressExplainFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_why_need_address_explain, container, false);
        view.findViewById(R.id.layout_add_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set, so the caller only sees the activity close.
                getActivity().finish();
            }
        });
        return view;
    }

}
