/*
 * Abstract list screen that shows scope items of type T, marks the current scope id and reports
 * taps to a registered listener. Subclasses fill scopeList and curScopeId in parseArguments and
 * supply the adapter in initAdapter. onViewCreated calls parseArguments before initViews, so the
 * adapter and the empty or loaded scene are built from whatever parsing stored. setCurScopeId and
 * updateList can run before the view exists; then they only store values, and initViews applies
 * them later.
 */
package com.taltevo.android.forum.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.forum.adapter.ScopeLisAdapter;
import com.taltevo.android.vendor.main.view.UiSceneView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public abstract class ScopeListFragment<T> extends BaseFragment {

    protected UiSceneView uiSceneView;
    private FrameLayout root;
    private ListView listView;
    public static final String KEY_SCOPE_LIST = "KEY_SCOPE_LIST";
    public static final String KEY_CUR_SCOPE = "KEY_CUR_SCOPE";
    /**
     * Never reassigned: updateList refills this same list object, which is the one handed to
     * initAdapter.
     */
    protected List<T> scopeList = new ArrayList<>();
    public long curScopeId;
    ScopeLisAdapter<T> adapter;

    protected abstract void parseArguments(Bundle arguments);

    protected abstract ScopeLisAdapter<T> initAdapter(Context context, List<T> list);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scope_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initViews, which reads scopeList and curScopeId to build the adapter.
        parseArguments(getArguments());
        initViews();
    }

    private void initViews() {
        root = (FrameLayout) findViewById(R.id.root);
        listView = (ListView) findViewById(R.id.list_scope);
        adapter = initAdapter(getContext(), scopeList);
        adapter.setCurScopeId(curScopeId);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickListener != null) {
                    // getItem's result is cast to T without a check, hence the suppressed warning;
                    // with no listener set the tap is ignored.
                    onItemClickListener.onItemClick(adapter.getItem(position));
                }
            }
        });
        uiSceneView = new UiSceneView(getContext(), listView);
        uiSceneView.setEmptyOrFailedShowDelayMillis(0);
        root.addView(uiSceneView.getView());
        // An empty list, for example when parseArguments added nothing, shows the EMPTY scene
        // instead of the rows.
        if (CollectionUtils.isEmpty(scopeList)) {
            uiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        } else {
            uiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        }
    }

    public void setCurScopeId(long curScopeId) {
        this.curScopeId = curScopeId;
        // Before initViews there is no adapter; the stored id is applied when initViews creates
        // it.
        if (null == adapter) {
            return;
        }
        adapter.setCurScopeId(curScopeId);
    }

    public void updateList(List<T> scopeList) {
        // A null list leaves the current items untouched, while an empty list clears them and
        // shows the EMPTY scene.
        if (null == scopeList) {
            return;
        }
        this.scopeList.clear();
        this.scopeList.addAll(scopeList);
        if (null == adapter) {
            return;
        }

        if (CollectionUtils.isEmpty(this.scopeList)) {
            uiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        } else {
            uiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        }
        adapter.notifyDataSetChanged();
    }

    public interface OnItemClickListener<K> {
        void onItemClick(K scopeItem);
    }

    OnItemClickListener<T> onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
