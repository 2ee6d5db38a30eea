/*
 * Lets the user pick a city and a community through other screens, then type a building and an
 * apartment with keyword suggestions from the server. It then claims a new address, replaces an
 * existing one, or hands the chosen address back to the caller. One of three static launchers
 * packs the starting values and an action type into the intent. onCreate reads them, fills the
 * views, and opens a picker for whichever of city or community is still missing. Picker results,
 * text watchers and list taps all write the same mCity*, mCommunity*, mBuilding and mApt fields,
 * which check() validates and onEditDone() turns into a request or a result.
 */
package com.taltevo.android.modual.address;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.modual.address.adapter.AptAdapter;
import com.taltevo.android.modual.address.adapter.BuildingAdapter;
import com.taltevo.android.modual.region.RegionActivity;
import com.taltevo.android.rest.address.ClaimAddressRequest;
import com.taltevo.android.rest.address.ListApartmentsByKeywordRequest;
import com.taltevo.android.rest.address.ListBuildingsByKeywordRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.ApartmentDTO;
import com.taltevo.rest.address.BuildingDTO;
import com.taltevo.rest.address.ClaimAddressCommand;
import com.taltevo.rest.address.ClaimAddressV2RestResponse;
import com.taltevo.rest.address.ListApartmentsByKeywordRestResponse;
import com.taltevo.rest.address.ListBuildingByKeywordCommand;
import com.taltevo.rest.address.ListBuildingsByKeywordRestResponse;
import com.taltevo.rest.address.ListPropApartmentsByKeywordCommand;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.user.UserCurrentEntityType;
import com.taltevo.rest.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the RestCallback for all four kinds of request it sends, so the REST_ ids below must
 * stay distinct for onRestComplete to sort the replies.
 */
public class AddressEditorActivity extends BaseFragmentActivity implements RestCallback {

    private static final String TAG = AddressEditorActivity.class.getName();
    /**
     * Request codes for the two pickers, matched in onActivityResult; they share no space with the
     * REST_ ids.
     */
    private static final int REQUEST_CODE_CITY = 1;
    private static final int REQUEST_CODE_COMMUNITY = 2;

    /**
     * Names which of the three ACTION_ values the screen runs; parseArguments falls back to
     * ACTION_ADD_ADDRESS when it is absent.
     */
    private static final String KEY_ACTION_TYPE = "key_action_type";
    public static final String KEY_CITY_ID = "key_city_id";
    public static final String KEY_CITY_NAME = "key_city_name";
    public static final String KEY_COMMUNITY_ID = "key_community_id";
    public static final String KEY_COMMUNITY_NAME = "key_community_name";
    public static final String KEY_BUILDING_NAME = "key_building_name";
    public static final String KEY_APT_NAME = "key_apt_name";
    /**
     * Written only by returnAddress(): city, community, building and apartment names joined with
     * no separator.
     */
    public static final String KEY_ADDRESS = "key_address";

    /**
     * Holds the FamilyDTO being modified as Gson JSON; only modify() puts it, and parseArguments
     * turns it back into originalFamilyDTO.
     */
    private static final String KEY_ORIGINAL_FAMILY = "key_original_family";
    private static final String KEY_REPLACED_ADDRESS_ID = "key_replaced_address_id";

    private static final int ACTION_ADD_ADDRESS = 1;
    private static final int ACTION_MODIFIED = 2;
    private static final int ACTION_GET_ADDRESS = 3;

    /**
     * Holds only until parseArguments overwrites it from the intent.
     */
    private int mActionType = AddressEditorActivity.ACTION_ADD_ADDRESS;
    private long mCityId = 0;
    /**
     * Can be null after parseArguments when the intent lacks the extra; update() skips null names,
     * and the community click handler checks for null.
     */
    String mCityName = "";
    private long mCommunityId = 0;
    private String mCommunityName = "";
    String mBuilding = "";
    String mApt = "";

    /**
     * Zero means no address is being replaced; modifiedAddress sends null in that case.
     */
    private long mReplacedAddressId = 0;
    /**
     * parseArguments replaces this instance with whatever GsonHelper parses from
     * KEY_ORIGINAL_FAMILY, so its later uses check for null first.
     */
    private FamilyDTO originalFamilyDTO = new FamilyDTO();

    private LinearLayout mLayoutCity;
    private LinearLayout mLayoutCommunity;
    private LinearLayout mLayoutBuilding;
    private LinearLayout mLayoutApt;

    private TextView mTvCity;
    private TextView mTvCommunity;
    EditText mEtBuilding;
    EditText mEtApartment;

    // data
    List<BuildingDTO> mBuildingDTOs = new ArrayList<>();
    /**
     * The adapter is built on mBuildingDTOs itself, so the list is only cleared and refilled in
     * place, never reassigned, and each change is followed by notifyDataSetChanged.
     */
    BuildingAdapter mBuildingAdapter;
    ListView mBuildingListView;
    /**
     * Same in-place rule as mBuildingDTOs, for the apartment suggestions.
     */
    List<ApartmentDTO> mAptList = new ArrayList<>();
    AptAdapter mAptAdapter;
    ListView mAptListView;

    /**
     * Last keyword sent by either search; building and apartment searches share it.
     */
    private String mKeyWord;

    /**
     * mRoot catches touches outside the inputs; mInputView is the block whose topMargin the focus
     * listeners shift.
     */
    private View mRoot, mInputView;

    /**
     * Set on each request so onRestComplete can tell the replies apart; claim and modify replies
     * take the same path there.
     */
    private static final int REST_CLAIM_ADDRESS = 1;
    private static final int REST_MODIFIED_ADDRESS = 2;
    private static final int REST_SEARCH_BUILDING = 3;
    private static final int REST_SEARCH_APARTMENT = 4;

    // 状态栏高度
    private int mStatusBarHeight;
    /**
     * Window y of the building and apartment rows, measured once in onWindowFocusChanged. Zero
     * means not yet measured, and the focus listeners then leave the margin alone.
     */
    private int mBuildingLayoutPosition_Y = 0;
    private int mAptLayoutPosition_Y = 0;

    /**
     * Add mode, prefilled with the cached user's region and community, so autoRun only opens a
     * picker when those names are empty.
     */
    public static void claim(Context context) {
        UserInfo userInfo = UserCacheSupport.get(context);
        Intent intent = new Intent(context, AddressEditorActivity.class);
        intent.putExtra(KEY_ACTION_TYPE, ACTION_ADD_ADDRESS);
        intent.putExtra(KEY_CITY_ID, userInfo.getRegionId());
        intent.putExtra(KEY_CITY_NAME, userInfo.getRegionName());
        intent.putExtra(KEY_COMMUNITY_ID, userInfo.getCommunityId());
        intent.putExtra(KEY_COMMUNITY_NAME, userInfo.getCommunityName());
        context.startActivity(intent);
    }
    /**
     * Like claim(), but on done the address is returned through the result intent, under
     * requestCode, instead of being submitted.
     */
    public static void get(Activity context, int requestCode) {
        UserInfo userInfo = UserCacheSupport.get(context);
        Intent intent = new Intent(context, AddressEditorActivity.class);
        intent.putExtra(KEY_ACTION_TYPE, ACTION_GET_ADDRESS);
        intent.putExtra(KEY_CITY_ID, userInfo.getRegionId());
        intent.putExtra(KEY_CITY_NAME, userInfo.getRegionName());
        intent.putExtra(KEY_COMMUNITY_ID, userInfo.getCommunityId());
        intent.putExtra(KEY_COMMUNITY_NAME, userInfo.getCommunityName());
        // The caller gets the address in its own onActivityResult under requestCode, filled by
        // returnAddress().
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Modify mode: every field of familyDTO is prefilled, and the whole object travels as JSON so
     * isModified can compare against it and modifiedAddress can read its id and membership status.
     * It is started with startActivity, so the RESULT_OK set on success reaches no result handler.
     */
    public static void modify(Context context, FamilyDTO familyDTO) {
        Intent intent = new Intent(context, AddressEditorActivity.class);
        intent.putExtra(KEY_ACTION_TYPE, ACTION_MODIFIED);
        intent.putExtra(KEY_CITY_ID, familyDTO.getCityId());
        intent.putExtra(KEY_CITY_NAME, familyDTO.getCityName());
        intent.putExtra(KEY_COMMUNITY_ID, familyDTO.getCommunityId());
        intent.putExtra(KEY_COMMUNITY_NAME, familyDTO.getCommunityName());
        // Becomes mReplacedAddressId, which modifiedAddress sends as the address to replace.
        intent.putExtra(KEY_REPLACED_ADDRESS_ID, familyDTO.getAddressId());
        intent.putExtra(KEY_BUILDING_NAME, familyDTO.getBuildingName());
        intent.putExtra(KEY_APT_NAME, familyDTO.getApartmentName());

        if (familyDTO != null) {
            intent.putExtra(KEY_ORIGINAL_FAMILY, GsonHelper.toJson(familyDTO));
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_editor);
        // Must run before initViews, because update() and autoRun() inside it read the fields set
        // here.
        parseArguments();
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        getStatusBarHeight();
        // One array serves both reads; index 1 holds the y coordinate.
        int[] location = new int[2];
        if (mBuildingLayoutPosition_Y == 0) {
            mLayoutBuilding.getLocationInWindow(location);
            mBuildingLayoutPosition_Y = location[1];
        }
        if (mAptLayoutPosition_Y == 0) {
            mLayoutApt.getLocationInWindow(location);
            mAptLayoutPosition_Y = location[1];
        }

    }

    /**
     * Missing long extras default to 0 and missing string extras come back null;
     * ACTION_GET_ADDRESS keeps the activity's default title.
     */
    private void parseArguments() {
        mActionType = getIntent().getIntExtra(KEY_ACTION_TYPE, ACTION_ADD_ADDRESS);
        mCityId = getIntent().getLongExtra(KEY_CITY_ID, 0);
        mCityName = getIntent().getStringExtra(KEY_CITY_NAME);
        mCommunityId = getIntent().getLongExtra(KEY_COMMUNITY_ID, 0);
        mCommunityName = getIntent().getStringExtra(KEY_COMMUNITY_NAME);
        mBuilding = getIntent().getStringExtra(KEY_BUILDING_NAME);
        mApt = getIntent().getStringExtra(KEY_APT_NAME);
        mReplacedAddressId = getIntent().getLongExtra(KEY_REPLACED_ADDRESS_ID, 0);
        originalFamilyDTO = GsonHelper.fromJson(getIntent().getStringExtra(KEY_ORIGINAL_FAMILY), FamilyDTO.class);

        if(mActionType == ACTION_ADD_ADDRESS){
            setTitle(R.string.addr_fill_in);
        }else if(mActionType == ACTION_MODIFIED){
            setTitle(R.string.addr_modified);
        }
    }


    /**
     * The adapters wrap the same lists the search callbacks fill. The listeners are attached
     * before update() writes the prefilled building and apartment, so those setText calls also run
     * the text watchers, updating mBuilding and mApt and searching when the text is not empty.
     */
    private void initViews() {
        mRoot = findViewById(R.id.root);
        mInputView = findViewById(R.id.input_view);

        mLayoutCity = (LinearLayout) findViewById(R.id.layout_city);
        mLayoutCommunity = (LinearLayout) findViewById(R.id.layout_community);
        mLayoutBuilding = (LinearLayout) findViewById(R.id.layout_building);
        mLayoutApt = (LinearLayout) findViewById(R.id.layout_apt);
        mTvCity = (TextView) findViewById(R.id.tv_city);
        mTvCommunity = (TextView) findViewById(R.id.tv_community);
        mEtBuilding = (EditText) findViewById(R.id.et_building);
        mEtApartment = (EditText) findViewById(R.id.et_apt);

        mBuildingListView = (ListView) findViewById(R.id.list_building);
        mBuildingAdapter = new BuildingAdapter(this, mBuildingDTOs);
        mBuildingListView.setAdapter(mBuildingAdapter);

        mAptListView = (ListView) findViewById(R.id.list_apartment);
        mAptAdapter = new AptAdapter(this, mAptList);
        mAptListView.setAdapter(mAptAdapter);

        initListener();
        update();
        autoRun();
    }

    private void initListener() {
        mLayoutCity.setOnClickListener(mMildClickListener);
        mLayoutCommunity.setOnClickListener(mMildClickListener);
        mEtBuilding.addTextChangedListener(mBuildingTextWatcher);
        mEtApartment.addTextChangedListener(mApartmentTextWatcher);

        mBuildingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions outside the current suggestion list.
                if (position >= 0 && position < mBuildingDTOs.size()) {
                    // The watcher is removed around setText so that choosing a suggestion does not
                    // fire afterTextChanged and start a new search. mBuilding is set by hand
                    // instead, and the watcher is added back afterwards.
                    mEtBuilding.removeTextChangedListener(mBuildingTextWatcher);

                    BuildingDTO buildingDTO = (BuildingDTO) mBuildingListView.getItemAtPosition(position);
                    mEtBuilding.setText(buildingDTO.getName());
                    mEtBuilding.setSelection(mEtBuilding.getText().length());
                    mEtBuilding.clearFocus();
                    mBuilding = buildingDTO.getName();
                    mEtBuilding.addTextChangedListener(mBuildingTextWatcher);
                    SmileyUtils.hideSoftInput(AddressEditorActivity.this, mEtBuilding);
                    // Emptying the list closes the suggestions once a choice is made.
                    mBuildingDTOs.clear();
                    mBuildingAdapter.notifyDataSetChanged();
                }
            }
        });

        mAptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same sequence as the building list: detach the watcher, set the text and mApt
                // directly, reattach, then clear the suggestions.
                if (position >= 0 && position < mAptList.size()) {
                    mEtApartment.removeTextChangedListener(mApartmentTextWatcher);

                    ApartmentDTO apartmentDTO = (ApartmentDTO) mAptListView.getItemAtPosition(position);
                    mEtApartment.setText(apartmentDTO.getName());
                    mEtApartment.setSelection(mEtApartment.getText().length());
                    mEtApartment.clearFocus();
                    mApt = apartmentDTO.getName();
                    mEtApartment.addTextChangedListener(mApartmentTextWatcher);
                    SmileyUtils.hideSoftInput(AddressEditorActivity.this, mEtBuilding);
                    mAptList.clear();
                    mAptAdapter.notifyDataSetChanged();
                }
            }
        });


        // Returning true consumes the touch on the root, so it goes no further.
        mRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 点击非输入区域，清除焦点，隐藏软键盘
                mEtBuilding.clearFocus();
                mEtApartment.clearFocus();
                // The root takes focus so neither edit text keeps it; their focus listeners then
                // reset topMargin to 0.
                mRoot.requestFocus();
                SmileyUtils.hideSoftInput(AddressEditorActivity.this, mEtBuilding);
                return true;
            }
        });

        mEtBuilding.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                getStatusBarHeight();
                // The cast requires mInputView's parent to be a FrameLayout.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mInputView.getLayoutParams();
                // 如果获得焦点
                if (hasFocus) {
                    // 上移输入区，使当前行显示在标题栏下方
                    if (mBuildingLayoutPosition_Y != 0) {
                        // Example: building row at y=600, action bar 168 and status bar 72 give
                        // topMargin -600+168+72 = -360, which moves the row up to y=240, just
                        // under the bar.
                        params.topMargin = -mBuildingLayoutPosition_Y + getSupportActionBar().getHeight()
                                + mStatusBarHeight;
                    }
                } else {
                    // 归位
                    params.topMargin = 0;
                }
                mInputView.setLayoutParams(params);
            }
        });
        // Same shift as the building field, using the apartment row's measured y.
        mEtApartment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                getStatusBarHeight();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mInputView.getLayoutParams();
                // 如果获得焦点
                if (hasFocus) {
                    // 上移输入区，使当前行显示在标题栏下方
                    if (mAptLayoutPosition_Y != 0) {
                        params.topMargin = -mAptLayoutPosition_Y + getSupportActionBar().getHeight()
                                + mStatusBarHeight;
                    }
                } else {
                    // 归位
                    params.topMargin = 0;
                }
                mInputView.setLayoutParams(params);

            }
        });
    }
    /**
     * 获取状态栏高度
     */
    private synchronized void getStatusBarHeight() {
        if (mStatusBarHeight == 0) {
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            mStatusBarHeight = rect.top;
        }
    }
    /**
     * Copies each non-null field into its view and clears any error check() set. A null field
     * leaves the view as it is, while an empty string does overwrite it.
     */
    private void update() {
        if (mCityName != null) {
            mTvCity.setText(mCityName);
            mTvCity.setError(null);
        }

        if (mCommunityName != null) {
            mTvCommunity.setText(mCommunityName);
            mTvCommunity.setError(null);
        }
        if (mBuilding != null) {
            mEtBuilding.setText(mBuilding);
            mEtBuilding.setError(null);
        }
        if (mApt != null) {
            mEtApartment.setText(mApt);
            mEtApartment.setError(null);
        }
    }

    /**
     * Opens at most one picker: the city picker when there is no city name, otherwise the
     * community picker when there is no community name. After a city is chosen, onActivityResult
     * opens the community picker itself.
     */
    private void autoRun() {
        if (TextUtils.isEmpty(mCityName)) {
            // auto run
            needCity();
        } else{
            if (TextUtils.isEmpty(mCommunityName)) {
                // auto run
                needCommunity();
            }
        }
    }

    final void needCity() {
        RegionActivity.request(this, REQUEST_CODE_CITY);
    }

    /**
     * Sends the current city id and name under the city-community keys, and onActivityResult reads
     * the city back from the result under the same keys.
     */
    final void needCommunity() {
        Bundle args = new Bundle();
        args.putBoolean("key_support_community_add", false);
        args.putLong("city-communityId", mCityId);
        args.putString("city-communityName", mCityName);

        LocateActivity.actionActivityForResult(this, args, REQUEST_CODE_COMMUNITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker changes nothing. Choosing a city resets community, building and
        // apartment and opens the community picker. Choosing a community may also change the city,
        // and it resets building and apartment.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CITY:
                    if (data == null) {
                        return;
                    }
                    // Expects the region picker to return region_id and region_name in the result
                    // extras.
                    mCityId = data.getExtras().getLong("region_id");//获取城市id
                    mCityName = data.getExtras().getString("region_name");//获取城市名
                    mCommunityId = 0;
                    mCommunityName = "";
                    mBuilding = "";
                    mApt = "";
                    // The empty building text also runs the building watcher, which clears the
                    // building suggestions.
                    update();
                    needCommunity();
                    break;
                case REQUEST_CODE_COMMUNITY:
                    if (data == null) {
                        return;
                    }
                    Bundle bundle = data.getExtras();
                    // Falls back to 0 and the empty string when the result lacks a key.
                    mCityId = bundle.getLong("city-communityId", 0);
                    mCityName = bundle.getString("city-communityName", "");
                    mCommunityId = bundle.getLong(KEY_COMMUNITY_ID, 0);
                    mCommunityName = bundle.getString(KEY_COMMUNITY_NAME, "");
                    mBuilding = "";
                    mApt = "";
                    update();
                    break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_done) {
            onEditDone();
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(mBuilding) && TextUtils.isEmpty(mApt)) {
            super.onBackPressed();
        } else if (!isModified()) {
            super.onBackPressed();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.prompt_dialog_title)
                    .setMessage(getString(R.string.addr_give_up, getAddress()))
                    .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }).setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onEditDone();
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Compares city id, community id, building name and apartment name against the original in
     * that order, stopping at the first difference; a null original counts as unmodified. Example:
     * same city and community but building changed from A to B returns true without looking at the
     * apartment.
     */
    private boolean isModified() {
        if (originalFamilyDTO != null) {
            if (originalFamilyDTO.getCityId() != mCityId) {
                return true;
            } else {
                if (originalFamilyDTO.getCommunityId() != mCommunityId) {
                    return true;
                } else {
                    // The original's names are the receivers of equals, so they must be non-null
                    // once both ids match; a null mBuilding simply compares unequal.
                    if (!originalFamilyDTO.getBuildingName().equals(mBuilding)) {
                        return true;
                    } else {
                        if (!originalFamilyDTO.getApartmentName().equals(mApt)) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Joins community, building and apartment with single spaces for the discard prompt;
     * StringBuffer.append writes a null part as the text null.
     */
    private String getAddress() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(mCommunityName);
        buffer.append(" ");
        buffer.append(mBuilding);
        buffer.append(" ");
        buffer.append(mApt);
        return buffer.toString();
    }

    /**
     * Nothing happens past check() on invalid input; an unknown action type is handled as a claim.
     */
    private void onEditDone() {
        if (check()) {
            switch (mActionType) {
                case ACTION_MODIFIED:
                    modifiedAddress();
                    break;
                case ACTION_ADD_ADDRESS:
                    claimAddress();
                    break;
                case ACTION_GET_ADDRESS:
                    returnAddress();
                    break;
                default:
                    claimAddress();
                    break;
            }
        }
    }

    /**
     * Stops at the first empty field, in the order city, community, building, apartment, and marks
     * only that view, so the user fixes one field at a time. update() clears these errors when the
     * values are set again.
     */
    private boolean check() {
        if (TextUtils.isEmpty(mCityName)) {
            mTvCity.setError(getString(R.string.add_addr_hint_no_city));
            return false;
        }
        if (TextUtils.isEmpty(mCommunityName)) {
            mTvCommunity.setError(getString(R.string.add_addr_hint_no_community));
            return false;
        }
        if (TextUtils.isEmpty(mBuilding)) {
            mEtBuilding.setError(getString(R.string.building_empty_hint));
            return false;
        }
        if (TextUtils.isEmpty(mApt)) {
            mEtApartment.setError(getString(R.string.apt_empty_hint));
            return false;
        }

        return true;
    }

    /**
     * Sends the community id and the two names; the reply comes back in onRestComplete under
     * REST_CLAIM_ADDRESS.
     */
    private void claimAddress() {
        ClaimAddressCommand cmd = new ClaimAddressCommand();
        cmd.setCommunityId(mCommunityId);
        cmd.setBuildingName(mBuilding);
        cmd.setApartmentName(mApt);

        ClaimAddressRequest request = new ClaimAddressRequest(this, cmd);
        request.setId(REST_CLAIM_ADDRESS);
        request.setRestCallback(this);
        // The waiting dialog is shown and hidden through onRestStateChanged while the request
        // runs.
        executeRequest(request.call());
    }

    /**
     * Skips the server and hands back the ids, the names and a joined address. Example: city X,
     * community Y, building 3 and apartment 101 give the address XY3101.
     */
    private void returnAddress() {
        Intent intent = new Intent();
        intent.putExtra(KEY_CITY_ID, mCityId);
        intent.putExtra(KEY_CITY_NAME, mCityName);
        intent.putExtra(KEY_COMMUNITY_ID, mCommunityId);
        intent.putExtra(KEY_COMMUNITY_NAME, mCommunityName);
        intent.putExtra(KEY_ADDRESS, mCityName + mCommunityName + mBuilding + mApt);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Same command as claimAddress, plus the id of the address being replaced and, when the
     * original membership is inactive, the original family id as history.
     */
    private void modifiedAddress() {
        ClaimAddressCommand cmd = new ClaimAddressCommand();
        cmd.setCommunityId(mCommunityId);
        cmd.setBuildingName(mBuilding);
        cmd.setApartmentName(mApt);
        // A zero id is left as null rather than sent as 0.
        cmd.setReplacedAddressId(mReplacedAddressId == 0 ? null : mReplacedAddressId);
        // Reads originalFamilyDTO directly, so this path requires the family that modify()
        // supplies.
        if (GroupMemberStatus.INACTIVE == GroupMemberStatus.fromCode(originalFamilyDTO.getMembershipStatus())) {
            cmd.setHistoryId(originalFamilyDTO.getId());
        }
        ClaimAddressRequest request = new ClaimAddressRequest(this, cmd);
        request.setId(REST_MODIFIED_ADDRESS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

        switch (request.getId()) {
            case REST_CLAIM_ADDRESS:
            case REST_MODIFIED_ADDRESS:
                if (originalFamilyDTO != null
                        && originalFamilyDTO.getId() != null) {
                    EntityCache.delete(this, UserCurrentEntityType.FAMILY.getCode(), originalFamilyDTO.getId());
                }
                if(response instanceof ClaimAddressV2RestResponse){
                    EntityCache.update(this, Entity.toEntity(((ClaimAddressV2RestResponse) response).getResponse()));
                }
                setResult(RESULT_OK);
                finish();
                break;
            case REST_SEARCH_BUILDING:
                if (mEtBuilding.isFocused()) {
                    mBuildingDTOs.clear();
                    List<BuildingDTO> buildingDTOs = ((ListBuildingsByKeywordRestResponse) response).getResponse();
                    // Both branches notify the adapter, so a null or empty reply leaves an emptied
                    // list on screen.
                    if (buildingDTOs != null && buildingDTOs.size() != 0) {
                        mBuildingDTOs.addAll(buildingDTOs);
                        mBuildingAdapter.notifyDataSetChanged();
                    } else {
                        mBuildingAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case REST_SEARCH_APARTMENT:
                if (mEtApartment.isFocused()) {
                    mAptList.clear();
                    // Same focus-gated replacement as the building search.
                    List<ApartmentDTO> apartmentDTOs = ((ListApartmentsByKeywordRestResponse) response).getResponse();
                    if (apartmentDTOs != null && apartmentDTOs.size() != 0) {
                        mAptList.addAll(apartmentDTOs);
                        mAptAdapter.notifyDataSetChanged();
                    } else {
                        mAptAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // Every request sent here carries one of the four ids above, so this branch serves
            // only other ids: it starts an address sync and closes with RESULT_OK.
            default:
                DataSync.startService(this, DataSync.DS_SYNC_ADDRESSES);
                setResult(RESULT_OK);
                finish();
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        // RUNNING shows the waiting dialog for every request, searches included; QUIT and DONE
        // hide it, and other states are ignored.
        switch (restState) {
            case RUNNING:
                this.showWaitingDialog();
                break;
            case QUIT:
            case DONE:
                hideProgress();
                break;
        }
    }

    /**
     * 搜索楼栋
     */
    private void searchBuildingData(String key){

        // Empty text clears the suggestions locally without a request; otherwise the current
        // community's buildings are searched by keyword. Each edit sends its own request, and each
        // reply overwrites the list in the order replies arrive.
        int cmd = REST_SEARCH_BUILDING;
        this.mKeyWord = key;
        if (TextUtils.isEmpty(key)) {
            mBuildingDTOs.clear();
            mBuildingAdapter.notifyDataSetChanged();
        } else {
            ListBuildingByKeywordCommand searchCommand = new ListBuildingByKeywordCommand();
            searchCommand.setCommunityId(mCommunityId);
            searchCommand.setKeyword(mKeyWord);

            ListBuildingsByKeywordRequest request = new ListBuildingsByKeywordRequest(this, searchCommand);
            request.setId(cmd);
            request.setRestCallback(this);
            executeRequest(request.call());
        }
    }

    /**
     * 搜索门牌
     */
    private void searchApartmentData(String key) {

        // Scoped to the current community and building name, so mBuilding must already hold the
        // building text; the apartment watcher blocks input while the building field is blank.
        int cmd = REST_SEARCH_APARTMENT;
        this.mKeyWord = key;

        if (TextUtils.isEmpty(key)) {
            mAptList.clear();
            mAptAdapter.notifyDataSetChanged();
        } else {
            ListPropApartmentsByKeywordCommand searchCommand = new ListPropApartmentsByKeywordCommand();
            searchCommand.setCommunityId(mCommunityId);
            searchCommand.setBuildingName(mBuilding);
            searchCommand.setKeyword(mKeyWord);

            ListApartmentsByKeywordRequest request = new ListApartmentsByKeywordRequest(this, searchCommand);
            request.setId(cmd);
            request.setRestCallback(this);
            executeRequest(request.call());
        }
    }

    /**
     * The city row always reopens the region picker, while the community row needs a city first. A
     * null city name shows the toast, but an empty name still opens the community picker.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.layout_city) {
                needCity();
            } else if (v.getId() == R.id.layout_community) {
                if (mCityName == null) {
                    Context context = AddressEditorActivity.this;
                    ToastManager.showToastShort(context, context.getString(R.string.add_addr_hint_no_city));
                } else {
                    needCommunity();
                }
            }
        }
    };

    /**
     * Only afterTextChanged does work: it copies the text into mBuilding and searches, so every
     * edit, including setText from update(), keeps mBuilding in step with the field.
     */
    TextWatcher mBuildingTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String building = "";
            if (s != null) {
                building = s.toString();
            }
            mBuilding = building;
            searchBuildingData(building);
        }
    };

    /**
     * Mirrors the building watcher for the apartment field, with an extra guard that the building
     * is filled first.
     */
    TextWatcher mApartmentTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // 未填楼栋时不允许填写门牌
            if (Utils.isNullString(mEtBuilding.getText().toString())) {
                // Apartment text typed while the building is blank is wiped with a toast. The
                // return skips the search for the rejected text, and the nested call made by
                // setText handles the cleared field.
                if (!Utils.isNullString(mEtApartment.getText().toString())) {
                    ToastManager.showToastShort(AddressEditorActivity.this, R.string.toast_address_editor_building_num_empty);
                    mEtApartment.setText("");
                    return;
                }
            }

            String apartment = "";
            if (s != null) {
                apartment = s.toString();
            }
            // mApt always follows the field text, and the apartment search reads mBuilding as its
            // scope.
            mApt = apartment;
            searchApartmentData(apartment);
        }
    };

}
