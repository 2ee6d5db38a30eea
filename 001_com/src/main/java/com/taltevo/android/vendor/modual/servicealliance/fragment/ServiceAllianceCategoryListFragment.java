/*
 * Lists the service alliance categories under the parent id passed in and opens the enterprise
 * screen of a tapped category. Both entry points put the type and parent id in the arguments, and
 * onCreateView reads them before building the list or sending the request. The list adapter is
 * built over mCategories. The request callback updates the rows by clearing and refilling that
 * list, then telling the adapter. The categories are fetched once each time the view is created.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceHandler;
import com.taltevo.android.vendor.modual.servicealliance.adapter.CategoryAdapter;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.yellowPage.ListServiceAllianceCategoriesRestResponse;
import com.taltevo.rest.yellowPage.ServiceAllianceCategoryDTO;
import com.taltevo.rest.yellowPage.ServiceAllianceCategoryDisplayMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务联盟一级大类列表: the categories under one parent; a tap lists the enterprises of that
 * category.
 */
public class ServiceAllianceCategoryListFragment extends BaseFragment {
    /**
     * Argument keys written by actionActivity and newInstance and read back in onCreateView. A
     * rename has to be made in all three places.
     */
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_CATEGORY_PARENT_ID = "key_category_parent_id";

    /**
     * The same list is passed to CategoryAdapter. The request callback only clears and refills it
     * and never reassigns it.
     */
    private final ArrayList<ServiceAllianceCategoryDTO> mCategories = new ArrayList<>();
    private CategoryAdapter mAdapter;
    private long mType;
    private long mParentId;

    /**
     * Starts the screen through FragmentLaunch. Unlike newInstance, it also stores the title under
     * "displayName".
     */
    public static void actionActivity(Context context, String title, long type, long parentId) {
        Bundle bundle = new Bundle();
        bundle.putString("displayName", title);
        bundle.putLong(KEY_TYPE, type);
        bundle.putLong(KEY_CATEGORY_PARENT_ID, parentId);
        FragmentLaunch.launch(context, ServiceAllianceCategoryListFragment.class.getName(), bundle);
    }

    public static ServiceAllianceCategoryListFragment newInstance(long type, long parentId) {
        ServiceAllianceCategoryListFragment fragment = new ServiceAllianceCategoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_TYPE, type);
        bundle.putLong(KEY_CATEGORY_PARENT_ID, parentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_alliance_category_list, container, false);
        // A missing argument reads as 0 for both the type and the parent id.
        mType = getArguments().getLong(KEY_TYPE, 0);
        mParentId = getArguments().getLong(KEY_CATEGORY_PARENT_ID, 0);
        // The service alliance string is used when Utils.isNullString reports mActionBarTitle as
        // missing.
        setTitle(Utils.isNullString(mActionBarTitle) ? getString(R.string.service_alliance) : mActionBarTitle);

        ListView listView = (ListView) view.findViewById(R.id.list);
        mAdapter = new CategoryAdapter(mCategories);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                ServiceAllianceCategoryDTO dto = mAdapter.getCategory(position);
                // A category without a display mode opens in list mode: a null mode becomes
                // ServiceAllianceCategoryDisplayMode.LIST's code.
                byte displayMode = dto.getDisplayMode() == null ? ServiceAllianceCategoryDisplayMode.LIST.getCode() : dto.getDisplayMode();
                // The child screen gets the tapped category's id and name together with the parent
                // id and type this screen was opened with.
                ServiceAllianceCategoryFragment.actionActivity(getContext(), dto.getId(), mParentId, mType, dto.getName(), displayMode);
            }
        });

        // The handler passes each request it builds to call, and this subclass sends it through
        // the fragment's executeRequest. The request goes out only after mAdapter exists, because
        // onComplete uses it.
        new ServiceAllianceHandler(getActivity()) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                List<ServiceAllianceCategoryDTO> categories = ((ListServiceAllianceCategoriesRestResponse) response).getResponse();
                // A null category list leaves the rows already shown as they are. Any other list
                // replaces the old rows rather than adding to them.
                if (categories != null) {
                    mCategories.clear();
                    mCategories.addAll(categories);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }.listCategories(mParentId, "community", EntityHelper.getCurrentCommunityId());
        return view;
    }
}
