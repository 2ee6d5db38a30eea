/*
 * Shows a sectioned, letter-indexed list of regions fetched from the server and returns the one
 * the user taps to the caller as JSON. Callers start it with a request code through the static
 * helpers. onCreate builds the list, index bar and retry scene, then sends the request.
 * onRestComplete groups the results by first letter, puts hot-flagged entries in a leading group
 * and gives the map to the adapter. A failure switches the scene to its failed state, and retry
 * sends the same request again.
 */
package com.taltevo.android.user.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.lettersectionslistview.LetterSectionsListView;
import com.taltevo.android.sdk.widget.pinnedsectionlistview.IndexBarView;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.user.account.adapter.CountryAndRegionAdapter;
import com.taltevo.android.user.account.rest.ListRegionCodesRequest;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.ListRegionCodesRestResponse;
import com.taltevo.rest.region.RegionCodeDTO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChoiceCountryAndRegionActivity extends BaseFragmentActivity implements RestCallback,
        UiSceneView.OnUiSceneRetryListener, CountryAndRegionAdapter.OnItemListener {

    public static final String KEY_REGION_JSON = "region_json";
    /**
     * Section key given to every entry whose hot flag is 1; this group's map is filled first, so
     * it becomes the first section.
     */
    private static final String INDEX_HOTSPOT = "热门";

    private LayoutInflater mInflater;
    private FrameLayout mTopLayout;
    private LetterSectionsListView mListView;
    private IndexBarView mIndexBarView;
    private View mPreviewTextView;
    private CountryAndRegionAdapter mAdapter;
    private UiSceneView mUiSceneView;

    /**
     * The request code comes back in the caller's onActivityResult, with the chosen region under
     * KEY_REGION_JSON when the result is RESULT_OK.
     */
    public static void actionActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ChoiceCountryAndRegionActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The fragment variant delivers the result to the fragment's own onActivityResult.
     */
    public static void actionActivityForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ChoiceCountryAndRegionActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_up_choice_region);

        initViews();
        initListeners();

        // Views and listeners must exist before this call, because the callbacks write to the
        // adapter and the scene view.
        loadDataFromRemote();
    }

    private void initViews() {
        mInflater = LayoutInflater.from(this);
        mTopLayout = (FrameLayout) findViewById(R.id.top_layout);
        mListView = (LetterSectionsListView) findViewById(R.id.listView);
        // The list is passed only for layout params and the view is not attached here; it reaches
        // the list through setIndexBarView below.
        mIndexBarView = (IndexBarView) mInflater.inflate(R.layout.layout_index_bar_view, mListView, false);
        mPreviewTextView = mInflater.inflate(R.layout.layout_sectionlistview_preview, mListView, false);

        mListView.setIndexBarView(mIndexBarView);
        mListView.setPreviewView(mPreviewTextView);
        mListView.setIndexBarVisibility(true);

        // Built around the list and added to the top frame; onRestStateChanged and onRestError set
        // its state.
        mUiSceneView = new UiSceneView(this, mListView);
        mTopLayout.addView(mUiSceneView.getView());

        mAdapter = new CountryAndRegionAdapter(this, mListView, mIndexBarView);
        mListView.setAdapter(mAdapter);
    }

    private void initListeners() {
        mAdapter.setOnItemListener(this);
        mUiSceneView.setOnRetryListener(this);
    }

    @Override
    public void onItemClick(RegionCodeDTO regionCodeDTO) {
        // A null entry is ignored, so the screen stays open and no result is set.
        if (regionCodeDTO == null) {
            return;
        }
        returnResult(regionCodeDTO);
    }

    @Override
    public void onItemLongClick(RegionCodeDTO regionCodeDTO) {

    }

    @Override
    public void onUiSceneRetry() {
        loadDataFromRemote();
    }

    /**
     * Used for the first load and for every retry; each call builds a new request with this
     * activity as its callback.
     */
    private void loadDataFromRemote() {
        ListRegionCodesRequest request = new ListRegionCodesRequest(this);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void returnResult(RegionCodeDTO regionCodeDTO) {
        Intent intent = new Intent();
        // The region is sent as a JSON string, so the caller has to parse it back into a
        // RegionCodeDTO.
        intent.putExtra(KEY_REGION_JSON, GsonHelper.toJson(regionCodeDTO));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
        // The cast holds because loadDataFromRemote issues only ListRegionCodesRequest.
        ListRegionCodesRestResponse response = (ListRegionCodesRestResponse) restResponseBase;
        List<RegionCodeDTO> dtoList = response.getResponse();
        // If the list is null, the adapter keeps its previous data, but true is still returned.
        if (dtoList != null) {
            // 为*热门组，填充所有数据
            Map<String, List<RegionCodeDTO>> data = new LinkedHashMap<>();
            Map<String, List<RegionCodeDTO>> otherDatas = new LinkedHashMap<>();
            for (RegionCodeDTO dto : dtoList) {
                // A hot entry's first letter is overwritten, so it moves out of its letter
                // section. For example, an entry with letter C and hot flag 1 appears only in the
                // hot group, not under C.
                if (dto.getHotFlag() != null && dto.getHotFlag() == 1) {
                    dto.setFirstLetter(INDEX_HOTSPOT);
                }

                // Entries left with no first letter are dropped from every section.
                if (Utils.isNullString(dto.getFirstLetter())) {
                    continue;
                }
                if (dto.getFirstLetter().equals(INDEX_HOTSPOT)) {
                    if (!data.containsKey(dto.getFirstLetter())) {
                        data.put(dto.getFirstLetter(), new ArrayList<RegionCodeDTO>());
                    }
                    data.get(dto.getFirstLetter()).add(dto);
                } else {
                    if (!otherDatas.containsKey(dto.getFirstLetter())) {
                        otherDatas.put(dto.getFirstLetter(), new ArrayList<RegionCodeDTO>());
                    }
                    otherDatas.get(dto.getFirstLetter()).add(dto);
                }
            }
            // The other groups are appended after the hot group. The order is then the hot group
            // first, followed by the letters in the order their first entry arrived from the
            // server, with no sorting.
            data.putAll(otherDatas);

            mAdapter.setData(data);
            mAdapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase restRequestBase, int errorCode, String message) {
        // Shows the failed scene, whose retry action leads to onUiSceneRetry.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
        // RUNNING leaves the scene unchanged, READY shows the loaded list, and FAILED sets the
        // same failed state as onRestError.
        switch (restState) {
            case RUNNING:
                break;
            case READY:
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                break;
            case FAILED:
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                break;
        }
    }

}
