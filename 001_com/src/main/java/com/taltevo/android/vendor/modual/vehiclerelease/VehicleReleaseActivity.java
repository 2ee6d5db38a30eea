/*
 * Lets a user file a vehicle clearance request for a parking lot in the current community and open
 * the list of earlier requests. onCreate reads the optional title, sets up the toolbar and form,
 * then loadData fills in a saved plate and asks for the community's parking lots. When the lot
 * list arrives, onRestComplete picks the selected lot (the id saved in preferences, else the
 * first) and builds a popup on the title for switching lots. A submit click checks the plate, the
 * note and the lot, then createNewTask sends the clearance log, and on success the record list for
 * that lot opens. Both requests report back to this activity and are told apart by request id, and
 * parkingLotDTO is the shared selection that submit and the record link need.
 */
package com.taltevo.android.vendor.modual.vehiclerelease;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.techpark.park.ListParkingLotsRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.tools.ValidatorUtil;
import com.taltevo.android.vendor.modual.park.adapter.ParkPopupAdapter;
import com.taltevo.android.vendor.modual.punch.PunchUtils;
import com.taltevo.android.vendor.modual.vehiclerelease.rest.CreateClearanceLogRequest;
import com.taltevo.android.vendor.modual.workflow.MyTaskApplyActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.Preferences;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.flow.FlowOwnerType;
import com.taltevo.rest.parking.ListParkingLotsCommand;
import com.taltevo.rest.parking.ListParkingLotsRestResponse;
import com.taltevo.rest.parking.ParkingLotDTO;
import com.taltevo.rest.parking.ParkingOwnerType;
import com.taltevo.rest.parking.clearance.CreateClearanceLogCommand;
import com.taltevo.rest.parking.clearance.ParkingClearanceConst;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections.CollectionUtils;

/**
 * Declares displayName as the route's string parameter; parseArguments reads an intent extra under
 * that same key as the screen title.
 */
@Router(value = {"vehiclerelease/create"}, stringParams = {"displayName"})
public class VehicleReleaseActivity extends BaseFragmentActivity implements RestCallback {

    private final String TAG = VehicleReleaseActivity.class.getSimpleName();

    // Request ids that onRestComplete switches on to tell the two responses apart, so they must
    // stay distinct.
    private final int REQUEST_NEW_TASK = 1;
    private final int REQUEST_LIST_PARKING_LOTS = 2;

    TextView mTvTitle;
    PopupWindow mPopupWindow;
    ParkPopupAdapter mParkPopupAdapter;
    private LayoutInflater mInflater;

    // Preferences key under which the id of the last lot picked in the popup is stored;
    // onRestComplete reads it back to restore the selection.
    private static final String PREF_KEY_LOT_PREFERENCE = "parking_lot";
    // Currently selected lot. It stays null until a non-empty lot list arrives, and while it is
    // null submit shows a toast and the record link does nothing.
    ParkingLotDTO parkingLotDTO;
    // Starts empty and is replaced by the list from the lot response, which may be null or empty.
    List<ParkingLotDTO> parkingLotDTOs = new ArrayList<>();

    private String mTitle;

    // Day-only pattern used both to show the visit time and to parse picked dates, so the
    // comparisons in chooseVisitTime work on midnight values.
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    TextView tvCarAreaPrefix;
    TextView tvCarAreaCode;
    EditText etCarNo;
    private LinearLayout layoutVisitTime;
    TextView tvVisitTime;
    EditText etNote;
    private TextView tvLeftnum;
    private SubmitButton submitButton;
    private FrameLayout layoutRecord;

    // Starts the screen with no extras, so the title falls back to the default text.
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, VehicleReleaseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_release);

        // Runs before setTitle because mTitle comes only from the intent.
        parseArguments();
        if (!Utils.isNullString(mTitle)) {
            setTitle(mTitle);
        } else {
            setTitle("车辆放行");
        }

        // Order matters: initView must bind the plate fields before loadData writes the saved
        // plate into them.
        initActionbar();
        initView();
        loadData();
    }

    private void parseArguments() {
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }

        // Null when the extra is absent, which onCreate and the empty-lot branch treat as "use the
        // default title".
        mTitle = intent.getStringExtra("displayName");
    }

    private void initActionbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // mActionBarTitle comes from the base activity; the toolbar title is only overridden when
        // it is set.
        if (!Utils.isNullString(mActionBarTitle)) {
            toolbar.setTitle(mActionBarTitle);
        }

        mTvTitle = (TextView) findViewById(R.id.text_title);
        // The title view doubles as the lot switcher; its click does nothing until initPopupWindow
        // has built the popup.
        mTvTitle.setOnClickListener(mMildClickListener);

        if (null != getSupportActionBar()) {
            // The built-in title is hidden so the custom text_title view, which shows the lot
            // name, is the only visible title, while the up arrow stays.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0);
        }
    }

    private void initView() {
        tvCarAreaPrefix = (TextView) findViewById(R.id.tv_car_area_prefix);
        tvCarAreaCode = (TextView) findViewById(R.id.tv_car_area_code);
        etCarNo = (EditText) findViewById(R.id.et_car_no);
        layoutVisitTime = (LinearLayout) findViewById(R.id.layout_time);
        tvVisitTime = (TextView) findViewById(R.id.tv_visittime);
        etNote = (EditText) findViewById(R.id.et_note);
        tvLeftnum = (TextView) findViewById(R.id.tv_leftnum);
        submitButton = (SubmitButton) findViewById(R.id.btn_submit);
        layoutRecord = (FrameLayout) findViewById(R.id.recharge_record_container);
        layoutVisitTime.setOnClickListener(mMildClickListener);
        layoutRecord.setOnClickListener(mMildClickListener);
        submitButton.setOnClickListener(mMildClickListener);
        tvCarAreaPrefix.setOnClickListener(mMildClickListener);
        tvCarAreaCode.setOnClickListener(mMildClickListener);

        // The visit time defaults to today's date, so submitting without opening the picker sends
        // today.
        tvVisitTime.setText(sdf.format(new Date()));
        // Caps the note at 200 characters; the given text is what ValidatorUtil shows when the
        // limit is hit.
        ValidatorUtil.lengthFilter(this, etNote, 200, "最多输入200字符");
        etNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses ValidatorUtil's character count rather than String length, and
                // passes it with the fixed limit of 200 to the limit format string.
                String number = String.valueOf(ValidatorUtil.getCharacterCount(s.toString()));
                tvLeftnum.setText(getString(R.string.formater_text_limit, number, 200));
            }
        });
    }

    // Builds the lot popup once; later calls return without change because mPopupWindow is already
    // set, so the adapter keeps the list from the first call.
    private void initPopupWindow(List<ParkingLotDTO> list) {
        if (mPopupWindow == null) {
            if (null == mInflater) {
                mInflater = LayoutInflater.from(this);
            }
            View contentView = mInflater.inflate(R.layout.group_list, null);
            ListView listview = (ListView) contentView.findViewById(R.id.lv_group);
            mParkPopupAdapter = new ParkPopupAdapter(list);
            listview.setAdapter(mParkPopupAdapter);

            // The last argument makes the popup focusable, so it takes touches and key events
            // while shown.
            mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setOutsideTouchable(true);

            // 加载popupWindow的布局样式
            mPopupWindow.setAnimationStyle(R.style.Animation_Dialog);
            // A background drawable, here transparent, is set so that outside touches can dismiss
            // the popup on platform versions that need one.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));

            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    parkingLotDTO = (ParkingLotDTO) parent.getItemAtPosition(position);
                    // Saves the chosen id so the next lot response restores this lot instead of
                    // the first.
                    Preferences.saveLong(VehicleReleaseActivity.this, PREF_KEY_LOT_PREFERENCE, parkingLotDTO.getId());
                    mTvTitle.setText(parkingLotDTO.getName());
                    mTvTitle.setVisibility(View.VISIBLE);
                    if (null != mPopupWindow) {
                        mPopupWindow.dismiss();
                    }
                }
            });
        }
    }

    // Shows a bottom-anchored dialog holding a grid of the given strings; tapping a cell writes
    // that string into textView and closes the dialog.
    final void showGridDialog(final TextView textView, final String[] carPrefix) {
        final Dialog dialog = new Dialog(this, R.style.DataSheet);
        if (null == mInflater) {
            mInflater = LayoutInflater.from(this);
        }
        GridView carPrefixGridView = (GridView) mInflater.inflate(R.layout.dialog_car_prefix, null);

        carPrefixGridView.setMinimumWidth(10000);
        // Column width is one eighth of the screen width, e.g. 1080 px wide gives 135 px columns.
        int width = getResources().getDisplayMetrics().widthPixels / 8;
        carPrefixGridView.setColumnWidth(width);
        carPrefixGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The text is written only for a position inside the array, but the dialog closes
                // on every tap.
                if (position >= 0 && position < carPrefix.length) {
                    textView.setText(carPrefix[position]);
                }

                dialog.dismiss();
            }
        });

        final ArrayAdapter<String> carPrefixAdapter = new ArrayAdapter<String>(this, R.layout.grid_item_car_prefix, carPrefix);
        carPrefixGridView.setAdapter(carPrefixAdapter);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = -1000;
        // Gravity anchors the dialog to the bottom of the screen, and the changed attributes are
        // pushed to the dialog before it is shown.
        wl.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(wl);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(carPrefixGridView);
        dialog.show();
    }

    // Opens a date picker preset to today; a date earlier than today is refused with a toast and
    // leaves the shown visit time unchanged.
    final void chooseVisitTime() {
        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months are zero-based, hence month + 1: picking March 5 arrives as
                // month 2, day 5 and is formatted as month 3.
                String ymd = getString(R.string.formater_yyyy_mm_dd, year + "", PunchUtils.formatTime(month + 1),
                        PunchUtils.formatTime(day));

                try {
                    // The parsed date is midnight of the chosen day and is compared against
                    // midnight of today, so today stays allowed. A parse failure is only logged,
                    // and the text is still applied below.
                    Date date = sdf.parse(ymd);
                    if (date.before(sdf.parse(sdf.format(new Date())))) {
                        ToastManager.showToastShort(VehicleReleaseActivity.this, "预计时间不能小于当前时间");
                        return;
                    }
                } catch (Exception e) {
                    Log.i(TAG, e.toString());
                }

                if (TextUtils.isEmpty(ymd)) {
                    return;
                } else {
                    tvVisitTime.setText(ymd);
                }
            }
        };

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, onDateSetListener, year, month, day);
        datePickerDialog.show();
    }

    private void loadData() {
        // A saved plate is split by position: the first character goes to the prefix view, the
        // second to the area code and the rest to the number field, e.g. 7 characters give 1, 1
        // and 5.
        String plateNo = LocalPreferences.getString(this, "pref_key_plate_number", "");
        if (!TextUtils.isEmpty(plateNo)) {
            tvCarAreaPrefix.setText(plateNo.substring(0, 1));
            tvCarAreaCode.setText(plateNo.substring(1, 2));
            etCarNo.setText(plateNo.substring(2, plateNo.length()));
        }

        // Lots are asked for with the community as owner; the result is handled in onRestComplete
        // under REQUEST_LIST_PARKING_LOTS.
        listParkingLots(ParkingOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId());
    }

    private void listParkingLots(String ownerType, Long ownerId) {
        ListParkingLotsCommand cmd = new ListParkingLotsCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        ListParkingLotsRequest request = new ListParkingLotsRequest(this, cmd);
        // Id and callback are set before call() so the response comes back to onRestComplete with
        // this id.
        request.setId(REQUEST_LIST_PARKING_LOTS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    // Sends one clearance log for the chosen lot, with clearanceTime in milliseconds. The progress
    // shown here is hidden in onRestComplete on success or in onRestError.
    final void createNewTask(long parkingLotId, String plateNumber, long clearanceTime, String remarks) {
        showProgress("正在操作...");

        CreateClearanceLogCommand cmd = new CreateClearanceLogCommand();
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        cmd.setClearanceTime(clearanceTime);
        cmd.setRemarks(remarks);
        // Organization comes from the entity context, while the community comes from the current
        // community id.
        cmd.setOrganizationId(EntityHelper.getEntityContextId());

        CreateClearanceLogRequest request = new CreateClearanceLogRequest(this, cmd);
        request.setId(REQUEST_NEW_TASK);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    // One listener serves every clickable view in the form and toolbar, dispatching on the view
    // id.
    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.text_title:
                    // No popup exists until a non-empty lot list has arrived, and a click while it
                    // is already showing is ignored.
                    if (null == mPopupWindow) {
                        return;
                    }
                    if (mPopupWindow.isShowing()) {
                        return;
                    }
                    Rect frame = new Rect();
                    VehicleReleaseActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    // Places the popup just under the toolbar: visible frame top plus action bar
                    // height minus a small spacing, e.g. 72 + 168 − 4 = 236 px.
                    int yoff = frame.top + VehicleReleaseActivity.this.getSupportActionBar().getHeight()
                            - VehicleReleaseActivity.this.getResources().getDimensionPixelSize(R.dimen.sdk_spacing_tiny);
                    // The current lot is highlighted in the popup only when the list is non-empty
                    // and contains it.
                    if (!CollectionUtils.isNotEmpty(parkingLotDTOs)) {
                    } else if (parkingLotDTOs.indexOf(parkingLotDTO) == -1) {
                    } else {
                        mParkPopupAdapter.setHighlight(parkingLotDTOs.indexOf(parkingLotDTO));
                    }

                    mPopupWindow.showAtLocation(mTvTitle, Gravity.CENTER | Gravity.TOP, 0, yoff);
                    break;

                case R.id.layout_time:
                    chooseVisitTime();
                    break;

                case R.id.tv_car_area_prefix:
                    showGridDialog(tvCarAreaPrefix, getResources().getStringArray(R.array.car_prefix_items));
                    break;
                case R.id.tv_car_area_code:
                    showGridDialog(tvCarAreaCode, getResources().getStringArray(R.array.alphabet_items));
                    break;
                case R.id.btn_submit:
                    // The plate sent is prefix + area code + the trimmed typed part, e.g. "A", "B"
                    // and "12345" give "AB12345"; only the typed part is checked for emptiness.
                    String etno = etCarNo.getText().toString().trim();
                    String carno = "";
                    if (TextUtils.isEmpty(etno)) {
                        ToastManager.showToastShort(VehicleReleaseActivity.this, "车牌号不能为空");
                        return;
                    } else {
                        carno = tvCarAreaPrefix.getText().toString() + tvCarAreaCode.getText().toString() + etno;
                    }

                    String note = etNote.getText().toString().trim();
                    if (TextUtils.isEmpty(note)) {
                        ToastManager.showToastShort(VehicleReleaseActivity.this, "请描述来访人信息");
                        return;
                    }

                    // The visit time text, in yyyy-MM-dd form, is turned into a Date by DateUtils
                    // and its milliseconds become the clearance time.
                    String visitTime = tvVisitTime.getText().toString();

                    Date d = DateUtils.changeStringToDate(visitTime);
                    // The lot is checked after the plate and note, so those toasts take priority
                    // when several things are missing.
                    if (parkingLotDTO == null) {
                        ToastManager.showToastShort(VehicleReleaseActivity.this, R.string.park_lot_select_error);
                        return;
                    }

                    createNewTask(parkingLotDTO.getId(), carno, d.getTime(), note);
                    break;

                case R.id.recharge_record_container:
                    if (parkingLotDTO == null) {
                        return;
                    }
                    // Opens the request list filtered to the applier, the clearance module and the
                    // parking owner of the selected lot; the same bundle is built after a
                    // successful submit.
                    Bundle b = new Bundle();
                    b.putByte("searchType", FlowCaseSearchType.APPLIER.getCode());
                    b.putByte("caseStatus", (byte)-1);
                    b.putLong("moduleId", ParkingClearanceConst.MODULE_ID);
                    b.putString("ownerType", FlowOwnerType.PARKING.getCode());
                    b.putLong("ownerId", parkingLotDTO.getId());
                    MyTaskApplyActivity.actionActivity(com.taltevo.android.vendor.modual.vehiclerelease.VehicleReleaseActivity.this, b, "放行记录");
                    break;

                default:
                    break;
            }
        }
    };

    // Returning from the record list clears the note; the plate that loadData filled in stays.
    @Override
    protected void onResume() {
        super.onResume();
        if (null != etNote) {
            etNote.setText("");
        }
    }

    // Handles both requests by id; every id returns true.
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REQUEST_LIST_PARKING_LOTS:
                ListParkingLotsRestResponse restResponse = (ListParkingLotsRestResponse) response;
                // The response list replaces the field wholesale, so a null response leaves
                // parkingLotDTOs null, which the empty check below covers.
                parkingLotDTOs = restResponse.getResponse();

                // With no lots the title shows the route title or the default text, loses its
                // drawable and aligns left; no popup is built, so title clicks stay inert and
                // parkingLotDTO stays null.
                if (!CollectionUtils.isNotEmpty(parkingLotDTOs)) {
                    mTvTitle.setVisibility(View.VISIBLE);
                    mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    mTvTitle.setText(Utils.isNullString(mTitle) ? "车辆放行" : mTitle);
                    Toolbar.LayoutParams params = new Toolbar.LayoutParams(Gravity.LEFT);
                    mTvTitle.setLayoutParams(params);
                } else {
                    initPopupWindow(parkingLotDTOs);

                    // Zero means no lot was saved. With a saved id of 12, the lot whose id is 12
                    // is selected; if none matches, the first lot is used.
                    long parkingLot = Preferences.getLong(VehicleReleaseActivity.this, PREF_KEY_LOT_PREFERENCE, 0);
                    if (parkingLot != 0) {
                        boolean contains = false;
                        for (ParkingLotDTO dto : parkingLotDTOs) {
                            if (dto.getId() == parkingLot) {
                                parkingLotDTO = dto;
                                mTvTitle.setText(parkingLotDTO.getName());
                                mTvTitle.setVisibility(View.VISIBLE);
                                contains = true;
                                break;
                            }
                        }
                        if (contains) {

                        } else {
                            parkingLotDTO = parkingLotDTOs.get(0);
                            mTvTitle.setText(parkingLotDTO.getName());
                            mTvTitle.setVisibility(View.VISIBLE);
                        }
                    } else {
                        parkingLotDTO = parkingLotDTOs.get(0);
                        mTvTitle.setText(parkingLotDTO.getName());
                        mTvTitle.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case REQUEST_NEW_TASK:
                // The submit succeeded: the progress is cleared and the record list opens for the
                // lot the request was sent for.
                hideProgress();
                Bundle b = new Bundle();
                b.putByte("searchType", FlowCaseSearchType.APPLIER.getCode());
                b.putByte("caseStatus", (byte)-1);
                b.putLong("moduleId", ParkingClearanceConst.MODULE_ID);
                b.putString("ownerType", FlowOwnerType.PARKING.getCode());
                b.putLong("ownerId", parkingLotDTO.getId());
                MyTaskApplyActivity.actionActivity(this, b, "放行记录");
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int i, String s) {
        // Clears the progress shown by createNewTask.
        hideProgress();
        // Only hides the progress and returns false; the lot request shows no progress, so hiding
        // here covers createNewTask.
        return false;
    }

    // State changes of both requests are ignored.
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

    }
}
