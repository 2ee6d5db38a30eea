package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.sdk.widget.schedule.IScheduleLoader;
import com.taltevo.android.sdk.widget.schedule.ScheduleView;
import com.taltevo.android.sdk.widget.schedule.model.ScheduleEvent;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.resourcereservation.ResourceReserveHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.rentalv2.NormalFlag;
import com.taltevo.rest.rentalv2.RentalSiteDTO;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

@SuppressLint("WrongConstant")
public class ReserveFragment extends BaseFragment implements ScheduleView.EventClickListener,
        ScheduleView.SwitcherClickListener, IScheduleLoader, DatePickerDialog.OnDateSetListener, RestCallback {

    ResourceReserveHandler mResourceReserveHandler;

    private String mRemark;
    private LinearLayout mNextStepContainer;
    private RelativeLayout mChooseCountContainer;
    private ScheduleView mScheduleView;
    private ViewStub mViewStub;

    private final HashMap<String, ScheduleEvent> mScheduleMap;
    final ArrayList<ScheduleEvent> mScheduleEvents;
    private DatePickerDialog mDatePickerDialog;
    private final Calendar mCalendar;

    RentalSiteDTO rentalSiteDTO;
    private byte rentalType;
    private Byte payMode;
    private boolean mNeedPay;
    private Byte exclusiveFlag;
    private Byte autoAssign;
    private Byte multiUnit;
    private Byte multiTimeInterval;
    private Long resourceTypeId;

    private Long rentalSiteId;
    private Long id;
    private TextView tvDiscount;
    private TextView tvTotalPrice;
    SubmitButton mBtnNextStep;
    private TextView tvResidueCount;
    EditText etChooseCount;
    private ImageView ivCountDecrease;
    private ImageView ivCountIncrease;

    /**
     * Opens this fragment with only a site id. parseArgument then fetches the site before anything
     * can be shown.
     */
    public static void actionActivity(Context context, Long rentalSiteId) {
        boolean[] $jacocoInit = $jacocoInit();
        Bundle args = new Bundle();
        $jacocoInit[19] = true;
        args.putSerializable("rentalSiteID", rentalSiteId);
        $jacocoInit[20] = true;
        FragmentLaunch.launch(context, ReserveFragment.class.getName(), args);
        $jacocoInit[21] = true;
    }

    /**
     * Opens this fragment with a site serialized as JSON. parseArgument reads it directly, with no
     * fetch.
     */
    public static void actionActivity(Context context, String extra) {
        boolean[] $jacocoInit = $jacocoInit();
        Bundle args = new Bundle();
        $jacocoInit[22] = true;
        args.putString("key_extras", extra);
        $jacocoInit[23] = true;
        FragmentLaunch.launch(context, ReserveFragment.class.getName(), args);
        $jacocoInit[24] = true;
    }

    /**
     * Same id-only arguments as actionActivity, for callers that host the fragment themselves.
     */
    public static ReserveFragment newInstance(Long rentalSiteId) {
        boolean[] $jacocoInit = $jacocoInit();
        ReserveFragment fragment = new ReserveFragment();
        $jacocoInit[25] = true;
        Bundle args = new Bundle();
        $jacocoInit[26] = true;
        args.putSerializable("rentalSiteID", rentalSiteId);
        $jacocoInit[27] = true;
        fragment.setArguments(args);
        $jacocoInit[28] = true;
        return fragment;
    }

    /**
     * Same JSON arguments as actionActivity, for callers that host the fragment themselves.
     */
    public static ReserveFragment newInstance(String extra) {
        boolean[] $jacocoInit = $jacocoInit();
        ReserveFragment fragment = new ReserveFragment();
        $jacocoInit[29] = true;
        Bundle args = new Bundle();
        $jacocoInit[30] = true;
        args.putString("key_extras", extra);
        $jacocoInit[31] = true;
        fragment.setArguments(args);
        $jacocoInit[32] = true;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        boolean[] $jacocoInit = $jacocoInit();
        // attachToRoot is false. The container only supplies layout params, and the fragment
        // manager adds the view itself.
        View view = inflater.inflate(R.layout.fragment_resource_reserve, container, false);
        $jacocoInit[33] = true;
        if (getSupportActionBar() == null) {
            $jacocoInit[34] = true;
        } else {
            $jacocoInit[35] = true;
            getSupportActionBar().show();
            $jacocoInit[36] = true;
            // When no title was passed in, the fixed default title is used.
            if (Utils.isNullString(mActionBarTitle)) {
                setTitle("选择预订时间");
                $jacocoInit[39] = true;
            } else {
                $jacocoInit[37] = true;
                setTitle(mActionBarTitle);
                $jacocoInit[38] = true;
            }
        }
        // The progress indicator is shown before parseArgument, because either path may start a
        // remote load.
        showProgress();
        $jacocoInit[40] = true;
        // initView must run before parseArgument. The JSON path reaches initData, which writes to
        // the count and remark views found here.
        initView(view);
        $jacocoInit[41] = true;
        initHandler();
        $jacocoInit[42] = true;
        initListener();
        $jacocoInit[43] = true;
        parseArgument();
        $jacocoInit[44] = true;
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        boolean[] $jacocoInit = $jacocoInit();
        super.onCreateOptionsMenu(menu, inflater);
        $jacocoInit[45] = true;
        inflater.inflate(R.menu.menu_choose_date, menu);
        $jacocoInit[46] = true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean[] $jacocoInit = $jacocoInit();
        switch (item.getItemId()) {
            case R.id.action_choose_date:
                // The dialog is built on first use and then reused. It keeps the last picked date,
                // and mCalendar is read only when the dialog is first built.
                if (mDatePickerDialog != null) {
                    $jacocoInit[47] = true;
                } else {
                    $jacocoInit[48] = true;
                    $jacocoInit[49] = true;
                    $jacocoInit[50] = true;
                    $jacocoInit[51] = true;
                    // Calendar.MONTH is zero-based, and so is the month argument of
                    // DatePickerDialog, so no offset is needed.
                    mDatePickerDialog = new DatePickerDialog(getContext(), this, mCalendar.get(Calendar.YEAR),
                            mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
                    $jacocoInit[52] = true;
                    // Past dates cannot be picked
                    mDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000L);
                    $jacocoInit[53] = true;
                }
                mDatePickerDialog.show();
                $jacocoInit[54] = true;
                return true;
            default:
                boolean onOptionsItemMildSelected = super.onOptionsItemMildSelected(item);
                $jacocoInit[55] = true;
                return onOptionsItemMildSelected;
        }
    }

    private void parseArgument() {
        boolean[] $jacocoInit = $jacocoInit();
        Bundle args = getArguments();
        $jacocoInit[56] = true;
        // Two launch paths: a non-empty "key_extras" JSON string carries the whole site, so its
        // fields are read here and loading starts at once. Otherwise only the id under
        // "rentalSiteID" is present and the site is fetched with findRentalSites. If both keys are
        // set, the JSON wins.
        if (!TextUtils.isEmpty(args.getString("key_extras"))) {
            $jacocoInit[57] = true;
            String extra = args.getString("key_extras");
            $jacocoInit[58] = true;
            rentalSiteDTO = GsonHelper.fromJson(extra, RentalSiteDTO.class);
            $jacocoInit[59] = true;
            // On this path the id comes from the parsed site. The id-only path stores it in id
            // instead.
            rentalSiteId = rentalSiteDTO.getRentalSiteId();
            $jacocoInit[60] = true;
            mRemark = rentalSiteDTO.getNotice();
            $jacocoInit[61] = true;
            // Each optional field is copied only when present, so a null keeps the field's prior
            // value. For rentalType, a primitive, that value is 0.
            if (rentalSiteDTO.getRentalType() == null) {
                $jacocoInit[62] = true;
            } else {
                $jacocoInit[63] = true;
                rentalType = rentalSiteDTO.getRentalType();
                $jacocoInit[64] = true;
            }
            if (rentalSiteDTO.getAutoAssign() == null) {
                $jacocoInit[65] = true;
            } else {
                $jacocoInit[66] = true;
                autoAssign = rentalSiteDTO.getAutoAssign();
                $jacocoInit[67] = true;
            }
            if (rentalSiteDTO.getExclusiveFlag() == null) {
                $jacocoInit[68] = true;
            } else {
                $jacocoInit[69] = true;
                exclusiveFlag = rentalSiteDTO.getExclusiveFlag();
                $jacocoInit[70] = true;
            }
            if (rentalSiteDTO.getMultiTimeInterval() == null) {
                $jacocoInit[71] = true;
            } else {
                $jacocoInit[72] = true;
                multiTimeInterval = rentalSiteDTO.getMultiTimeInterval();
                $jacocoInit[73] = true;
            }
            if (rentalSiteDTO.getMultiUnit() == null) {
                $jacocoInit[74] = true;
            } else {
                $jacocoInit[75] = true;
                multiUnit = rentalSiteDTO.getMultiUnit();
                $jacocoInit[76] = true;
            }
            if (rentalSiteDTO.getResourceTypeId() == null) {
                $jacocoInit[77] = true;
            } else {
                $jacocoInit[78] = true;
                resourceTypeId = rentalSiteDTO.getResourceTypeId();
                $jacocoInit[79] = true;
            }
            if (rentalSiteDTO.getPayMode() == null) {
                $jacocoInit[80] = true;
            } else {
                $jacocoInit[81] = true;
                payMode = rentalSiteDTO.getPayMode();
                $jacocoInit[82] = true;
            }
            // A null needPay and any code other than NormalFlag.NEED both mean no payment is
            // needed.
            if (rentalSiteDTO.getNeedPay() == null) {
                $jacocoInit[83] = true;
                mNeedPay = false;
                $jacocoInit[86] = true;
            } else if (rentalSiteDTO.getNeedPay().byteValue() == NormalFlag.NEED.getCode()) {
                $jacocoInit[85] = true;
                mNeedPay = true;
            } else {
                $jacocoInit[84] = true;
                mNeedPay = false;
                $jacocoInit[86] = true;
            }
            $jacocoInit[87] = true;
            initData();
            $jacocoInit[88] = true;
            loadDataFromRemote();
            $jacocoInit[89] = true;
        } else {
            // The value is put with putSerializable by actionActivity and newInstance, and the key
            // must match theirs exactly.
            id = (Long) args.getSerializable("rentalSiteID");
            $jacocoInit[90] = true;
            findRentalSites(id);
            $jacocoInit[91] = true;
        }
        $jacocoInit[92] = true;
    }

    private void initView(View view) {
        boolean[] $jacocoInit = $jacocoInit();
        mNextStepContainer = view.findViewById(R.id.next_step_container);
        $jacocoInit[93] = true;
        mChooseCountContainer = view.findViewById(R.id.choose_count_container);
        $jacocoInit[94] = true;
        mScheduleView = view.findViewById(R.id.schedule_view);
        $jacocoInit[95] = true;
        mScheduleView.setEmptyDisplay(getString(R.string.resource_reservation_status_unavailable));
        $jacocoInit[96] = true;
        mViewStub = view.findViewById(R.id.view_stub);
        $jacocoInit[97] = true;
        tvDiscount = view.findViewById(R.id.tv_discount);
        $jacocoInit[98] = true;
        tvTotalPrice = view.findViewById(R.id.tv_total_price);
        $jacocoInit[99] = true;
        mBtnNextStep = view.findViewById(R.id.btn_next_step);
        $jacocoInit[100] = true;
        tvResidueCount = view.findViewById(R.id.tv_residue_count);
        $jacocoInit[101] = true;
        etChooseCount = view.findViewById(R.id.et_choose_count);
        $jacocoInit[102] = true;
        etChooseCount.clearFocus();
        $jacocoInit[103] = true;
        ivCountDecrease = view.findViewById(R.id.iv_count_decrease);
        $jacocoInit[104] = true;
        ivCountIncrease = view.findViewById(R.id.iv_count_increase);
        $jacocoInit[105] = true;
    }

    private void initHandler() {
        boolean[] $jacocoInit = $jacocoInit();
        mResourceReserveHandler = new ResourceReserveHandler(getActivity()) {
            @Override
            protected void onReserve() {
            }

            @Override
            protected void onLoginSuccess() {
            }
        };
        $jacocoInit[106] = true;
    }

    private void initData() {
        boolean[] $jacocoInit = $jacocoInit();
        ELog.d("aaa", exclusiveFlag + "," + autoAssign + "," + multiUnit);
        $jacocoInit[107] = true;
        // The count chooser is only shown for non-exclusive, manually assigned sites that allow several units
        if (exclusiveFlag.byteValue() == 0 && autoAssign.byteValue() == 0 && multiUnit.byteValue() == 1) {
            $jacocoInit[111] = true;
            // 0 is View.VISIBLE. The raw constant is why the class suppresses the WrongConstant
            // lint check.
            mChooseCountContainer.setVisibility(0);
            $jacocoInit[112] = true;
            // The remaining-count label stays hidden even when the chooser is shown.
            tvResidueCount.setVisibility(View.GONE);
            $jacocoInit[113] = true;
            // The count starts at "0" with the cursor placed after it, so typed digits go at the
            // end.
            etChooseCount.setText("0");
            $jacocoInit[114] = true;
            etChooseCount.setSelection(etChooseCount.getText().length());
            $jacocoInit[115] = true;
        } else if (exclusiveFlag.byteValue() == 1) {
            $jacocoInit[116] = true;
            mChooseCountContainer.setVisibility(View.GONE);
            $jacocoInit[117] = true;
        } else {
            if (exclusiveFlag.byteValue() == 0 && autoAssign.byteValue() == 0 && multiUnit.byteValue() == 0) {
                $jacocoInit[121] = true;
                mChooseCountContainer.setVisibility(View.GONE);
                $jacocoInit[122] = true;
            } else if (exclusiveFlag.byteValue() != 0) {
                $jacocoInit[123] = true;
                mChooseCountContainer.setVisibility(View.GONE);
                $jacocoInit[127] = true;
            } else if (autoAssign.byteValue() == 1) {
                $jacocoInit[125] = true;
                mChooseCountContainer.setVisibility(View.GONE);
                $jacocoInit[126] = true;
            } else {
                $jacocoInit[124] = true;
                mChooseCountContainer.setVisibility(View.GONE);
                $jacocoInit[127] = true;
            }
        }
        // A ViewStub can be inflated only once, because inflating replaces it in its parent. A
        // second call to initData on the same view with a non-empty notice would therefore throw.
        if (Utils.isNullString(mRemark)) {
            $jacocoInit[128] = true;
        } else {
            $jacocoInit[129] = true;
            View inflate = mViewStub.inflate();
            $jacocoInit[130] = true;
            TextView tvRemark = inflate.findViewById(R.id.tv_remark);
            $jacocoInit[131] = true;
            tvRemark.setText(mRemark);
            $jacocoInit[132] = true;
        }
        initScheduleData();
        $jacocoInit[133] = true;
    }

    private void updateTotalPrice(String price) {
        boolean[] $jacocoInit = $jacocoInit();
        // The price text is inserted into the reserve_price string resource as its format
        // argument.
        tvTotalPrice.setText(getString(R.string.reserve_price, price));
        $jacocoInit[134] = true;
    }
}
