/*
 * Shows a grid of buildings in the current community and hands the tapped building's name back to
 * the calling activity. Callers start it through buildIntent, which routes through FragmentLaunch
 * with this class name and the currently chosen building. onCreateView builds the grid inside a
 * UiSceneView. onActivityCreated then reads that building, attaches the adapter and sends one
 * building list request. The RestCallback methods switch the UiSceneView between loading, failed,
 * empty and success scenes. buildingList is shared with the adapter, so filling it and notifying
 * the adapter is how results reach the grid.
 */
package com.taltevo.android.contacts.neighbors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.neighbors.adapter.BuildingAdapter;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.rest.address.ListBuildingsByKeywordRequest;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.BuildingDTO;
import com.taltevo.rest.address.ListBuildingByKeywordCommand;
import com.taltevo.rest.address.ListBuildingsByKeywordRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Use instance of this fragment through {@link #buildIntent(Context, String)}
 */
public class SwitchBuildingFragment extends BaseFragment implements RestCallback {

    /**
     * Used both for the building passed in and for the result sent back; the click handler writes
     * the same key as a string literal.
     */
    public static final String KEY_BUILDINGNUM = "key_buildingNum";

    /**
     * onRestComplete switches on this id to recognise the building list response.
     */
    private static final int NET_ID_LOAD_BUILDING_LIST = 1;
    private FrameLayout mRoot;
    private UiSceneView mUiSceneView;
    private GridView mGridView;
    private BuildingAdapter mAdapter;
    /**
     * The adapter receives this same list instance, so entries added here appear after
     * notifyDataSetChanged, and click positions index straight into it.
     */
    List<BuildingDTO> buildingList = new ArrayList<>();
    private String selectedBuildingNum;

    /**
     * The building passed in travels as an extra on the host activity's intent, which is where
     * parseArgments reads it, not from fragment arguments.
     */
    public static Intent buildIntent(Context context, String buildingNum) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", SwitchBuildingFragment.class.getName());
        intent.putExtra(KEY_BUILDINGNUM, buildingNum);
        return intent;
    }

    public SwitchBuildingFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = (FrameLayout) inflater.inflate(R.layout.fragment_switch_building, container, false);
        // initViews adds the scene view to mRoot, so mRoot must be assigned first.
        initViews(mRoot);

        return mRoot;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: selectedBuildingNum must be read before initData hands it to the adapter,
        // and the adapter must be attached before any results arrive.
        parseArgments();
        initData();
        loadBuildingData();
    }

    private void parseArgments(){
        // Null when the caller passed no building; the adapter then highlights nothing.
        selectedBuildingNum = getActivity().getIntent().getStringExtra(KEY_BUILDINGNUM);
    }

    private void initViews(View view) {
        AppCompatActivity activity = ((AppCompatActivity) getActivity());
        activity.getSupportActionBar().setTitle(R.string.switch_building);
        mGridView = (GridView) view.findViewById(R.id.gridview);
        // The scene view wraps the grid so status scenes can replace it, and its view is layered
        // into the root FrameLayout.
        mUiSceneView = new UiSceneView(getActivity(), mGridView);

        mRoot.addView(mUiSceneView.getView());
    }

    private void initData() {
        mAdapter = new BuildingAdapter(getActivity(), buildingList);
        mAdapter.setSelectedBuildingNum(selectedBuildingNum);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(mOnMildItemClickListener);
    }

    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // The building name is sent back, the same value the adapter compares with
            // selectedBuildingNum to mark the current building.
            intent.putExtra("key_buildingNum", buildingList.get(position).getBuildingName());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    };

    /**
     * 获取楼栋门牌
     */
    private void loadBuildingData() {
        ListBuildingByKeywordCommand cmd = new ListBuildingByKeywordCommand();
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        cmd.setKeyword("");

        ListBuildingsByKeywordRequest request = new ListBuildingsByKeywordRequest(getActivity(), cmd);
        request.setId(NET_ID_LOAD_BUILDING_LIST);
        // With this callback and id set, the response comes back through onRestComplete.
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only the building list id is handled here; a null response, another id or an unexpected
        // response type falls through to the failed scene and returns false.
        switch (request.getId()){
            case NET_ID_LOAD_BUILDING_LIST:
                if(response == null){
                    break;
                }

                if(response instanceof ListBuildingsByKeywordRestResponse){
                    handleBuildingListResult((ListBuildingsByKeywordRestResponse) response);
                    return true;
                }
        }

        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Any error just shows the failed scene; nothing retries the request.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows the loading scene, while DONE leaves the final scene to onRestComplete or
        // onRestError.
        switch (state){
            case RUNNING:
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
                break;
            case DONE:
                break;
        }
    }

    private void handleBuildingListResult(ListBuildingsByKeywordRestResponse response){
        // A null payload and an empty one both end in the empty scene; otherwise results are
        // appended to whatever buildingList already holds.
        if(response.getResponse() == null){
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        }else if(response.getResponse().size() > 0){
            buildingList.addAll(response.getResponse());
            mAdapter.notifyDataSetChanged();
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        }else{
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        }
    }
}
