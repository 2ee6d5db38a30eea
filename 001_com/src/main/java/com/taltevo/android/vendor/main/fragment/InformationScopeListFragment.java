/*
 * Passes the topic filters and the current scope id to the fragment as arguments, with the filters
 * stored as a JSON string. parseArguments reads them back into the inherited scopeList and
 * curScopeId, and the adapter names each row and marks the one whose id matches the current scope.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.forum.adapter.ScopeLisAdapter;
import com.taltevo.android.forum.fragment.ScopeListFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.ui.forum.TopicFilterDTO;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the information scope chooser: a list of topic filters; the current one is marked.
 */
public class InformationScopeListFragment extends ScopeListFragment<TopicFilterDTO> {

    public static InformationScopeListFragment newInstance(List<TopicFilterDTO> filters, long curScopeId) {
        InformationScopeListFragment fragment = new InformationScopeListFragment();
        Bundle bundle = new Bundle();
        // A null list is stored as an empty JSON array, so parsing always has a list to read.
        bundle.putString(KEY_SCOPE_LIST, GsonHelper.toJson(filters == null ? new ArrayList<TopicFilterDTO>() : filters));
        bundle.putLong(KEY_CUR_SCOPE, curScopeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        List<TopicFilterDTO> list = GsonHelper.fromJson(arguments.getString(KEY_SCOPE_LIST), new TypeToken<List<TopicFilterDTO>>() {
        }.getType());
        // Fills the list only while it is empty, so parsing again does not add the same filters
        // twice.
        if (list != null && scopeList.isEmpty()) {
            scopeList.addAll(list);
        }
        // Takes the id from the arguments only when none is set; 0 also means no scope given.
        if (curScopeId == 0) {
            curScopeId = arguments.getLong(KEY_CUR_SCOPE, 0);
        }
    }

    @Override
    protected ScopeLisAdapter<TopicFilterDTO> initAdapter(Context context, List<TopicFilterDTO> list) {
        return new ScopeLisAdapter<TopicFilterDTO>(context, list) {
            @Override
            protected String getName(TopicFilterDTO dto) {
                return dto.getName();
            }

            @Override
            protected boolean isSelect(TopicFilterDTO dto) {
                // A filter with a null id is never marked; otherwise its Long id is unboxed and
                // compared with the long scope id.
                return dto.getId() != null && dto.getId() == curScopeId;
            }
        };
    }
}
