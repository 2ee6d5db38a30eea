package com.taltevo.android.vendor.modual.servicealliance.adapter;

import android.support.v4.app.FragmentManager;

import com.taltevo.rest.yellowPage.ServiceAllianceCategoryDTO;

import java.util.List;

/**
 * The pages behind the icon tabs: the same category pages as the plain tabs.
 */
public class ServiceAllianceIconTabAdapter extends ServiceAllianceTabAdapter {

    public ServiceAllianceIconTabAdapter(FragmentManager fm, List<ServiceAllianceCategoryDTO> categories, long type) {
        super(fm, categories, type);
    }
}
