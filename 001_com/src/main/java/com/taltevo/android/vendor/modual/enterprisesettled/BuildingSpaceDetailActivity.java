/*
 * Shows a lease listing passed in as JSON inside a web view, and lets the user phone the contact,
 * book a viewing through a routed form, share the listing, or edit and delete it. `loadData`
 * parses the intent extras into fields that the click listener, the options menu and the delete
 * request all read later. `onCreate` must therefore run `loadData` before `initListener`. A
 * confirmed delete sends a request, and its success callback broadcasts a list refresh and closes
 * the screen. An edit result coming back through `onActivityResult` replaces the parsed listing
 * and reloads the web view.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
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
import com.taltevo.android.vendor.modual.enterprisesettled.rest.DeleteLeasePromotionRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.util.BuildingUtil;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.general_approval.GeneralFormSourceType;
import com.taltevo.rest.techpark.expansion.ApplyEntryApplyType;
import com.taltevo.rest.techpark.expansion.ApplyEntrySizeUnit;
import com.taltevo.rest.techpark.expansion.ApplyEntrySourceType;
import com.taltevo.rest.techpark.expansion.BuildingForRentDTO;
import com.taltevo.rest.techpark.expansion.DeleteLeasePromotionCommand;
import com.taltevo.rest.techpark.expansion.EnterpriseApplyEntryCommand;

public class BuildingSpaceDetailActivity extends BaseFragmentActivity implements RestCallback {

    private static final String TAG = BuildingSpaceDetailActivity.class.getSimpleName();


    /**
     * Extra key for the listing JSON; the three flag extras use literal keys that must match those
     * read back in `loadData` and `onActivityResult`.
     */
    private static final String EXTRA_DATA_NAME = "data";
    private WebViewFragment mWebViewFragment;
    private ShareDialog mShareDialog;
    private AlertDialog mAlertDialog;
    private TextView mTvDial, mTvReserve;
    private View mDivider;
    /**
     * Raw listing JSON, kept so it can be handed unchanged to the edit screen.
     */
    private String json;
    private Byte mRentAmountFlag;
    private Byte mAreaSearchFlag;
    /**
     * Starts as the TRUE code but is overwritten from the intent in `loadData`, so this default
     * does not survive `onCreate`.
     */
    private Byte mConsultFlag = TrueOrFalseFlag.TRUE.getCode();
    /**
     * Parsed form of `json`; `onCreate` sets it before any click or menu handler can read it.
     */
    BuildingForRentDTO mBuildingForRentDTO;

    /**
     * The flags are boxed `Byte` values, so they travel as serializable extras and are read back
     * with `getSerializableExtra` casts.
     */
    public static void actionActivity(Context context, String json, Byte rentAmountFlag, Byte areaSearchFlag,
                                      Byte consultFlag) {
        Intent intent = new Intent(context, BuildingSpaceDetailActivity.class);
        intent.putExtra("rentAmountFlag", rentAmountFlag);
        intent.putExtra("areaSearchFlag", areaSearchFlag);
        intent.putExtra("consultFlag", consultFlag);
        intent.putExtra(EXTRA_DATA_NAME, json);
        // With CLEAR_TOP and SINGLE_TOP, an existing instance in the task is brought forward and
        // activities above it are cleared, instead of stacking a second detail screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_detail);
        initView();
        // Must come before `initListener`, which reads `mConsultFlag`, and before any click, which
        // reads `mBuildingForRentDTO`.
        loadData();
        initListener();
    }


    private void loadData() {
        json = getIntent().getStringExtra(EXTRA_DATA_NAME);
        // Every later handler dereferences this result without a null check.
        mBuildingForRentDTO = GsonHelper.fromJson(json, BuildingForRentDTO.class);
        mRentAmountFlag = (Byte) getIntent().getSerializableExtra("rentAmountFlag");
        mAreaSearchFlag = (Byte) getIntent().getSerializableExtra("areaSearchFlag");
        mConsultFlag = (Byte) getIntent().getSerializableExtra("consultFlag");
        // The detail URL from the parsed listing is what the embedded page loads.
        mWebViewFragment = WebViewFragment.newInstance(mBuildingForRentDTO.getDetailUrl(), null, false);
        getSupportFragmentManager().beginTransaction().replace(R.id.web_container, mWebViewFragment).commit();
    }

    private void initView() {

    }

    private void initListener() {
        // Without consulting there is no number to dial.
        if (mConsultFlag == TrueOrFalseFlag.FALSE.getCode()) {
            findViewById(R.id.tv_dial).setVisibility(View.GONE);
            findViewById(R.id.divider).setVisibility(View.GONE);
        }
        // The listener stays attached even when the dial view is hidden; a GONE view cannot be
        // tapped anyway.
        findViewById(R.id.tv_dial).setOnClickListener(mMildClickListener);
        findViewById(R.id.tv_reserve).setOnClickListener(mMildClickListener);
    }

    /**
     * Click handling for the bottom bar is routed through `MildClickListener`'s `onMildClick`
     * rather than a plain `OnClickListener`.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_dial:
                    String phoneNum = mBuildingForRentDTO.getContactPhone();
                    // An empty or null contact number makes the dial tap do nothing.
                    if (!TextUtils.isEmpty(phoneNum)) {
                        DeviceUtils.call(BuildingSpaceDetailActivity.this, phoneNum);
                    }
                    break;
                case R.id.tv_reserve:
                    // The apply-entry command is not sent here; it is serialized below as the
                    // form's `metaObject`, so the form screen receives the listing id, community,
                    // address and enterprise context.
                    EnterpriseApplyEntryCommand command = new EnterpriseApplyEntryCommand();
                    command.setSourceId(mBuildingForRentDTO.getId());
                    command.setSourceType(ApplyEntrySourceType.FOR_RENT.getCode());
                    command.setApplyType(ApplyEntryApplyType.EXPANSION.getCode());
                    command.setSizeUnit(ApplyEntrySizeUnit.SQUARE_METERS.getCode());
                    command.setCommunityId(EntityHelper.getCurrentCommunityId());
                    command.setNamespaceId(BuildConfig.NAMESPACE);
                    command.setAddressId(mBuildingForRentDTO.getAddressId());
                    // The listing id fills both the source id and the lease building id.
                    command.setLeaseBuildingId(mBuildingForRentDTO.getId());
                    command.setEnterpriseId(EntityHelper.getEntityContextId());
                    // Building and apartment names are stored through `BuildingUtil` before the
                    // form opens, separately from the route parameters.
                    BuildingUtil.saveBuildingName(BuildingSpaceDetailActivity.this, mBuildingForRentDTO.getBuildingName());
                    BuildingUtil.saveApartmentName(BuildingSpaceDetailActivity.this, mBuildingForRentDTO.getApartmentName());
                    // Opens the generic form-creation route, owned by the current community and
                    // sourced from this listing as a lease promotion.
                    Route route = new Route.Builder(BuildingSpaceDetailActivity.this)
                            .path("zl://form/create")
                            .withParam("ownerId", EntityHelper.getCurrentCommunityId())
                            .withParam("ownerType", EntityType.COMMUNITY.getCode())
                            .withParam("sourceId", mBuildingForRentDTO.getId())
                            .withParam("sourceType", GeneralFormSourceType.LEASE_PROMOTION.getCode())
                            .withParam("displayName", "预约看房")
                            .withParam("metaObject", GsonHelper.toJson(command))
                            .build();
                    Router.open(route);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_building_detail, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_edit);
        // Edit is visible only when the delete flag is exactly the TRUE code; a null flag hides
        // it, and so does any other code. For example, a listing parsed without a delete flag
        // shows neither edit nor delete.
        menuItem.setVisible(mBuildingForRentDTO.getDeleteFlag() == null ? false : mBuildingForRentDTO.getDeleteFlag() == TrueOrFalseFlag.TRUE.getCode() ? true : false);
        menuItem = menu.findItem(R.id.menu_delete);
        menuItem.setVisible(mBuildingForRentDTO.getDeleteFlag() == null ? false : mBuildingForRentDTO.getDeleteFlag() == TrueOrFalseFlag.TRUE.getCode() ? true : false);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean handle = true;
        switch (item.getItemId()) {
            case R.id.menu_share:
                // The share dialog is built from the current listing and reused until the listing
                // is edited.
                if (mShareDialog == null) {
                    // The id is narrowed with `intValue` for the dialog, and the title,
                    // description, link and poster all come from the listing as it was when the
                    // dialog was first built.
                    mShareDialog = new ShareDialog(this, mBuildingForRentDTO.getId().intValue(), null, mBuildingForRentDTO.getBuildingName(),
                            mBuildingForRentDTO.getDescription(), mBuildingForRentDTO.getDetailUrl(), mBuildingForRentDTO.getPosterUrl(), true, false, false);
                }
                mShareDialog.show();
                break;
            case R.id.menu_edit:
                // Passes the stored JSON and rent/area flags; the edited listing is expected back
                // through `onActivityResult`.
                PublishLeaseInfoActivity.actionActivity(this, mRentAmountFlag, mAreaSearchFlag, json);
                break;
            case R.id.menu_delete:
                // The confirmation dialog is built on first use and then reused; its positive
                // button is the only path to `deleteLeasePromotion`.
                if (mAlertDialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    mAlertDialog = builder.setTitle(R.string.dialog_title_hint)
                            .setMessage("确定删除该招租信息？")
                            .setNegativeButton(R.string.dialog_cancel_button_text, null)
                            .setPositiveButton(R.string.dialog_ok_button_text, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteLeasePromotion();
                                }
                            }).create();
                }
                mAlertDialog.show();
                break;
            default:
                // Items not handled here fall through to the base activity's mild-selection
                // handling.
                handle = super.onOptionsItemMildSelected(item);
                break;
        }
        return handle;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handle = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow is routed through `onBackPressed`, so it follows the same
                // web-history check as the hardware back key.
                onBackPressed();
                break;
            default:
                handle = super.onOptionsItemSelected(item);
                break;
        }

        return handle;
    }

    /**
     * Deletes by listing id only; the result arrives in `onRestComplete` or `onRestError`.
     */
    private void deleteLeasePromotion() {
        DeleteLeasePromotionCommand command = new DeleteLeasePromotionCommand();
        command.setId(mBuildingForRentDTO.getId());
        DeleteLeasePromotionRequest request = new DeleteLeasePromotionRequest(this, command);
        // This activity is the callback, so completion and error land in the overrides below.
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A local broadcast tells listeners in this app to refresh the rent list before the screen
        // closes.
        Intent intent = new Intent("com.taltevo.android.chuneng.park.localaction.sync_rent_list");
        LocalBroadcastManager.getInstance(BuildingSpaceDetailActivity.this).sendBroadcast(intent);
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }


    @Override
    public void onBackPressed() {
        // Default back handling, which finishes the screen, runs only when the web fragment
        // reports no page to go back to.
        if (mWebViewFragment.canGoBack()) {

        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only `RESULT_OK` results are processed; cancelled or failed results leave the current
        // listing untouched.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // result of editing the lease info
                    case 99:
                        // Replaces both the raw JSON and its parsed form, so a later share or edit
                        // uses the updated listing.
                        json = data.getStringExtra("json");
                        mBuildingForRentDTO = GsonHelper.fromJson(json, BuildingForRentDTO.class);
                        // Flags are reread from this activity's own launch intent, not from the
                        // returned data, so they keep their original values.
                        mRentAmountFlag = (Byte) getIntent().getSerializableExtra("rentAmountFlag");
                        mAreaSearchFlag = (Byte) getIntent().getSerializableExtra("areaSearchFlag");
                        mConsultFlag = (Byte) getIntent().getSerializableExtra("consultFlag");
                        // The listing that comes back is marked deletable, so a later menu build
                        // keeps edit and delete visible.
                        mBuildingForRentDTO.setDeleteFlag(TrueOrFalseFlag.TRUE.getCode());
                        // Dropping the cached dialog makes the next share rebuild it from the
                        // edited listing.
                        mShareDialog = null;
                        mWebViewFragment = WebViewFragment.newInstance(mBuildingForRentDTO.getDetailUrl(), null, false);
                        // `onActivityResult` runs before the activity resumes, when a plain
                        // `commit` can throw because state may already be saved; this call allows
                        // the transaction anyway.
                        getSupportFragmentManager().beginTransaction().replace(R.id.web_container, mWebViewFragment).commitAllowingStateLoss();
                        break;
                }
                break;
        }
    }
}
