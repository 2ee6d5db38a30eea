package com.taltevo.android.group.adapter;

import android.content.Context;

import com.taltevo.rest.group.GroupDTO;

import java.util.List;

/** The user's clubs, all loaded at once: no loading footer. */
public class MyClubAdapter extends AllClubAdapter {

    public MyClubAdapter(Context context, List<GroupDTO> groupDTOs) {
        super(null, context, groupDTOs);
        setStopLoadingMore(true);
    }
}
