/*
 * Shows a rental site's price rules, read from a JSON argument, as a list, and turns a tap into
 * the next booking step. onCreate parses the JSON into a RentalSiteDTO and keeps its price rules
 * for the adapter to display. A tap copies that rule's rental type onto the same site object,
 * which is serialized again and handed to a ReserveFragment that replaces this one in its
 * container. actionActivity and newInstance both store the JSON under the same key, so either
 * route feeds onCreate.
 */
package com.taltevo.android.vendor.modual.resourcereservation.fragment;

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
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.resourcereservation.adapter.ChooseTimeUnitAdapter;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.rentalv2.RentalSiteDTO;
import com.taltevo.rest.rentalv2.SitePriceRuleDTO;

import java.util.ArrayList;
import java.util.List;

public class ChooseTimeUnitFragment extends BaseFragment {
    private final static String KEY_JSON = "json";

    private ListView mListView;
    private ChooseTimeUnitAdapter mAdapter;

    /**
     * Gives the rules field an empty list until onCreate replaces it with the parsed rules.
     */
    public ChooseTimeUnitFragment() {
        mSitePriceRules = new ArrayList<>();
    }

    public static void actionActivity(Context context, String json) {
        Bundle args = new Bundle();
        args.putString(KEY_JSON, json);
        FragmentLaunch.launch(context, ChooseTimeUnitFragment.class.getName(), args);
    }

    public static ChooseTimeUnitFragment newInstance(String json) {
        ChooseTimeUnitFragment fragment = new ChooseTimeUnitFragment();

        Bundle args = new Bundle();
        args.putString(KEY_JSON, json);
        fragment.setArguments(args);

        return fragment;
    }

    RentalSiteDTO rentalSiteDTO;
    List<SitePriceRuleDTO> mSitePriceRules;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must carry the JSON, as actionActivity and newInstance set it; a fragment
        // created without arguments gets null here and this line throws.
        Bundle args = getArguments();
        String json = args.getString(KEY_JSON);
        rentalSiteDTO = GsonHelper.fromJson(json, RentalSiteDTO.class);
        mSitePriceRules = rentalSiteDTO.getSitePriceRules();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_choose_time_unit, container, false);
        if (null != getSupportActionBar()) {
            getSupportActionBar().show();
            // A title already set on the fragment wins; otherwise a fixed default title is shown.
            if (!Utils.isNullString(mActionBarTitle)) {
                setTitle(mActionBarTitle);
            } else {
                setTitle("时间单元选择");
            }
        }

        mListView = (ListView) view.findViewById(R.id.list);
        mAdapter = new ChooseTimeUnitAdapter(mSitePriceRules);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen unit becomes the site's rental type for the booking grid.
                rentalSiteDTO.setRentalType(mAdapter.getItem(position).getRentalType());
                // Replacing the view in this fragment's own container id and adding to the back
                // stack lets Back return to this list; since the site object is changed in place,
                // a later tap overwrites the earlier rental type before it is serialized again.
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                        .replace(getId(), ReserveFragment.newInstance(GsonHelper.toJson(rentalSiteDTO)))
                        .addToBackStack(null)
                        .commit();
            }
        });
        return view;
    }
}
