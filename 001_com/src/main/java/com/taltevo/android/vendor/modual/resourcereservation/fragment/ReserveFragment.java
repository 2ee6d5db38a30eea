package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.sdk.widget.schedule.IScheduleLoader;
import com.taltevo.android.sdk.widget.schedule.ScheduleUtils;
import com.taltevo.android.sdk.widget.schedule.ScheduleView;
import com.taltevo.android.sdk.widget.schedule.model.IndexHeader;
import com.taltevo.android.sdk.widget.schedule.model.ScheduleEvent;
import com.taltevo.android.tools.DoubleUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.resourcereservation.RentalUtils;
import com.taltevo.android.vendor.modual.resourcereservation.ResourceReserveHandler;
import com.taltevo.android.vendor.modual.resourcereservation.activity.OrderConfirmActivity;
import com.taltevo.android.vendor.modual.resourcereservation.rest.FindRentalSiteByIdRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.rentalv2.AddRentalBillRestResponse;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteDayStatusResponse;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteDayStatusRestResponse;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteMonthStatusResponse;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteMonthStatusRestResponse;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteYearStatusResponse;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteYearStatusRestResponse;
import com.taltevo.rest.rentalv2.FindRentalSiteByIdCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteByIdRestResponse;
import com.taltevo.rest.rentalv2.FindRentalSiteMonthStatusCommandResponse;
import com.taltevo.rest.rentalv2.FindRentalSiteMonthStatusRestResponse;
import com.taltevo.rest.rentalv2.FindRentalSiteWeekStatusCommandResponse;
import com.taltevo.rest.rentalv2.FindRentalSiteWeekStatusRestResponse;
import com.taltevo.rest.rentalv2.FindRentalSiteYearStatusCommandResponse;
import com.taltevo.rest.rentalv2.FindRentalSiteYearStatusRestResponse;
import com.taltevo.rest.rentalv2.NormalFlag;
import com.taltevo.rest.rentalv2.RentalBillDTO;
import com.taltevo.rest.rentalv2.RentalBillRuleDTO;
import com.taltevo.rest.rentalv2.RentalSiteDTO;
import com.taltevo.rest.rentalv2.RentalSiteDayRulesDTO;
import com.taltevo.rest.rentalv2.RentalSiteNumberDayRulesDTO;
import com.taltevo.rest.rentalv2.RentalSiteNumberRuleDTO;
import com.taltevo.rest.rentalv2.RentalSiteRulesDTO;
import com.taltevo.rest.rentalv2.RentalType;
import com.taltevo.rest.rentalv2.admin.DiscountType;
import com.taltevo.rest.rentalv2.admin.PayMode;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * A schedule grid for booking a resource. The rental type sets whether columns are week days, or
 * whether days, day parts or months are laid out as rows.
 *
 * Suppresses the lint check on constants because visibility is set from a plain int rather than
 * the View constants.
 *
 * Reservation screen built around a ScheduleView. This fragment is the view's event-click
 * listener, switcher-click listener and schedule loader, as well as a date-set listener and a REST
 * callback, so all of those entry points land in this class.
 *
 * Lint is silenced for this class because onSwitcherClick reads Calendar fields by raw int (1 is
 * YEAR, 2 is MONTH, 5 is DAY_OF_MONTH).
 *
 * Reservation screen that shows a site's schedule, tracks the selected cells and the discount
 * shown for them, and turns the selection into a rental bill. One callback receives all REST
 * responses and tells them apart by request id.
 *
 * A schedule grid of rentable slots. Rows are hour slots or day parts, columns are day rules, site
 * numbers or resource names, and each matched rule becomes a ScheduleEvent in mScheduleMap.
 *
 * Reservation schedule screen: rows are dates or months taken from mCurrentCalendar, columns are
 * site numbers, and each placed cell lives in mScheduleMap under a key built from its row and
 * column.
 *
 * Shows a resource's bookable slots in a ScheduleView. It loads the site settings over REST, lays
 * the grid out by rental type, and scrolls to today or the current time slot.
 */
@SuppressLint("WrongConstant")
@SuppressWarnings("ConstantConditions")
public class ReserveFragment extends BaseFragment implements ScheduleView.EventClickListener,
        ScheduleView.SwitcherClickListener,
        IScheduleLoader,
        DatePickerDialog.OnDateSetListener, RestCallback {

    private final static String KEY_EXTRAS = "key_extras";
    private final static String KEY_ID = "rentalSiteID";
    //************ scheduleLoader
    /**
     * Row index to row label, as shown beside each row.
     *
     * Row labels by position; mArray holds the same labels so a row can be found with
     * List.indexOf, which compares with equals, while SparseArray.indexOfValue compares
     * references.
     */
    private final SparseArray<String> mIndexArray;
    /**
     * Day index to a header spanning that day's rows in the half-day layouts.
     */
    private final SparseArray<IndexHeader> mIndexHeaderArray;
    /**
     * Column index to column title.
     */
    private final SparseArray<String> mColumnArray;
    /**
     * Day index to the calendar day shown. The half-day layouts build their rows from it.
     */
    private final SparseArray<Calendar> mCurrentCalendar;
    /**
     * Empty until set, so any text built from it starts out blank.
     */
    //schedule data
    /**
     * Holds the month label shown for the selected date. It starts empty until a date is picked.
     */
    private String mContextDisplay = "";
    private Long id;
    private TextView tvResidueCount;
    EditText etChooseCount;
    private ImageView ivCountDecrease;
    private ImageView ivCountIncrease;
    private RelativeLayout mChooseCountContainer;
    private LinearLayout mNextStepContainer;
    SubmitButton mBtnNextStep;
    private TextView tvTotalPrice;
    private TextView tvDiscount;
    private double mFullPrice;
    private double mCutPrice;
    /**
     * A null value hides the discount text. It keeps the last value any status response supplied.
     */
    private Byte mDiscountType;
    private String mRemark;
    /* 选中的时间段requestDTO */
    //当前点击的时间段实体
    RentalSiteRulesDTO rentalSiteRulesDTO;
    RentalSiteDTO rentalSiteDTO;
    private Long resourceTypeId;
    private ViewStub mViewStub;
    /**
     * Sent with every remote load to identify the resource being booked.
     */
    private Long rentalSiteId;

    //当前选择的时间对应的剩余数
    long selectedCount;
    private double totalPrice;
    //资源类型
    /**
     * Compared against RentalType codes to choose the cell layout.
     */
    private byte rentalType;
    private Byte payMode;
    private boolean mNeedPay;
    /**
     * autoAssign, multiTimeInterval and multiUnit are unboxed in onEventClick with no null check,
     * so all three must be set before the first click reaches this fragment.
     */
    //预约信息传递参数
    /**
     * Compared against 0 and 1 and against the TrueOrFalseFlag codes to decide whether single-site
     * or auto-assigned responses are drawn.
     */
    private Byte autoAssign;
    private Byte exclusiveFlag;
    /**
     * Read only when autoAssign is 0. A value of 0 keeps a single slot; any other value lets a
     * click extend the selection into a range.
     */
    //为1时已选时间段按时间排序
    private Byte multiTimeInterval;
    /**
     * Read only when autoAssign is not 0. A value of 0 first passes the current first selected
     * event through handle; any other value adds the clicked event alone.
     */
    private Byte multiUnit;
    /**
     * Shared by every instance for formatting the full and cut prices in the discount text.
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");

    private static final String TAG = ReserveFragment.class.getSimpleName();
    private static final SimpleDateFormat FORMAT_MMDD_WEEKDAY = new SimpleDateFormat("MM-dd\nEEEE", Locale.CHINA);//03-23 星期一
    /**
     * SimpleDateFormat is not thread-safe, so these shared formatters must be used from one thread
     * at a time.
     */
    private static final SimpleDateFormat FORMAT_MMDD = new SimpleDateFormat("MM-dd", Locale.CHINA);//03-23
    private static final SimpleDateFormat FORMAT_HHMM = new SimpleDateFormat("HH:mm", Locale.CHINA);
    /**
     * Shared by every instance of this fragment. SimpleDateFormat is not thread-safe, so format
     * only from one thread.
     */
    private static final SimpleDateFormat FORMAT_MMMM = new SimpleDateFormat("MMMM", Locale.CHINA);//3月
    private static final SimpleDateFormat FORMAT_MMDD_TAB_WEEKDAY = new SimpleDateFormat("d\nEEEE", Locale.CHINA);//23 星期一
    private static final SimpleDateFormat FORMAT_WEEKDAY_TAB_MMDD = new SimpleDateFormat("EEEE\nMM-dd", Locale.CHINA);//星期一 03-23
    private static final SimpleDateFormat FORMAT_M_YYYY = new SimpleDateFormat("M月\nyyyy", Locale.CHINA);//月份选择，切换
    /**
     * Row labels in row order. This is the lookup list that rule times are matched against.
     */
    private final ArrayList<String> mArray;
    /**
     * Upper bound for the chosen count: the smallest remaining count among the selected rules, or
     * 1 if none report one.
     */
    long maxCount = 0L;
    /**
     * The selected date. Every default row and column lookup formats this value, not the real
     * current date, except for the time of day in the hour layout.
     */
    private final Calendar mCalendar;//日历对象
    private int mDefaultShowRow = 1;
    private int mDefaultShowColumn = 1;
    private boolean mEndTimeOffsetApplied;
    /**
     * Events by key. A key has at least two comma-separated parts. The range walks in onEventClick
     * parse the first part as an integer and step it, keeping the second part fixed, so keys that
     * share a second part form one walkable run, e.g. "3,5", "4,5", "5,5".
     *
     * Cell key from ScheduleUtils.generateKey(row, column) to the event drawn in that cell.
     *
     * 事件Map
     */
    private final HashMap<String, ScheduleEvent> mScheduleMap;
    private ScheduleView mScheduleView;
    //schedule switcher
    private DatePickerDialog mDatePickerDialog;
    /**
     * onEventClick treats this list as ordered: entry 0 is the lower end of the current selection
     * and the last entry is the upper end. Both ends are read only after isNotEmpty has passed.
     */
    //已选择的schedule
    /**
     * Selected schedule cells. Their ids become the cell id list sent on after the bill is
     * created.
     *
     * 事件列表
     */
    final ArrayList<ScheduleEvent> mScheduleEvents;
    /**
     * Bill entries keyed by rule id. An entry only adds to the price when the same id is also in
     * mSelectedSiteRuleMap.
     */
    //已选择的rule
    final HashMap<Long, RentalBillRuleDTO> mRulesMap;
    final ArrayList<RentalBillRuleDTO> mRules;
    //已选的rule数据
    private final HashMap<Long, RentalSiteRulesDTO> mSelectedSiteRuleMap;
    //schedule data handle
    ResourceReserveHandler mResourceReserveHandler;
    private static transient boolean[] $jacocoData;

    /**
     * Starts with online payment, every flag FALSE, zero price and count, and one default row and
     * column until site data arrives.
     */
    public ReserveFragment() {
        mIndexArray = new SparseArray<>();
        mIndexHeaderArray = new SparseArray<>();
        mColumnArray = new SparseArray<>();
        mCurrentCalendar = new SparseArray<>();
        mScheduleMap = new HashMap<>();
        mScheduleEvents = new ArrayList<>();
        mRulesMap = new HashMap<>();
        mRules = new ArrayList<>();
        mSelectedSiteRuleMap = new HashMap<>();
        totalPrice = 0.0;
        payMode = PayMode.ONLINE_PAY.getCode();
        mNeedPay = false;
        autoAssign = TrueOrFalseFlag.FALSE.getCode();
        exclusiveFlag = TrueOrFalseFlag.FALSE.getCode();
        multiTimeInterval = TrueOrFalseFlag.FALSE.getCode();
        multiUnit = TrueOrFalseFlag.FALSE.getCode();
        mArray = new ArrayList<>();
        maxCount = 0L;
        mCalendar = Calendar.getInstance();
        mDefaultShowRow = 1;
        mDefaultShowColumn = 1;
    }


    private TextWatcher textWatcher = new TextWatcher() {
        // Count parsed before each edit, with empty text read as 0, so afterTextChanged can tell
        // whether the number really changed.
        long beforeCount = 0;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            String textBefore = s.toString();
            if (Utils.isNullString(textBefore)) {
                textBefore = "0";
            }
            beforeCount = Long.parseLong(textBefore);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            if (Utils.isNullString(text)) {
                text = "0";
            }
            long afterCount = Long.parseLong(text);

            // Emptying the field reports 0 at once; unless the count was already 0, the checks
            // below then report again with the clamped value.
            if (Utils.isNullString(s.toString())) {
                updateChooseCount(rentalSiteRulesDTO, 0L);
            }

            // Compares numeric values, not text, so an edit like "05" to "5" leaves the count
            // alone and triggers no update.
            if (beforeCount == afterCount) {
                return;
            }

            // With no schedule events selected there is no rule to count against, so the count is
            // reported as 0 with no rule.
            if (CollectionUtils.isEmpty(mScheduleEvents)) {
                updateChooseCount(null, 0L);
            } else {
                if (afterCount <= 1) {
                    afterCount = 1L;
                }
                // Upper clamp runs after the lower one, so with maxCount 3 typing 7 gives 3 and
                // typing 0 gives 1; when maxCount is 0 the result is 0.
                if (afterCount >= maxCount) {
                    afterCount = maxCount;
                }
                updateChooseCount(rentalSiteRulesDTO, afterCount);
            }
        }
    };

    /**
     * 选择框增减数量监听
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        // Buttons never update the count directly; they only rewrite the field, and the text
        // watcher then clamps and reports the new value.
        @Override
        public void onMildClick(View v) {
            if (etChooseCount == null) {
                return;
            }

            long count = 1L;
            String countStr = etChooseCount.getText().toString();
            if (!Utils.isNullString(countStr)) {
                count = Long.parseLong(countStr);
            } else {
                // An empty field is reset to 1 before the step is applied; this write itself goes
                // through the text watcher.
                etChooseCount.setText(String.valueOf(count));
            }

            switch (v.getId()) {
                case R.id.iv_count_decrease://减
                    // Decrease stops at 1, so the buttons never go below one unit.
                    if (count <= 1) {
                        // Leaving without setText means no text change, so the watcher is not
                        // triggered.
                        break;
                    }
                    --count;
                    etChooseCount.setText(String.valueOf(count));
                    break;
                case R.id.iv_count_increase://加
                    // Increase stops at maxCount; with maxCount 0 the button does nothing.
                    if (count >= maxCount) {
                        break;
                    }
                    ++count;
                    etChooseCount.setText(String.valueOf(count));
                    break;
                case R.id.btn_next_step:
                    if (!checkScheduleEventSelected()) {
                        break;
                    }
                    if (selectedCount == 0) {
                        ToastManager.showToastShort(getContext(), R.string.resource_reservation_blank_select_count);
                        break;
                    }
                    mRules.clear();
                    mRules.addAll(mRulesMap.values());
                    mResourceReserveHandler.confirm(rentalSiteDTO.getRentalSiteId(), mRules, rentalSiteDTO.getRentalType());
                    break;
                default:
                    break;
            }
        }
    };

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
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                onRequestComplete(request, response);
            }

            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                ReserveFragment.this.onRestStateChanged(request, state);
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

    /**
     * Rebuilds columns and rows for the current rental type, starting from mCalendar. Every
     * collection is cleared first because this runs again after the period changes.
     */
    private void initScheduleData() {
        mColumnArray.clear();
        mCurrentCalendar.clear();
        Calendar calendar = Calendar.getInstance();
        if (rentalSiteDTO.getRentalEndTimeFlag() == null) {
            calendar.setTime(mCalendar.getTime());
        } else {
            if (rentalSiteDTO.getRentalEndTimeFlag() == NormalFlag.NEED.getCode()) {
                // The end-time offset is in milliseconds and is added as seconds. It moves
                // mCalendar itself, not only the local copy, so the scroll handlers below start
                // from the shifted date too. It is added on the first build only.
                if (!mEndTimeOffsetApplied) {
                    mCalendar.add(Calendar.SECOND, (int) (rentalSiteDTO.getRentalEndTime() / 1000));
                    mEndTimeOffsetApplied = true;
                }
                calendar.setTime(mCalendar.getTime());
            } else {
                calendar.setTime(mCalendar.getTime());
            }
        }
        switch (RentalType.fromCode(rentalType)) {
            // day based types show the days of one month
            case DAY:
            case HALFDAY:
            case THREETIMEADAY:
                // Calendar.SUNDAY has the value 1, so this sets the first day of the month before
                // the days are counted.
                calendar.set(Calendar.DAY_OF_MONTH, Calendar.SUNDAY);
                // This is the real length of the month, so February in a leap year gives 29
                // columns and April gives 30.
                int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                for (int i = 0; i < maxDay; i++) {
                    calendar.set(Calendar.DAY_OF_MONTH, i + 1);
                    mColumnArray.put(i, FORMAT_MMDD_WEEKDAY.format(calendar.getTime()));
                    mCurrentCalendar.put(i, (Calendar) calendar.clone());
                }

                // Scrolling to the end moves one month ahead, then clears the old cells and header
                // rows, rebuilds the grid from the top-left and loads that month.
                mScheduleView.setOnScrollListener(new ScheduleView.ScrollListener() {
                    @Override
                    public void onScrollListener() {
                        mCalendar.add(Calendar.MONTH, 1);
                        mContextDisplay = FORMAT_M_YYYY.format(mCalendar.getTime());
                        mArray.clear();
                        mScheduleMap.clear();
                        mScheduleView.notifyDataChanged();
                        mScheduleMap.clear();
                        mIndexHeaderArray.clear();
                        mDefaultShowColumn = 0;
                        mDefaultShowRow = 0;
                        initScheduleData();
                        loadDataFromRemote();
                        mScheduleView.scrollTo(0, 0);
                    }
                });
                break;
            // month type shows the twelve months of one year
            case MONTH:
                calendar.set(Calendar.MONTH, Calendar.JANUARY);
                int maxMonth = 12;
                for (int i = 0; i < maxMonth; i++) {
                    calendar.set(Calendar.MONTH, i);
                    mColumnArray.put(i, FORMAT_M_YYYY.format(calendar.getTime()));
                    mCurrentCalendar.put(i, (Calendar) calendar.clone());
                }

                // Scrolling to the end moves one year ahead, rebuilds the grid and loads it in the same way.
                mScheduleView.setOnScrollListener(new ScheduleView.ScrollListener() {
                    @Override
                    public void onScrollListener() {
                        mCalendar.add(Calendar.YEAR, 1);
                        mArray.clear();
                        mScheduleMap.clear();
                        mScheduleView.notifyDataChanged();
                        mScheduleMap.clear();
                        mIndexHeaderArray.clear();
                        mDefaultShowColumn = 0;
                        mDefaultShowRow = 0;
                        initScheduleData();
                        loadDataFromRemote();
                        mScheduleView.scrollTo(0, 0);
                    }
                });
                break;
            default:
                //默认展示一周
                int day = calendar.get(Calendar.DAY_OF_WEEK);
                // The columns run from Sunday to Saturday. For a Wednesday (4) this steps back
                // four days to the previous Saturday, and the first add in the loop lands on
                // Sunday. For a Sunday (1) both branches step back one day.
                calendar.add(Calendar.DAY_OF_MONTH, day == Calendar.SUNDAY ? -1 : -day);
                int weekdays = 7;
                for (int i = 0; i < weekdays; i++) {
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    mColumnArray.put(i, FORMAT_WEEKDAY_TAB_MMDD.format(calendar.getTime()));
                    mCurrentCalendar.put(i, (Calendar) calendar.clone());
                }

                // A horizontal scroll past the week moves seven days ahead, rebuilds and loads that week.
                mScheduleView.setOnHorizontalScrollListener(new ScheduleView.HorizontalScrollListener() {
                    @Override
                    public void onHorizontalScrollListener() {
                        mCalendar.add(Calendar.DAY_OF_MONTH, 7);
                        mArray.clear();
                        mScheduleMap.clear();
                        mScheduleView.notifyDataChanged();
                        mScheduleMap.clear();
                        mIndexHeaderArray.clear();
                        mDefaultShowColumn = 0;
                        mDefaultShowRow = 0;
                        initScheduleData();
                        loadDataFromRemote();
                        mScheduleView.scrollTo(0, 0);
                    }
                });
                break;
        }

        // keep a null placeholder with key=""
        mScheduleMap.put("", null);


        // This second switch builds the rows. It reads mCurrentCalendar, which the first switch
        // has just filled, so the two switches must stay in this order.
        switch (RentalType.fromCode(rentalType)) {
            case HOUR:
                Long dayBeginTime = rentalSiteDTO.getDayBeginTime();
                //每天预定起始时间 结束预定时间
                Long dayEndTime = rentalSiteDTO.getDayEndTime();
                //时间间隔
                Double timeStep = rentalSiteDTO.getTimeStep();

                String hours[] = RentalUtils.generateHourArray(dayBeginTime, dayEndTime, timeStep);

                mIndexArray.clear();
                mArray.clear();
                // mIndexArray and mArray hold the same hour labels at the same positions.
                for (int i = 0, size = hours.length; i < size; i++) {
                    mIndexArray.put(i, hours[i]);
                    mArray.add(i, hours[i]);
                }

                initDefaultColumnForHourLayout();
                break;
            case HALFDAY:
            case THREETIMEADAY: {
                mColumnArray.clear();
                // Day-part, month and day layouts use a single column with an empty label. The
                // dates become rows instead of columns.
                mColumnArray.put(0, "");

                if (mCurrentCalendar != null) {
                    String[] items = RentalUtils.generateSeparateDayPath(rentalType);
                    int size = items.length;

                    mIndexHeaderArray.clear();
                    mIndexArray.clear();
                    mArray.clear();

                    // This relies on mCurrentCalendar having the keys 0 to size-1 with no gaps, as
                    // the first switch writes them.
                    for (int i = 0, parentIndex = 0, length = mCurrentCalendar.size(); i < length; i++) {
                        Calendar dayCalendar = mCurrentCalendar.get(i);

                        // parentIndex is the first row of day i. With three parts a day, the third
                        // day (i=2) starts at row 6 and spans rows 6 to 8.
                        mIndexHeaderArray.put(i, new IndexHeader(i, parentIndex, size, FORMAT_MMDD_TAB_WEEKDAY.format(dayCalendar.getTime())));

                        // one row per part of the day
                        for (int j = 0; j < size; j++) {
                            // Rows are laid out flat as day * parts + part. With two parts, the
                            // second part of the fourth day is row 7.
                            mIndexArray.put(i * size + j, items[j]);

                            // The flat label adds the date to the part name, so rows from
                            // different days stay distinct.
                            mArray.add(i * size + j, FORMAT_MMDD.format(dayCalendar.getTime()) + " " + items[j]);
                        }
                        parentIndex += size;
                    }
                }
                initDefaultRowForHalfDayLayout();
                break;
            }
            case MONTH:
                mColumnArray.clear();
                mColumnArray.put(0, "");

                if (mCurrentCalendar != null) {
                    mIndexArray.clear();
                    mArray.clear();

                    for (int i = 0, length = mCurrentCalendar.size(); i < length; i++) {
                        Calendar monthCalendar = mCurrentCalendar.get(i);
                        mIndexArray.put(i, FORMAT_M_YYYY.format(monthCalendar.getTime()));
                        mArray.add(i, FORMAT_M_YYYY.format(monthCalendar.getTime()));
                    }
                }

                initDefaultRowForMonthLayout();

                break;
            case DAY: {
                mColumnArray.clear();
                mColumnArray.put(0, "");

                if (mCurrentCalendar != null) {
                    mIndexArray.clear();
                    mArray.clear();

                    for (int i = 0, length = mCurrentCalendar.size(); i < length; i++) {
                        Calendar dayCalendar = mCurrentCalendar.get(i);
                        mIndexArray.put(i, FORMAT_MMDD_WEEKDAY.format(dayCalendar.getTime()));
                        mArray.add(i, FORMAT_MMDD_WEEKDAY.format(dayCalendar.getTime()));
                    }
                }

                initDefaultRowForDayLayout();

                break;
            }
            default:
                break;
        }
        // The view is notified only after both columns and rows are complete.
        notifyScheduleViewDataChange();
    }

    /**
     * The button and both count icons share one MildClickListener, so all three are handled in one
     * place.
     */
    private void initListener() {
        mScheduleView.setEventClickListener(this);
        mScheduleView.setScheduleLoader(this);


        mBtnNextStep.setOnClickListener(mMildClickListener);

        ivCountDecrease.setOnClickListener(mMildClickListener);

        ivCountIncrease.setOnClickListener(mMildClickListener);

        etChooseCount.addTextChangedListener(textWatcher);


    }

    /**
     * Returns false and shows a toast when no schedule event is selected, whether the list is null
     * or empty.
     */
    final boolean checkScheduleEventSelected() {
        boolean[] zArray = $jacocoInit();
        if (CollectionUtils.isEmpty(this.mScheduleEvents)) {
            zArray[225] = true;
            ToastManager.showToastShort(getContext(), R.string.resource_reservation_blank_time);
            boolean z = false;
            zArray[226] = true;
            return z;
        }
        zArray[227] = true;
        return true;
    }

    /**
     * Stores the count even when the input field is gone, so the price below still uses it.
     */
    final void updateChooseCount(RentalSiteRulesDTO ruleDTO, long count) {
        boolean[] zArray = $jacocoInit();
        selectedCount = count;
        if (etChooseCount == null) {
            zArray[228] = true;
        } else {
            zArray[229] = true;
            etChooseCount.setText(String.valueOf(count));
            zArray[230] = true;
            etChooseCount.setSelection(etChooseCount.getText().length());
            // Decrease is greyed at 1 or below and increase at maxCount or above, matching the
            // range 1..maxCount.
            if (count <= 1L) {
                zArray[231] = true;
                ivCountDecrease.setImageResource(R.drawable.ic_count_decrease_gray);
                zArray[232] = true;
            } else {
                ivCountDecrease.setImageResource(R.drawable.ic_count_decrease_orange);
                zArray[233] = true;
            }
            if (count < maxCount) {
                ivCountIncrease.setImageResource(R.drawable.ic_count_increase_orange);
                zArray[236] = true;
            } else {
                zArray[234] = true;
                ivCountIncrease.setImageResource(R.drawable.ic_count_increase_gray);
                zArray[235] = true;
            }
        }
        // Adds an empty bill entry the first time a rule id appears. An existing entry is kept as
        // it is.
        if (ruleDTO == null) {
            zArray[237] = true;
        } else if (ruleDTO.getId() == null) {
            zArray[238] = true;
        } else if (mRulesMap.containsKey(ruleDTO.getId())) {
            zArray[239] = true;
        } else {
            zArray[240] = true;
            RentalBillRuleDTO billRuleDTO = new RentalBillRuleDTO();
            zArray[241] = true;
            billRuleDTO.setRuleId(ruleDTO.getId());
            zArray[242] = true;
            mRulesMap.put(billRuleDTO.getRuleId(), billRuleDTO);
            zArray[243] = true;
        }
        TextView textView = tvResidueCount;
        // 8 = View.GONE, 0 = View.VISIBLE
        int visibility;
        if (mRulesMap == null) {
            zArray[244] = true;
            visibility = 8;
            zArray[246] = true;
        } else if (mRulesMap.size() == 0) {
            zArray[245] = true;
            visibility = 8;
            zArray[246] = true;
        } else {
            zArray[247] = true;
            visibility = 0;
        }
        // The remaining-count label only shows once at least one bill entry exists.
        textView.setVisibility(visibility);
        zArray[248] = true;
        zArray[249] = true;
        // For example, maxCount 5 and count 2 show 3 remaining.
        tvResidueCount.setText(getString(R.string.resource_reservation_remain_count, maxCount - count));
        zArray[250] = true;
        // The total is rebuilt from scratch on every change to the count.
        calculateTotalPrice(count);
        zArray[251] = true;
        updateTotalPrice(DECIMAL_FORMAT.format(totalPrice));
        zArray[252] = true;
    }

    private void findRentalSites(Long id) {
        boolean[] zArray = $jacocoInit();
        FindRentalSiteByIdCommand command = new FindRentalSiteByIdCommand();
        zArray[253] = true;
        command.setId(id);
        zArray[254] = true;
        command.setSceneToken(SceneHelper.getToken());
        zArray[255] = true;
        FindRentalSiteByIdRequest request = new FindRentalSiteByIdRequest(getContext(), command);
        zArray[256] = true;
        // The id tags this request so the shared callback can tell which response arrived.
        request.setId(0);
        zArray[257] = true;
        request.setRestCallback(this);
        zArray[258] = true;
        executeRequest(request.call());
        zArray[259] = true;
    }

    /**
     * Sets every bill entry to the same count, then sums count × price. With count 2 and prices 50
     * and 30 the total is 160. Entries with no matching selected rule or no price add nothing.
     */
    private void calculateTotalPrice(long count) {
        boolean[] zArray = $jacocoInit();
        totalPrice = 0.0d;
        zArray[260] = true;
        Collection<RentalBillRuleDTO> values = mRulesMap.values();
        zArray[261] = true;
        Iterator<RentalBillRuleDTO> it = values.iterator();
        zArray[262] = true;
        while (it.hasNext()) {
            zArray[263] = true;
            RentalBillRuleDTO billRuleDTO = it.next();
            if (billRuleDTO == null) {
                zArray[264] = true;
                continue;
            }
            billRuleDTO.setRentalCount(Double.valueOf((double) count));
            zArray[265] = true;
            if (billRuleDTO.getRuleId() == null) {
                zArray[266] = true;
                continue;
            }
            zArray[267] = true;
            RentalSiteRulesDTO ruleDTO = this.mSelectedSiteRuleMap.get(billRuleDTO.getRuleId());
            zArray[268] = true;
            if (ruleDTO == null) {
                zArray[269] = true;
            } else if (ruleDTO.getPrice() == null) {
                zArray[270] = true;
            } else {
                zArray[271] = true;
                this.totalPrice = DoubleUtils.add(this.totalPrice, billRuleDTO.getRentalCount() * ruleDTO.getPrice().doubleValue());
                zArray[272] = true;
            }
            zArray[273] = true;
        }
        addDiscountToTotalPrice();
        zArray[274] = true;
    }

    /**
     * Does nothing when no discount type is set. Any result below 0 is clamped to 0.
     */
    private void addDiscountToTotalPrice() {
        boolean[] zArray = $jacocoInit();
        if (this.mDiscountType == null) {
            zArray[275] = true;
        } else {
            zArray[276] = true;
            switch (DiscountType.fromCode(this.mDiscountType)) {
                case Full_MONEY_CUT:
                    // A single cut once the threshold is reached. With full 100, cut 20 and total
                    // 160 the result is 140. With a total of 90 there is no cut.
                    if (this.totalPrice >= this.mFullPrice) {
                        zArray[279] = true;
                        this.totalPrice = DoubleUtils.sub(this.totalPrice, this.mCutPrice);
                        zArray[280] = true;
                        break;
                    } else {
                        zArray[278] = true;
                        break;
                    }
                case Full_DAY_CUT:
                    // Number of site/date slots whose periods are all selected
                    int count = 0;
                    zArray[281] = true;
                    // Only half-day and three-times-a-day rentals get this discount. Other types,
                    // or a cut of 0 or less, leave count at 0.
                    if (this.mCutPrice > 0.0d) {
                        boolean isMultiPeriod = true;
                        if (this.rentalType == RentalType.HALFDAY.getCode()) {
                            zArray[283] = true;
                        } else if (this.rentalType != RentalType.THREETIMEADAY.getCode()) {
                            zArray[284] = true;
                            isMultiPeriod = false;
                        } else {
                            zArray[285] = true;
                        }
                        if (isMultiPeriod) {
                            HashMap<String, String> map = new HashMap<>();
                            zArray[286] = true;
                            Collection<RentalSiteRulesDTO> values = this.mSelectedSiteRuleMap.values();
                            zArray[287] = true;
                            Iterator<RentalSiteRulesDTO> it = values.iterator();
                            zArray[288] = true;
                            // This is the number of periods that make a full day: 2 for half-day
                            // and 3 for three-times-a-day.
                            int limitSize = 2;
                            if (this.rentalType == RentalType.THREETIMEADAY.getCode()) {
                                limitSize = 3;
                                zArray[289] = true;
                            } else {
                                zArray[290] = true;
                            }
                            zArray[291] = true;
                            while (it.hasNext()) {
                                zArray[293] = true;
                                RentalSiteRulesDTO dto = it.next();
                                zArray[294] = true;
                                // Groups selected rules by site number joined directly with the
                                // date. A group counts once its concatenated period strings reach
                                // limitSize characters. It is then removed, so later periods for
                                // the same key start a new group.
                                String key = dto.getSiteNumber() + dto.getRuleDate();
                                zArray[295] = true;
                                String value = dto.getAmorpm().toString();
                                zArray[296] = true;
                                if (!map.containsKey(key)) {
                                    map.put(key, value);
                                    zArray[302] = true;
                                } else {
                                    zArray[297] = true;
                                    value = map.get(key) + value;
                                    zArray[298] = true;
                                    if (value.length() >= limitSize) {
                                        zArray[299] = true;
                                        map.remove(key);
                                        count++;
                                        zArray[300] = true;
                                    } else {
                                        map.put(key, map.get(key) + value);
                                        zArray[301] = true;
                                    }
                                }
                            }
                            zArray[292] = true;
                        }
                    } else {
                        zArray[282] = true;
                    }
                    // The cut applies per complete group and per unit chosen. For a half-day
                    // booking with morning and afternoon both selected on one date, cut 10 and
                    // count 2, the total drops by 20.
                    this.totalPrice = DoubleUtils.sub(this.totalPrice, ((double) count) * this.mCutPrice * ((double) this.selectedCount));
                    zArray[303] = true;
                    break;
                // Other discount types leave the total unchanged.
                default:
                    zArray[277] = true;
                    break;
            }
            if (this.totalPrice < 0.0d) {
                this.totalPrice = 0.0d;
                zArray[305] = true;
            } else {
                zArray[304] = true;
            }
        }
        zArray[306] = true;
    }

    /**
     * Takes the minimum count over the selected rules and skips nulls. Counts 5, 3 and 8 give 3.
     * With nothing usable the result stays 1.
     */
    private void updateResourceMaxCount() {
        boolean[] zArray = $jacocoInit();
        Collection<RentalSiteRulesDTO> values = this.mSelectedSiteRuleMap.values();
        zArray[307] = true;
        Iterator<RentalSiteRulesDTO> it = values.iterator();
        this.maxCount = 1;
        zArray[308] = true;
        boolean isFirst = true;
        while (it.hasNext()) {
            zArray[309] = true;
            RentalSiteRulesDTO dto = it.next();
            zArray[310] = true;
            if (dto == null) {
                zArray[311] = true;
            } else if (dto.getCounts() == null) {
                zArray[312] = true;
            } else if (isFirst) {
                zArray[313] = true;
                this.maxCount = dto.getCounts().longValue();
                isFirst = false;
                zArray[314] = true;
            } else if (dto.getCounts() < this.maxCount) {
                zArray[316] = true;
                this.maxCount = dto.getCounts().longValue();
                zArray[317] = true;
            } else {
                zArray[315] = true;
            }
            zArray[318] = true;
        }
        zArray[319] = true;
    }

    /**
     * Handles a tap on a schedule slot. The checks run in order: access (only for sites not open
     * to unauthorized users), then slot status, then key. Any failed check returns before the
     * next-step bar or the selection changes. After that, the flags pick one of three modes:
     * single slot, range extension per rental type, or plain add.
     */
    @Override
    public void onEventClick(String key, ScheduleEvent event) {
        boolean[] probes = $jacocoInit();
        // Access is only checked when the site is not visible to unauthorized users
        boolean checkAccess;
        // A missing unauthVisible flag is treated like FALSE, so access is still checked.
        if (this.rentalSiteDTO.getUnauthVisible() == null) {
            probes[320] = true;
            checkAccess = true;
        } else if (this.rentalSiteDTO.getUnauthVisible() == TrueOrFalseFlag.FALSE.getCode()) {
            probes[322] = true;
            checkAccess = true;
        } else {
            probes[321] = true;
            checkAccess = false;
        }
        if (checkAccess) {
            // Both AUTH and SERVICE must pass. When verify fails, nothing about the selection
            // changes.
            if (AccessController.verify(getActivity(), new Access[]{Access.AUTH, Access.SERVICE})) {
                probes[323] = true;
            } else {
                probes[324] = true;
                return;
            }
        }
        // A null event is let through here. Only DISABLE and CONFLICT slots are ignored, and an
        // event with a null status is accepted.
        if (event == null) {
            probes[325] = true;
        } else if (event.status != null) {
            if (event.status == ScheduleEvent.Status.DISABLE) {
                probes[327] = true;
                probes[330] = true;
                return;
            } else if (event.status == ScheduleEvent.Status.CONFLICT) {
                probes[329] = true;
                probes[330] = true;
                return;
            } else {
                probes[328] = true;
            }
        } else {
            probes[326] = true;
        }
        // A null or empty key ends the click even for a selectable event, before the next-step bar
        // is shown.
        if (TextUtils.isEmpty(key)) {
            probes[331] = true;
            probes[538] = true;
            return;
        }
        probes[332] = true;
        // Made visible for every click that gets this far, including one with a null event that
        // adds nothing to the map below.
        mNextStepContainer.setVisibility(View.VISIBLE);
        probes[333] = true;
        // A value of 0 hands the choice to multiTimeInterval; any other value hands it to
        // multiUnit.
        if (this.autoAssign.byteValue() == 0) {
            probes[334] = true;
            if (this.multiTimeInterval.byteValue() == 0) {
                probes[335] = true;
                if (!CollectionUtils.isNotEmpty(this.mScheduleEvents)) {
                    probes[336] = true;
                } else {
                    probes[337] = true;
                    // The result is dropped. This call is made only for its effect on the current
                    // first selected event, and it runs before the clicked event is stored.
                    handle(this.mScheduleEvents.get(0));
                    probes[338] = true;
                }
                // With a null event, the map is not touched and the view is not refreshed.
                if (event == null) {
                    probes[339] = true;
                } else {
                    probes[340] = true;
                    this.mScheduleMap.put(key, handle(event));
                    probes[341] = true;
                    this.mScheduleView.notifyDataChanged();
                    probes[342] = true;
                }
            } else {
                // A null event ends the click here, because its jsonTag is parsed directly. The
                // parsed rule is compared with the rules of the first and last selected events.
                if (event == null) {
                    probes[538] = true;
                    return;
                }
                RentalSiteRulesDTO itemRule = GsonHelper.fromJson(event.jsonTag, RentalSiteRulesDTO.class);
                probes[343] = true;
                // With nothing selected yet, the switch is skipped and the clicked event is simply
                // stored below.
                if (!CollectionUtils.isNotEmpty(this.mScheduleEvents)) {
                    probes[344] = true;
                } else {
                    probes[345] = true;
                    ScheduleEvent minScheduleEvent = this.mScheduleEvents.get(0);
                    probes[346] = true;
                    RentalSiteRulesDTO minRule = GsonHelper.fromJson(this.mScheduleEvents.get(0).jsonTag, RentalSiteRulesDTO.class);
                    probes[347] = true;
                    RentalSiteRulesDTO maxRule = GsonHelper.fromJson(this.mScheduleEvents.get(this.mScheduleEvents.size() - 1).jsonTag, RentalSiteRulesDTO.class);
                    probes[348] = true;
                    // Keys must have at least two comma-separated parts, since indexes 0 and 1 are
                    // read; "5,2" gives {"5", "2"}.
                    String[] eKey = key.split(",");
                    probes[349] = true;
                    String[] minKey = minScheduleEvent.key.split(",");
                    probes[350] = true;
                    String[] maxKey = this.mScheduleEvents.get(this.mScheduleEvents.size() - 1).key.split(",");
                    probes[351] = true;
                    // Extend the current selection from its first or last slot up to the clicked slot
                    switch (RentalType.fromCode(this.rentalType)) {
                        // Range walk ordered by RentalUtils.isDayBigger on the parsed rules.
                        // MONTH rows are whole months.
                        case MONTH:
                            // A null first or last entry skips all range logic, and the view is
                            // only refreshed.
                            if (this.mScheduleEvents.get(0) == null) {
                                probes[440] = true;
                            } else {
                                if (this.mScheduleEvents.get(this.mScheduleEvents.size() - 1) == null) {
                                    probes[441] = true;
                                } else {
                                    probes[442] = true;
                                    // Equal first parts mean the current selection has not spread
                                    // along a run, so the range checks below apply.
                                    if (maxKey[0].equals(minKey[0])) {
                                        probes[443] = true;
                                    } else {
                                        // The selection already spans several first parts within
                                        // one run. It is cut back through
                                        // cancelScheduleEventAfterIndex and the clicked slot is
                                        // stored, so the new click starts over instead of growing
                                        // the range further.
                                        if (maxKey[1].equals(minKey[1])) {
                                            probes[445] = true;
                                            cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                            probes[446] = true;
                                            this.mScheduleMap.put(key, handle(event));
                                            probes[447] = true;
                                            this.mScheduleView.notifyDataChanged();
                                            probes[448] = true;
                                            return;
                                        }
                                        probes[444] = true;
                                    }
                                    // The clicked slot lies beyond the upper end, so the walk goes
                                    // up from the upper end's first part to the clicked one. For
                                    // example, upper "2,7" and click "5,7" visit "2,7", "3,7",
                                    // "4,7" and "5,7". The upper end itself is passed through
                                    // handle again.
                                    if (!RentalUtils.isDayBigger(itemRule, maxRule)) {
                                        probes[449] = true;
                                    } else {
                                        probes[450] = true;
                                        cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(maxRule));
                                        probes[451] = true;
                                        // When the clicked slot is in another run, the selection
                                        // is only cut back and the clicked slot is not stored.
                                        if (maxKey[1].equals(eKey[1])) {
                                            probes[453] = true;
                                            int i = Integer.parseInt(maxKey[0]);
                                            probes[454] = true;
                                            int end = Integer.parseInt(eKey[0]);
                                            probes[455] = true;
                                            for (; i <= end; i++) {
                                                probes[457] = true;
                                                ScheduleEvent scheduleEvent = this.mScheduleMap.get(i + "," + maxKey[1]);
                                                probes[458] = true;
                                                // A key with no event ends the walk the same way a
                                                // CONFLICT event does: the selection is cut back and
                                                // only the clicked slot is stored.
                                                if (scheduleEvent == null) {
                                                    probes[459] = true;
                                                } else if (!scheduleEvent.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                                    this.mScheduleMap.put(i + "," + maxKey[1], handle(scheduleEvent));
                                                    probes[464] = true;
                                                    continue;
                                                } else {
                                                    probes[460] = true;
                                                }
                                                cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(maxRule));
                                                probes[461] = true;
                                                this.mScheduleMap.put(key, handle(event));
                                                probes[462] = true;
                                                this.mScheduleView.notifyDataChanged();
                                                probes[463] = true;
                                                return;
                                            }
                                            probes[456] = true;
                                        } else {
                                            probes[452] = true;
                                        }
                                    }
                                    // The clicked slot lies before the lower end, so the walk goes
                                    // from the clicked first part up to the lower end's. For
                                    // example, click "1,7" and lower "4,7" visit "1,7" through
                                    // "4,7". A completed upward walk also falls through to this
                                    // check, so both can run for one click.
                                    if (!RentalUtils.isDayBigger(minRule, itemRule)) {
                                        probes[465] = true;
                                    } else {
                                        probes[466] = true;
                                        cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                        probes[467] = true;
                                        if (minKey[1].equals(eKey[1])) {
                                            probes[469] = true;
                                            int i2 = Integer.parseInt(eKey[0]);
                                            probes[470] = true;
                                            int end = Integer.parseInt(minKey[0]);
                                            probes[471] = true;
                                            for (; i2 <= end; i2++) {
                                                probes[473] = true;
                                                ScheduleEvent scheduleEvent2 = this.mScheduleMap.get(i2 + "," + minKey[1]);
                                                probes[474] = true;
                                                // Same stop rule as the upward walk: a missing or
                                                // CONFLICT slot cuts the selection back and keeps
                                                // only the clicked slot.
                                                if (scheduleEvent2 == null) {
                                                    probes[475] = true;
                                                } else if (!scheduleEvent2.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                                    this.mScheduleMap.put(i2 + "," + minKey[1], handle(scheduleEvent2));
                                                    probes[480] = true;
                                                    continue;
                                                } else {
                                                    probes[476] = true;
                                                }
                                                cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                                probes[477] = true;
                                                this.mScheduleMap.put(key, handle(event));
                                                probes[478] = true;
                                                this.mScheduleView.notifyDataChanged();
                                                probes[479] = true;
                                                return;
                                            }
                                            probes[472] = true;
                                        } else {
                                            probes[468] = true;
                                        }
                                    }
                                }
                            }
                            // Every path through this case that did not return early ends with
                            // this refresh.
                            this.mScheduleView.notifyDataChanged();
                            probes[481] = true;
                            return;
                        // Same walk as MONTH, except slot order comes from
                        // RentalUtils.isHalfDayTimeBigger.
                        case HALFDAY:
                        case DAY:
                            if (this.mScheduleEvents.get(0) == null) {
                                probes[353] = true;
                            } else {
                                if (this.mScheduleEvents.get(this.mScheduleEvents.size() - 1) == null) {
                                    probes[354] = true;
                                } else {
                                    probes[355] = true;
                                    if (maxKey[0].equals(minKey[0])) {
                                        probes[356] = true;
                                    } else {
                                        if (maxKey[1].equals(minKey[1])) {
                                            probes[358] = true;
                                            cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                            probes[359] = true;
                                            this.mScheduleMap.put(key, handle(event));
                                            probes[360] = true;
                                            this.mScheduleView.notifyDataChanged();
                                            probes[361] = true;
                                            return;
                                        }
                                        probes[357] = true;
                                    }
                                    if (!RentalUtils.isHalfDayTimeBigger(itemRule, maxRule)) {
                                        probes[362] = true;
                                    } else {
                                        probes[363] = true;
                                        cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(maxRule));
                                        probes[364] = true;
                                        if (maxKey[1].equals(eKey[1])) {
                                            probes[366] = true;
                                            int i3 = Integer.parseInt(maxKey[0]);
                                            probes[367] = true;
                                            int end = Integer.parseInt(eKey[0]);
                                            probes[368] = true;
                                            for (; i3 <= end; i3++) {
                                                probes[370] = true;
                                                ScheduleEvent scheduleEvent3 = this.mScheduleMap.get(i3 + "," + maxKey[1]);
                                                probes[371] = true;
                                                if (scheduleEvent3 == null) {
                                                    probes[372] = true;
                                                } else if (!scheduleEvent3.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                                    this.mScheduleMap.put(i3 + "," + maxKey[1], handle(scheduleEvent3));
                                                    probes[377] = true;
                                                    continue;
                                                } else {
                                                    probes[373] = true;
                                                }
                                                cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(maxRule));
                                                probes[374] = true;
                                                this.mScheduleMap.put(key, handle(event));
                                                probes[375] = true;
                                                this.mScheduleView.notifyDataChanged();
                                                probes[376] = true;
                                                return;
                                            }
                                            probes[369] = true;
                                        } else {
                                            probes[365] = true;
                                        }
                                    }
                                    if (!RentalUtils.isHalfDayTimeBigger(minRule, itemRule)) {
                                        probes[378] = true;
                                    } else {
                                        probes[379] = true;
                                        cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                        probes[380] = true;
                                        if (minKey[1].equals(eKey[1])) {
                                            probes[382] = true;
                                            int i4 = Integer.parseInt(eKey[0]);
                                            probes[383] = true;
                                            int end = Integer.parseInt(minKey[0]);
                                            probes[384] = true;
                                            for (; i4 <= end; i4++) {
                                                probes[386] = true;
                                                ScheduleEvent scheduleEvent4 = this.mScheduleMap.get(i4 + "," + minKey[1]);
                                                probes[387] = true;
                                                if (scheduleEvent4 == null) {
                                                    probes[388] = true;
                                                } else if (!scheduleEvent4.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                                    this.mScheduleMap.put(i4 + "," + minKey[1], handle(scheduleEvent4));
                                                    probes[393] = true;
                                                    continue;
                                                } else {
                                                    probes[389] = true;
                                                }
                                                cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                                probes[390] = true;
                                                this.mScheduleMap.put(key, handle(event));
                                                probes[391] = true;
                                                this.mScheduleView.notifyDataChanged();
                                                probes[392] = true;
                                                return;
                                            }
                                            probes[385] = true;
                                        } else {
                                            probes[381] = true;
                                        }
                                    }
                                }
                            }
                            this.mScheduleView.notifyDataChanged();
                            probes[394] = true;
                            return;
                        // Same walk as HALFDAY, for three parts a day.
                        case THREETIMEADAY:
                            if (this.mScheduleEvents.get(0) == null) {
                                probes[482] = true;
                            } else {
                                if (this.mScheduleEvents.get(this.mScheduleEvents.size() - 1) == null) {
                                    probes[483] = true;
                                } else {
                                    probes[484] = true;
                                    if (maxKey[0].equals(minKey[0])) {
                                        probes[485] = true;
                                    } else {
                                        if (maxKey[1].equals(minKey[1])) {
                                            probes[487] = true;
                                            cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                            probes[488] = true;
                                            this.mScheduleMap.put(key, handle(event));
                                            probes[489] = true;
                                            this.mScheduleView.notifyDataChanged();
                                            probes[490] = true;
                                            return;
                                        }
                                        probes[486] = true;
                                    }
                                    if (!RentalUtils.isHalfDayTimeBigger(itemRule, maxRule)) {
                                        probes[491] = true;
                                    } else {
                                        probes[492] = true;
                                        cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(maxRule));
                                        probes[493] = true;
                                        if (maxKey[1].equals(eKey[1])) {
                                            probes[495] = true;
                                            int i5 = Integer.parseInt(maxKey[0]);
                                            probes[496] = true;
                                            int end = Integer.parseInt(eKey[0]);
                                            probes[497] = true;
                                            for (; i5 <= end; i5++) {
                                                probes[499] = true;
                                                ScheduleEvent scheduleEvent5 = this.mScheduleMap.get(i5 + "," + maxKey[1]);
                                                probes[500] = true;
                                                if (scheduleEvent5 == null) {
                                                    probes[501] = true;
                                                } else if (!scheduleEvent5.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                                    this.mScheduleMap.put(i5 + "," + maxKey[1], handle(scheduleEvent5));
                                                    probes[506] = true;
                                                    continue;
                                                } else {
                                                    probes[502] = true;
                                                }
                                                cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(maxRule));
                                                probes[503] = true;
                                                this.mScheduleMap.put(key, handle(event));
                                                probes[504] = true;
                                                this.mScheduleView.notifyDataChanged();
                                                probes[505] = true;
                                                return;
                                            }
                                            probes[498] = true;
                                        } else {
                                            probes[494] = true;
                                        }
                                    }
                                    if (!RentalUtils.isHalfDayTimeBigger(minRule, itemRule)) {
                                        probes[507] = true;
                                    } else {
                                        probes[508] = true;
                                        cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                        probes[509] = true;
                                        if (minKey[1].equals(eKey[1])) {
                                            probes[511] = true;
                                            int i6 = Integer.parseInt(eKey[0]);
                                            probes[512] = true;
                                            int end = Integer.parseInt(minKey[0]);
                                            probes[513] = true;
                                            for (; i6 <= end; i6++) {
                                                probes[515] = true;
                                                ScheduleEvent scheduleEvent6 = this.mScheduleMap.get(i6 + "," + minKey[1]);
                                                probes[516] = true;
                                                if (scheduleEvent6 == null) {
                                                    probes[517] = true;
                                                } else if (!scheduleEvent6.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                                    this.mScheduleMap.put(i6 + "," + minKey[1], handle(scheduleEvent6));
                                                    probes[522] = true;
                                                    continue;
                                                } else {
                                                    probes[518] = true;
                                                }
                                                cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                                probes[519] = true;
                                                this.mScheduleMap.put(key, handle(event));
                                                probes[520] = true;
                                                this.mScheduleView.notifyDataChanged();
                                                probes[521] = true;
                                                return;
                                            }
                                            probes[514] = true;
                                        } else {
                                            probes[510] = true;
                                        }
                                    }
                                }
                            }
                            this.mScheduleView.notifyDataChanged();
                            probes[523] = true;
                            return;
                        // No null checks on the ends here. Order is decided by comparing first key
                        // parts as integers, so those parts must parse as numbers.
                        case HOUR:
                            if (minKey[0].equals(maxKey[0])) {
                                probes[395] = true;
                            } else {
                                if (minKey[1].equals(maxKey[1])) {
                                    probes[397] = true;
                                    cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                    probes[398] = true;
                                    this.mScheduleMap.put(key, handle(event));
                                    probes[399] = true;
                                    this.mScheduleView.notifyDataChanged();
                                    probes[400] = true;
                                    return;
                                }
                                probes[396] = true;
                            }
                            // The comparison is not strict, so a click on the same first part as
                            // the upper end still starts the upward walk. For example, with lower
                            // "8,1", upper "10,1" and click "12,1": 12 is not below 10, so "10,1"
                            // through "12,1" are walked; at the lower-end check, 8 is below 12 and
                            // nothing more happens.
                            if (Integer.valueOf(eKey[0]).intValue() < Integer.valueOf(maxKey[0]).intValue()) {
                                probes[401] = true;
                            } else {
                                probes[402] = true;
                                cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(maxRule));
                                probes[403] = true;
                                // Unlike the other rental types, a click in another run is stored
                                // and shown here instead of being dropped.
                                if (maxKey[1].equals(eKey[1])) {
                                    probes[404] = true;
                                    int i7 = Integer.parseInt(maxKey[0]);
                                    probes[405] = true;
                                    int end = Integer.parseInt(eKey[0]);
                                    probes[406] = true;
                                    for (; i7 <= end; i7++) {
                                        probes[407] = true;
                                        ScheduleEvent scheduleEvent7 = this.mScheduleMap.get(i7 + "," + maxKey[1]);
                                        probes[408] = true;
                                        // A missing or CONFLICT event ends the walk: the selection
                                        // is cut back at the index found for minRule and only the
                                        // clicked slot is stored.
                                        if (scheduleEvent7 != null) {
                                            if (scheduleEvent7 == null) {
                                                probes[410] = true;
                                            } else if (!scheduleEvent7.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                                probes[411] = true;
                                            } else {
                                                probes[412] = true;
                                                cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                                probes[413] = true;
                                                this.mScheduleMap.put(key, handle(event));
                                                probes[414] = true;
                                                this.mScheduleView.notifyDataChanged();
                                                probes[415] = true;
                                                return;
                                            }
                                            this.mScheduleMap.put(i7 + "," + maxKey[1], handle(scheduleEvent7));
                                            probes[416] = true;
                                            continue;
                                        }
                                        probes[409] = true;
                                        cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                        probes[413] = true;
                                        this.mScheduleMap.put(key, handle(event));
                                        probes[414] = true;
                                        this.mScheduleView.notifyDataChanged();
                                        probes[415] = true;
                                        return;
                                    }
                                    probes[417] = true;
                                } else {
                                    this.mScheduleMap.put(key, handle(event));
                                    probes[418] = true;
                                    this.mScheduleView.notifyDataChanged();
                                    probes[419] = true;
                                }
                            }
                            // Mirror of the upward walk. It runs when the lower end's first part
                            // is not below the clicked one, and walks from the clicked part up to
                            // the lower end. When all three first parts are equal, both walks run.
                            if (Integer.valueOf(minKey[0]).intValue() < Integer.valueOf(eKey[0]).intValue()) {
                                probes[420] = true;
                            } else {
                                probes[421] = true;
                                cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                probes[422] = true;
                                if (minKey[1].equals(eKey[1])) {
                                    probes[423] = true;
                                    int i8 = Integer.parseInt(eKey[0]);
                                    probes[424] = true;
                                    int end = Integer.parseInt(minKey[0]);
                                    probes[425] = true;
                                    for (; i8 <= end; i8++) {
                                        probes[426] = true;
                                        ScheduleEvent scheduleEvent8 = this.mScheduleMap.get(i8 + "," + minKey[1]);
                                        probes[427] = true;
                                        if (scheduleEvent8 != null) {
                                            if (scheduleEvent8 == null) {
                                                probes[429] = true;
                                            } else if (!scheduleEvent8.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                                probes[430] = true;
                                            } else {
                                                probes[431] = true;
                                                cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                                probes[432] = true;
                                                this.mScheduleMap.put(key, handle(event));
                                                probes[433] = true;
                                                this.mScheduleView.notifyDataChanged();
                                                probes[434] = true;
                                                return;
                                            }
                                            this.mScheduleMap.put(i8 + "," + minKey[1], handle(scheduleEvent8));
                                            probes[435] = true;
                                            continue;
                                        }
                                        probes[428] = true;
                                        cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                        probes[432] = true;
                                        this.mScheduleMap.put(key, handle(event));
                                        probes[433] = true;
                                        this.mScheduleView.notifyDataChanged();
                                        probes[434] = true;
                                        return;
                                    }
                                    probes[436] = true;
                                } else {
                                    this.mScheduleMap.put(key, handle(event));
                                    probes[437] = true;
                                    this.mScheduleView.notifyDataChanged();
                                    probes[438] = true;
                                }
                            }
                            this.mScheduleView.notifyDataChanged();
                            probes[439] = true;
                            return;
                        // Other rental types leave the switch and fall through to the plain store
                        // below.
                        default:
                            probes[352] = true;
                            break;
                    }
                }
                // Also reached with an empty selection, so the first click of a range simply
                // becomes the selection.
                this.mScheduleMap.put(key, handle(event));
                probes[524] = true;
                this.mScheduleView.notifyDataChanged();
                probes[525] = true;
            }
        } else if (this.multiUnit.byteValue() == 0) {
            probes[526] = true;
            if (!CollectionUtils.isNotEmpty(this.mScheduleEvents)) {
                probes[527] = true;
            } else {
                probes[528] = true;
                handle(this.mScheduleEvents.get(0));
                probes[529] = true;
            }
            if (event == null) {
                probes[530] = true;
            } else {
                probes[531] = true;
                this.mScheduleMap.put(key, handle(event));
                probes[532] = true;
                this.mScheduleView.notifyDataChanged();
                probes[533] = true;
            }
        } else if (event == null) {
            probes[534] = true;
        } else {
            probes[535] = true;
            this.mScheduleMap.put(key, handle(event));
            probes[536] = true;
            this.mScheduleView.notifyDataChanged();
            probes[537] = true;
        }
        probes[538] = true;
    }

    /**
     * Toggles one cell between IDLE and ACTIVE and keeps the selection collections in step with
     * it. A null event or a null status comes back unchanged, as does any other status.
     */
    private ScheduleEvent handle(ScheduleEvent scheduleEvent) {
        boolean[] $jacocoInit = $jacocoInit();
        if (scheduleEvent == null) {
            $jacocoInit[539] = true;
        } else if (scheduleEvent.status == null) {
            $jacocoInit[540] = true;
        } else {
            $jacocoInit[541] = true;
            switch (scheduleEvent.status) {
                case IDLE:
                    scheduleEvent.status = ScheduleEvent.Status.ACTIVE;
                    $jacocoInit[543] = true;
                    // Added to the list before rentalSiteRulesDTO is replaced.
                    // addAndSortScheduleEvents parses the new event's jsonTag itself and does not
                    // read this field.
                    addAndSortScheduleEvents(scheduleEvent);
                    $jacocoInit[544] = true;
                    this.rentalSiteRulesDTO = GsonHelper.fromJson(scheduleEvent.jsonTag, RentalSiteRulesDTO.class);
                    $jacocoInit[545] = true;
                    // Keyed by the event id, so a later deselect can remove exactly this entry.
                    this.mSelectedSiteRuleMap.put(Long.valueOf(scheduleEvent.id), this.rentalSiteRulesDTO);
                    $jacocoInit[546] = true;
                    updateResourceMaxCount();
                    $jacocoInit[547] = true;
                    // A fresh selection always passes a count of 1 for the rule just picked.
                    updateChooseCount(this.rentalSiteRulesDTO, 1);
                    $jacocoInit[548] = true;
                    break;
                case ACTIVE:
                    scheduleEvent.status = ScheduleEvent.Status.IDLE;
                    $jacocoInit[549] = true;
                    this.mScheduleEvents.remove(scheduleEvent);
                    $jacocoInit[550] = true;
                    this.mSelectedSiteRuleMap.remove(Long.valueOf(scheduleEvent.id));
                    this.rentalSiteRulesDTO = null;
                    $jacocoInit[551] = true;
                    // The counts are recomputed only when the event also had a bill rule in
                    // mRulesMap. Otherwise only the list and mSelectedSiteRuleMap shrink.
                    if (!this.mRulesMap.containsKey(Long.valueOf(scheduleEvent.id))) {
                        $jacocoInit[552] = true;
                    } else {
                        $jacocoInit[553] = true;
                        this.mRulesMap.remove(Long.valueOf(scheduleEvent.id));
                        $jacocoInit[554] = true;
                        if (this.mRulesMap.size() != 0) {
                            $jacocoInit[555] = true;
                        } else {
                            // Once the last rule is gone the chosen count drops to 0. While others
                            // remain, selectedCount keeps its current value.
                            this.selectedCount = 0;
                            $jacocoInit[556] = true;
                        }
                        updateResourceMaxCount();
                        $jacocoInit[557] = true;
                        updateChooseCount(null, this.selectedCount);
                        $jacocoInit[558] = true;
                        break;
                    }
                    break;
                default:
                    $jacocoInit[542] = true;
                    break;
            }
        }
        $jacocoInit[559] = true;
        return scheduleEvent;
    }

    /**
     * Deselects every chosen event after position index in mScheduleEvents. An index of -1 clears
     * them all. The tail is copied first because handle() removes each event from mScheduleEvents,
     * and walking the live list would skip every second entry.
     */
    private void cancelScheduleEventAfterIndex(int index) {
        boolean[] $jacocoInit = $jacocoInit();
        int length = this.mScheduleEvents.size();
        $jacocoInit[560] = true;
        ArrayList<ScheduleEvent> needCancelEvent = new ArrayList<>();
        int i = index + 1;
        $jacocoInit[561] = true;
        while (i < length) {
            $jacocoInit[562] = true;
            needCancelEvent.add(this.mScheduleEvents.get(i));
            i++;
            $jacocoInit[563] = true;
        }
        int len = needCancelEvent.size();
        int i2 = 0;
        $jacocoInit[564] = true;
        while (i2 < len) {
            $jacocoInit[565] = true;
            handle(needCancelEvent.get(i2));
            i2++;
            $jacocoInit[566] = true;
        }
        $jacocoInit[567] = true;
    }

    /**
     * mScheduleEvents is kept in time order only when autoAssign is 0 and multiTimeInterval is 1.
     * In every other case the event is just appended.
     */
    private void addAndSortScheduleEvents(ScheduleEvent event) {
        boolean[] $jacocoInit = $jacocoInit();
        if (CollectionUtils.isEmpty(this.mScheduleEvents)) {
            $jacocoInit[568] = true;
            this.mScheduleEvents.add(event);
            $jacocoInit[569] = true;
        } else if (this.autoAssign != 0) {
            $jacocoInit[570] = true;
            this.mScheduleEvents.add(event);
            $jacocoInit[595] = true;
        } else if (this.multiTimeInterval.byteValue() == 1) {
            $jacocoInit[572] = true;
            RentalSiteRulesDTO rentalSiteRulesDTO2 = GsonHelper.fromJson(event.jsonTag, RentalSiteRulesDTO.class);
            $jacocoInit[573] = true;
            RentalSiteRulesDTO first = GsonHelper.fromJson(this.mScheduleEvents.get(0).jsonTag, RentalSiteRulesDTO.class);
            $jacocoInit[574] = true;
            // The comparison is chosen by rental type. If the new rule compares before the first
            // entry, it is inserted at index 0. If it compares after the last entry, it is
            // appended. A rule that falls between the two, or a type not listed, leaves the list
            // unchanged.
            switch (RentalType.fromCode(this.rentalType)) {
                case DAY:
                case MONTH:
                    if (RentalUtils.isDayBigger(first, rentalSiteRulesDTO2)) {
                        $jacocoInit[588] = true;
                        this.mScheduleEvents.add(0, event);
                        $jacocoInit[589] = true;
                        return;
                    }
                    RentalSiteRulesDTO bigger = GsonHelper.fromJson(this.mScheduleEvents.get(this.mScheduleEvents.size() - 1).jsonTag, RentalSiteRulesDTO.class);
                    $jacocoInit[590] = true;
                    if (!RentalUtils.isDayBigger(rentalSiteRulesDTO2, bigger)) {
                        $jacocoInit[591] = true;
                        break;
                    } else {
                        $jacocoInit[592] = true;
                        this.mScheduleEvents.add(event);
                        $jacocoInit[593] = true;
                        return;
                    }
                case HALFDAY:
                case THREETIMEADAY:
                    if (RentalUtils.isHalfDayTimeBigger(first, rentalSiteRulesDTO2)) {
                        $jacocoInit[576] = true;
                        this.mScheduleEvents.add(0, event);
                        $jacocoInit[577] = true;
                        return;
                    }
                    RentalSiteRulesDTO bigger2 = GsonHelper.fromJson(this.mScheduleEvents.get(this.mScheduleEvents.size() - 1).jsonTag, RentalSiteRulesDTO.class);
                    $jacocoInit[578] = true;
                    if (!RentalUtils.isHalfDayTimeBigger(rentalSiteRulesDTO2, bigger2)) {
                        $jacocoInit[579] = true;
                        break;
                    } else {
                        $jacocoInit[580] = true;
                        this.mScheduleEvents.add(event);
                        $jacocoInit[581] = true;
                        return;
                    }
                case HOUR:
                    if (RentalUtils.isHourTimeBigger(first, rentalSiteRulesDTO2)) {
                        $jacocoInit[582] = true;
                        this.mScheduleEvents.add(0, event);
                        $jacocoInit[583] = true;
                        return;
                    }
                    RentalSiteRulesDTO bigger3 = GsonHelper.fromJson(this.mScheduleEvents.get(this.mScheduleEvents.size() - 1).jsonTag, RentalSiteRulesDTO.class);
                    $jacocoInit[584] = true;
                    if (!RentalUtils.isHourTimeBigger(rentalSiteRulesDTO2, bigger3)) {
                        $jacocoInit[585] = true;
                        break;
                    } else {
                        $jacocoInit[586] = true;
                        this.mScheduleEvents.add(event);
                        $jacocoInit[587] = true;
                        return;
                    }
                default:
                    $jacocoInit[575] = true;
                    break;
            }
            $jacocoInit[594] = true;
        } else {
            $jacocoInit[571] = true;
            this.mScheduleEvents.add(event);
            $jacocoInit[595] = true;
        }
        $jacocoInit[596] = true;
    }

    @Override
    public void onSwitcherClick() {
        boolean[] $jacocoInit = $jacocoInit();
        // The dialog is built once and reused, so it reopens on the date last chosen rather than
        // today.
        if (this.mDatePickerDialog != null) {
            $jacocoInit[597] = true;
        } else {
            $jacocoInit[598] = true;
            Calendar calendar = Calendar.getInstance();
            $jacocoInit[599] = true;
            Context context = getContext();
            $jacocoInit[600] = true;
            int i = calendar.get(1);
            $jacocoInit[601] = true;
            int i2 = calendar.get(2);
            $jacocoInit[602] = true;
            int i3 = calendar.get(5);
            this.mDatePickerDialog = new DatePickerDialog(context, this, i, i2, i3);
            $jacocoInit[603] = true;
            // The minimum is set one second in the past so today stays selectable while earlier
            // days are blocked.
            this.mDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            $jacocoInit[604] = true;
        }
        this.mDatePickerDialog.show();
        $jacocoInit[605] = true;
    }

    /**
     * Builds the header text from rental type and autoAssign. An autoAssign of 1 prefixes "_".
     * HALFDAY, THREETIMEADAY and DAY show the month, HOUR shows month and day, and MONTH shows no
     * date.
     */
    @Override
    public String onContextDisplayLoader() {
        boolean[] $jacocoInit = $jacocoInit();
        // 半日、三时段与按天显示月份
        if ((this.mCalendar != null && this.rentalType == RentalType.HALFDAY.getCode())
                || this.rentalType == RentalType.THREETIMEADAY.getCode()
                || this.rentalType == RentalType.DAY.getCode()) {
            // An autoAssign other than 0 or 1 leaves mContextDisplay as it was from the previous
            // call.
            if (this.autoAssign == 0) {
                $jacocoInit[612] = true;
                this.mContextDisplay = FORMAT_MMMM.format(this.mCalendar.getTime());
                $jacocoInit[613] = true;
            } else if (this.autoAssign == 1) {
                $jacocoInit[615] = true;
                this.mContextDisplay = "_" + FORMAT_MMMM.format(this.mCalendar.getTime());
                $jacocoInit[616] = true;
            } else {
                $jacocoInit[614] = true;
            }
        } else if (this.mCalendar != null && this.rentalType == RentalType.HOUR.getCode()) {
            $jacocoInit[619] = true;
            if (this.autoAssign == 0) {
                this.mContextDisplay = "_";
                $jacocoInit[620] = true;
            } else if (this.autoAssign == 1) {
                $jacocoInit[622] = true;
                this.mContextDisplay = "_" + FORMAT_MMDD.format(this.mCalendar.getTime());
                $jacocoInit[623] = true;
            } else {
                $jacocoInit[621] = true;
            }
        } else if (this.mCalendar != null && this.rentalType == RentalType.MONTH.getCode()) {
            $jacocoInit[626] = true;
            if (this.autoAssign == 0) {
                this.mContextDisplay = "";
                $jacocoInit[627] = true;
            } else if (this.autoAssign == 1) {
                this.mContextDisplay = "_";
                $jacocoInit[629] = true;
            } else {
                $jacocoInit[628] = true;
            }
        } else {
            this.mContextDisplay = "";
            $jacocoInit[630] = true;
        }
        String str = this.mContextDisplay;
        $jacocoInit[631] = true;
        return str;
    }

    /**
     * The loaders below hand ScheduleView the fragment's own collections, not copies, so edits to
     * these fields show up on its next load.
     */
    @Override
    public SparseArray<String> onIndexLoader() {
        boolean[] $jacocoInit = $jacocoInit();
        SparseArray<String> sparseArray = this.mIndexArray;
        $jacocoInit[632] = true;
        return sparseArray;
    }

    @Override
    public SparseArray<IndexHeader> onIndexHeadLoader() {
        boolean[] $jacocoInit = $jacocoInit();
        SparseArray<IndexHeader> sparseArray = this.mIndexHeaderArray;
        $jacocoInit[633] = true;
        return sparseArray;
    }

    @Override
    public SparseArray<String> onColumnLoader() {
        boolean[] $jacocoInit = $jacocoInit();
        SparseArray<String> sparseArray = this.mColumnArray;
        $jacocoInit[634] = true;
        return sparseArray;
    }

    @Override
    public HashMap<String, ScheduleEvent> onOriginLoader() {
        boolean[] $jacocoInit = $jacocoInit();
        HashMap<String, ScheduleEvent> hashMap = this.mScheduleMap;
        $jacocoInit[635] = true;
        return hashMap;
    }

    /**
     * The day to fetch is taken from mCalendar, so mCalendar must be set to the wanted date before
     * this call.
     */
    private void loadDataFromRemote() {
        boolean[] $jacocoInit = $jacocoInit();
        this.mResourceReserveHandler.loadSiteDataFromRemote(this.autoAssign, this.rentalType, this.rentalSiteId, this.mCalendar.getTimeInMillis());
        $jacocoInit[636] = true;
    }

    public boolean onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // Each request id selects the response class to cast to: 5 is the single-site week, 7 the
        // single-site month, 14 the single-site year, 6 the auto-assigned day, 9 the auto-assigned
        // month, 13 the auto-assigned year, and 8 the created bill. The cast has to match the
        // request that carried the id.
        switch (request.getId()) {
            // week status of a single site
            case 5:
                FindRentalSiteWeekStatusRestResponse findRentalSiteWeekStatusRestResponse = (FindRentalSiteWeekStatusRestResponse) response;
                FindRentalSiteWeekStatusCommandResponse findRentalSiteWeekStatusResponse =
                    findRentalSiteWeekStatusRestResponse.getResponse();
                if (findRentalSiteWeekStatusResponse == null) {
                } else if (!CollectionUtils.isNotEmpty(findRentalSiteWeekStatusResponse.getSiteDays())) {
                } else if (!CollectionUtils.isNotEmpty(findRentalSiteWeekStatusResponse.getDayTimes())) {
                } else if (autoAssign != 0) {
                } else if (rentalType != RentalType.HOUR.getCode()) {
                } else {
                    // Each price field is overwritten only when the response carries it. A
                    // response that omits a field keeps the value left by an earlier response.
                    // mFullPrice and mCutPrice start at 0 and mDiscountType starts null, which
                    // hides the discount text.
                    if (findRentalSiteWeekStatusResponse.getDiscountType() != null) {
                        mDiscountType = findRentalSiteWeekStatusResponse.getDiscountType();
                    }
                    if (findRentalSiteWeekStatusResponse.getFullPrice() != null) {
                        mFullPrice = findRentalSiteWeekStatusResponse.getFullPrice().doubleValue();
                    }
                    if (findRentalSiteWeekStatusResponse.getCutPrice() != null) {
                        mCutPrice = findRentalSiteWeekStatusResponse.getCutPrice().doubleValue();
                    }
                    if (mDiscountType == null) {
                        tvDiscount.setVisibility(View.GONE);
                    } else {
                        // Full_DAY_CUT fills one placeholder with the cut price. Full_MONEY_CUT
                        // fills two, full price first and cut price second, so with mFullPrice 100
                        // and mCutPrice 20 the arguments are the formatted 100, then the formatted
                        // 20. Any other discount type hides the text.
                        switch (DiscountType.fromCode(mDiscountType)) {
                            case Full_DAY_CUT:
                                tvDiscount.setVisibility(View.VISIBLE);
                                TextView textView = tvDiscount;
                                int i = R.string.rental_site_discount_full_day_cut;
                                Object[] objArr = new Object[1];
                                objArr[0] = DECIMAL_FORMAT.format(mCutPrice);
                                String string = getString(i, objArr);
                                textView.setText(string);
                                break;
                            case Full_MONEY_CUT:
                                tvDiscount.setVisibility(View.VISIBLE);
                                TextView textView2 = tvDiscount;
                                int i2 = R.string.rental_site_discount_full_money_cut;
                                Object[] objArr2 = new Object[2];
                                objArr2[0] = DECIMAL_FORMAT.format(mFullPrice);
                                objArr2[1] = DECIMAL_FORMAT.format(mCutPrice);
                                String string2 = getString(i2, objArr2);
                                textView2.setText(string2);
                                break;
                            default:
                                tvDiscount.setVisibility(View.GONE);
                                break;
                        }
                    }
                    // The total is reset to "0" each time a status response is drawn, before the
                    // cells are laid out again.
                    updateTotalPrice("0");
                    List<RentalSiteDayRulesDTO> siteDays = findRentalSiteWeekStatusResponse.getSiteDays();
                    List<Long> dayTimes = findRentalSiteWeekStatusResponse.getDayTimes();
                    layoutCellByHour(siteDays, dayTimes);
                }
                break;
            // month status of a single site
            case 7:
                FindRentalSiteMonthStatusRestResponse findRentalSiteMonthStatusRestResponse = (FindRentalSiteMonthStatusRestResponse) response;
                FindRentalSiteMonthStatusCommandResponse findRentalSiteMonthStatusResponse =
                    findRentalSiteMonthStatusRestResponse.getResponse();
                // Single-site month status requires autoAssign 0 and non-empty site days. Unlike
                // the week and auto-assigned cases, it does not require day times.
                if (findRentalSiteMonthStatusResponse == null) {
                } else if (!CollectionUtils.isNotEmpty(findRentalSiteMonthStatusResponse.getSiteDays())) {
                } else if (autoAssign != 0) {
                } else {
                    if (findRentalSiteMonthStatusResponse.getDiscountType() != null) {
                        mDiscountType = findRentalSiteMonthStatusResponse.getDiscountType();
                    }
                    if (findRentalSiteMonthStatusResponse.getFullPrice() != null) {
                        mFullPrice = findRentalSiteMonthStatusResponse.getFullPrice().doubleValue();
                    }
                    if (findRentalSiteMonthStatusResponse.getCutPrice() != null) {
                        mCutPrice = findRentalSiteMonthStatusResponse.getCutPrice().doubleValue();
                    }
                    if (mDiscountType == null) {
                        tvDiscount.setVisibility(View.GONE);
                    } else {
                        switch (DiscountType.fromCode(mDiscountType)) {
                            case Full_DAY_CUT:
                                tvDiscount.setVisibility(View.VISIBLE);
                                TextView textView = tvDiscount;
                                int i = R.string.rental_site_discount_full_day_cut;
                                Object[] objArr = new Object[1];
                                objArr[0] = DECIMAL_FORMAT.format(mCutPrice);
                                String string = getString(i, objArr);
                                textView.setText(string);
                                break;
                            case Full_MONEY_CUT:
                                tvDiscount.setVisibility(View.VISIBLE);
                                TextView textView2 = tvDiscount;
                                int i2 = R.string.rental_site_discount_full_money_cut;
                                Object[] objArr2 = new Object[2];
                                objArr2[0] = DECIMAL_FORMAT.format(mFullPrice);
                                objArr2[1] = DECIMAL_FORMAT.format(mCutPrice);
                                String string2 = getString(i2, objArr2);
                                textView2.setText(string2);
                                break;
                            default:
                                tvDiscount.setVisibility(View.GONE);
                                break;
                        }
                    }
                    updateTotalPrice("0");
                    // The prices and discount text are already updated at this point. Only DAY and
                    // the two half-day types have a layout, and any other rental type leaves the
                    // grid untouched. HALFDAY and THREETIMEADAY share one layout, which is why
                    // rentalType is passed on.
                    switch (RentalType.fromCode(rentalType)) {
                        case DAY:
                            layoutCellByDay(findRentalSiteMonthStatusResponse.getSiteDays());
                            break;
                        case HALFDAY:
                        case THREETIMEADAY:
                            layoutCellByHalfDay(rentalType, findRentalSiteMonthStatusResponse.getSiteDays());
                            break;
                        default:
                            break;
                    }
                }
                break;
            // day status of auto-assigned sites
            case 6:
                FindAutoAssignRentalSiteDayStatusRestResponse findAutoAssignRentalSiteDayStatusRestResponse = (FindAutoAssignRentalSiteDayStatusRestResponse) response;
                FindAutoAssignRentalSiteDayStatusResponse findAutoAssignRentalSiteDayStatusResponse =
                    findAutoAssignRentalSiteDayStatusRestResponse.getResponse();
                // Unlike the other status cases, the auto-assigned day status checks neither
                // autoAssign nor the rental type. It lays out by hour across site numbers whenever
                // both the site numbers and the day times are non-empty.
                if (findAutoAssignRentalSiteDayStatusResponse == null) {
                } else if (!CollectionUtils.isNotEmpty(findAutoAssignRentalSiteDayStatusResponse.getSiteNumbers())) {
                } else if (!CollectionUtils.isNotEmpty(findAutoAssignRentalSiteDayStatusResponse.getDayTimes())) {
                } else {
                    if (findAutoAssignRentalSiteDayStatusResponse.getDiscountType() != null) {
                        mDiscountType = findAutoAssignRentalSiteDayStatusResponse.getDiscountType();
                    }
                    if (findAutoAssignRentalSiteDayStatusResponse.getFullPrice() != null) {
                        mFullPrice = findAutoAssignRentalSiteDayStatusResponse.getFullPrice().doubleValue();
                    }
                    if (findAutoAssignRentalSiteDayStatusResponse.getCutPrice() != null) {
                        mCutPrice = findAutoAssignRentalSiteDayStatusResponse.getCutPrice().doubleValue();
                    }
                    if (mDiscountType == null) {
                        tvDiscount.setVisibility(View.GONE);
                    } else {
                        switch (DiscountType.fromCode(mDiscountType)) {
                            case Full_DAY_CUT:
                                tvDiscount.setVisibility(View.VISIBLE);
                                TextView textView = tvDiscount;
                                int i = R.string.rental_site_discount_full_day_cut;
                                Object[] objArr = new Object[1];
                                objArr[0] = DECIMAL_FORMAT.format(mCutPrice);
                                String string = getString(i, objArr);
                                textView.setText(string);
                                break;
                            case Full_MONEY_CUT:
                                tvDiscount.setVisibility(View.VISIBLE);
                                TextView textView2 = tvDiscount;
                                int i2 = R.string.rental_site_discount_full_money_cut;
                                Object[] objArr2 = new Object[2];
                                objArr2[0] = DECIMAL_FORMAT.format(mFullPrice);
                                objArr2[1] = DECIMAL_FORMAT.format(mCutPrice);
                                String string2 = getString(i2, objArr2);
                                textView2.setText(string2);
                                break;
                            default:
                                tvDiscount.setVisibility(View.GONE);
                                break;
                        }
                    }
                    updateTotalPrice("0");
                    List<RentalSiteNumberRuleDTO> siteDays2 = findAutoAssignRentalSiteDayStatusResponse.getSiteNumbers();
                    List<Long> dayTimes2 = findAutoAssignRentalSiteDayStatusResponse.getDayTimes();
                    layoutCellByHourMultiSite(siteDays2, dayTimes2);
                }
                break;
            // rental bill created
            case 8:
                // The submit button is set to state 1 before the bill is read, so its state
                // changes even if building the next screen fails.
                mBtnNextStep.updateState(1);
                AddRentalBillRestResponse expandRestResponse = (AddRentalBillRestResponse) response;
                RentalBillDTO order = expandRestResponse.getResponse();
                ArrayList<Long> cellIdList = new ArrayList<>();
                // Cell ids are taken from mScheduleEvents in its iteration order, each event id
                // boxed as a Long. An empty selection yields an empty list.
                Iterator<ScheduleEvent> iterator = mScheduleEvents.iterator();
                while (iterator.hasNext()) {
                    ScheduleEvent scheduleEvent = iterator.next();
                    cellIdList.add(Long.valueOf(scheduleEvent.id));
                }
                // The returned bill is passed on as it is, with no null check here. It goes
                // together with the selected cell ids, the site, the pay mode and the rental type
                // held by this fragment.
                OrderConfirmActivity.actionActivity(getContext(), resourceTypeId, order, cellIdList, rentalSiteId, payMode, rentalType);
                break;
            // month status of auto-assigned sites
            case 9:
                FindAutoAssignRentalSiteMonthStatusRestResponse findAutoAssignRentalSiteMonthStatusRestResponse = (FindAutoAssignRentalSiteMonthStatusRestResponse) response;
                FindAutoAssignRentalSiteMonthStatusResponse findAutoAssignRentalSiteMonthStatusResponse =
                    findAutoAssignRentalSiteMonthStatusRestResponse.getResponse();
                // Month status for auto-assigned sites is drawn only when autoAssign is exactly 1
                // and both site days and site names are non-empty.
                if (findAutoAssignRentalSiteMonthStatusResponse == null) {
                } else if (!CollectionUtils.isNotEmpty(findAutoAssignRentalSiteMonthStatusResponse.getSiteDays())) {
                } else if (!CollectionUtils.isNotEmpty(findAutoAssignRentalSiteMonthStatusResponse.getSiteNames())) {
                } else if (autoAssign != 1) {
                } else {
                    if (findAutoAssignRentalSiteMonthStatusResponse.getDiscountType() != null) {
                        mDiscountType = findAutoAssignRentalSiteMonthStatusResponse.getDiscountType();
                    }
                    if (findAutoAssignRentalSiteMonthStatusResponse.getFullPrice() != null) {
                        mFullPrice = findAutoAssignRentalSiteMonthStatusResponse.getFullPrice().doubleValue();
                    }
                    if (findAutoAssignRentalSiteMonthStatusResponse.getCutPrice() != null) {
                        mCutPrice = findAutoAssignRentalSiteMonthStatusResponse.getCutPrice().doubleValue();
                    }
                    if (mDiscountType == null) {
                        tvDiscount.setVisibility(View.GONE);
                    } else {
                        switch (DiscountType.fromCode(mDiscountType)) {
                            case Full_DAY_CUT:
                                tvDiscount.setVisibility(View.VISIBLE);
                                TextView textView = tvDiscount;
                                int i = R.string.rental_site_discount_full_day_cut;
                                Object[] objArr = new Object[1];
                                objArr[0] = DECIMAL_FORMAT.format(mCutPrice);
                                String string = getString(i, objArr);
                                textView.setText(string);
                                break;
                            case Full_MONEY_CUT:
                                tvDiscount.setVisibility(View.VISIBLE);
                                TextView textView2 = tvDiscount;
                                int i2 = R.string.rental_site_discount_full_money_cut;
                                Object[] objArr2 = new Object[2];
                                objArr2[0] = DECIMAL_FORMAT.format(mFullPrice);
                                objArr2[1] = DECIMAL_FORMAT.format(mCutPrice);
                                String string2 = getString(i2, objArr2);
                                textView2.setText(string2);
                                break;
                            default:
                                tvDiscount.setVisibility(View.GONE);
                                break;
                        }
                    }
                    updateTotalPrice("0");
                    List<RentalSiteNumberDayRulesDTO> siteDays3 = findAutoAssignRentalSiteMonthStatusResponse.getSiteDays();
                    List<String> siteNames = findAutoAssignRentalSiteMonthStatusResponse.getSiteNames();
                    // Site names and site days are passed together to the multi-site layouts. DAY
                    // gets one layout, HALFDAY and THREETIMEADAY share the other, and any other
                    // rental type draws nothing after the prices have changed.
                    switch (RentalType.fromCode(rentalType)) {
                        case DAY:
                            layoutCellByDayMultiSite(siteNames, siteDays3);
                            break;
                        case HALFDAY:
                        case THREETIMEADAY:
                            layoutCellByHalfDayMultiSite(siteNames, siteDays3, rentalType);
                            break;
                        default:
                            break;
                    }
                }
                break;
            // year status of auto-assigned sites
            case 13:
                FindAutoAssignRentalSiteYearStatusRestResponse findRentalSiteYearStatusRestResponse = (FindAutoAssignRentalSiteYearStatusRestResponse) response;
                FindAutoAssignRentalSiteYearStatusResponse findRentalSiteYearStatusResponse =
                    findRentalSiteYearStatusRestResponse.getResponse();
                // Year status for auto-assigned sites is drawn only when autoAssign equals the
                // TRUE flag code and both site days and site names are non-empty.
                if (findRentalSiteYearStatusResponse == null) {
                } else if (!CollectionUtils.isNotEmpty(findRentalSiteYearStatusResponse.getSiteDays())) {
                } else if (!CollectionUtils.isNotEmpty(findRentalSiteYearStatusResponse.getSiteNames())) {
                } else if (this.autoAssign != TrueOrFalseFlag.TRUE.getCode()) {
                } else {
                    if (findRentalSiteYearStatusResponse.getDiscountType() != null) {
                        mDiscountType = findRentalSiteYearStatusResponse.getDiscountType();
                    }
                    if (findRentalSiteYearStatusResponse.getFullPrice() != null) {
                        mFullPrice = findRentalSiteYearStatusResponse.getFullPrice().doubleValue();
                    }
                    if (findRentalSiteYearStatusResponse.getCutPrice() != null) {
                        mCutPrice = findRentalSiteYearStatusResponse.getCutPrice().doubleValue();
                    }
                    if (mDiscountType == null) {
                        tvDiscount.setVisibility(View.GONE);
                    } else {
                        switch (DiscountType.fromCode(mDiscountType)) {
                            case Full_DAY_CUT:
                                tvDiscount.setVisibility(View.VISIBLE);
                                TextView textView = tvDiscount;
                                int i = R.string.rental_site_discount_full_day_cut;
                                Object[] objArr = new Object[1];
                                objArr[0] = DECIMAL_FORMAT.format(mCutPrice);
                                String string = getString(i, objArr);
                                textView.setText(string);
                                break;
                            case Full_MONEY_CUT:
                                tvDiscount.setVisibility(View.VISIBLE);
                                TextView textView2 = tvDiscount;
                                int i2 = R.string.rental_site_discount_full_money_cut;
                                Object[] objArr2 = new Object[2];
                                objArr2[0] = DECIMAL_FORMAT.format(mFullPrice);
                                objArr2[1] = DECIMAL_FORMAT.format(mCutPrice);
                                String string2 = getString(i2, objArr2);
                                textView2.setText(string2);
                                break;
                            default:
                                tvDiscount.setVisibility(View.GONE);
                                break;
                        }
                    }
                    updateTotalPrice("0");
                    List<RentalSiteNumberDayRulesDTO> siteDays4 = findRentalSiteYearStatusResponse.getSiteDays();
                    List<String> siteNames2 = findRentalSiteYearStatusResponse.getSiteNames();
                    // MONTH is the only rental type with a layout for this response. Any other
                    // type updates the prices and discount text but draws no cells.
                    switch (RentalType.fromCode(rentalType)) {
                        case MONTH:
                            layoutCellByMonthMultiSite(siteNames2, siteDays4);
                            break;
                        default:
                            break;
                    }
                }
                break;
            // year status of a single site
            case 14:
                FindRentalSiteYearStatusRestResponse findRentalSiteYearStatusRestResponse2 = (FindRentalSiteYearStatusRestResponse) response;
                FindRentalSiteYearStatusCommandResponse findRentalSiteYearStatusResponse2 =
                    findRentalSiteYearStatusRestResponse2.getResponse();
                // Single-site year status is drawn only when autoAssign equals the FALSE flag code
                // and site days are non-empty. The single-site and auto-assigned year responses
                // are never both drawn for the same autoAssign value.
                if (findRentalSiteYearStatusResponse2 == null) {
                } else if (!CollectionUtils.isNotEmpty(findRentalSiteYearStatusResponse2.getSiteDays())) {
                } else if (this.autoAssign != TrueOrFalseFlag.FALSE.getCode()) {
                } else {
                    if (findRentalSiteYearStatusResponse2.getDiscountType() != null) {
                        mDiscountType = findRentalSiteYearStatusResponse2.getDiscountType();
                    }
                    if (findRentalSiteYearStatusResponse2.getFullPrice() != null) {
                        mFullPrice = findRentalSiteYearStatusResponse2.getFullPrice().doubleValue();
                    }
                    if (findRentalSiteYearStatusResponse2.getCutPrice() != null) {
                        mCutPrice = findRentalSiteYearStatusResponse2.getCutPrice().doubleValue();
                    }
                    if (mDiscountType == null) {
                        tvDiscount.setVisibility(View.GONE);
                    } else {
                        switch (DiscountType.fromCode(mDiscountType)) {
                            case Full_DAY_CUT:
                                tvDiscount.setVisibility(View.VISIBLE);
                                TextView textView = tvDiscount;
                                int i = R.string.rental_site_discount_full_day_cut;
                                Object[] objArr = new Object[1];
                                objArr[0] = DECIMAL_FORMAT.format(mCutPrice);
                                String string = getString(i, objArr);
                                textView.setText(string);
                                break;
                            case Full_MONEY_CUT:
                                tvDiscount.setVisibility(View.VISIBLE);
                                TextView textView2 = tvDiscount;
                                int i2 = R.string.rental_site_discount_full_money_cut;
                                Object[] objArr2 = new Object[2];
                                objArr2[0] = DECIMAL_FORMAT.format(mFullPrice);
                                objArr2[1] = DECIMAL_FORMAT.format(mCutPrice);
                                String string2 = getString(i2, objArr2);
                                textView2.setText(string2);
                                break;
                            default:
                                tvDiscount.setVisibility(View.GONE);
                                break;
                        }
                    }
                    updateTotalPrice("0");
                    List<RentalSiteDayRulesDTO> siteDays5 = findRentalSiteYearStatusResponse2.getSiteDays();
                    layoutCellByMonth(siteDays5);
                }
                break;
            default:
                break;
        }
        // Returns true for every request id, including ids this switch ignores.
        return true;
    }

    // One row per hour slot, one column per day rule; cells are keyed by (row, column).
    private void layoutCellByHour(List<RentalSiteDayRulesDTO> rentalSiteRulesDTOs
            , List<Long> rentalStartTimes) {
        boolean[] $jacocoInit = $jacocoInit();
        // A null or empty list returns before anything is cleared, so the previous rows and cells
        // stay as they were.
        if (CollectionUtils.isEmpty(rentalSiteRulesDTOs)) {
            $jacocoInit[827] = true;
            return;
        }
        this.mIndexArray.clear();
        $jacocoInit[828] = true;
        this.mArray.clear();
        $jacocoInit[829] = true;
        String[] allHours = RentalUtils.generateHourArray(rentalStartTimes);
        int length = allHours.length;
        $jacocoInit[830] = true;
        int i = 0;
        while (i < length) {
            $jacocoInit[831] = true;
            this.mIndexArray.put(i, allHours[i]);
            $jacocoInit[832] = true;
            // The list was just cleared, so add(i, ...) appends. mArray and mIndexArray then hold
            // the same label at each row index, and indexOf on mArray maps a label back to its
            // row.
            this.mArray.add(i, allHours[i]);
            i++;
            $jacocoInit[833] = true;
        }
        // With no hour labels, no cells are placed, but the default column and the view refresh
        // still run.
        if (CollectionUtils.isNotEmpty(this.mArray)) {
            $jacocoInit[835] = true;
            int i2 = 0;
            int count = rentalSiteRulesDTOs.size();
            $jacocoInit[836] = true;
            while (i2 < count) {
                $jacocoInit[838] = true;
                RentalSiteDayRulesDTO rentalSiteDayRulesDTO = rentalSiteRulesDTOs.get(i2);
                $jacocoInit[839] = true;
                if (!CollectionUtils.isNotEmpty(rentalSiteDayRulesDTO.getSiteRules())) {
                    $jacocoInit[840] = true;
                } else {
                    $jacocoInit[841] = true;
                    List<RentalSiteRulesDTO> rentalSiteRulesDTOs1 = rentalSiteDayRulesDTO.getSiteRules();
                    $jacocoInit[842] = true;
                    $jacocoInit[843] = true;
                    for (RentalSiteRulesDTO rentalSiteRulesDTO : rentalSiteRulesDTOs1) {
                        $jacocoInit[845] = true;
                        String beginTime = FORMAT_HHMM.format(rentalSiteRulesDTO.getBeginTime());
                        SimpleDateFormat simpleDateFormat = FORMAT_HHMM;
                        $jacocoInit[846] = true;
                        String endTime = simpleDateFormat.format(rentalSiteRulesDTO.getEndTime());
                        $jacocoInit[847] = true;
                        String duration = RentalUtils.generateDuration(beginTime, endTime);
                        $jacocoInit[848] = true;
                        // The rule's begin and end times, formatted by FORMAT_HHMM and joined by
                        // generateDuration, must equal one of the generated hour labels exactly.
                        // Otherwise indexOf gives -1 and the rule is left out of the grid.
                        int row = this.mArray.indexOf(duration);
                        if (row == -1) {
                            $jacocoInit[849] = true;
                        } else {
                            $jacocoInit[850] = true;
                            // The column is the rule group's position in the input list, so
                            // columns follow the server order.
                            String key = ScheduleUtils.generateKey(row, i2);
                            $jacocoInit[851] = true;
                            // rentalSiteDTO must be set before any rule matches a row.
                            // getActivity() returns null while the fragment is not attached.
                            ScheduleEvent scheduleEvent = RentalUtils.generateScheduleEvent(getActivity(), rentalSiteRulesDTO,mNeedPay, payMode, key, rentalSiteDTO.getUnauthVisible());
                            $jacocoInit[852] = true;
                            // A later rule that lands on the same (row, column) key replaces the
                            // earlier event. Entries under other keys are left in the map.
                            this.mScheduleMap.put(key, scheduleEvent);
                            $jacocoInit[853] = true;
                        }
                        $jacocoInit[854] = true;
                    }
                    $jacocoInit[844] = true;
                }
                i2++;
                $jacocoInit[855] = true;
            }
            $jacocoInit[837] = true;
        } else {
            $jacocoInit[834] = true;
        }
        // All cells are placed before the view is told to refresh, so it redraws the complete grid
        // in one pass.
        initDefaultColumnForHourLayout();
        $jacocoInit[856] = true;
        notifyScheduleViewDataChange();
        $jacocoInit[857] = true;
    }

    // One row per hour slot, one column per site number.
    private void layoutCellByHourMultiSite(List<RentalSiteNumberRuleDTO> rentalSiteNumberRuleDTOs
            , List<Long> rentalStartTimes) {
        boolean[] $jacocoInit = $jacocoInit();
        // A null or empty list returns before anything is cleared, so the previous columns, rows
        // and cells stay as they were.
        if (CollectionUtils.isEmpty(rentalSiteNumberRuleDTOs)) {
            $jacocoInit[858] = true;
            return;
        }
        this.mColumnArray.clear();
        $jacocoInit[859] = true;
        this.mIndexArray.clear();
        $jacocoInit[860] = true;
        this.mArray.clear();
        $jacocoInit[861] = true;
        String[] allHours = RentalUtils.generateHourArray(rentalStartTimes);
        int length = allHours.length;
        $jacocoInit[862] = true;
        int i = 0;
        while (i < length) {
            $jacocoInit[863] = true;
            this.mIndexArray.put(i, allHours[i]);
            $jacocoInit[864] = true;
            this.mArray.add(i, allHours[i]);
            i++;
            $jacocoInit[865] = true;
        }
        if (CollectionUtils.isNotEmpty(this.mArray)) {
            $jacocoInit[867] = true;
            int i2 = 0;
            int count = rentalSiteNumberRuleDTOs.size();
            $jacocoInit[868] = true;
            while (i2 < count) {
                $jacocoInit[870] = true;
                RentalSiteNumberRuleDTO rentalSiteNumberRuleDTO = rentalSiteNumberRuleDTOs.get(i2);
                $jacocoInit[871] = true;
                // The header is set for every site number, including those without rules, so the
                // column count always equals the list size.
                this.mColumnArray.put(i2, rentalSiteNumberRuleDTO.getSiteNumber());
                $jacocoInit[872] = true;
                if (!CollectionUtils.isNotEmpty(rentalSiteNumberRuleDTO.getSiteRules())) {
                    $jacocoInit[873] = true;
                } else {
                    $jacocoInit[874] = true;
                    List<RentalSiteRulesDTO> rentalSiteRulesDTOs = rentalSiteNumberRuleDTO.getSiteRules();
                    $jacocoInit[875] = true;
                    $jacocoInit[876] = true;
                    for (RentalSiteRulesDTO rentalSiteRulesDTO : rentalSiteRulesDTOs) {
                        $jacocoInit[878] = true;
                        String beginTime = FORMAT_HHMM.format(rentalSiteRulesDTO.getBeginTime());
                        SimpleDateFormat simpleDateFormat = FORMAT_HHMM;
                        $jacocoInit[879] = true;
                        String endTime = simpleDateFormat.format(rentalSiteRulesDTO.getEndTime());
                        $jacocoInit[880] = true;
                        String duration = RentalUtils.generateDuration(beginTime, endTime);
                        $jacocoInit[881] = true;
                        int row = this.mArray.indexOf(duration);
                        if (row == -1) {
                            $jacocoInit[882] = true;
                        } else {
                            $jacocoInit[883] = true;
                            String key = ScheduleUtils.generateKey(row, i2);
                            $jacocoInit[884] = true;
                            ScheduleEvent scheduleEvent = RentalUtils.generateScheduleEvent(getActivity(), rentalSiteRulesDTO,mNeedPay, payMode, key, rentalSiteDTO.getUnauthVisible());
                            $jacocoInit[885] = true;
                            this.mScheduleMap.put(key, scheduleEvent);
                            $jacocoInit[886] = true;
                        }
                        $jacocoInit[887] = true;
                    }
                    $jacocoInit[877] = true;
                }
                i2++;
                $jacocoInit[888] = true;
            }
            $jacocoInit[869] = true;
        } else {
            $jacocoInit[866] = true;
        }
        initDefaultColumnForHourLayout();
        $jacocoInit[889] = true;
        notifyScheduleViewDataChange();
        $jacocoInit[890] = true;
    }

    // Rows are the day parts of every day in mCurrentCalendar, in a single column.
    private void layoutCellByHalfDay(byte dayIndex, List<RentalSiteDayRulesDTO> rentalSiteRulesDTOs) {
        boolean[] $jacocoInit = $jacocoInit();
        this.mColumnArray.clear();
        $jacocoInit[891] = true;
        // The single column gets an empty title.
        this.mColumnArray.put(0, "");
        // The column is reset first. When mCurrentCalendar is null, the rows and day headers from
        // the previous layout are kept.
        if (this.mCurrentCalendar == null) {
            $jacocoInit[892] = true;
        } else {
            $jacocoInit[893] = true;
            this.mIndexHeaderArray.clear();
            $jacocoInit[894] = true;
            this.mIndexArray.clear();
            $jacocoInit[895] = true;
            this.mArray.clear();
            int row = 0;
            $jacocoInit[896] = true;
            String[] paths = RentalUtils.generateSeparateDayPath(dayIndex);
            int count = paths.length;
            $jacocoInit[897] = true;
            int i = 0;
            int length = this.mCurrentCalendar.size();
            $jacocoInit[898] = true;
            while (i < length) {
                $jacocoInit[900] = true;
                Calendar calendar = this.mCurrentCalendar.get(i);
                $jacocoInit[901] = true;
                // Each day header starts at the running row and spans count rows. With 2 parts and
                // 3 days, the headers start at rows 0, 2 and 4.
                IndexHeader indexHeader = new IndexHeader(i, row, count, FORMAT_MMDD_TAB_WEEKDAY.format(calendar.getTime()));
                $jacocoInit[902] = true;
                this.mIndexHeaderArray.put(i, indexHeader);
                $jacocoInit[903] = true;
                String format = FORMAT_MMDD.format(calendar.getTime());
                int path = 0;
                $jacocoInit[904] = true;
                while (path < count) {
                    $jacocoInit[905] = true;
                    // Rows are laid out flat, day by day: row = day * count + part. For example,
                    // with 2 parts per day, day 1 part 0 is row 2 and day 2 part 1 is row 5.
                    this.mIndexArray.put((i * count) + path, paths[path]);
                    $jacocoInit[906] = true;
                    this.mArray.add((i * count) + path, format + " " + paths[path]);
                    path++;
                    $jacocoInit[907] = true;
                }
                // row tracks the first row of the next day for its header.
                row += count;
                i++;
                $jacocoInit[908] = true;
            }
            $jacocoInit[899] = true;
        }
        if (CollectionUtils.isNotEmpty(this.mArray)) {
            $jacocoInit[910] = true;
            $jacocoInit[911] = true;
            // This list must not be null when any rows exist, because it is iterated without a
            // check.
            for (RentalSiteDayRulesDTO rentalSiteDayRulesDTO : rentalSiteRulesDTOs) {
                $jacocoInit[913] = true;
                if (!CollectionUtils.isNotEmpty(rentalSiteDayRulesDTO.getSiteRules())) {
                    $jacocoInit[914] = true;
                } else {
                    $jacocoInit[915] = true;
                    List<RentalSiteRulesDTO> rentalSiteRulesDTOs1 = rentalSiteDayRulesDTO.getSiteRules();
                    $jacocoInit[916] = true;
                    String date = FORMAT_MMDD.format(rentalSiteDayRulesDTO.getRentalDate());
                    $jacocoInit[917] = true;
                    $jacocoInit[918] = true;
                    for (RentalSiteRulesDTO rentalSiteRulesDTO : rentalSiteRulesDTOs1) {
                        $jacocoInit[920] = true;
                        String amPm = RentalUtils.generateAmPmDescription(rentalSiteRulesDTO.getAmorpm());
                        $jacocoInit[921] = true;
                        // This key must equal a row label built from a day in mCurrentCalendar,
                        // which is the date text, a space, then the day part. Rules for dates
                        // outside the shown days, or day parts not in paths, find no row and are
                        // skipped.
                        String duration = RentalUtils.generateAmPmKey(date, amPm);
                        $jacocoInit[922] = true;
                        int row2 = this.mArray.indexOf(duration);
                        if (row2 == -1) {
                            $jacocoInit[923] = true;
                        } else {
                            $jacocoInit[924] = true;
                            // The half-day layout has a single column, so every cell is in column
                            // 0.
                            String key = ScheduleUtils.generateKey(row2, 0);
                            $jacocoInit[925] = true;
                            ScheduleEvent scheduleEvent = RentalUtils.generateScheduleEvent(getActivity(), rentalSiteRulesDTO,mNeedPay, payMode, key, rentalSiteDTO.getUnauthVisible());
                            $jacocoInit[926] = true;
                            this.mScheduleMap.put(key, scheduleEvent);
                            $jacocoInit[927] = true;
                        }
                        $jacocoInit[928] = true;
                    }
                    $jacocoInit[919] = true;
                }
                $jacocoInit[929] = true;
            }
            $jacocoInit[912] = true;
        } else {
            $jacocoInit[909] = true;
        }
        // The rows and cells are filled before the view is told to refresh.
        initDefaultRowForHalfDayLayout();
        $jacocoInit[930] = true;
        notifyScheduleViewDataChange();
        $jacocoInit[931] = true;
    }

    // Rows are the day parts of every day in mCurrentCalendar, one column per non-empty resource name.
    private void layoutCellByHalfDayMultiSite(List<String> resourceNames, List<RentalSiteNumberDayRulesDTO> rentalSiteNumberDayRulesDTOs, byte dayIndex) {
        boolean[] $jacocoInit = $jacocoInit();
        this.mColumnArray.clear();
        $jacocoInit[932] = true;
        $jacocoInit[933] = true;
        int row = 0;
        for (String resourceName : resourceNames) {
            $jacocoInit[934] = true;
            // Null or empty names get no column, and the counter advances only for names that are
            // placed, so column indexes stay contiguous.
            if (Utils.isNullString(resourceName)) {
                $jacocoInit[935] = true;
            } else {
                $jacocoInit[936] = true;
                SparseArray<String> sparseArray = this.mColumnArray;
                // row counts the columns placed so far, not grid rows.
                int i = row + 1;
                sparseArray.put(row, resourceName);
                $jacocoInit[937] = true;
                row = i;
            }
            $jacocoInit[938] = true;
        }
        if (this.mCurrentCalendar == null) {
            $jacocoInit[939] = true;
        } else {
            $jacocoInit[940] = true;
            this.mIndexHeaderArray.clear();
            $jacocoInit[941] = true;
            this.mIndexArray.clear();
            $jacocoInit[942] = true;
            this.mArray.clear();
            int row2 = 0;
            $jacocoInit[943] = true;
            String[] paths = RentalUtils.generateSeparateDayPath(dayIndex);
            int count = paths.length;
            $jacocoInit[944] = true;
            int i2 = 0;
            int length = this.mCurrentCalendar.size();
            $jacocoInit[945] = true;
            while (i2 < length) {
                $jacocoInit[947] = true;
                Calendar calendar = this.mCurrentCalendar.get(i2);
                $jacocoInit[948] = true;
                IndexHeader indexHeader = new IndexHeader(i2, row2, count, FORMAT_MMDD_TAB_WEEKDAY.format(calendar.getTime()));
                $jacocoInit[949] = true;
                this.mIndexHeaderArray.put(i2, indexHeader);
                $jacocoInit[950] = true;
                String format = FORMAT_MMDD.format(calendar.getTime());
                int path = 0;
                $jacocoInit[951] = true;
                while (path < count) {
                    $jacocoInit[952] = true;
                    this.mIndexArray.put((i2 * count) + path, paths[path]);
                    $jacocoInit[953] = true;
                    this.mArray.add((i2 * count) + path, format + " " + paths[path]);
                    path++;
                    $jacocoInit[954] = true;
                }
                row2 += count;
                i2++;
                $jacocoInit[955] = true;
            }
            $jacocoInit[946] = true;
        }
        if (CollectionUtils.isNotEmpty(this.mArray)) {
            $jacocoInit[957] = true;
            $jacocoInit[958] = true;
            // This list must not be null when any rows exist, because it is iterated without a
            // check.
            for (RentalSiteNumberDayRulesDTO rentalSiteNumberDayRulesDTO : rentalSiteNumberDayRulesDTOs) {
                $jacocoInit[960] = true;
                if (!CollectionUtils.isNotEmpty(rentalSiteNumberDayRulesDTO.getSiteNumbers())) {
                    $jacocoInit[961] = true;
                } else {
                    $jacocoInit[962] = true;
                    List<RentalSiteNumberRuleDTO> rentalSiteNumberRuleDTOs = rentalSiteNumberDayRulesDTO.getSiteNumbers();
                    $jacocoInit[963] = true;
                    $jacocoInit[964] = true;
                    for (RentalSiteNumberRuleDTO rentalSiteNumberRuleDTO : rentalSiteNumberRuleDTOs) {
                        $jacocoInit[966] = true;
                        List<RentalSiteRulesDTO> rentalSiteRulesDTOs = rentalSiteNumberRuleDTO.getSiteRules();
                        $jacocoInit[967] = true;
                        if (!CollectionUtils.isNotEmpty(rentalSiteRulesDTOs)) {
                            $jacocoInit[968] = true;
                        } else {
                            $jacocoInit[969] = true;
                            // The column is the site number's position among the non-blank names
                            // in resourceNames, which is the first match if a name repeats, so it
                            // lines up with the packed columns above.
                            int col = packedColumnIndex(resourceNames, rentalSiteNumberRuleDTO.getSiteNumber());
                            $jacocoInit[970] = true;
                            String date = FORMAT_MMDD.format(rentalSiteNumberDayRulesDTO.getRentalDate());
                            $jacocoInit[971] = true;
                            $jacocoInit[972] = true;
                            for (RentalSiteRulesDTO rentalSiteRulesDTO : rentalSiteRulesDTOs) {
                                $jacocoInit[974] = true;
                                String amPm = RentalUtils.generateAmPmDescription(rentalSiteRulesDTO.getAmorpm());
                                $jacocoInit[975] = true;
                                String duration = RentalUtils.generateAmPmKey(date, amPm);
                                $jacocoInit[976] = true;
                                int row3 = this.mArray.indexOf(duration);
                                if (row3 == -1) {
                                    $jacocoInit[977] = true;
                                } else {
                                    $jacocoInit[978] = true;
                                    String key = ScheduleUtils.generateKey(row3, col);
                                    $jacocoInit[979] = true;
                                    ScheduleEvent scheduleEvent = RentalUtils.generateScheduleEvent(getActivity(), rentalSiteRulesDTO,mNeedPay, payMode, key, rentalSiteDTO.getUnauthVisible());
                                    $jacocoInit[980] = true;
                                    this.mScheduleMap.put(key, scheduleEvent);
                                    $jacocoInit[981] = true;
                                }
                                $jacocoInit[982] = true;
                            }
                            $jacocoInit[973] = true;
                        }
                        $jacocoInit[983] = true;
                    }
                    $jacocoInit[965] = true;
                }
                $jacocoInit[984] = true;
            }
            $jacocoInit[959] = true;
        } else {
            $jacocoInit[956] = true;
        }
        initDefaultRowForHalfDayLayout();
        $jacocoInit[985] = true;
        notifyScheduleViewDataChange();
        $jacocoInit[986] = true;
    }

    private int packedColumnIndex(List<String> names, String siteNumber) {
        int column = 0;
        for (String name : names) {
            if (Utils.isNullString(name)) {
                continue;
            }
            if (name.equals(siteNumber)) {
                return column;
            }
            column++;
        }
        return -1;
    }

    /**
     * Lays out one row per day and one column per named site, then refreshes the view even when no
     * cell was placed.
     */
    private void layoutCellByDayMultiSite(List<String> columnArray, List<RentalSiteNumberDayRulesDTO> array) {
        mColumnArray.clear();
        // Non-empty site names are packed into consecutive columns
        int i = 0;
        for (String column : columnArray) {
            if (Utils.isNullString(column)) {
                continue;
            }
            // Blank site names take no column, so a list of "A", "", "B" gives columns 0 and 1.
            mColumnArray.put(i++, column);
        }

        if (null != mCurrentCalendar) {
            mIndexArray.clear();
            mArray.clear();
            for (int j = 0, size = mCurrentCalendar.size(); j < size; j++) {
                Calendar calendar = mCurrentCalendar.get(j);
                mIndexArray.put(j, FORMAT_MMDD_WEEKDAY.format(calendar.getTime()));
                // The list was just cleared, so adding at j always appends.
                mArray.add(j, FORMAT_MMDD_WEEKDAY.format(calendar.getTime()));
            }
        }

        if (CollectionUtils.isNotEmpty(mArray)) {
            for (RentalSiteNumberDayRulesDTO item : array) {
                List<RentalSiteNumberRuleDTO> siteNumbers = item.getSiteNumbers();
                for (RentalSiteNumberRuleDTO rule : siteNumbers) {
                    List<RentalSiteRulesDTO> siteRules = rule.getSiteRules();
                    if (CollectionUtils.isNotEmpty(siteRules)) {
                        int column = packedColumnIndex(columnArray, rule.getSiteNumber());
                        FORMAT_MMDD.format(item.getRentalDate());
                        for (RentalSiteRulesDTO siteRule : siteRules) {
                            // A rule finds its row only if it formats to exactly the label string
                            // of a row, so rows and rules must use the same format.
                            String dateValue = FORMAT_MMDD_WEEKDAY.format(siteRule.getRuleDate());
                            // With repeated labels, indexOf returns the first, so later duplicate
                            // rows never get cells.
                            int index = mArray.indexOf(dateValue);
                            if (index == -1) continue;
                            String key = ScheduleUtils.generateKey(index, column);
                            ScheduleEvent scheduleEvent = RentalUtils.generateScheduleEvent(getActivity(), siteRule, mNeedPay, payMode, key, rentalSiteDTO.getUnauthVisible());
                            // The map is not cleared here, so cells from an earlier layout stay
                            // unless the same key is written again.
                            mScheduleMap.put(key, scheduleEvent);
                        }
                    }
                }
            }
        }
        initDefaultRowForDayLayout();

        notifyScheduleViewDataChange();
    }

    /**
     * Same as the day layout, but rows are months labelled with FORMAT_M_YYYY, so all rules in one
     * month compete for one cell per site.
     */
    private void layoutCellByMonthMultiSite(List<String> columnArray, List<RentalSiteNumberDayRulesDTO> array) {
        mColumnArray.clear();
        // Non-empty site names are packed into consecutive columns
        int i = 0;
        for (String column : columnArray) {
            if (Utils.isNullString(column)) {
                continue;
            }
            mColumnArray.put(i++, column);
        }

        if (null != mCurrentCalendar) {
            mIndexArray.clear();
            mArray.clear();
            for (int j = 0, size = mCurrentCalendar.size(); j < size; j++) {
                Calendar calendar = mCurrentCalendar.get(j);
                mIndexArray.put(j, FORMAT_M_YYYY.format(calendar.getTime()));
                mArray.add(j, FORMAT_M_YYYY.format(calendar.getTime()));
            }
        }

        if (CollectionUtils.isNotEmpty(mArray)) {
            for (RentalSiteNumberDayRulesDTO item : array) {
                List<RentalSiteNumberRuleDTO> siteNumbers = item.getSiteNumbers();
                for (RentalSiteNumberRuleDTO rule : siteNumbers) {
                    List<RentalSiteRulesDTO> siteRules = rule.getSiteRules();
                    if (CollectionUtils.isNotEmpty(siteRules)) {
                        int column = packedColumnIndex(columnArray, rule.getSiteNumber());
                        FORMAT_MMDD.format(item.getRentalDate());
                        for (RentalSiteRulesDTO siteRule : siteRules) {
                            String dateValue = FORMAT_M_YYYY.format(siteRule.getRuleDate());
                            int index = mArray.indexOf(dateValue);
                            if (index == -1) continue;
                            String key = ScheduleUtils.generateKey(index, column);
                            ScheduleEvent scheduleEvent = RentalUtils.generateScheduleEvent(getActivity(), siteRule, mNeedPay, payMode, key, rentalSiteDTO.getUnauthVisible());
                            mScheduleMap.put(key, scheduleEvent);
                        }
                    }
                }
            }
        }
        initDefaultRowForMonthLayout();

        notifyScheduleViewDataChange();
    }

    /**
     * Single-site variant: one blank column at index 0, so every key uses column 0.
     */
    private void layoutCellByDay(List<RentalSiteDayRulesDTO> array) {
        mColumnArray.clear();
        mColumnArray.put(0, "");

        if (null != mCurrentCalendar) {
            mIndexArray.clear();
            mArray.clear();
            for (int i = 0, size = mCurrentCalendar.size(); i < size; i++) {
                Calendar calendar = mCurrentCalendar.get(i);
                mIndexArray.put(i, FORMAT_MMDD_WEEKDAY.format(calendar.getTime()));
                mArray.add(i, FORMAT_MMDD_WEEKDAY.format(calendar.getTime()));
            }
        }

        if (CollectionUtils.isNotEmpty(mArray)) {
            for (RentalSiteDayRulesDTO item : array) {
                // Null entries and days without rules are skipped, leaving those rows to the
                // default row setup.
                if (null == item) continue;
                if (!CollectionUtils.isNotEmpty(item.getSiteRules())) continue;

                List<RentalSiteRulesDTO> siteRules = item.getSiteRules();
                String dateValue = FORMAT_MMDD_WEEKDAY.format(item.getRentalDate());
                int index = mArray.indexOf(dateValue);
                // Dates outside the rows currently shown are dropped.
                if (index == -1) continue;
                String key = ScheduleUtils.generateKey(index, 0);
                // Every rule of a day shares one key, so only the last rule survives; three rules
                // on one date leave just the third in the map.
                for (RentalSiteRulesDTO rentalSiteRulesDTO : siteRules) {
                    // rentalSiteDTO must already be set once any rule reaches this point.
                    ScheduleEvent scheduleEvent = RentalUtils.generateScheduleEvent(getActivity(), rentalSiteRulesDTO, mNeedPay, payMode, key, rentalSiteDTO.getUnauthVisible());
                    mScheduleMap.put(key, scheduleEvent);
                }
            }
        }
        initDefaultRowForDayLayout();

        notifyScheduleViewDataChange();
    }

    /**
     * Month variant of the single-site layout; every rule of a month lands in that month's single
     * cell, and only the last one remains.
     */
    private void layoutCellByMonth(List<RentalSiteDayRulesDTO> array) {
        mColumnArray.clear();
        mColumnArray.put(0, "");

        if (null != mCurrentCalendar) {
            mIndexArray.clear();
            mArray.clear();
            for (int i = 0, size = mCurrentCalendar.size(); i < size; i++) {
                Calendar calendar = mCurrentCalendar.get(i);
                mIndexArray.put(i, FORMAT_M_YYYY.format(calendar.getTime()));
                mArray.add(i, FORMAT_M_YYYY.format(calendar.getTime()));
            }
        }

        if (CollectionUtils.isNotEmpty(mArray)) {
            for (RentalSiteDayRulesDTO item : array) {
                if (null == item) continue;
                if (!CollectionUtils.isNotEmpty(item.getSiteRules())) continue;

                List<RentalSiteRulesDTO> siteRules = item.getSiteRules();
                String dateValue = FORMAT_M_YYYY.format(item.getRentalDate());
                int index = mArray.indexOf(dateValue);
                if (index == -1) continue;
                String key = ScheduleUtils.generateKey(index, 0);
                for (RentalSiteRulesDTO rentalSiteRulesDTO : siteRules) {
                    ScheduleEvent scheduleEvent = RentalUtils.generateScheduleEvent(getActivity(), rentalSiteRulesDTO, mNeedPay, payMode, key, rentalSiteDTO.getUnauthVisible());
                    mScheduleMap.put(key, scheduleEvent);
                }
            }
        }
        initDefaultRowForMonthLayout();

        notifyScheduleViewDataChange();
    }

    private void initDefaultRowForHalfDayLayout() {
        boolean[] probes = $jacocoInit();
        if (mIndexHeaderArray == null) {
            probes[1139] = true;
        } else if (mIndexHeaderArray.size() <= 0) {
            probes[1140] = true;
        } else {
            probes[1141] = true;
            String tabHeaderToday = FORMAT_MMDD_TAB_WEEKDAY.format(mCalendar.getTime());
            probes[1142] = true;
            if (Utils.isNullString(tabHeaderToday)) {
                probes[1143] = true;
            } else {
                probes[1144] = true;
                int i = 0;
                int size = mIndexHeaderArray.size();
                probes[1145] = true;
                while (i < size) {
                    probes[1147] = true;
                    if (!mIndexHeaderArray.get(i).display.equals(tabHeaderToday)) {
                        probes[1148] = true;
                    } else {
                        probes[1149] = true;
                        // The row comes from the header's own schedule row index rather than from
                        // i. The loop does not stop, so the last matching header decides.
                        mDefaultShowRow = mIndexHeaderArray.get(i).startRow + 1;
                        probes[1150] = true;
                    }
                    i++;
                    probes[1151] = true;
                }
                probes[1146] = true;
            }
        }
        probes[1152] = true;
    }

    private void initDefaultRowForDayLayout() {
        boolean[] probes = $jacocoInit();
        if (!CollectionUtils.isNotEmpty(mArray)) {
            probes[1153] = true;
        } else {
            probes[1154] = true;
            String indexHeaderToday = FORMAT_MMDD_WEEKDAY.format(mCalendar.getTime());
            probes[1155] = true;
            if (Utils.isNullString(indexHeaderToday)) {
                probes[1156] = true;
            } else {
                probes[1157] = true;
                // indexOf returns -1 when today's header is absent, so the +1 gives 0, the same
                // value onDateSet resets to.
                mDefaultShowRow = mArray.indexOf(indexHeaderToday) + 1;
                probes[1158] = true;
            }
        }
        probes[1159] = true;
    }

    /**
     * 定位今天所在的列，以及当前时间所在的时段行
     */
    private void initDefaultColumnForHourLayout() {
        boolean[] probes = $jacocoInit();
        // The hour layout locates a default column and row only when autoAssign is 0, and both the
        // column headers and the time-slot list are non-empty.
        if (autoAssign.byteValue() != 0) {
            probes[1160] = true;
        } else if (mColumnArray == null) {
            probes[1161] = true;
        } else if (mColumnArray.size() <= 0) {
            probes[1162] = true;
        } else if (!CollectionUtils.isNotEmpty(mArray)) {
            probes[1163] = true;
        } else {
            probes[1164] = true;
            String columnHeaderToday = FORMAT_WEEKDAY_TAB_MMDD.format(mCalendar.getTime());
            probes[1165] = true;
            Calendar calendar = Calendar.getInstance();
            probes[1166] = true;
            String currentTime = FORMAT_HHMM.format(calendar.getTime());
            probes[1167] = true;
            // Times are compared as plain integers with the colon removed, so "09:30" becomes 930
            // and "14:05" becomes 1405. This only orders correctly while FORMAT_HHMM yields a
            // fixed two-digit hour.
            int currentHhmm = Integer.parseInt(currentTime.replace(":", ""));
            probes[1168] = true;
            if (Utils.isNullString(columnHeaderToday)) {
                probes[1169] = true;
            } else {
                probes[1170] = true;
                int i = 0;
                int size = mColumnArray.size();
                probes[1171] = true;
                while (i < size) {
                    probes[1172] = true;
                    if (!mColumnArray.get(i).equals(columnHeaderToday)) {
                        probes[1173] = true;
                    } else {
                        // Columns are stored one past their array index, the same offset used for
                        // every default row and column passed to scrollTo.
                        mDefaultShowColumn = i + 1;
                        probes[1174] = true;
                    }
                    i++;
                    probes[1175] = true;
                }
                int row = 0;
                int rowCount = mArray.size();
                probes[1176] = true;
                // There is no break, so if slots overlap, the last matching row wins.
                while (row < rowCount) {
                    probes[1178] = true;
                    String timeRange = mArray.get(row);
                    probes[1179] = true;
                    if (TextUtils.isEmpty(timeRange)) {
                        probes[1180] = true;
                    } else {
                        probes[1181] = true;
                        // Every non-empty slot must read "start~end" with an HH:mm time on each
                        // side. A missing "~" or a non-numeric part throws here.
                        String[] bounds = timeRange.split("~");
                        probes[1182] = true;
                        int startHhmm = Integer.parseInt(bounds[0].replace(":", ""));
                        probes[1183] = true;
                        int endHhmm = Integer.parseInt(bounds[1].replace(":", ""));
                        // The current time must fall strictly inside a slot. With slot
                        // "09:00~10:00", a time of 09:00 or 10:00 does not select it, and 09:01
                        // does.
                        if (currentHhmm <= startHhmm) {
                            probes[1184] = true;
                        } else if (currentHhmm >= endHhmm) {
                            probes[1185] = true;
                        } else {
                            mDefaultShowRow = row + 1;
                            probes[1186] = true;
                        }
                    }
                    row++;
                    probes[1187] = true;
                }
                probes[1177] = true;
            }
        }
        probes[1188] = true;
    }

    /**
     * A month row matches only when the index entry equals the FORMAT_M_YYYY text of mCalendar.
     * Otherwise the row stays 0.
     */
    private void initDefaultRowForMonthLayout() {
        boolean[] probes = $jacocoInit();
        if (!CollectionUtils.isNotEmpty(mArray)) {
            probes[1189] = true;
        } else {
            probes[1190] = true;
            String indexHeaderThisMonth = FORMAT_M_YYYY.format(mCalendar.getTime());
            probes[1191] = true;
            if (Utils.isNullString(indexHeaderThisMonth)) {
                probes[1192] = true;
            } else {
                probes[1193] = true;
                mDefaultShowRow = mArray.indexOf(indexHeaderThisMonth) + 1;
                probes[1194] = true;
            }
        }
        probes[1195] = true;
    }

    /**
     * Clears only the billing rules. Schedule events and headers are left as they are.
     */
    final void resetAll() {
        boolean[] probes = $jacocoInit();
        mRulesMap.clear();
        probes[1196] = true;
        mRules.clear();
        probes[1197] = true;
    }

    /**
     * 通知ScheduleView数据改变
     */
    private void notifyScheduleViewDataChange() {
        boolean[] probes = $jacocoInit();
        // Nothing is refreshed or scrolled until index rows, columns and scheduled events all hold
        // data.
        if (isEmpty()) {
            probes[1198] = true;
        } else {
            probes[1199] = true;
            mScheduleView.setScheduleType(ScheduleView.Type.AUTO);
            probes[1200] = true;
            mScheduleView.notifyDataChanged();
            probes[1201] = true;
            mScheduleView.scrollTo(mDefaultShowRow, mDefaultShowColumn);
            probes[1202] = true;
        }
        probes[1203] = true;
    }

    /**
     * 无任何数据返回true，否则返回false
     */
    private boolean isEmpty() {
        boolean empty;
        boolean[] probes = $jacocoInit();
        if (mIndexArray == null) {
            probes[1204] = true;
            empty = true;
            probes[1212] = true;
        } else if (mIndexArray.size() == 0) {
            probes[1205] = true;
            empty = true;
            probes[1212] = true;
        } else if (mColumnArray == null) {
            probes[1206] = true;
            empty = true;
            probes[1212] = true;
        } else if (mColumnArray.size() == 0) {
            probes[1207] = true;
            probes[1208] = true;
            empty = true;
            probes[1212] = true;
        } else if (mScheduleMap == null) {
            probes[1209] = true;
            empty = true;
            probes[1212] = true;
        } else if (mScheduleMap.size() == 0) {
            probes[1210] = true;
            probes[1211] = true;
            empty = true;
            probes[1212] = true;
        } else {
            probes[1210] = true;
            empty = false;
            probes[1213] = true;
        }
        probes[1214] = true;
        return empty;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        boolean[] probes = $jacocoInit();
        // For monthly rental only the year is applied; the chosen month and day leave mCalendar
        // untouched.
        if (rentalType == RentalType.MONTH.getCode()) {
            probes[1215] = true;
            mCalendar.set(Calendar.YEAR, year);
            probes[1216] = true;
            mDatePickerDialog.updateDate(year, month, dayOfMonth);
            probes[1217] = true;
        } else {
            mCalendar.set(Calendar.YEAR, year);
            probes[1218] = true;
            mCalendar.set(Calendar.MONTH, month);
            probes[1219] = true;
            mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            probes[1220] = true;
            mDatePickerDialog.updateDate(year, month, dayOfMonth);
            probes[1221] = true;
            // Calendar months are zero-based, so a picked month of 0 is shown as 1.
            mContextDisplay = getString(R.string.calendar_month, month + 1);
            probes[1222] = true;
        }
        // The old events are dropped and the view is refreshed before rebuilding, so it never
        // draws events from the previous date. The defaults go back to 0 so that a date with no
        // matching row or column does not keep the old scroll target.
        mScheduleEvents.clear();
        probes[1223] = true;
        mScheduleMap.clear();
        probes[1224] = true;
        mScheduleView.notifyDataChanged();
        probes[1225] = true;
        mScheduleMap.clear();
        probes[1226] = true;
        mIndexArray.clear();
        mDefaultShowColumn = 0;
        mDefaultShowRow = 0;
        probes[1227] = true;
        // Schedule data must be rebuilt for the new mCalendar before the remote load fills it in.
        initScheduleData();
        probes[1228] = true;
        loadDataFromRemote();
        probes[1229] = true;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        boolean needPay;
        boolean[] probes = $jacocoInit();
        switch (request.getId()) {
            case 0:
                // Only request id 0 is handled, and it is read as a site lookup. Each later field
                // is overwritten only when the response carries a value, so a null keeps the
                // previous one.
                rentalSiteDTO = ((FindRentalSiteByIdRestResponse) response).getResponse();
                probes[1230] = true;
                rentalSiteId = rentalSiteDTO.getRentalSiteId();
                probes[1231] = true;
                mRemark = rentalSiteDTO.getNotice();
                probes[1232] = true;
                if (rentalSiteDTO.getRentalType() == null) {
                    probes[1233] = true;
                } else {
                    probes[1234] = true;
                    rentalType = rentalSiteDTO.getRentalType().byteValue();
                    probes[1235] = true;
                }
                if (rentalSiteDTO.getAutoAssign() == null) {
                    probes[1236] = true;
                } else {
                    probes[1237] = true;
                    autoAssign = rentalSiteDTO.getAutoAssign();
                    probes[1238] = true;
                }
                if (rentalSiteDTO.getExclusiveFlag() == null) {
                    probes[1239] = true;
                } else {
                    probes[1240] = true;
                    exclusiveFlag = rentalSiteDTO.getExclusiveFlag();
                    probes[1241] = true;
                }
                if (rentalSiteDTO.getMultiTimeInterval() == null) {
                    probes[1242] = true;
                } else {
                    probes[1243] = true;
                    multiTimeInterval = rentalSiteDTO.getMultiTimeInterval();
                    probes[1244] = true;
                }
                if (rentalSiteDTO.getMultiUnit() == null) {
                    probes[1245] = true;
                } else {
                    probes[1246] = true;
                    multiUnit = rentalSiteDTO.getMultiUnit();
                    probes[1247] = true;
                }
                if (rentalSiteDTO.getResourceTypeId() == null) {
                    probes[1248] = true;
                } else {
                    probes[1249] = true;
                    resourceTypeId = rentalSiteDTO.getResourceTypeId();
                    probes[1250] = true;
                }
                if (rentalSiteDTO.getPayMode() == null) {
                    probes[1251] = true;
                } else {
                    probes[1252] = true;
                    payMode = rentalSiteDTO.getPayMode();
                    probes[1253] = true;
                }
                // Payment is required only when the flag equals NormalFlag.NEED. A null or any
                // other code means no payment.
                if (rentalSiteDTO.getNeedPay() == null) {
                    probes[1254] = true;
                    needPay = false;
                    probes[1257] = true;
                } else if (rentalSiteDTO.getNeedPay().byteValue() == NormalFlag.NEED.getCode()) {
                    probes[1256] = true;
                    needPay = true;
                } else {
                    probes[1255] = true;
                    needPay = false;
                    probes[1257] = true;
                }
                mNeedPay = needPay;
                probes[1258] = true;
                // initData runs after every site field is copied, because the layout and the
                // remote load depend on rentalType and the flags set above.
                initData();
                probes[1259] = true;
                loadDataFromRemote();
                probes[1260] = true;
                break;
            default:
                probes[1261] = true;
                break;
        }
        // Every response is reported as handled, including unknown request ids.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        $jacocoInit()[1262] = true;
        // Returning false leaves error handling to the caller's default.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        $jacocoInit()[1263] = true;
        if (state == RestRequestBase.RestState.DONE || state == RestRequestBase.RestState.QUIT) {
            hideProgress();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean[] probes = $jacocoInit();
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 passes OK on to the host activity and closes it.
        // Any other result or request code is ignored.
        if (resultCode != -1) {
            probes[1264] = true;
        } else if (requestCode != 1) {
            probes[1265] = true;
        } else {
            probes[1266] = true;
            getActivity().setResult(-1);
            probes[1267] = true;
            getActivity().finish();
            probes[1268] = true;
        }
        probes[1269] = true;
    }

    @Override
    public void onDestroy() {
        boolean[] probes = $jacocoInit();
        // The view reference is dropped before the base teardown, so no later callback reaches a
        // destroyed view.
        mScheduleView = null;
        probes[1270] = true;
        super.onDestroy();
        probes[1271] = true;
    }

    /**
     * The probe array is fetched once and cached in a static field, so every method shares it.
     */
    static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        probes = Offline.getProbes(6518203644817451100L, "com/taltevo/android/vendor/modual/resourcereservation/fragment/ReserveFragment", 1311);
        $jacocoData = probes;
        return probes;
    }
}

