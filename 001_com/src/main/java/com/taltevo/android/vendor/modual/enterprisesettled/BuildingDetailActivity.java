/*
 * Shows a leased building's detail page. The building arrives as JSON in the launching intent, is
 * parsed into a LeaseBuildingDTO, and its detail URL is loaded into an embedded web fragment. The
 * same DTO then feeds three actions: the dial button calls the manager contact, the reserve button
 * opens a form-creation route with a filled apply-entry command, and the share menu shows a share
 * dialog. onCreate must parse the data before the views and listeners rely on it. Back presses
 * close the screen only when the web fragment cannot go back.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.ShareDialog;
import com.taltevo.android.support.utils.DeviceUtils;
import com.taltevo.android.vendor.modual.enterprisesettled.util.BuildingUtil;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.general_approval.GeneralFormSourceType;
import com.taltevo.rest.techpark.expansion.ApplyEntryApplyType;
import com.taltevo.rest.techpark.expansion.ApplyEntrySizeUnit;
import com.taltevo.rest.techpark.expansion.ApplyEntrySourceType;
import com.taltevo.rest.techpark.expansion.EnterpriseApplyEntryCommand;
import com.taltevo.rest.techpark.expansion.LeaseBuildingDTO;

public class BuildingDetailActivity extends BaseFragmentActivity {
     private static final String TAG = BuildingDetailActivity.class.getSimpleName();

    /**
     * Intent extra key for the building JSON; actionActivity writes it and loadData reads it.
     */
    private static final String EXTRA_DATA_NAME = "data";
    private TextView mTvReserve;
    private TextView mTvDial;
    private View mDivider;

    private WebViewFragment mWebViewFragment;
    private ShareDialog mShareDialog;

    /**
     * Set once in loadData. The click handlers, share menu and web fragment all read it, so
     * nothing may use it before loadData runs.
     */
    LeaseBuildingDTO mBuildingDTO;
    private String json;

    /**
     * This default is replaced in initView by whatever value the launching intent carried.
     */
    private Byte mConsultFlag = TrueOrFalseFlag.TRUE.getCode();

    /**
     * The data string must be the JSON form of a LeaseBuildingDTO. consultFlag travels as a
     * Serializable Byte and decides whether the dial button is shown.
     */
    public static void actionActivity(Context context, String data,Byte consultFlag) {
        Intent intent = new Intent(context, BuildingDetailActivity.class);
        intent.putExtra("consultFlag",consultFlag);
        intent.putExtra(EXTRA_DATA_NAME, data);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of this screen at the top of the
        // task instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_detail);
        // loadData runs first because it fills mBuildingDTO and attaches the web fragment. The
        // listeners set up afterwards dereference that DTO on click.
        loadData();
        initView();
        initListener();

    }

    private void initView() {
        mConsultFlag = (Byte) getIntent().getSerializableExtra("consultFlag");
        // Without consulting there is no number to dial.
        if (mConsultFlag == TrueOrFalseFlag.FALSE.getCode()) {
            findViewById(R.id.tv_dial).setVisibility(View.GONE);
            findViewById(R.id.divider).setVisibility(View.GONE);
        }
    }

    private void loadData() {
        json = getIntent().getStringExtra(EXTRA_DATA_NAME);
        mBuildingDTO = GsonHelper.fromJson(json, LeaseBuildingDTO.class);
        mWebViewFragment = WebViewFragment.newInstance(mBuildingDTO.getDetailUrl(), null, false);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.web_container, mWebViewFragment)
                .commit();
    }

    private void initListener() {
        findViewById(R.id.tv_dial).setOnClickListener(mMildClickListener);
        findViewById(R.id.tv_reserve).setOnClickListener(mMildClickListener);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_dial:
                    // An empty or null contact makes the dial tap do nothing, with no message
                    // shown.
                    String managerContact = mBuildingDTO.getManagerContact();
                    if(TextUtils.isEmpty(managerContact)){
                        return;
                    }
                    DeviceUtils.call(BuildingDetailActivity.this, managerContact);
                    break;
                case R.id.tv_reserve:
                    EnterpriseApplyEntryCommand command = new EnterpriseApplyEntryCommand();
                    // The building id serves both as the command's source id and, further down, as
                    // its lease building id.
                    command.setSourceId(mBuildingDTO.getId());
                    command.setSourceType(ApplyEntrySourceType.BUILDING.getCode());//办公楼
                    command.setApplyType(ApplyEntryApplyType.APPLY.getCode());
                    command.setSizeUnit(ApplyEntrySizeUnit.SQUARE_METERS.getCode());
                    command.setCommunityId(EntityHelper.getCurrentCommunityId());
                    command.setNamespaceId(BuildConfig.NAMESPACE);
                    command.setLeaseBuildingId(mBuildingDTO.getId());
                    command.setEnterpriseId(EntityHelper.getEntityContextId());
                    // The community name, building name and address are stored through
                    // BuildingUtil before the form route opens.
                    BuildingUtil.saveLeaseProjectName(BuildingDetailActivity.this,mBuildingDTO.getCommunityName());
                    BuildingUtil.saveBuildingName(BuildingDetailActivity.this,mBuildingDTO.getName());
                    BuildingUtil.saveApartmentName(BuildingDetailActivity.this,mBuildingDTO.getAddress());
                    // The command is serialized to JSON and passed as the metaObject parameter.
                    // The form is owned by the current community and sourced from this building.
                    Route route = new Route.Builder(BuildingDetailActivity.this)
                            .path("zl://form/create")
                            .withParam("ownerId", EntityHelper.getCurrentCommunityId())
                            .withParam("ownerType", EntityType.COMMUNITY.getCode())
                            .withParam("sourceId", mBuildingDTO.getId())
                            .withParam("sourceType", GeneralFormSourceType.BUILDING.getCode())
                            .withParam("displayName", "预约看楼")
                            .withParam("metaObject", GsonHelper.toJson(command))
                            .build();
                    Router.open(route);
                    break;
            }
        }
    };


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share_light, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()){
            case R.id.menu_share:
                // The dialog is built on the first share tap and reused afterwards. Its title,
                // description, URL and poster stay fixed to the DTO values read at that time.
                if(null == mShareDialog) {
                    // The building id is narrowed with intValue, so an id outside the int range
                    // would wrap.
                    mShareDialog = new ShareDialog(this, mBuildingDTO.getId().intValue(), null, mBuildingDTO.getBuildingName(), mBuildingDTO.getDescription(), mBuildingDTO.getDetailUrl(), mBuildingDTO.getPosterUrl(),
                    true,
                    false,
                    false);
                }
                mShareDialog.show();
                result = true;
                break;
             default:
                 result = super.onOptionsItemMildSelected(item);
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()){
            // The toolbar up arrow goes through onBackPressed, so it follows the same web-history
            // check as the hardware back key.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // The activity's default back handling runs only when the fragment reports no page to go
        // back to; otherwise this method does nothing further.
        if (!mWebViewFragment.canGoBack()) {
            super.onBackPressed();
        }
    }
}
