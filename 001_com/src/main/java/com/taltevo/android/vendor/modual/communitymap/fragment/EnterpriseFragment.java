/*
 * Shows a short list of organizations for a community map entry and routes taps to other screens.
 * newInstance packs an id, a name and a JSON array of organizations into the fragment arguments.
 * onCreate reads them back and parses the JSON into mDTOs, so it must run before onCreateView,
 * which builds the list from that field. Lists of five or more rows are cut to five and get a
 * footer that opens the full list for the same id and name. Tapping a row searches that
 * organization's buildings by the name and opens a detail screen for the first matching apartment.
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
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.communitymap.activity.OrganizationDetailActivity;
import com.taltevo.android.vendor.modual.communitymap.activity.SettledEnterpriseActivity;
import com.taltevo.android.vendor.modual.communitymap.adapter.SettledEnterpriseAdapter;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.address.ApartmentDTO;
import com.taltevo.rest.community_map.CommunityMapBuildingDTO;
import com.taltevo.rest.community_map.CommunityMapOrganizationDTO;
import com.taltevo.rest.community_map.CommunityMapSearchContentType;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class EnterpriseFragment extends BaseFragment{
    private ListView mListView;
    private List<CommunityMapOrganizationDTO> mDTOs = new ArrayList<>();
    /**
     * id and name come from the arguments and are reused by both click handlers; name is also the
     * building search term.
     */
    Long id;
    String name;
    private SettledEnterpriseAdapter mAdapter;
    public EnterpriseFragment(){

    }

    /**
     * organizations is expected to be JSON for a list of CommunityMapOrganizationDTO, since
     * onCreate parses it with that type.
     */
    public static EnterpriseFragment newInstance(Long id, String name, String organizations) {
        EnterpriseFragment fragment = new EnterpriseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("id", id);
        bundle.putString("name", name);
        bundle.putString("organizations", organizations);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        id = (Long) bundle.getSerializable("id");
        name = bundle.getString("name");
        String organizations = bundle.getString("organizations");
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // CommunityMapOrganizationDTO objects rather than untyped maps.
        Type type = new TypeToken<List<CommunityMapOrganizationDTO>>() {}.getType();
        mDTOs = GsonHelper.fromJson(organizations, type);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise, container, false);
        mListView = (ListView) view.findViewById(R.id.list);
        if(CollectionUtils.isNotEmpty(mDTOs)){
            // Show at most five entries, with a "view more" footer leading to the full list
            if(mDTOs.size()>=5){
                TextView textView = (TextView) inflater.inflate(R.layout.layout_footer_view_more, null, false);
        		int height = getResources().getDimensionPixelSize(R.dimen.default_height);
        		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
        		textView.setLayoutParams(layoutParams);
        		textView.setOnClickListener(new MildClickListener() {
        			@Override
        			public void onMildClick(View v) {
        				// The footer does not depend on which rows are shown: it opens the full
        				// list by the fragment's id and name, filtered to organization content.
        				SettledEnterpriseActivity.actionActivity(getContext(), id, name, CommunityMapSearchContentType.ORGANIZATION.getCode());
        			}
        		});
                mListView.addFooterView(textView);
                // subList returns a view over the parsed list, and mDTOs is replaced by it, so
                // later reads of the field see only the first five.
                mDTOs = mDTOs.subList(0, 5);
            }
        }
        mAdapter = new SettledEnterpriseAdapter(mDTOs, name);
        mListView.setAdapter(mAdapter);
        mListView.setFocusable(false);
        mListView.setFocusableInTouchMode(false);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CommunityMapOrganizationDTO organizationDTO = (CommunityMapOrganizationDTO) adapterView.getItemAtPosition(i);
                if (CollectionUtils.isNotEmpty(organizationDTO.getBuildings())) {
                    List<CommunityMapBuildingDTO> buildingDTOS = organizationDTO.getBuildings();
                    // Open the detail for the first apartment of the first building with apartments whose name or alias matches the search name
                    for (int j = 0, size = buildingDTOS.size(); j < size; j++) {
                        CommunityMapBuildingDTO buildingDTO = buildingDTOS.get(j);
                        // When name is null or empty, every building is skipped, so a tap opens
                        // nothing.
                        if (Utils.isNullString(name)) {
                            continue;
                        }
                        // A building matches when its name or its alias contains the search name;
                        // for example, a name of "A" matches a building called "Block A".
                        if (Utils.isNullString(buildingDTO.getName()) || !buildingDTO.getName().contains(name)) {
                            if (Utils.isNullString(buildingDTO.getAliasName()) || !buildingDTO.getAliasName().contains(name)) {
                                continue;
                            }
                        }

                        // The loop stops at the first matching building with apartments, so
                        // one tap starts one detail screen. Buildings without
                        // apartments open nothing.
                        if (CollectionUtils.isNotEmpty(buildingDTO.getApartments())) {
                            List<ApartmentDTO> apartmentDTOS = buildingDTO.getApartments();
                            ApartmentDTO apartmentDTO = apartmentDTOS.get(0);
                            // Only the first apartment's address id is passed, along with the
                            // organization's id and name.
                            OrganizationDetailActivity.actionActivity(getContext(), organizationDTO.getId(), organizationDTO.getName(), apartmentDTO.getAddressId());
                            break;
                        }

                    }
                }
            }
        });

        return view;
    }


}
