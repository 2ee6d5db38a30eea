/*
 * Shows one lease project's detail page and lets the user call its contact or open a booking form
 * for a viewing. A caller starts it through actionActivity with the project as a JSON string and a
 * consult flag. onCreate parses these in loadData, then initView and initListener use the result,
 * so that order must hold. The parsed LeaseProjectDTO is shared state that every click, menu and
 * share action reads. The detail page is a WebViewFragment loaded from the project's detail URL,
 * and the menu offers a share dialog.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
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
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.enterprisesettled.util.BuildingUtil;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.general_approval.GeneralFormSourceType;
import com.taltevo.rest.techpark.expansion.ApplyEntryApplyType;
import com.taltevo.rest.techpark.expansion.ApplyEntrySizeUnit;
import com.taltevo.rest.techpark.expansion.ApplyEntrySourceType;
import com.taltevo.rest.techpark.expansion.EnterpriseApplyEntryCommand;
import com.taltevo.rest.techpark.expansion.LeaseProjectDTO;

public class LeaseProjectDetailActivity extends BaseFragmentActivity {
    private static final String EXTRA_DATA_NAME = "data";
    private static final String TAG = LeaseProjectDetailActivity.class.getSimpleName();

    /**
     * Divider next to the dial button, hidden together with it when consulting is turned off.
     */
    private View mDivider;
    private TextView mTvDial;
    private TextView mTvReserve;

    /**
     * Raw JSON from the intent, kept after it is parsed into mLeaseProjectDTO.
     */
    private String json;
    LeaseProjectDTO mLeaseProjectDTO;
    /**
     * Starts as TRUE, but loadData overwrites it with the intent extra before initView reads it.
     */
    private Byte mConsultFlag = TrueOrFalseFlag.TRUE.getCode();
    private ShareDialog mShareDialog;
    private WebViewFragment mWebViewFragment;

    /**
     * One listener serves both bottom buttons and branches on the view id.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_dial:
                    String contactPhone = mLeaseProjectDTO.getContactPhone();
                    // A project with no contact phone makes the dial button do nothing.
                    if (TextUtils.isEmpty(contactPhone)) {
                        return;
                    }
                    DeviceUtils.call(LeaseProjectDetailActivity.this, contactPhone);
                    break;
                case R.id.tv_reserve:
                    // The command describes an apply-entry request with square metres as the unit,
                    // and it is sent as JSON in the form's metaObject parameter.
                    EnterpriseApplyEntryCommand command = new EnterpriseApplyEntryCommand();
                    command.setSourceId(mLeaseProjectDTO.getProjectId());
                    command.setSourceType(ApplyEntrySourceType.LEASE_PROJECT.getCode());
                    command.setApplyType(ApplyEntryApplyType.APPLY.getCode());
                    command.setSizeUnit(ApplyEntrySizeUnit.SQUARE_METERS.getCode());
                    // Uses the project id when present and falls back to the current community id
                    // when the project has none.
                    command.setCommunityId(mLeaseProjectDTO.getProjectId() == null ? EntityHelper.getCurrentCommunityId(): mLeaseProjectDTO.getProjectId());
                    command.setNamespaceId(BuildConfig.NAMESPACE);
                    command.setEnterpriseId(EntityHelper.getEntityContextId());

                    // The project name is stored as both the lease project name and the building
                    // name, and the address as the apartment name, before the route opens.
                    BuildingUtil.saveLeaseProjectName(LeaseProjectDetailActivity.this, mLeaseProjectDTO.getName());
                    BuildingUtil.saveBuildingName(LeaseProjectDetailActivity.this, mLeaseProjectDTO.getName());
                    BuildingUtil.saveApartmentName(LeaseProjectDetailActivity.this, mLeaseProjectDTO.getAddress());
                    // Open the form for booking a viewing, passing the apply command as meta object
                    Route route = new Route.Builder(LeaseProjectDetailActivity.this)
                        .path("zl://form/create")
                        .withParam("ownerId", EntityHelper.getCurrentCommunityId())
                        .withParam("ownerType", EntityType.COMMUNITY.getCode())
                        .withParam("sourceId", mLeaseProjectDTO.getProjectId())
                        .withParam("sourceType", GeneralFormSourceType.LEASE_PROJECT.getCode())
                        .withParam("displayName", "预约看楼")
                        .withParam("metaObject", GsonHelper.toJson(command))
                        .build();
                    // The form is opened with the current community as owner and the lease project
                    // as form source.
                    Router.open(route);
                    break;
                default:
                    break;
            }

        }
    };


    /**
     * Starts the screen with the project JSON and the consult flag as intent extras.
     */
    public static void actionActivity(Context context, String json, Byte consultFlag) {
        final Intent intent = new Intent(context, LeaseProjectDetailActivity.class);
        intent.putExtra("consultFlag", consultFlag);
        intent.putExtra(EXTRA_DATA_NAME, json);
        // CLEAR_TOP with SINGLE_TOP reuses an instance already on top of the task and clears
        // activities above an existing one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_detail);
        // loadData must run first: initView reads mConsultFlag, and the click handlers read
        // mLeaseProjectDTO.
        loadData();
        initView();
        // Listeners are attached last, because initView is where the button views are found.
        initListener();
    }

    private void initView() {
        mTvDial = (TextView) findViewById(R.id.tv_dial);
        mDivider = this.findViewById(R.id.divider);

        mTvReserve = (TextView) findViewById(R.id.tv_reserve);
        // Only an explicit FALSE flag hides the dial button and its divider. Any other value
        // leaves both visible.
        if (mConsultFlag == TrueOrFalseFlag.FALSE.getCode()) {
            mTvDial.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        json = getIntent().getStringExtra(EXTRA_DATA_NAME);
        // Every later step calls methods on this DTO, so the JSON extra has to describe a project.
        mLeaseProjectDTO = GsonHelper.fromJson(json, LeaseProjectDTO.class);

        mConsultFlag = (Byte) getIntent().getSerializableExtra("consultFlag");
        setTitle(mLeaseProjectDTO.getName());
        // With no detail URL the screen keeps its title and buttons but has no web content.
        if (Utils.isNullString(mLeaseProjectDTO.getDetailUrl())) {
            return;
        }

        mWebViewFragment = WebViewFragment.newInstance(mLeaseProjectDTO.getDetailUrl(), null, false);
        // The fragment replaces whatever is already in web_container.
        getSupportFragmentManager().beginTransaction().replace(R.id.web_container, mWebViewFragment).commit();
    }

    private void initListener() {
        mTvDial.setOnClickListener(mMildClickListener);
        mTvReserve.setOnClickListener(mMildClickListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share_light, menu);
        return true;
    }

    /**
     * Handles the share item. Other items go to the base class.
     */
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.menu_share:
                // The dialog is built on the first share and reused afterwards, so it keeps the
                // values it had when it was first built.
                if (null == mShareDialog) {
                    // A project without an id is shared under id 0.
                    mShareDialog = new ShareDialog(LeaseProjectDetailActivity.this,
                            mLeaseProjectDTO.getProjectId() == null ? 0 : mLeaseProjectDTO.getProjectId().intValue(), null,
                            mLeaseProjectDTO.getName(),
                            mLeaseProjectDTO.getDescription(),
                            mLeaseProjectDTO.getDetailUrl(),
                            mLeaseProjectDTO.getPosterUrl(),
                            true, false, false);
                }
                mShareDialog.show();
                result = true;
                break;
            default:
                result = super.onOptionsItemMildSelected(item);
                break;
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The toolbar home arrow acts like the back button.
            case android.R.id.home: {
                onBackPressed();
                result = true;
                break;
            }
            default: {
                result = super.onOptionsItemSelected(item);
                break;
            }
        }
        return result;
    }
}
