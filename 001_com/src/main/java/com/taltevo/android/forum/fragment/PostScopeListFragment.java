/*
 * One scope tab fragment. It stores its scope list as JSON and the current forum id in its
 * arguments, and parseArguments reads them back into the inherited scopeList and curScopeId. The
 * adapter marks the row whose forum id equals curScopeId.
 */
package com.taltevo.android.forum.fragment;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.forum.adapter.ScopeLisAdapter;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.google.gson.reflect.TypeToken;
import com.taltevo.rest.ui.forum.TopicScopeDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the visible-scope chooser: a list of scopes; the current forum is marked.
 */
public class PostScopeListFragment extends ScopeListFragment<TopicScopeDTO> {

    public static PostScopeListFragment newInstance(List<TopicScopeDTO> scopes, long curScopeId) {
        PostScopeListFragment fragment = new PostScopeListFragment();
        Bundle bundle = new Bundle();
        // A null list is stored as an empty JSON array, so the tab shows no rows instead of
        // carrying a null.
        bundle.putString(KEY_SCOPE_LIST, GsonHelper.toJson(scopes == null ? new ArrayList<TopicScopeDTO>() : scopes));
        bundle.putLong(KEY_CUR_SCOPE, curScopeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        List<TopicScopeDTO> list = GsonHelper.fromJson(arguments.getString(KEY_SCOPE_LIST), new TypeToken<List<TopicScopeDTO>>() {
        }.getType());
        // The list is filled only while it is empty, and curScopeId is read only while it is 0.
        // Parsing the arguments again therefore neither duplicates rows nor overwrites an id
        // already set.
        if (list != null && scopeList.isEmpty()) {
            scopeList.addAll(list);
        }
        if (curScopeId == 0) {
            curScopeId = arguments.getLong(KEY_CUR_SCOPE, 0);
        }
    }

    @Override
    protected ScopeLisAdapter<TopicScopeDTO> initAdapter(Context context, List<TopicScopeDTO> list) {
        return new ScopeLisAdapter<TopicScopeDTO>(context, list) {
            @Override
            protected String getName(TopicScopeDTO dto) {
                return dto.getName();
            }

            @Override
            protected boolean isSelect(TopicScopeDTO dto) {
                // getForumId is boxed, so it is null-checked before unboxing; a scope without a
                // forum id is never marked.
                return dto.getForumId() != null && dto.getForumId() == curScopeId;
            }
        };
    }
}
