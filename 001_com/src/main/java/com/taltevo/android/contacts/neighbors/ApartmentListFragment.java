/*
 * Shows the apartments of one building in the current community as a grid, and lets the user
 * switch to another building. On view creation it binds the adapter to mNeighborApts and takes the
 * initial building from a FAMILY scene entity. It then loads any cached apartments, registers a
 * content listener on the neighbor-apartment cache URI and sends a network request. A successful
 * response is written to NeighborAptCache in the background. The grid is refilled from that cache
 * by updateUI, which runs on load, on a cache change notification and after a building switch. The
 * listener is unregistered in onDestroyView.
 */
package com.taltevo.android.contacts.neighbors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.NeighborAptCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.contacts.neighbors.adapter.NeighborAptsAdapter;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.rest.address.ListApartmentsByBuildingNameRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.HeaderGridView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.ApartmentDTO;
import com.taltevo.rest.address.ListApartmentByBuildingNameCommand;
import com.taltevo.rest.address.ListApartmentByBuildingNameCommandResponse;
import com.taltevo.rest.address.ListApartmentsByBuildingNameRestResponse;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.ui.user.SceneType;

import java.util.ArrayList;

/**
 * 邻居-》addressN-》楼栋邻居列表页
 *
 */
public class ApartmentListFragment extends BaseFragment implements RestCallback, ChangeNotifier.ContentListener {
    /**
     * Must match the literal 1 that BuildingSwitchClickListener passes to startActivityForResult,
     * or onActivityResult will not recognise the result.
     */
    private static final int REQUEST_CODE_SWITCH_BUILDING = 1;
    Handler mHandler = new Handler();
    TextView mTvBuildingNum;
    HeaderGridView mGridView;
    private ChangeNotifier mNotifier;
    String mCurrentBuilding;
    NeighborAptsAdapter mGridAdapter;
    /**
     * Shared with the grid adapter and changed only in place (clear and addAll), so
     * notifyDataSetChanged is enough to refresh the grid.
     */
    ArrayList<ApartmentDTO> mNeighborApts = new ArrayList<ApartmentDTO>();

    /**
     * Set as the request id so onRestComplete can route the response.
     */
    private static final int REST_LIST_NEIGHBOR_APARTMENTS = 1;

    public static void actionActivity(Context context) {
        FragmentLaunch.launch(context, ApartmentListFragment.class);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apartment_list, container, false);

        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();

        initData();

        listApartments();
    }

    @Override
    public void onDestroyView() {
        if (mNotifier != null)
            mNotifier.unregister();
        super.onDestroyView();

    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_SWITCH_BUILDING:
                // A cancelled result or missing data falls through to the superclass; any OK
                // result with data returns here, even when the building extra is empty.
                if (resultCode != Activity.RESULT_OK) break;
                if (data == null) break;
                String buildingNum = data.getStringExtra("key_buildingNum");
                if (!TextUtils.isEmpty(buildingNum)) {
                    mCurrentBuilding = buildingNum;
                    mTvBuildingNum.setText(mCurrentBuilding);
                    // Shows cached apartments for the new building at once, before the network
                    // request below completes.
                    updateUI();
                    listApartments();
                }
                return;

            default:
                break;
        }
        
        super.onActivityResult(requestCode, resultCode, data);
    }

    //------
    private MildClickListener mMildClickListener = new BuildingSwitchClickListener(this);
    private AdapterView.OnItemClickListener mAptItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
        }
    };

    private void initViews() {
        setTitle(R.string.contacts_neighbor_apartment);
        mTvBuildingNum = (TextView) findViewById(R.id.tv_buildingnum);
        mGridView = (HeaderGridView) findViewById(R.id.gridview);
        mGridAdapter = new NeighborAptsAdapter(getActivity(), mNeighborApts);
        mGridView.setAdapter(mGridAdapter);

        initListeners();
    }
    
    private void initData() {
        SceneType sceneType = SceneType.fromCode(SceneHelper.getSceneType());
        String entityContent = SceneHelper.getEntityContent();
        // The building is set only for a FAMILY scene with non-empty entity content; otherwise
        // mCurrentBuilding stays null and the first request and cache lookup use a null building
        // name.
        if (sceneType == null) {
            //do nth.
        } else if (Utils.isNullString(entityContent)) {
            //do nth.
        } else {
                switch (sceneType) {
                    case FAMILY:
                        FamilyDTO familyDTO = GsonHelper.fromJson(entityContent, FamilyDTO.class);
                        if (familyDTO != null) {
                            mCurrentBuilding = familyDTO.getBuildingName();
                            mTvBuildingNum.setText(mCurrentBuilding);
                        }
                        break;
                }
        }
        // Loads cached data before registering the notifier, so the grid is filled even if no
        // change notification arrives.
        updateUI();
        mNotifier = new ChangeNotifier(getActivity(), new Uri[] {
                CacheProvider.CacheUri.CONTENT_NEIGHBOR_APT
        }, this).register();
    }
    
    private void initListeners() {
        findViewById(R.id.btn_building_switch).setOnClickListener(mMildClickListener);
        mGridView.setOnItemClickListener(mAptItemClickListener);
    }

    private void listApartments() {
        ListApartmentByBuildingNameCommand command = new ListApartmentByBuildingNameCommand();
        // The cache lookup in updateUI and the write in onRestComplete also key on this community
        // id and the building name.
        command.setCommunityId(EntityHelper.getCurrentCommunityId());
        command.setBuildingName(mCurrentBuilding);
        ListApartmentsByBuildingNameRequest request = new ListApartmentsByBuildingNameRequest(getActivity(), command);
        request.setId(REST_LIST_NEIGHBOR_APARTMENTS);
        // Captures the building this request was made for, so a late response can be told apart
        // from the current selection.
        final String building = mCurrentBuilding;
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase req, RestResponseBase resp) {
                // If the user switched buildings while the request was in flight, the stale
                // response is dropped: it is neither cached nor shown. Example: the request is
                // sent for building A, the user picks B, and A's response is ignored.
                if (!TextUtils.equals(building, mCurrentBuilding)) return true;
                return ApartmentListFragment.this.onRestComplete(req, resp);
            }

            @Override
            public boolean onRestError(RestRequestBase req, int errorCode, String message) {
                return ApartmentListFragment.this.onRestError(req, errorCode, message);
            }

            @Override
            public void onRestStateChanged(RestRequestBase req, RestRequestBase.RestState state) {
                ApartmentListFragment.this.onRestStateChanged(req, state);
            }
        });
        executeRequest(request.call());
    }

    private void updateUI() {
        // Skips the reload once the fragment is detached or its activity is finishing, since the
        // background read and the adapter update need a live activity.
        if (!isAdded()) return;
        if (getActivity().isFinishing()) return;

        ThreadUtil.executeAsyncTask(new AsyncTask<Void, Integer, ArrayList<ApartmentDTO>>() {
            @Override
            protected ArrayList<ApartmentDTO> doInBackground(Void... params) {
                ListApartmentByBuildingNameCommandResponse response = NeighborAptCache.get(getActivity(), EntityHelper.getCurrentCommunityId(), mCurrentBuilding);
                // A missing cache entry or apartment list yields null; otherwise a new list is
                // returned for the main thread to copy from.
                return response == null || response.getApartmentList() == null ? null : new ArrayList<>(response.getApartmentList());
            }

            @Override
            protected void onPostExecute(ArrayList<ApartmentDTO> result) {
                // The list is always replaced, so a null or empty result clears the rows
                // already shown.
                mNeighborApts.clear();
                if (result != null) {
                    mNeighborApts.addAll(result);
                }
                mGridAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            switch (request.getId()) {
                case REST_LIST_NEIGHBOR_APARTMENTS:
                    final ListApartmentByBuildingNameCommandResponse response1 = ((ListApartmentsByBuildingNameRestResponse)response).getResponse();
                    // Reaching this point means the response matches this building (checked in the
                    // wrapping callback), so it is cached under that building name.
                    final String building = mCurrentBuilding;
                    ThreadUtil.executeAsyncTask(new AsyncTask<Void, Void, String>() {

                        @Override
                        protected String doInBackground(Void... params) {
                            // The grid is not touched here; it is refreshed only through updateUI,
                            // for example from onContentDirty when the cache URI reports a change.
                            NeighborAptCache.update(getActivity(), EntityHelper.getCurrentCommunityId(), building, response1);
                            return null;
                        }
                    });

                    break;
            }

        // Returns true for every request id, including ids not handled above.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
        }
    }

    @Override
    public void onContentDirty(Uri contentUri) {
            // Reloads the grid from the cache for whichever building is currently selected.
            updateUI();
    }
}
