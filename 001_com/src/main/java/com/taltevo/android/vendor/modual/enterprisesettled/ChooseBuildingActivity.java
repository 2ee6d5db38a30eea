/*
 * Shows the buildings the current organization can lease in the current community and starts
 * ChooseApartmentActivity for the tapped building. When that screen returns RESULT_OK with
 * CHOOSE_APARTMENT_REQUEST_CODE, it passes the same result intent to its own caller and closes.
 * The chosen address therefore reaches whoever opened this screen in one step.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.vendor.modual.enterprisesettled.adapter.ChooseBuildingAdapter;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.ListLeaseIssuerBuildingsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community.BuildingDTO;
import com.taltevo.rest.techpark.expansion.EntryListLeaseIssuerBuildingsRestResponse;
import com.taltevo.rest.techpark.expansion.ListLeaseIssuerBuildingsCommand;
import com.taltevo.rest.techpark.expansion.ListLeaseIssuerBuildingsResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 选择楼栋
 */
public class ChooseBuildingActivity extends BaseFragmentActivity implements RestCallback {

    private ListView mLvBuilding;
    private List<BuildingDTO> mBuildings = new ArrayList<>();
    private ChooseBuildingAdapter mAdapter;

    /**
     * The context must be an Activity for the cast. This screen reports its result under request
     * code 1.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, ChooseBuildingActivity.class);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_building);

        mLvBuilding = (ListView) findViewById(R.id.lv_building);
        mAdapter = new ChooseBuildingAdapter(mBuildings);
        mLvBuilding.setAdapter(mAdapter);
        mLvBuilding.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row through the adapter, and null rows are skipped.
                BuildingDTO item = (BuildingDTO) mLvBuilding.getItemAtPosition(position);
                if (item != null) {
                    // Started from this activity so that the apartment result comes back to
                    // onActivityResult here.
                    ChooseApartmentActivity.actionActivity(ChooseBuildingActivity.this, item.getBuildingId());
                }

            }
        });

        listBuildings();
    }


    /**
     * The organization id here comes from EntityHelper.getEntityContextId, while the apartment
     * screen parses it from the scene entity content.
     */
    private void listBuildings() {
        ListLeaseIssuerBuildingsCommand cmd = new ListLeaseIssuerBuildingsCommand();
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        cmd.setNamespaceId(BuildConfig.NAMESPACE);

        ListLeaseIssuerBuildingsRequest request = new ListLeaseIssuerBuildingsRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        EntryListLeaseIssuerBuildingsRestResponse restResponse = (EntryListLeaseIssuerBuildingsRestResponse) response;

        ListLeaseIssuerBuildingsResponse buildingsResponse = restResponse.getResponse();
        // Rows are appended without clearing. Since listBuildings runs only from onCreate, the
        // list holds one response.
        if (CollectionUtils.isNotEmpty(buildingsResponse.getBuildings())) {
            mBuildings.addAll(buildingsResponse.getBuildings());
            mAdapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so this screen stays open for another choice.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case Constant.CHOOSE_APARTMENT_REQUEST_CODE:
                // Forwards the intent holding the "address" JSON unchanged.
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }

    }
}
