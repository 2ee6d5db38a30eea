/*
 * Collects a new community suggestion and returns the created community to the caller. A caller
 * opens it through request(), whose extras seed the region and community fields. Tapping the
 * region or map text starts a picker, and onActivityResult merges the picked region or map point
 * into mRegionName, mRegionId and mAddress. The commit menu item checks both fields and then sends
 * a SuggestCommunityCommand. A successful response is returned through the host activity's result
 * before that activity finishes.
 */
package com.taltevo.android.modual.address.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.modual.address.LocateByMapActivity;
import com.taltevo.android.modual.address.model.Address;
import com.taltevo.android.modual.region.RegionActivity;
import com.taltevo.android.rest.address.SuggestCommunityRequest;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.SuggestCommunityCommand;
import com.taltevo.rest.address.SuggestCommunityDTO;
import com.taltevo.rest.address.SuggestCommunityRestResponse;

/**
 * 新增小区
 */

public class AddCommunityFragment extends BaseFragment {

    private static final String TAG = AddCommunityFragment.class.getName();

    /**
     * Result extra keys that the caller reads from the intent set in onRestComplete.
     */
    public static final String KEY_RESULT_REGION_NAME = "key_result_region_name";
    public static final String KEY_RESULT_REGION_ID = "key_result_region_id";
    public static final String KEY_RESULT_COMMUNITY_NAME = "key_result_community_name";
    public static final String KEY_RESULT_COMMUNITY_ID = "key_result_community_id";

    /**
     * Argument keys written by request() and read back from getArguments() in onCreateView.
     */
    private static final String KEY_REGION_NAME = "key_region_name";
    private static final String KEY_REGION_ID = "key_region_id";
    private static final String KEY_COMMUNITY_NAME = "key_community_name";

    /**
     * Request codes that onActivityResult uses to tell a map pick from a region pick.
     */
    private static final int REQUEST_POI_INFO = 1;
    private static final int REQUEST_CODE_REGION = 2;

    /**
     * Seeded from the arguments and replaced by a region pick; mRegionId is the region id that
     * commitCommunity submits.
     */
    private String mRegionName;
    private long mRegionId;
    private String mCommunityName;

    private CleanableEditText mEtCommunity;
    TextView tvMap;
    TextView mTvRegion;

    /**
     * Holds the latitude, longitude and address text from a map pick; its city name and id are
     * kept equal to the current region fields.
     */
    private Address mAddress = new Address();

    /**
     * Sends each click by view id: the region text opens the region picker and the map text opens
     * the map screen.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.tv_city) {
                RegionActivity.request(getActivity(), REQUEST_CODE_REGION);
            } else if (v.getId() == R.id.tv_to_map) {
                // An empty label becomes "", so the map screen always gets non-null strings. The
                // current region name and map text are passed on as the search context.
                String region = TextUtils.isEmpty(mTvRegion.getText()) ? "" : mTvRegion.getText().toString();
                String keyword = TextUtils.isEmpty(tvMap.getText()) ? "" : tvMap.getText().toString();
                startActivityForResult(LocateByMapActivity.buildIntent(getActivity(), region, keyword), REQUEST_POI_INFO);
            }
        }
    };

    public AddCommunityFragment() {

    }

    /**
     * Starts FragmentLaunch with this class name under "fragmentName". The region and community
     * extras use the same keys that onCreateView reads, and the result comes back to the given
     * activity under requestCode.
     */
    public static void request(Activity activity, String regionName, long regionId, String communityName,
                               int requestCode){
        Intent intent = new Intent(activity, FragmentLaunch.class);
        intent.putExtra("fragmentName", AddCommunityFragment.class.getName());
        intent.putExtra(KEY_REGION_NAME, regionName);
        intent.putExtra(KEY_REGION_ID, regionId);
        intent.putExtra(KEY_COMMUNITY_NAME, communityName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.add_new_community);

        View view = inflater.inflate(R.layout.fragment_add_community, container, false);

        // Missing arguments default to "" and 0, so the empty checks below leave the layout's
        // initial text in place.
        mRegionName = getArguments().getString(KEY_REGION_NAME, "");
        mRegionId = getArguments().getLong(KEY_REGION_ID, 0);
        mCommunityName = getArguments().getString(KEY_COMMUNITY_NAME, "");
        mAddress.setCityName(mRegionName);
        mAddress.setCityID(mRegionId);

        mTvRegion = (TextView) view.findViewById(R.id.tv_city);
        mEtCommunity = (CleanableEditText) view.findViewById(R.id.et_community);
        tvMap = (TextView) view.findViewById(R.id.tv_to_map);

        if (!TextUtils.isEmpty(mRegionName)) {
            mTvRegion.setText(mRegionName);
        }
        if (!TextUtils.isEmpty(mCommunityName)) {
            mEtCommunity.setText(mCommunityName);
        }

        mTvRegion.setOnClickListener(mMildClickListener);
        tvMap.setOnClickListener(mMildClickListener);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_commit, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_commit) {
            // Region is checked before community, so only the first missing field gets a toast and
            // nothing is sent.
            if (TextUtils.isEmpty(mTvRegion.getText())) {
                ToastManager.showToastShort(getActivity(), R.string.toast_address_choose_region);
            } else if (TextUtils.isEmpty(mEtCommunity.getText())) {
                ToastManager.showToastShort(getActivity(), R.string.toast_address_input_community);
            } else {
                commitCommunity();
            }
            // The commit item counts as handled even when validation fails.
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picker results are ignored, which leaves the earlier values in
        // place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_POI_INFO: {
                    if (data == null) {
                        return;
                    }
                    // Only coordinates and address text are taken from the map result. The city is
                    // set again from mRegionName, so a map pick never changes the region.
                    Address address = (Address)data.getSerializableExtra("key_poi_info");
                    mAddress.setLatitude(address.getLatitude());
                    mAddress.setLongitude(address.getLongitude());
                    mAddress.setAddress(address.getAddress());
                    mAddress.setCityName(mRegionName);
                    mAddress.setCityID(mRegionId);
                    if(!TextUtils.isEmpty(mAddress.getAddress())) {
                        tvMap.setText(mAddress.getAddress());
                    }
                    if(!TextUtils.isEmpty(mAddress.getCityName())) {
                        mTvRegion.setText(mAddress.getCityName());
                    }
                }
                break;
                case REQUEST_CODE_REGION: {
                    if (data == null) {
                        return;
                    }

                    // A region pick replaces both the name and the id. For example, a pick with id
                    // 12 means commitCommunity later sends region 12.
                    mRegionName = data.getExtras().getString("region_name");
                    mRegionId = data.getExtras().getLong("region_id");
                    mTvRegion.setText(mRegionName);
                    mAddress.setCityName(mRegionName);
                    mAddress.setCityID(mRegionId);

                }
                break;
            }
        }
    }

    /**
     * Builds the command from the current region id, mAddress coordinates and the typed name. The
     * coordinates keep Address's initial values unless a map result arrived.
     */
    private void commitCommunity() {
        SuggestCommunityCommand cmd = new SuggestCommunityCommand();
        cmd.setRegionId(mRegionId);
        cmd.setLatitude(mAddress.getLatitude());
        cmd.setLongitude(mAddress.getLongitude());
        cmd.setName(mEtCommunity.getText().toString());

        SuggestCommunityRequest request = new SuggestCommunityRequest(getActivity(), cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // The result intent is filled from the server's DTO, not from the typed text, so
                // the caller gets the returned community id and names.
                SuggestCommunityDTO dto = ((SuggestCommunityRestResponse)response).getResponse();

                Intent resultData = new Intent();
                resultData.putExtra(KEY_RESULT_REGION_NAME, dto.getRegionName());
                resultData.putExtra(KEY_RESULT_REGION_ID, dto.getRegionId());
                resultData.putExtra(KEY_RESULT_COMMUNITY_NAME, dto.getName());
                resultData.putExtra(KEY_RESULT_COMMUNITY_ID, dto.getId());
                // Sets RESULT_OK on the host activity and closes it, which ends this screen.
                getActivity().setResult(Activity.RESULT_OK, resultData);
                getActivity().finish();

                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                return false;
            }
        });

        // call() starts the request, and executeRequest hands it to the base fragment; the result
        // only arrives later in the callback.
        executeRequest(request.call());
    }

}
