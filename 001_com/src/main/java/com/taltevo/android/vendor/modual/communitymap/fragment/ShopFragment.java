/*
 * Shows a short list of shops for one community map entry, whose shops arrive as a JSON string in
 * the fragment arguments. newInstance packs id, name and JSON into a Bundle, onCreate reads them
 * back and parses the JSON into mDTOs, and onCreateView trims the list, adds an optional footer
 * and wires item clicks. A tapped shop opens either a native detail screen or its web shop URL.
 */
package com.taltevo.android.vendor.modual.communitymap.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.communitymap.activity.SettledEnterpriseActivity;
import com.taltevo.android.vendor.modual.communitymap.activity.ShopDetailActivity;
import com.taltevo.android.vendor.modual.communitymap.adapter.ShopAdapter;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.community_map.CommunityMapSearchContentType;
import com.taltevo.rest.community_map.CommunityMapShopDTO;
import com.taltevo.rest.community_map.CommunityMapShopFlag;
import com.taltevo.utils.Action2Router;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ShopFragment extends BaseFragment {
    private ListView mListView;
    private ShopAdapter mAdapter;
    private List<CommunityMapShopDTO> mDTOs = new ArrayList<>();

    /**
     * Use this instead of the constructor, since onCreate reads all three values from the
     * arguments without checking for them; shops should be a JSON array of shop DTOs.
     */
    public static ShopFragment newInstance(Long id, String name, String shops) {
        ShopFragment fragment = new ShopFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("id", id);
        arguments.putString("name", name);
        arguments.putString("shops", shops);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Restored in onCreate; both go to the footer's full-list screen, and name also goes to the
     * adapter.
     */
    Long id;
    String name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        id = (Long) arguments.getSerializable("id");
        name = arguments.getString("name");
        String shops = arguments.getString("shops");
        // Replaces the empty default list with the parsed shops; the unchecked cast relies on the
        // TypeToken describing a List of CommunityMapShopDTO.
        mDTOs = (List<CommunityMapShopDTO>) GsonHelper.fromJson(shops, new TypeToken<List<CommunityMapShopDTO>>() {
        }.getType());

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_enterprise, container, false);
        mListView = (ListView) root.findViewById(R.id.list);

        // Show at most five shops, with a footer leading to the full list
        if (CollectionUtils.isNotEmpty(mDTOs) && mDTOs.size() >= 5) {
            TextView footerView = (TextView) inflater.inflate(R.layout.layout_footer_view_more, null, false);
            footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.default_height)));
            footerView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    SettledEnterpriseActivity.actionActivity(getContext(), id, name, CommunityMapSearchContentType.SHOP.getCode());
                }
            });

            mListView.addFooterView(footerView);
            // subList gives a view over the parsed list covering indices 0 to 4.
            mDTOs = mDTOs.subList(0, 5);
        }
        mAdapter = new ShopAdapter(mDTOs, name);
        mListView.setAdapter(mAdapter);
        mListView.setFocusable(false);
        mListView.setFocusableInTouchMode(false);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommunityMapShopDTO dto = (CommunityMapShopDTO) parent.getItemAtPosition(position);
                // Flagged NOT_OPEN_IN_BIZ shops with a shop number open the native detail screen;
                // others fall back to their web URL, and a shop with neither does nothing on tap.
                if (dto.getShopFlag() != null
                        && dto.getShopFlag().byteValue() == CommunityMapShopFlag.NOT_OPEN_IN_BIZ.getCode()
                        && !Utils.isNullString(dto.getShopNo())) {
                    // Long.parseLong throws NumberFormatException unless the shop number is plain
                    // decimal digits.
                    ShopDetailActivity.actionActivity(getContext(), Long.parseLong(dto.getShopNo()));
                } else if (!Utils.isNullString(dto.getAppUserShopUrl())) {
                    Action2Router.Route route = new Action2Router.Route("zl://browser/i");
                    route = route.withParam("url", dto.getAppUserShopUrl());
                    String uri = route.build();
                    Router.open(getContext(), uri);
                }
            }
        });
        return root;
    }
}
