/*
 * Turns a rental site's settings into a bookable grid and then into a rental bill. The settings
 * arrive either as a JSON extra or from a lookup by id. initData builds the empty grid for
 * mCalendar's period, and loadDataFromRemote asks the handler for slot status. onRequestComplete
 * tells the answers apart by request id and the layoutCellBy* methods place them into
 * mScheduleMap. Clicks pass through onEventClick to handle, which keeps the selection list, the
 * selected-rule map, the bill map, the unit count and the discounted price in step. The date
 * picker and the scroll-to-end handlers move mCalendar, clear the grid and run the same build and
 * load again, while the next-step button hands the bill entries to the handler's confirm and a
 * bill response opens the order screen.
 */
package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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

/**
 * A schedule grid for booking a resource. The rental type sets whether columns are week days, or
 * whether days, day parts or months are laid out as rows.
 *
 * Reservation screen built around a ScheduleView. This fragment is the view's event-click
 * listener, switcher-click listener and schedule loader, as well as a date-set listener and a REST
 * callback, so all of those entry points land in this class.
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

    /**
     * Holds the same text as the literal key that actionActivity and newInstance use to store the
     * site JSON and that parseArgument reads back, so the two sides must change together.
     */
    private final static String KEY_EXTRAS = "key_extras";
    /**
     * Same text as the literal key for the site id in actionActivity, newInstance and
     * parseArgument; the id travels as a Serializable Long and is cast back on read.
     */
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
     * One header per day in the HALFDAY and THREETIMEADAY layouts, holding the day index, the
     * first row it spans, the number of part rows and its label. For example, with two parts, day
     * 3 starts at row 6.
     */
    private final SparseArray<IndexHeader> mIndexHeaderArray;
    /**
     * Column labels by position. Single-site day, part and month layouts collapse it to one blank
     * column, the hour layout keeps one label per week day, and multi-site layouts fill it with
     * site numbers or names.
     */
    private final SparseArray<String> mColumnArray;
    /**
     * One Calendar clone per week day, day of the month or month of the year, built by
     * initScheduleData. Its order is the row order that the later day, part and month layouts
     * rebuild from.
     */
    private final SparseArray<Calendar> mCurrentCalendar;
    /**
     * Empty until set, so any text built from it starts out blank.
     */
    //schedule data
    private String mContextDisplay = "";
    /**
     * Site id read from the arguments on the id path; it is only used to build the lookup command.
     */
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
    /**
     * Discount threshold, taken from the latest status response that carries it. A response with a
     * null field leaves the earlier value in place.
     */
    private double mFullPrice;
    /**
     * Amount taken off by either discount: once per order for a money cut, or per full day and per
     * unit for a day cut.
     */
    private double mCutPrice;
    /**
     * A null type means no discount, so addDiscountToTotalPrice leaves the sum alone and the
     * status handlers hide the discount label.
     */
    private Byte mDiscountType;
    /**
     * Site notice. When it is not empty, initData inflates the remark stub and shows it there.
     */
    private String mRemark;
    /* 选中的时间段requestDTO */
    //当前点击的时间段实体
    RentalSiteRulesDTO rentalSiteRulesDTO;
    /**
     * Site settings, from the JSON extra or from the id lookup. Every layout method reads its
     * unauth-visible flag for each cell, and onEventClick reads it on each click, so it must be
     * set before any status response or click is handled.
     */
    RentalSiteDTO rentalSiteDTO;
    /**
     * Handed to OrderConfirmActivity with the bill; it stays null when the settings omit it.
     */
    private Long resourceTypeId;
    /**
     * Placeholder for the remark view. initData inflates it only when a notice is present.
     */
    private ViewStub mViewStub;
    /**
     * Site id sent with every status load and with the order confirmation.
     */
    private Long rentalSiteId;

    //当前选择的时间对应的剩余数
    long selectedCount;
    /**
     * Price after any discount. calculateTotalPrice rebuilds it from zero on every count or
     * selection change, and addDiscountToTotalPrice clamps it at zero.
     */
    private double totalPrice;
    //资源类型
    private byte rentalType;
    /**
     * Starts as ONLINE_PAY's code from the constructor. It is passed into each generated
     * ScheduleEvent and to the order screen.
     */
    private Byte payMode;
    /**
     * True only when the site's needPay byte equals NormalFlag.NEED's code; null or any other
     * value gives false. It is passed into every generated ScheduleEvent.
     */
    private boolean mNeedPay;
    /**
     * autoAssign, multiTimeInterval and multiUnit are unboxed in onEventClick with no null check,
     * so all three must be set before the first click reaches this fragment.
     */
    //预约信息传递参数
    private Byte autoAssign;
    /**
     * initData compares it with 0 and 1 to decide whether the count chooser shows. It starts as
     * FALSE's code, so that unboxing has a value even when the settings omit the flag.
     */
    private Byte exclusiveFlag;
    /**
     * Read only when autoAssign is 0. A value of 0 keeps a single slot; any other value lets a
     * click extend the selection into a range.
     */
    //为1时已选时间段按时间排序
    private Byte multiTimeInterval;
    /**
     * When autoAssign is not 0, a value of 0 keeps a single selected cell and any other value lets
     * clicks toggle cells on their own. initData also requires it to be 1 before it shows the
     * count chooser.
     */
    private Byte multiUnit;
    /**
     * Prints at most two decimals with no trailing zeros; for example, 20.0 prints as 20 and 12.5
     * as 12.5.
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");

    private static final String TAG = ReserveFragment.class.getSimpleName();
    /**
     * Day row labels in the single-site and multi-site DAY layouts. Cells are matched with
     * List.indexOf, so the rows and the cell dates must go through this same pattern.
     */
    private static final SimpleDateFormat FORMAT_MMDD_WEEKDAY = new SimpleDateFormat("MM-dd\nEEEE", Locale.CHINA);//03-23 星期一
    private static final SimpleDateFormat FORMAT_MMDD = new SimpleDateFormat("MM-dd", Locale.CHINA);//03-23
    private static final SimpleDateFormat FORMAT_HHMM = new SimpleDateFormat("HH:mm", Locale.CHINA);
    /**
     * Used only for the month text returned by onContextDisplayLoader.
     */
    private static final SimpleDateFormat FORMAT_MMMM = new SimpleDateFormat("MMMM", Locale.CHINA);//3月
    /**
     * Text of each day header in the part layouts, and of the today lookup in
     * initDefaultRowForHalfDayLayout. It holds only the day of the month and the weekday.
     */
    private static final SimpleDateFormat FORMAT_MMDD_TAB_WEEKDAY = new SimpleDateFormat("d\nEEEE", Locale.CHINA);//23 星期一
    /**
     * Week column labels for the hour layout; initDefaultColumnForHourLayout formats mCalendar
     * with it to find today's column.
     */
    private static final SimpleDateFormat FORMAT_WEEKDAY_TAB_MMDD = new SimpleDateFormat("EEEE\nMM-dd", Locale.CHINA);//星期一 03-23
    /**
     * Month labels for the MONTH columns and rows, for the month cells matched in both month
     * layouts, and for the this-month lookup.
     */
    private static final SimpleDateFormat FORMAT_M_YYYY = new SimpleDateFormat("M月\nyyyy", Locale.CHINA);//月份选择，切换
    /**
     * The index equals the row number, so indexOf gives the row. A label that appears twice
     * resolves to its first row.
     */
    private final ArrayList<String> mArray;
    /**
     * Upper limit of the count chooser. updateResourceMaxCount sets it to the smallest count among
     * the selected rules, or to 1 when none has a count.
     */
    long maxCount = 0L;
    /**
     * Anchor date of the visible range. Date picks set it, scroll handlers move it by a week,
     * month or year, and every status load sends its time in milliseconds.
     */
    private final Calendar mCalendar;//日历对象
    /**
     * Row and column given to scrollTo after each redraw. The init* helpers set them from today's
     * position, and the reload paths set both to 0 before they rebuild.
     */
    private int mDefaultShowRow = 1;
    private int mDefaultShowColumn = 1;
    /**
     * Stays true for the fragment's life once set, so grids rebuilt by onDateSet or the scroll
     * handlers keep the date they were given rather than shifting it again.
     */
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
    /**
     * Set to null in onDestroy before the superclass call.
     */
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
    /**
     * Snapshot of mRulesMap's values, rebuilt just before confirm, so the handler gets a list in
     * the map's iteration order.
     */
    final ArrayList<RentalBillRuleDTO> mRules;
    //已选的rule数据
    private final HashMap<Long, RentalSiteRulesDTO> mSelectedSiteRuleMap;
    //schedule data handle
    ResourceReserveHandler mResourceReserveHandler;

    /**
     * Allocates every collection once. The final fields are cleared and refilled rather than
     * replaced, so the view keeps reading the same objects that the loaders return. The flags
     * start at FALSE's code so that the byteValue checks in initData and onEventClick have a value
     * when the settings leave a flag null.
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
        // Calendar.getInstance() gives the current date and time, so the first grid covers the
        // period that holds now, unless the end-time offset moves it.
        mCalendar = Calendar.getInstance();
        mDefaultShowRow = 1;
        mDefaultShowColumn = 1;
    }


    /**
     * Keeps a typed count between 1 and maxCount while any cell is selected, and pushes each
     * change into updateChooseCount. That method calls setText, which runs this watcher again; the
     * equality check below ends that second pass once the text stops changing.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        // Shared by nested passes. A setText inside afterTextChanged runs beforeTextChanged again
        // and overwrites this value before the outer pass compares with it.
        long beforeCount = 0;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Blank text counts as 0, because Long.parseLong throws on an empty string.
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

            // Clearing the field writes 0 back through updateChooseCount with the current rule.
            // The nested setText also resets beforeCount to 0, so the equality check that follows
            // ends this pass.
            if (Utils.isNullString(s.toString())) {
                updateChooseCount(rentalSiteRulesDTO, 0L);
            }

            // Equal values stop here, which is what ends the re-entry that updateChooseCount's
            // setText starts.
            if (beforeCount == afterCount) {
                return;
            }

            // With nothing selected, any typed number is replaced by 0 and no rule is passed, so
            // no bill entry is created.
            if (CollectionUtils.isEmpty(mScheduleEvents)) {
                updateChooseCount(null, 0L);
            } else {
                // Clamp example: with maxCount 4, typing 9 gives 4 and typing 0 gives 1. The upper
                // clamp runs last, so a maxCount of 0 yields 0. The clamped value is written back,
                // which runs the watcher once more with an equal value.
                if (afterCount <= 1) {
                    afterCount = 1L;
                }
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
        // One listener serves the decrease, increase and next-step views, told apart by view id;
        // etChooseCount is bound by initView before the listeners are attached.
        @Override
        public void onMildClick(View v) {
            if (etChooseCount == null) {
                return;
            }

            // A blank field counts as 1 and is filled in. That setText runs the text watcher,
            // which may rewrite the field, but the switch below keeps using the local value.
            long count = 1L;
            String countStr = etChooseCount.getText().toString();
            if (!Utils.isNullString(countStr)) {
                count = Long.parseLong(countStr);
            } else {
                etChooseCount.setText(String.valueOf(count));
            }

            switch (v.getId()) {
                case R.id.iv_count_decrease://减
                    // Decrease stops at 1 and increase stops at maxCount; for example, with
                    // maxCount 3 a press at 3 changes nothing. Each setText goes through the text
                    // watcher, which stores the count and recomputes the price.
                    if (count <= 1) {
                        break;
                    }
                    --count;
                    etChooseCount.setText(String.valueOf(count));
                    break;
                case R.id.iv_count_increase://加
                    if (count >= maxCount) {
                        break;
                    }
                    ++count;
                    etChooseCount.setText(String.valueOf(count));
                    break;
                // Next step needs at least one selected cell and a count other than 0; a chooser
                // left at 0 shows the blank-count toast instead of confirming.
                case R.id.btn_next_step:
                    if (!checkScheduleEventSelected()) {
                        break;
                    }
                    if (selectedCount == 0) {
                        ToastManager.showToastShort(getContext(), R.string.resource_reservation_blank_select_count);
                        break;
                    }
                    // Refilled from the bill map on every press, so entries removed by deselection
                    // are not sent. Each entry carries the shared count that calculateTotalPrice
                    // last wrote.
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
     * Opens the fragment with only the site id; the settings are then fetched by findRentalSites
     * when the view is built.
     */
    public static void actionActivity(Context context, Long rentalSiteId) {
        Bundle args = new Bundle();
        args.putSerializable("rentalSiteID", rentalSiteId);
        FragmentLaunch.launch(context, ReserveFragment.class.getName(), args);
    }

    /**
     * Passes the whole site settings as JSON, which parseArgument decodes directly, skipping the
     * lookup request.
     */
    public static void actionActivity(Context context, String extra) {
        Bundle args = new Bundle();
        args.putString("key_extras", extra);
        FragmentLaunch.launch(context, ReserveFragment.class.getName(), args);
    }

    /**
     * Same id-only arguments as actionActivity, for hosts that add the fragment themselves.
     */
    public static ReserveFragment newInstance(Long rentalSiteId) {
        ReserveFragment fragment = new ReserveFragment();
        Bundle args = new Bundle();
        args.putSerializable("rentalSiteID", rentalSiteId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same JSON arguments as the string actionActivity, for hosts that add the fragment
     * themselves.
     */
    public static ReserveFragment newInstance(String extra) {
        ReserveFragment fragment = new ReserveFragment();
        Bundle args = new Bundle();
        args.putString("key_extras", extra);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The order matters: views must be bound before the handler and the listeners use them, and
     * parseArgument runs last because its JSON path builds the grid and starts a load at once. The
     * progress shown here is hidden by onRestStateChanged when a request reports DONE or QUIT.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resource_reserve, container, false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
            // A blank action bar title falls back to a fixed prompt text.
            if (Utils.isNullString(mActionBarTitle)) {
                setTitle("选择预订时间");
            } else {
                setTitle(mActionBarTitle);
            }
        }
        showProgress();
        initView(view);
        initHandler();
        initListener();
        parseArgument();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_choose_date, menu);
    }

    /**
     * The date item opens the shared picker; any other item goes to the base class.
     */
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_choose_date:
                if (mDatePickerDialog == null) {
                    // On first use the dialog starts at mCalendar's date, which may already carry
                    // the end-time shift or an earlier pick. Later opens reuse it, and onDateSet
                    // keeps it in step through updateDate.
                    mDatePickerDialog = new DatePickerDialog(getContext(), this, mCalendar.get(Calendar.YEAR),
                            mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
                    // Past dates cannot be picked
                    mDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000L);
                }
                mDatePickerDialog.show();
                return true;
            default:
                return super.onOptionsItemMildSelected(item);
        }
    }

    /**
     * Reads the launch arguments, which must be present. A non-empty JSON extra is decoded and
     * used at once; otherwise the id is read and the settings are requested, and the grid is built
     * only when that response arrives.
     */
    private void parseArgument() {
        Bundle args = getArguments();
        if (!TextUtils.isEmpty(args.getString("key_extras"))) {
            String extra = args.getString("key_extras");
            rentalSiteDTO = GsonHelper.fromJson(extra, RentalSiteDTO.class);
            rentalSiteId = rentalSiteDTO.getRentalSiteId();
            mRemark = rentalSiteDTO.getNotice();
            // Each setting replaces the constructor default only when it is present, so a missing
            // autoAssign stays FALSE's code instead of becoming null. rentalType is a primitive
            // and stays 0 when the type is missing.
            if (rentalSiteDTO.getRentalType() != null) {
                rentalType = rentalSiteDTO.getRentalType();
            }
            if (rentalSiteDTO.getAutoAssign() != null) {
                autoAssign = rentalSiteDTO.getAutoAssign();
            }
            if (rentalSiteDTO.getExclusiveFlag() != null) {
                exclusiveFlag = rentalSiteDTO.getExclusiveFlag();
            }
            if (rentalSiteDTO.getMultiTimeInterval() != null) {
                multiTimeInterval = rentalSiteDTO.getMultiTimeInterval();
            }
            if (rentalSiteDTO.getMultiUnit() != null) {
                multiUnit = rentalSiteDTO.getMultiUnit();
            }
            if (rentalSiteDTO.getResourceTypeId() != null) {
                resourceTypeId = rentalSiteDTO.getResourceTypeId();
            }
            if (rentalSiteDTO.getPayMode() != null) {
                payMode = rentalSiteDTO.getPayMode();
            }
            // Only an exact match with NormalFlag.NEED's code turns payment on; null and every
            // other value leave it off.
            if (rentalSiteDTO.getNeedPay() == null) {
                mNeedPay = false;
            } else if (rentalSiteDTO.getNeedPay().byteValue() == NormalFlag.NEED.getCode()) {
                mNeedPay = true;
            } else {
                mNeedPay = false;
            }
            // initData must run before the load, because it builds the empty grid and the
            // calendars that the status response is laid out against.
            initData();
            loadDataFromRemote();
        } else {
            // Cast back from Serializable, matching how actionActivity and newInstance stored it.
            id = (Long) args.getSerializable("rentalSiteID");
            findRentalSites(id);
        }
    }

    /**
     * Binds every view that later code reads; initHandler, initListener and parseArgument all
     * depend on these fields.
     */
    private void initView(View view) {
        mNextStepContainer = view.findViewById(R.id.next_step_container);
        mChooseCountContainer = view.findViewById(R.id.choose_count_container);
        mScheduleView = view.findViewById(R.id.schedule_view);
        // Cells with no event show the unavailable text.
        mScheduleView.setEmptyDisplay(getString(R.string.resource_reservation_status_unavailable));
        mViewStub = view.findViewById(R.id.view_stub);
        tvDiscount = view.findViewById(R.id.tv_discount);
        tvTotalPrice = view.findViewById(R.id.tv_total_price);
        mBtnNextStep = view.findViewById(R.id.btn_next_step);
        tvResidueCount = view.findViewById(R.id.tv_residue_count);
        etChooseCount = view.findViewById(R.id.et_choose_count);
        etChooseCount.clearFocus();
        ivCountDecrease = view.findViewById(R.id.iv_count_decrease);
        ivCountIncrease = view.findViewById(R.id.iv_count_increase);
    }

    /**
     * Completions of handler requests go to onRequestComplete, while the lookup sent by
     * findRentalSites reports to onRestComplete. Both kinds of request reach onRestStateChanged,
     * which hides the progress.
     */
    private void initHandler() {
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
    }

    /**
     * Sets up the count chooser and the notice from the flags just read, then builds the empty
     * grid. It runs once on each launch path, after the settings are known.
     */
    private void initData() {
        ELog.d("aaa", exclusiveFlag + "," + autoAssign + "," + multiUnit);
        // The count chooser is only shown for non-exclusive, manually assigned sites that allow several units
        if (exclusiveFlag.byteValue() == 0 && autoAssign.byteValue() == 0 && multiUnit.byteValue() == 1) {
            // Only this branch shows the chooser, and it hides the residue text until
            // updateChooseCount sees a bill entry.
            mChooseCountContainer.setVisibility(View.VISIBLE);
            tvResidueCount.setVisibility(View.GONE);
            // initListener has already attached the text watcher, so this setText runs it. With no
            // selection it writes 0 back through updateChooseCount, which leaves next step blocked
            // until a cell is picked.
            etChooseCount.setText("0");
            etChooseCount.setSelection(etChooseCount.getText().length());
        } else if (exclusiveFlag.byteValue() == 1) {
            mChooseCountContainer.setVisibility(View.GONE);
        } else {
            if (exclusiveFlag.byteValue() == 0 && autoAssign.byteValue() == 0 && multiUnit.byteValue() == 0) {
                mChooseCountContainer.setVisibility(View.GONE);
            } else if (exclusiveFlag.byteValue() != 0) {
                mChooseCountContainer.setVisibility(View.GONE);
            } else if (autoAssign.byteValue() == 1) {
                mChooseCountContainer.setVisibility(View.GONE);
            } else {
                mChooseCountContainer.setVisibility(View.GONE);
            }
        }
        // The stub is inflated only when a notice exists, so a site without one keeps the stub
        // unused.
        if (!Utils.isNullString(mRemark)) {
            View remarkView = mViewStub.inflate();
            TextView tvRemark = remarkView.findViewById(R.id.tv_remark);
            tvRemark.setText(mRemark);
        }
        initScheduleData();
    }

    /**
     * Takes text that is already formatted: callers pass "0" when a status response arrives, or
     * totalPrice through DECIMAL_FORMAT.
     */
    private void updateTotalPrice(String price) {
        tvTotalPrice.setText(getString(R.string.reserve_price, price));
    }

    /**
     * Builds the empty grid for mCalendar's period in two passes. The first switch fills
     * mColumnArray and mCurrentCalendar with one entry per day or month. The second turns those
     * entries into rows for the day, part and month types and collapses the columns to one blank
     * entry. Cells come later, from the layoutCellBy* methods.
     */
    private void initScheduleData() {
        mColumnArray.clear();
        mCurrentCalendar.clear();
        // A local copy, so the loops can move it without moving mCalendar; only the end-time
        // branch below changes mCalendar itself.
        Calendar calendar = Calendar.getInstance();
        // A null flag, or any flag other than NEED, leaves the date unshifted.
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
        // DAY, HALFDAY and THREETIMEADAY lay out the days of one month, MONTH lays out twelve
        // months, and every other type, including HOUR, lays out one week.
        switch (RentalType.fromCode(rentalType)) {
            // day based types show the days of one month
            case DAY:
            case HALFDAY:
            case THREETIMEADAY:
                // The first day of the month, before the days are counted.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                // The length of the month in days; for example, February of a non-leap year gives
                // 28 entries with indices 0 to 27.
                int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                for (int i = 0; i < maxDay; i++) {
                    calendar.set(Calendar.DAY_OF_MONTH, i + 1);
                    mColumnArray.put(i, FORMAT_MMDD_WEEKDAY.format(calendar.getTime()));
                    // Cloned because the loop keeps moving the same calendar; storing it directly
                    // would leave every entry on the last day.
                    mCurrentCalendar.put(i, (Calendar) calendar.clone());
                }

                // Scrolling to the end moves one month ahead, then clears the old cells and header
                // rows, rebuilds the grid from the top-left and loads that month.
                mScheduleView.setOnScrollListener(new ScheduleView.ScrollListener() {
                    // Resetting the default row and column to 0 means the scroll stays at the top
                    // unless today falls in the new month. The redraw after clearing shows an
                    // empty map before the rebuild puts the blank placeholder back.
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
                // Twelve clones, one for each month of mCalendar's year, each labelled with
                // FORMAT_M_YYYY.
                calendar.set(Calendar.MONTH, Calendar.JANUARY);
                int maxMonth = 12;
                for (int i = 0; i < maxMonth; i++) {
                    calendar.set(Calendar.MONTH, i);
                    mColumnArray.put(i, FORMAT_M_YYYY.format(calendar.getTime()));
                    mCurrentCalendar.put(i, (Calendar) calendar.clone());
                }

                // Scrolling to the end moves one year ahead, rebuilds the grid and loads it in the same way.
                mScheduleView.setOnScrollListener(new ScheduleView.ScrollListener() {
                    // Moves mCalendar one year ahead and rebuilds; the other state is reset as in
                    // the day-based handler.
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
                // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so stepping back that many
                // days lands on the Saturday before. For example, a Wednesday (4) goes back four
                // days to Saturday, and the first +1 step in the loop gives the Sunday after it.
                calendar.add(Calendar.DAY_OF_MONTH, day == Calendar.SUNDAY ? -1 : -day);
                int weekdays = 7;
                for (int i = 0; i < weekdays; i++) {
                    // Each step moves forward before it is used, so the seven columns run from
                    // Sunday to Saturday of the week that holds the date.
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    mColumnArray.put(i, FORMAT_WEEKDAY_TAB_MMDD.format(calendar.getTime()));
                    mCurrentCalendar.put(i, (Calendar) calendar.clone());
                }

                // A horizontal scroll past the week moves seven days ahead, rebuilds and loads that week.
                mScheduleView.setOnHorizontalScrollListener(new ScheduleView.HorizontalScrollListener() {
                    // Moves mCalendar seven days ahead, then clears and rebuilds the same way as
                    // the month handler.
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


        // After the placeholder, the map is not empty following any build, so isEmpty reports
        // empty only when the row or column labels are missing. The switch below turns the
        // calendars into rows.
        switch (RentalType.fromCode(rentalType)) {
            case HOUR:
                Long dayBeginTime = rentalSiteDTO.getDayBeginTime();
                //每天预定起始时间 结束预定时间
                Long dayEndTime = rentalSiteDTO.getDayEndTime();
                //时间间隔
                Double timeStep = rentalSiteDTO.getTimeStep();

                // Row labels for the configured day span, stepped by timeStep. layoutCellByHour
                // later replaces them with labels built from the response's day times.
                String hours[] = RentalUtils.generateHourArray(dayBeginTime, dayEndTime, timeStep);

                mIndexArray.clear();
                mArray.clear();
                for (int i = 0, size = hours.length; i < size; i++) {
                    // mIndexArray feeds the view, and mArray mirrors it so later cell matching can
                    // use indexOf.
                    mIndexArray.put(i, hours[i]);
                    mArray.add(i, hours[i]);
                }

                // Picks today's column and the row holding the current time, for manual sites
                // only.
                initDefaultColumnForHourLayout();
                break;
            case HALFDAY:
            case THREETIMEADAY: {
                // Part layouts drop the day columns and use one blank column; the days survive in
                // mCurrentCalendar and become row groups.
                mColumnArray.clear();
                mColumnArray.put(0, "");

                if (mCurrentCalendar != null) {
                    // items.length sets how many rows each day takes.
                    String[] items = RentalUtils.generateSeparateDayPath(rentalType);
                    int size = items.length;

                    mIndexHeaderArray.clear();
                    mIndexArray.clear();
                    mArray.clear();

                    for (int i = 0, parentIndex = 0, length = mCurrentCalendar.size(); i < length; i++) {
                        Calendar dayCalendar = mCurrentCalendar.get(i);

                        // The header spans size rows starting at parentIndex; with two parts, day
                        // 3 starts at row 6 and covers rows 6 and 7.
                        mIndexHeaderArray.put(i, new IndexHeader(i, parentIndex, size, FORMAT_MMDD_TAB_WEEKDAY.format(dayCalendar.getTime())));

                        // one row per part of the day
                        for (int j = 0; j < size; j++) {
                            mIndexArray.put(i * size + j, items[j]);

                            // layoutCellByHalfDay looks up generateAmPmKey(date, part description)
                            // in this list, so that key must come out in this same date-space-part
                            // form for a cell to be placed.
                            mArray.add(i * size + j, FORMAT_MMDD.format(dayCalendar.getTime()) + " " + items[j]);
                        }
                        parentIndex += size;
                    }
                }
                // Sets the default row to the first part row of mCalendar's day when that day is
                // shown.
                initDefaultRowForHalfDayLayout();
                break;
            }
            case MONTH:
                // MONTH sites keep one blank column and turn the twelve months into rows.
                mColumnArray.clear();
                mColumnArray.put(0, "");

                if (mCurrentCalendar != null) {
                    mIndexArray.clear();
                    mArray.clear();

                    for (int i = 0, length = mCurrentCalendar.size(); i < length; i++) {
                        Calendar monthCalendar = mCurrentCalendar.get(i);
                        // The row labels use the same pattern as the month cells matched in
                        // layoutCellByMonth and layoutCellByMonthMultiSite.
                        mIndexArray.put(i, FORMAT_M_YYYY.format(monthCalendar.getTime()));
                        mArray.add(i, FORMAT_M_YYYY.format(monthCalendar.getTime()));
                    }
                }

                // Sets the default row to mCalendar's month when it is shown.
                initDefaultRowForMonthLayout();

                break;
            case DAY: {
                // DAY sites keep one blank column and turn each day of the month into a row.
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

                // Sets the default row to mCalendar's day, or 0 when it is not among the rows.
                initDefaultRowForDayLayout();

                break;
            }
            default:
                break;
        }
        // Shows the empty grid now; it is redrawn when the status response has filled the cells.
        notifyScheduleViewDataChange();
    }

    /**
     * The view pulls its labels and cells from this fragment through the loader methods, and
     * reports cell clicks to onEventClick.
     */
    private void initListener() {
        mScheduleView.setEventClickListener(this);
        mScheduleView.setScheduleLoader(this);


        mBtnNextStep.setOnClickListener(mMildClickListener);

        ivCountDecrease.setOnClickListener(mMildClickListener);

        ivCountIncrease.setOnClickListener(mMildClickListener);

        // Attached before parseArgument runs, so the setText in initData already passes through
        // the watcher.
        etChooseCount.addTextChangedListener(textWatcher);


    }

    /**
     * Shows the blank-time toast and returns false when nothing is selected; the next-step branch
     * stops there.
     */
    final boolean checkScheduleEventSelected() {
        if (CollectionUtils.isEmpty(this.mScheduleEvents)) {
            ToastManager.showToastShort(getContext(), R.string.resource_reservation_blank_time);
            return false;
        }
        return true;
    }

    /**
     * Central update for the count. It stores the count, mirrors it into the field and the button
     * icons, makes sure the rule has a bill entry, refreshes the remaining text and recomputes the
     * price. Its setText runs the text watcher, which calls back here only when the value changes.
     */
    final void updateChooseCount(RentalSiteRulesDTO ruleDTO, long count) {
        selectedCount = count;
        if (etChooseCount != null) {
            etChooseCount.setText(String.valueOf(count));
            etChooseCount.setSelection(etChooseCount.getText().length());
            // Icon states: with maxCount 3, a count of 1 greys out decrease, a count of 3 greys
            // out increase, and a count of 2 keeps both active.
            if (count <= 1L) {
                ivCountDecrease.setImageResource(R.drawable.ic_count_decrease_gray);
            } else {
                ivCountDecrease.setImageResource(R.drawable.ic_count_decrease_orange);
            }
            if (count < maxCount) {
                ivCountIncrease.setImageResource(R.drawable.ic_count_increase_orange);
            } else {
                ivCountIncrease.setImageResource(R.drawable.ic_count_increase_gray);
            }
        }
        // A null rule or null id adds nothing. An id that is already present keeps its entry, so
        // repeated calls do not replace it.
        if (ruleDTO == null) {
        } else if (ruleDTO.getId() == null) {
        } else if (!mRulesMap.containsKey(ruleDTO.getId())) {
            RentalBillRuleDTO billRuleDTO = new RentalBillRuleDTO();
            billRuleDTO.setRuleId(ruleDTO.getId());
            mRulesMap.put(billRuleDTO.getRuleId(), billRuleDTO);
        }
        int visibility;
        // The residue text shows only while at least one bill entry exists.
        if (mRulesMap == null) {
            visibility = View.GONE;
        } else if (mRulesMap.size() == 0) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        tvResidueCount.setVisibility(visibility);
        // The remaining units are maxCount minus count; for example, 5 and 2 give 3.
        tvResidueCount.setText(getString(R.string.resource_reservation_remain_count, maxCount - count));
        // The count is stored first because the day-cut discount reads selectedCount, and
        // calculateTotalPrice writes this count into every bill entry.
        calculateTotalPrice(count);
        updateTotalPrice(DECIMAL_FORMAT.format(totalPrice));
    }

    /**
     * Looks up the site settings by id with the scene token; request id 0 routes the answer to the
     * case 0 branch of onRestComplete.
     */
    private void findRentalSites(Long id) {
        FindRentalSiteByIdCommand command = new FindRentalSiteByIdCommand();
        command.setId(id);
        command.setSceneToken(SceneHelper.getToken());
        FindRentalSiteByIdRequest request = new FindRentalSiteByIdRequest(getContext(), command);
        request.setId(0);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Sums count times price over every bill entry whose rule id is also selected, then applies
     * the discount. For example, rules priced 30 and 50 with a count of 2 give 2 × 30 + 2 × 50 =
     * 160.
     */
    private void calculateTotalPrice(long count) {
        totalPrice = 0.0d;
        Collection<RentalBillRuleDTO> values = mRulesMap.values();
        Iterator<RentalBillRuleDTO> it = values.iterator();
        while (it.hasNext()) {
            RentalBillRuleDTO billRuleDTO = it.next();
            if (billRuleDTO == null) {
                continue;
            }
            // The shared count is written into every non-null entry, including one skipped just
            // below for a null rule id, so the bill sent on confirm carries it.
            billRuleDTO.setRentalCount(Double.valueOf((double) count));
            if (billRuleDTO.getRuleId() == null) {
                continue;
            }
            // An entry with no matching selected rule, or a rule without a price, adds nothing to
            // the sum.
            RentalSiteRulesDTO ruleDTO = this.mSelectedSiteRuleMap.get(billRuleDTO.getRuleId());
            if (ruleDTO != null && ruleDTO.getPrice() != null) {
                this.totalPrice = DoubleUtils.add(this.totalPrice, billRuleDTO.getRentalCount() * ruleDTO.getPrice().doubleValue());
            }
        }
        addDiscountToTotalPrice();
    }

    /**
     * Changes totalPrice in place. A money cut subtracts mCutPrice once when the sum reaches
     * mFullPrice; for example, full 100 and cut 20 turn 160 into 140 but leave 90 as it is.
     */
    private void addDiscountToTotalPrice() {
        if (this.mDiscountType != null) {
            switch (DiscountType.fromCode(this.mDiscountType)) {
                case Full_MONEY_CUT:
                    if (this.totalPrice >= this.mFullPrice) {
                        this.totalPrice = DoubleUtils.sub(this.totalPrice, this.mCutPrice);
                        break;
                    } else {
                        break;
                    }
                case Full_DAY_CUT:
                    // Number of site/date slots whose periods are all selected
                    int count = 0;
                    // Only part-of-day types count full days. For every other type, or when the
                    // cut is 0, count stays 0 and the subtraction takes nothing off.
                    if (this.mCutPrice > 0.0d) {
                        boolean isMultiPeriod = true;
                        if (this.rentalType != RentalType.HALFDAY.getCode() && this.rentalType != RentalType.THREETIMEADAY.getCode()) {
                            isMultiPeriod = false;
                        }
                        if (isMultiPeriod) {
                            HashMap<String, String> map = new HashMap<>();
                            Collection<RentalSiteRulesDTO> values = this.mSelectedSiteRuleMap.values();
                            Iterator<RentalSiteRulesDTO> it = values.iterator();
                            // Parts per day: 2 for a half-day site, 3 for three parts a day.
                            int limitSize = 2;
                            if (this.rentalType == RentalType.THREETIMEADAY.getCode()) {
                                limitSize = 3;
                            }
                            while (it.hasNext()) {
                                RentalSiteRulesDTO dto = it.next();
                                // Groups by site number plus rule date, so the same parts on two
                                // sites or two dates count separately.
                                String key = dto.getSiteNumber() + dto.getRuleDate();
                                String value = dto.getAmorpm().toString();
                                if (!map.containsKey(key)) {
                                    map.put(key, value);
                                } else {
                                    // Each part appends its amorpm text. Half day: the second part
                                    // makes two characters, so the group is removed and counted
                                    // once. Three parts: the second part stores a longer string,
                                    // and the third pushes it past three, counting the day once.
                                    // These lengths treat each code as one character.
                                    value = map.get(key) + value;
                                    if (value.length() >= limitSize) {
                                        map.remove(key);
                                        count++;
                                    } else {
                                        map.put(key, map.get(key) + value);
                                    }
                                }
                            }
                        }
                    }
                    // The deduction is full days × cut × units; one full half-day pair with cut 10
                    // and count 2 takes 20 off.
                    this.totalPrice = DoubleUtils.sub(this.totalPrice, ((double) count) * this.mCutPrice * ((double) this.selectedCount));
                    break;
                default:
                    break;
            }
            // Either discount can take the sum below zero, and it is clamped to 0 here.
            if (this.totalPrice < 0.0d) {
                this.totalPrice = 0.0d;
            }
        }
    }

    /**
     * Sets maxCount to the smallest non-null count among the selected rules; for example, 5, 3 and
     * 8 give 3. With no usable count it falls back to 1, so deselecting everything restores that
     * limit.
     */
    private void updateResourceMaxCount() {
        Collection<RentalSiteRulesDTO> values = this.mSelectedSiteRuleMap.values();
        Iterator<RentalSiteRulesDTO> it = values.iterator();
        this.maxCount = 1;
        boolean isFirst = true;
        while (it.hasNext()) {
            RentalSiteRulesDTO dto = it.next();
            if (dto == null) {
            } else if (dto.getCounts() == null) {
            } else if (isFirst) {
                this.maxCount = dto.getCounts().longValue();
                isFirst = false;
            } else if (dto.getCounts() < this.maxCount) {
                this.maxCount = dto.getCounts().longValue();
            }
        }
    }

    /**
     * Entry point for cell clicks. After the access and status checks it picks one of three modes
     * from autoAssign, multiTimeInterval and multiUnit, and changes selection state only through
     * handle and cancelScheduleEventAfterIndex.
     */
    @Override
    public void onEventClick(String key, ScheduleEvent event) {
        // Access is only checked when the site is not visible to unauthorized users
        boolean checkAccess;
        // A null flag counts the same as FALSE, so the access check runs.
        if (this.rentalSiteDTO.getUnauthVisible() == null) {
            checkAccess = true;
        } else if (this.rentalSiteDTO.getUnauthVisible() == TrueOrFalseFlag.FALSE.getCode()) {
            checkAccess = true;
        } else {
            checkAccess = false;
        }
        if (checkAccess) {
            // A failed verify stops the click before any selection state changes.
            if (!AccessController.verify(getActivity(), new Access[]{Access.AUTH, Access.SERVICE})) {
                return;
            }
        }
        // Disabled and conflicting cells ignore clicks. A null event passes on, and each branch
        // below decides what to do with it.
        if (event != null && event.status != null) {
            if (event.status == ScheduleEvent.Status.DISABLE) {
                return;
            } else if (event.status == ScheduleEvent.Status.CONFLICT) {
                return;
            }
        }
        // Empty keys include the blank placeholder key, so a click on it changes nothing.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The next-step bar appears on the first accepted click.
        mNextStepContainer.setVisibility(View.VISIBLE);
        // The modes are: manual with one slot, manual with multiple intervals and range extension,
        // and auto-assign, which keeps one cell when multiUnit is 0 and otherwise toggles cells
        // independently.
        if (this.autoAssign.byteValue() == 0) {
            if (this.multiTimeInterval.byteValue() == 0) {
                // Single-slot mode: handle flips the current first selection back to idle and
                // removes it, then the clicked cell is flipped and stored back under its key.
                if (CollectionUtils.isNotEmpty(this.mScheduleEvents)) {
                    handle(this.mScheduleEvents.get(0));
                }
                if (event != null) {
                    this.mScheduleMap.put(key, handle(event));
                    this.mScheduleView.notifyDataChanged();
                }
            } else {
                // A null event ends the click here, because its jsonTag is parsed directly. The
                // parsed rule is compared with the rules of the first and last selected events.
                if (event == null) {
                    return;
                }
                // The clicked rule, which the ordering helpers use to tell whether the click lies
                // after the last selected slot or before the first.
                RentalSiteRulesDTO itemRule = GsonHelper.fromJson(event.jsonTag, RentalSiteRulesDTO.class);
                if (CollectionUtils.isNotEmpty(this.mScheduleEvents)) {
                    ScheduleEvent minScheduleEvent = this.mScheduleEvents.get(0);
                    RentalSiteRulesDTO minRule = GsonHelper.fromJson(this.mScheduleEvents.get(0).jsonTag, RentalSiteRulesDTO.class);
                    RentalSiteRulesDTO maxRule = GsonHelper.fromJson(this.mScheduleEvents.get(this.mScheduleEvents.size() - 1).jsonTag, RentalSiteRulesDTO.class);
                    // The part at index 0 is the one the walks step through, and the part at index
                    // 1 stays fixed within a run.
                    String[] eKey = key.split(",");
                    String[] minKey = minScheduleEvent.key.split(",");
                    String[] maxKey = this.mScheduleEvents.get(this.mScheduleEvents.size() - 1).key.split(",");
                    // Extend the current selection from its first or last slot up to the clicked slot
                    switch (RentalType.fromCode(this.rentalType)) {
                        // Range walk ordered by RentalUtils.isDayBigger on the parsed rules.
                        // MONTH rows are whole months.
                        case MONTH:
                            if (this.mScheduleEvents.get(0) != null) {
                                if (this.mScheduleEvents.get(this.mScheduleEvents.size() - 1) != null) {
                                    // When the selection already spans several steps of one run,
                                    // the click starts over: cancelScheduleEventAfterIndex
                                    // deselects the events after the index it gets, and only the
                                    // clicked cell is flipped.
                                    if (!maxKey[0].equals(minKey[0])) {
                                        if (maxKey[1].equals(minKey[1])) {
                                            cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                            this.mScheduleMap.put(key, handle(event));
                                            this.mScheduleView.notifyDataChanged();
                                            return;
                                        }
                                    }
                                    // Click after the last slot in the same run: each step from
                                    // the last slot to the clicked one passes through handle in
                                    // turn. A missing or conflicting cell stops the walk, falls
                                    // back to flipping only the clicked cell, and returns.
                                    if (RentalUtils.isDayBigger(itemRule, maxRule)) {
                                        cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(maxRule));
                                        if (maxKey[1].equals(eKey[1])) {
                                            int i = Integer.parseInt(maxKey[0]);
                                            int end = Integer.parseInt(eKey[0]);
                                            // Keys are rebuilt as step, comma, fixed part, so a
                                            // cell is found only if generateKey writes its keys in
                                            // that same form.
                                            for (; i <= end; i++) {
                                                ScheduleEvent scheduleEvent = this.mScheduleMap.get(i + "," + maxKey[1]);
                                                if (scheduleEvent != null && !scheduleEvent.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                                    this.mScheduleMap.put(i + "," + maxKey[1], handle(scheduleEvent));
                                                    continue;
                                                }
                                                cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(maxRule));
                                                this.mScheduleMap.put(key, handle(event));
                                                this.mScheduleView.notifyDataChanged();
                                                return;
                                            }
                                        }
                                    }
                                    // Mirror case for a click before the first slot: the walk runs
                                    // from the clicked step up to the first slot's step in that
                                    // run.
                                    if (RentalUtils.isDayBigger(minRule, itemRule)) {
                                        cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                        if (minKey[1].equals(eKey[1])) {
                                            int i = Integer.parseInt(eKey[0]);
                                            int end = Integer.parseInt(minKey[0]);
                                            for (; i <= end; i++) {
                                                ScheduleEvent scheduleEvent = this.mScheduleMap.get(i + "," + minKey[1]);
                                                if (scheduleEvent != null && !scheduleEvent.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                                    this.mScheduleMap.put(i + "," + minKey[1], handle(scheduleEvent));
                                                    continue;
                                                }
                                                cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                                this.mScheduleMap.put(key, handle(event));
                                                this.mScheduleView.notifyDataChanged();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                            // Reaching here redraws without flipping the clicked cell; only the
                            // cancels and walks above have changed state.
                            this.mScheduleView.notifyDataChanged();
                            return;
                        // Same walk as MONTH, except slot order comes from
                        // RentalUtils.isHalfDayTimeBigger.
                        case HALFDAY:
                        case DAY:
                            // HALFDAY and DAY share the same walk, ordered by isHalfDayTimeBigger.
                            if (this.mScheduleEvents.get(0) != null) {
                                if (this.mScheduleEvents.get(this.mScheduleEvents.size() - 1) != null) {
                                    if (!maxKey[0].equals(minKey[0])) {
                                        if (maxKey[1].equals(minKey[1])) {
                                            cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                            this.mScheduleMap.put(key, handle(event));
                                            this.mScheduleView.notifyDataChanged();
                                            return;
                                        }
                                    }
                                    // Same test as the MONTH case, with isHalfDayTimeBigger
                                    // deciding the order of the slots.
                                    if (RentalUtils.isHalfDayTimeBigger(itemRule, maxRule)) {
                                        cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(maxRule));
                                        if (maxKey[1].equals(eKey[1])) {
                                            int i = Integer.parseInt(maxKey[0]);
                                            int end = Integer.parseInt(eKey[0]);
                                            for (; i <= end; i++) {
                                                ScheduleEvent scheduleEvent = this.mScheduleMap.get(i + "," + maxKey[1]);
                                                if (scheduleEvent != null && !scheduleEvent.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                                    this.mScheduleMap.put(i + "," + maxKey[1], handle(scheduleEvent));
                                                    continue;
                                                }
                                                cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(maxRule));
                                                this.mScheduleMap.put(key, handle(event));
                                                this.mScheduleView.notifyDataChanged();
                                                return;
                                            }
                                        }
                                    }
                                    if (RentalUtils.isHalfDayTimeBigger(minRule, itemRule)) {
                                        cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                        if (minKey[1].equals(eKey[1])) {
                                            int i = Integer.parseInt(eKey[0]);
                                            int end = Integer.parseInt(minKey[0]);
                                            for (; i <= end; i++) {
                                                ScheduleEvent scheduleEvent = this.mScheduleMap.get(i + "," + minKey[1]);
                                                if (scheduleEvent != null && !scheduleEvent.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                                    this.mScheduleMap.put(i + "," + minKey[1], handle(scheduleEvent));
                                                    continue;
                                                }
                                                cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                                this.mScheduleMap.put(key, handle(event));
                                                this.mScheduleView.notifyDataChanged();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                            // As in MONTH, a click that matched no branch only redraws.
                            this.mScheduleView.notifyDataChanged();
                            return;
                        // Same walk as HALFDAY, for three parts a day.
                        case THREETIMEADAY:
                            // THREETIMEADAY repeats the HALFDAY walk unchanged.
                            if (this.mScheduleEvents.get(0) != null) {
                                if (this.mScheduleEvents.get(this.mScheduleEvents.size() - 1) != null) {
                                    if (!maxKey[0].equals(minKey[0])) {
                                        if (maxKey[1].equals(minKey[1])) {
                                            cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                            this.mScheduleMap.put(key, handle(event));
                                            this.mScheduleView.notifyDataChanged();
                                            return;
                                        }
                                    }
                                    if (RentalUtils.isHalfDayTimeBigger(itemRule, maxRule)) {
                                        cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(maxRule));
                                        if (maxKey[1].equals(eKey[1])) {
                                            int i = Integer.parseInt(maxKey[0]);
                                            int end = Integer.parseInt(eKey[0]);
                                            for (; i <= end; i++) {
                                                ScheduleEvent scheduleEvent = this.mScheduleMap.get(i + "," + maxKey[1]);
                                                if (scheduleEvent != null && !scheduleEvent.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                                    this.mScheduleMap.put(i + "," + maxKey[1], handle(scheduleEvent));
                                                    continue;
                                                }
                                                cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(maxRule));
                                                this.mScheduleMap.put(key, handle(event));
                                                this.mScheduleView.notifyDataChanged();
                                                return;
                                            }
                                        }
                                    }
                                    if (RentalUtils.isHalfDayTimeBigger(minRule, itemRule)) {
                                        cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                        if (minKey[1].equals(eKey[1])) {
                                            int i = Integer.parseInt(eKey[0]);
                                            int end = Integer.parseInt(minKey[0]);
                                            for (; i <= end; i++) {
                                                ScheduleEvent scheduleEvent = this.mScheduleMap.get(i + "," + minKey[1]);
                                                if (scheduleEvent != null && !scheduleEvent.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                                    this.mScheduleMap.put(i + "," + minKey[1], handle(scheduleEvent));
                                                    continue;
                                                }
                                                cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                                this.mScheduleMap.put(key, handle(event));
                                                this.mScheduleView.notifyDataChanged();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                            this.mScheduleView.notifyDataChanged();
                            return;
                        // Hour runs compare the step numbers directly instead of parsing rule
                        // times.
                        case HOUR:
                            if (!minKey[0].equals(maxKey[0])) {
                                if (minKey[1].equals(maxKey[1])) {
                                    cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                    this.mScheduleMap.put(key, handle(event));
                                    this.mScheduleView.notifyDataChanged();
                                    return;
                                }
                            }
                            // The >= also matches a click on the last slot's own step, which
                            // starts a walk of one cell.
                            if (Integer.valueOf(eKey[0]).intValue() >= Integer.valueOf(maxKey[0]).intValue()) {
                                cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(maxRule));
                                if (maxKey[1].equals(eKey[1])) {
                                    int i = Integer.parseInt(maxKey[0]);
                                    int end = Integer.parseInt(eKey[0]);
                                    for (; i <= end; i++) {
                                        ScheduleEvent scheduleEvent = this.mScheduleMap.get(i + "," + maxKey[1]);
                                        // A conflicting cell and a missing cell both end the walk
                                        // in the same fallback: cancel, flip the clicked cell,
                                        // redraw and return.
                                        if (scheduleEvent != null) {
                                            if (scheduleEvent != null && scheduleEvent.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                                cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                                this.mScheduleMap.put(key, handle(event));
                                                this.mScheduleView.notifyDataChanged();
                                                return;
                                            }
                                            this.mScheduleMap.put(i + "," + maxKey[1], handle(scheduleEvent));
                                            continue;
                                        }
                                        cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                        this.mScheduleMap.put(key, handle(event));
                                        this.mScheduleView.notifyDataChanged();
                                        return;
                                    }
                                } else {
                                    // A click in another run flips only the clicked cell, then
                                    // falls through to the check against the first slot.
                                    this.mScheduleMap.put(key, handle(event));
                                    this.mScheduleView.notifyDataChanged();
                                }
                            }
                            // Mirror of the check above, walking from the clicked step up to the
                            // first slot's step.
                            if (Integer.valueOf(minKey[0]).intValue() >= Integer.valueOf(eKey[0]).intValue()) {
                                cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                if (minKey[1].equals(eKey[1])) {
                                    int i = Integer.parseInt(eKey[0]);
                                    int end = Integer.parseInt(minKey[0]);
                                    for (; i <= end; i++) {
                                        ScheduleEvent scheduleEvent = this.mScheduleMap.get(i + "," + minKey[1]);
                                        if (scheduleEvent != null) {
                                            if (scheduleEvent != null && scheduleEvent.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                                cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                                this.mScheduleMap.put(key, handle(event));
                                                this.mScheduleView.notifyDataChanged();
                                                return;
                                            }
                                            this.mScheduleMap.put(i + "," + minKey[1], handle(scheduleEvent));
                                            continue;
                                        }
                                        cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                        this.mScheduleMap.put(key, handle(event));
                                        this.mScheduleView.notifyDataChanged();
                                        return;
                                    }
                                } else {
                                    this.mScheduleMap.put(key, handle(event));
                                    this.mScheduleView.notifyDataChanged();
                                }
                            }
                            // Ends the hour case with a redraw; the general flip below is not
                            // reached.
                            this.mScheduleView.notifyDataChanged();
                            return;
                        default:
                            break;
                    }
                }
                // Reached with an empty selection or a type outside the cases, such as the first
                // click of a range, which simply flips the clicked cell.
                this.mScheduleMap.put(key, handle(event));
                this.mScheduleView.notifyDataChanged();
            }
        } else if (this.multiUnit.byteValue() == 0) {
            // Auto-assigned sites without multiUnit keep one cell, just like manual single-slot
            // mode.
            if (CollectionUtils.isNotEmpty(this.mScheduleEvents)) {
                handle(this.mScheduleEvents.get(0));
            }
            if (event != null) {
                this.mScheduleMap.put(key, handle(event));
                this.mScheduleView.notifyDataChanged();
            }
        } else if (event != null) {
            // Auto-assigned sites with multiUnit set toggle each clicked cell on its own, with no
            // range logic.
            this.mScheduleMap.put(key, handle(event));
            this.mScheduleView.notifyDataChanged();
        }
    }

    /**
     * Flips one cell between IDLE and ACTIVE and keeps the selection list, the selected-rule map,
     * the bill map, maxCount, the count and the price in step. Null events and other statuses pass
     * through unchanged. It returns the same event so callers can write it back into mScheduleMap.
     */
    private ScheduleEvent handle(ScheduleEvent scheduleEvent) {
        if (scheduleEvent != null && scheduleEvent.status != null) {
            switch (scheduleEvent.status) {
                case IDLE:
                    scheduleEvent.status = ScheduleEvent.Status.ACTIVE;
                    // Added before the rule is parsed, so the list already holds the new event
                    // when later code reads its ends.
                    addAndSortScheduleEvents(scheduleEvent);
                    // The newest selection becomes the current rule, which the text watcher and
                    // updateChooseCount attach bill entries to.
                    this.rentalSiteRulesDTO = GsonHelper.fromJson(scheduleEvent.jsonTag, RentalSiteRulesDTO.class);
                    // Keyed by the event id, while the bill entry made next is keyed by the parsed
                    // rule's id; calculateTotalPrice counts a price only when the two match.
                    this.mSelectedSiteRuleMap.put(Long.valueOf(scheduleEvent.id), this.rentalSiteRulesDTO);
                    updateResourceMaxCount();
                    // Every new selection resets the count to 1; a chooser at 3 drops back to 1
                    // when another cell is picked.
                    updateChooseCount(this.rentalSiteRulesDTO, 1);
                    break;
                case ACTIVE:
                    scheduleEvent.status = ScheduleEvent.Status.IDLE;
                    // The current rule is cleared, so a count typed afterwards adds no new bill
                    // entry.
                    this.mScheduleEvents.remove(scheduleEvent);
                    this.mSelectedSiteRuleMap.remove(Long.valueOf(scheduleEvent.id));
                    this.rentalSiteRulesDTO = null;
                    // The count and the price are refreshed here only when this event id has a
                    // bill entry. When the last entry goes, the count becomes 0, which blocks next
                    // step.
                    if (this.mRulesMap.containsKey(Long.valueOf(scheduleEvent.id))) {
                        this.mRulesMap.remove(Long.valueOf(scheduleEvent.id));
                        if (this.mRulesMap.size() == 0) {
                            this.selectedCount = 0;
                        }
                        updateResourceMaxCount();
                        updateChooseCount(null, this.selectedCount);
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
        return scheduleEvent;
    }

    /**
     * Deselects every event after index; for example, index 1 in a list of four deselects the
     * third and fourth. A negative index starts at 0 and deselects them all. The events are copied
     * first because handle removes each one from mScheduleEvents, which would shift the positions
     * being walked.
     */
    private void cancelScheduleEventAfterIndex(int index) {
        int length = this.mScheduleEvents.size();
        ArrayList<ScheduleEvent> needCancelEvent = new ArrayList<>();
        int i = index + 1;
        while (i < length) {
            needCancelEvent.add(this.mScheduleEvents.get(i));
            i++;
        }
        int len = needCancelEvent.size();
        int j = 0;
        while (j < len) {
            handle(needCancelEvent.get(j));
            j++;
        }
    }

    /**
     * Appends in most cases. Only manual sites with multiTimeInterval 1 keep the list ordered,
     * which onEventClick relies on when it reads the first and last entries as the ends of a
     * range.
     */
    private void addAndSortScheduleEvents(ScheduleEvent event) {
        if (CollectionUtils.isEmpty(this.mScheduleEvents)) {
            this.mScheduleEvents.add(event);
        } else if (this.autoAssign != 0) {
            this.mScheduleEvents.add(event);
        } else if (this.multiTimeInterval.byteValue() == 1) {
            // The new rule is compared with the first entry and then with the last, each parsed
            // from its jsonTag.
            RentalSiteRulesDTO newRule = GsonHelper.fromJson(event.jsonTag, RentalSiteRulesDTO.class);
            RentalSiteRulesDTO first = GsonHelper.fromJson(this.mScheduleEvents.get(0).jsonTag, RentalSiteRulesDTO.class);
            switch (RentalType.fromCode(this.rentalType)) {
                case DAY:
                case MONTH:
                    // isDayBigger(first, newRule) puts the new event at the front, and
                    // isDayBigger(newRule, last) puts it at the end.
                    if (RentalUtils.isDayBigger(first, newRule)) {
                        this.mScheduleEvents.add(0, event);
                        return;
                    }
                    RentalSiteRulesDTO lastDayRule = GsonHelper.fromJson(this.mScheduleEvents.get(this.mScheduleEvents.size() - 1).jsonTag, RentalSiteRulesDTO.class);
                    if (!RentalUtils.isDayBigger(newRule, lastDayRule)) {
                        break;
                    } else {
                        this.mScheduleEvents.add(event);
                        return;
                    }
                case HALFDAY:
                case THREETIMEADAY:
                    // The same front-or-end placement for part-of-day types, ordered by
                    // isHalfDayTimeBigger.
                    if (RentalUtils.isHalfDayTimeBigger(first, newRule)) {
                        this.mScheduleEvents.add(0, event);
                        return;
                    }
                    RentalSiteRulesDTO lastHalfDayRule = GsonHelper.fromJson(this.mScheduleEvents.get(this.mScheduleEvents.size() - 1).jsonTag, RentalSiteRulesDTO.class);
                    if (!RentalUtils.isHalfDayTimeBigger(newRule, lastHalfDayRule)) {
                        break;
                    } else {
                        this.mScheduleEvents.add(event);
                        return;
                    }
                case HOUR:
                    // The same front-or-end placement for hour slots, ordered by isHourTimeBigger.
                    if (RentalUtils.isHourTimeBigger(first, newRule)) {
                        this.mScheduleEvents.add(0, event);
                        return;
                    }
                    RentalSiteRulesDTO lastHourRule = GsonHelper.fromJson(this.mScheduleEvents.get(this.mScheduleEvents.size() - 1).jsonTag, RentalSiteRulesDTO.class);
                    if (!RentalUtils.isHourTimeBigger(newRule, lastHourRule)) {
                        break;
                    } else {
                        this.mScheduleEvents.add(event);
                        return;
                    }
                default:
                    break;
            }
        } else {
            this.mScheduleEvents.add(event);
        }
    }

    /**
     * Unlike the menu path, a dialog first created here starts at today's real date rather than at
     * mCalendar.
     */
    @Override
    public void onSwitcherClick() {
        if (this.mDatePickerDialog == null) {
            Calendar calendar = Calendar.getInstance();
            this.mDatePickerDialog = new DatePickerDialog(getContext(), this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            this.mDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        }
        this.mDatePickerDialog.show();
    }

    /**
     * Recomputed on every call from rentalType and autoAssign. Day-based types give the month
     * name, HOUR gives an underscore or an underscore plus the MM-dd date, and MONTH gives nothing
     * or an underscore. An autoAssign other than 0 or 1 keeps the previous text, such as the month
     * set by onDateSet.
     */
    @Override
    public String onContextDisplayLoader() {
        // 半日、三时段与按天显示月份
        if ((this.mCalendar != null && this.rentalType == RentalType.HALFDAY.getCode())
                || this.rentalType == RentalType.THREETIMEADAY.getCode()
                || this.rentalType == RentalType.DAY.getCode()) {
            if (this.autoAssign == 0) {
                this.mContextDisplay = FORMAT_MMMM.format(this.mCalendar.getTime());
            } else if (this.autoAssign == 1) {
                this.mContextDisplay = "_" + FORMAT_MMMM.format(this.mCalendar.getTime());
            }
        } else if (this.mCalendar != null && this.rentalType == RentalType.HOUR.getCode()) {
            if (this.autoAssign == 0) {
                this.mContextDisplay = "_";
            } else if (this.autoAssign == 1) {
                this.mContextDisplay = "_" + FORMAT_MMDD.format(this.mCalendar.getTime());
            }
        } else if (this.mCalendar != null && this.rentalType == RentalType.MONTH.getCode()) {
            if (this.autoAssign == 0) {
                this.mContextDisplay = "";
            } else if (this.autoAssign == 1) {
                this.mContextDisplay = "_";
            }
        } else {
            this.mContextDisplay = "";
        }
        return this.mContextDisplay;
    }

    /**
     * Each loader returns the live field, not a copy, so every later clear and refill reaches the
     * view on its next read.
     */
    @Override
    public SparseArray<String> onIndexLoader() {
        return this.mIndexArray;
    }

    @Override
    public SparseArray<IndexHeader> onIndexHeadLoader() {
        return this.mIndexHeaderArray;
    }

    @Override
    public SparseArray<String> onColumnLoader() {
        return this.mColumnArray;
    }

    /**
     * Includes the blank-key placeholder with its null value.
     */
    @Override
    public HashMap<String, ScheduleEvent> onOriginLoader() {
        return this.mScheduleMap;
    }

    /**
     * Sends the assign mode, rental type, site id and mCalendar's time in milliseconds; the answer
     * comes back through the handler's onComplete to onRequestComplete.
     */
    private void loadDataFromRemote() {
        this.mResourceReserveHandler.loadSiteDataFromRemote(this.autoAssign, this.rentalType, this.rentalSiteId, this.mCalendar.getTimeInMillis());
    }

    /**
     * Each status case checks that the response fits the current mode, stores any discount fields
     * present, shows the matching discount label, resets the shown price to 0 and lays out the
     * cells. The empty if-branches are the rejects: a null body, empty lists or the wrong assign
     * mode leave the grid as it was. It returns true for every id.
     */
    public boolean onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            // week status of a single site
            case 5:
                // Single-site week status, used only when autoAssign is 0 and the type is HOUR.
                FindRentalSiteWeekStatusRestResponse findRentalSiteWeekStatusRestResponse = (FindRentalSiteWeekStatusRestResponse) response;
                FindRentalSiteWeekStatusCommandResponse findRentalSiteWeekStatusResponse =
                    findRentalSiteWeekStatusRestResponse.getResponse();
                if (findRentalSiteWeekStatusResponse == null) {
                } else if (!CollectionUtils.isNotEmpty(findRentalSiteWeekStatusResponse.getSiteDays())) {
                } else if (!CollectionUtils.isNotEmpty(findRentalSiteWeekStatusResponse.getDayTimes())) {
                } else if (autoAssign != 0) {
                } else if (rentalType != RentalType.HOUR.getCode()) {
                } else {
                    // Discount fields overwrite only when present, so a response without them
                    // keeps the values from an earlier one.
                    if (findRentalSiteWeekStatusResponse.getDiscountType() != null) {
                        mDiscountType = findRentalSiteWeekStatusResponse.getDiscountType();
                    }
                    if (findRentalSiteWeekStatusResponse.getFullPrice() != null) {
                        mFullPrice = findRentalSiteWeekStatusResponse.getFullPrice().doubleValue();
                    }
                    if (findRentalSiteWeekStatusResponse.getCutPrice() != null) {
                        mCutPrice = findRentalSiteWeekStatusResponse.getCutPrice().doubleValue();
                    }
                    // With no discount type, stored or new, the label is hidden.
                    if (mDiscountType == null) {
                        tvDiscount.setVisibility(View.GONE);
                    } else {
                        switch (DiscountType.fromCode(mDiscountType)) {
                            case Full_DAY_CUT:
                                tvDiscount.setVisibility(View.VISIBLE);
                                // Labels use DECIMAL_FORMAT, so a threshold of 100.0 and a cut of
                                // 20.5 print as 100 and 20.5.
                                tvDiscount.setText(getString(R.string.rental_site_discount_full_day_cut, DECIMAL_FORMAT.format(mCutPrice)));
                                break;
                            case Full_MONEY_CUT:
                                tvDiscount.setVisibility(View.VISIBLE);
                                tvDiscount.setText(getString(R.string.rental_site_discount_full_money_cut, DECIMAL_FORMAT.format(mFullPrice), DECIMAL_FORMAT.format(mCutPrice)));
                                break;
                            default:
                                tvDiscount.setVisibility(View.GONE);
                                break;
                        }
                    }
                    // The shown total resets to 0, while totalPrice and the selection stay as they
                    // are.
                    updateTotalPrice("0");
                    List<RentalSiteDayRulesDTO> siteDays = findRentalSiteWeekStatusResponse.getSiteDays();
                    List<Long> dayTimes = findRentalSiteWeekStatusResponse.getDayTimes();
                    layoutCellByHour(siteDays, dayTimes);
                }
                break;
            // month status of a single site
            case 7:
                // Single-site month status for manual sites.
                FindRentalSiteMonthStatusRestResponse findRentalSiteMonthStatusRestResponse = (FindRentalSiteMonthStatusRestResponse) response;
                FindRentalSiteMonthStatusCommandResponse findRentalSiteMonthStatusResponse =
                    findRentalSiteMonthStatusRestResponse.getResponse();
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
                                tvDiscount.setText(getString(R.string.rental_site_discount_full_day_cut, DECIMAL_FORMAT.format(mCutPrice)));
                                break;
                            case Full_MONEY_CUT:
                                tvDiscount.setVisibility(View.VISIBLE);
                                tvDiscount.setText(getString(R.string.rental_site_discount_full_money_cut, DECIMAL_FORMAT.format(mFullPrice), DECIMAL_FORMAT.format(mCutPrice)));
                                break;
                            default:
                                tvDiscount.setVisibility(View.GONE);
                                break;
                        }
                    }
                    updateTotalPrice("0");
                    // DAY lays out one row per day, while HALFDAY and THREETIMEADAY lay out part
                    // rows; any other type stores the discount but places no cells.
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
                // Day status of auto-assigned sites, laid out as hour rows against site-number
                // columns.
                FindAutoAssignRentalSiteDayStatusRestResponse findAutoAssignRentalSiteDayStatusRestResponse = (FindAutoAssignRentalSiteDayStatusRestResponse) response;
                FindAutoAssignRentalSiteDayStatusResponse findAutoAssignRentalSiteDayStatusResponse =
                    findAutoAssignRentalSiteDayStatusRestResponse.getResponse();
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
                                tvDiscount.setText(getString(R.string.rental_site_discount_full_day_cut, DECIMAL_FORMAT.format(mCutPrice)));
                                break;
                            case Full_MONEY_CUT:
                                tvDiscount.setVisibility(View.VISIBLE);
                                tvDiscount.setText(getString(R.string.rental_site_discount_full_money_cut, DECIMAL_FORMAT.format(mFullPrice), DECIMAL_FORMAT.format(mCutPrice)));
                                break;
                            default:
                                tvDiscount.setVisibility(View.GONE);
                                break;
                        }
                    }
                    updateTotalPrice("0");
                    List<RentalSiteNumberRuleDTO> siteNumbers = findAutoAssignRentalSiteDayStatusResponse.getSiteNumbers();
                    List<Long> dayTimes = findAutoAssignRentalSiteDayStatusResponse.getDayTimes();
                    // The columns become the returned site numbers, one for each list entry.
                    layoutCellByHourMultiSite(siteNumbers, dayTimes);
                }
                break;
            // rental bill created
            case 8:
                // Bill response.
                mBtnNextStep.updateState(1);
                AddRentalBillRestResponse addRentalBillRestResponse = (AddRentalBillRestResponse) response;
                RentalBillDTO order = addRentalBillRestResponse.getResponse();
                // The cell ids follow mScheduleEvents order, which addAndSortScheduleEvents sets.
                ArrayList<Long> cellIdList = new ArrayList<>();
                Iterator<ScheduleEvent> iterator = mScheduleEvents.iterator();
                while (iterator.hasNext()) {
                    ScheduleEvent scheduleEvent = iterator.next();
                    cellIdList.add(Long.valueOf(scheduleEvent.id));
                }
                // The order screen gets the resource type, the bill, the cell ids, the site id,
                // the pay mode and the rental type.
                OrderConfirmActivity.actionActivity(getContext(), resourceTypeId, order, cellIdList, rentalSiteId, payMode, rentalType);
                break;
            // month status of auto-assigned sites
            case 9:
                // Month status of auto-assigned sites, accepted only when autoAssign is 1.
                FindAutoAssignRentalSiteMonthStatusRestResponse findAutoAssignRentalSiteMonthStatusRestResponse = (FindAutoAssignRentalSiteMonthStatusRestResponse) response;
                FindAutoAssignRentalSiteMonthStatusResponse findAutoAssignRentalSiteMonthStatusResponse =
                    findAutoAssignRentalSiteMonthStatusRestResponse.getResponse();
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
                                tvDiscount.setText(getString(R.string.rental_site_discount_full_day_cut, DECIMAL_FORMAT.format(mCutPrice)));
                                break;
                            case Full_MONEY_CUT:
                                tvDiscount.setVisibility(View.VISIBLE);
                                tvDiscount.setText(getString(R.string.rental_site_discount_full_money_cut, DECIMAL_FORMAT.format(mFullPrice), DECIMAL_FORMAT.format(mCutPrice)));
                                break;
                            default:
                                tvDiscount.setVisibility(View.GONE);
                                break;
                        }
                    }
                    updateTotalPrice("0");
                    List<RentalSiteNumberDayRulesDTO> siteDays = findAutoAssignRentalSiteMonthStatusResponse.getSiteDays();
                    List<String> siteNames = findAutoAssignRentalSiteMonthStatusResponse.getSiteNames();
                    // DAY uses one row per day and one column per packed site name, and the part
                    // types use part rows; other types are ignored.
                    switch (RentalType.fromCode(rentalType)) {
                        case DAY:
                            layoutCellByDayMultiSite(siteNames, siteDays);
                            break;
                        case HALFDAY:
                        case THREETIMEADAY:
                            layoutCellByHalfDayMultiSite(siteNames, siteDays, rentalType);
                            break;
                        default:
                            break;
                    }
                }
                break;
            // year status of auto-assigned sites
            case 13:
                // Year status of auto-assigned sites, accepted only when autoAssign equals TRUE's
                // code.
                FindAutoAssignRentalSiteYearStatusRestResponse findAutoAssignRentalSiteYearStatusRestResponse = (FindAutoAssignRentalSiteYearStatusRestResponse) response;
                FindAutoAssignRentalSiteYearStatusResponse findAutoAssignRentalSiteYearStatusResponse =
                    findAutoAssignRentalSiteYearStatusRestResponse.getResponse();
                if (findAutoAssignRentalSiteYearStatusResponse == null) {
                } else if (!CollectionUtils.isNotEmpty(findAutoAssignRentalSiteYearStatusResponse.getSiteDays())) {
                } else if (!CollectionUtils.isNotEmpty(findAutoAssignRentalSiteYearStatusResponse.getSiteNames())) {
                } else if (this.autoAssign != TrueOrFalseFlag.TRUE.getCode()) {
                } else {
                    if (findAutoAssignRentalSiteYearStatusResponse.getDiscountType() != null) {
                        mDiscountType = findAutoAssignRentalSiteYearStatusResponse.getDiscountType();
                    }
                    if (findAutoAssignRentalSiteYearStatusResponse.getFullPrice() != null) {
                        mFullPrice = findAutoAssignRentalSiteYearStatusResponse.getFullPrice().doubleValue();
                    }
                    if (findAutoAssignRentalSiteYearStatusResponse.getCutPrice() != null) {
                        mCutPrice = findAutoAssignRentalSiteYearStatusResponse.getCutPrice().doubleValue();
                    }
                    if (mDiscountType == null) {
                        tvDiscount.setVisibility(View.GONE);
                    } else {
                        switch (DiscountType.fromCode(mDiscountType)) {
                            case Full_DAY_CUT:
                                tvDiscount.setVisibility(View.VISIBLE);
                                tvDiscount.setText(getString(R.string.rental_site_discount_full_day_cut, DECIMAL_FORMAT.format(mCutPrice)));
                                break;
                            case Full_MONEY_CUT:
                                tvDiscount.setVisibility(View.VISIBLE);
                                tvDiscount.setText(getString(R.string.rental_site_discount_full_money_cut, DECIMAL_FORMAT.format(mFullPrice), DECIMAL_FORMAT.format(mCutPrice)));
                                break;
                            default:
                                tvDiscount.setVisibility(View.GONE);
                                break;
                        }
                    }
                    updateTotalPrice("0");
                    List<RentalSiteNumberDayRulesDTO> siteDays = findAutoAssignRentalSiteYearStatusResponse.getSiteDays();
                    List<String> siteNames = findAutoAssignRentalSiteYearStatusResponse.getSiteNames();
                    // Only MONTH sites are laid out from the year response.
                    switch (RentalType.fromCode(rentalType)) {
                        case MONTH:
                            layoutCellByMonthMultiSite(siteNames, siteDays);
                            break;
                        default:
                            break;
                    }
                }
                break;
            // year status of a single site
            case 14:
                // Year status of a single manual site, accepted only when autoAssign equals
                // FALSE's code.
                FindRentalSiteYearStatusRestResponse findRentalSiteYearStatusRestResponse = (FindRentalSiteYearStatusRestResponse) response;
                FindRentalSiteYearStatusCommandResponse findRentalSiteYearStatusResponse =
                    findRentalSiteYearStatusRestResponse.getResponse();
                if (findRentalSiteYearStatusResponse == null) {
                } else if (!CollectionUtils.isNotEmpty(findRentalSiteYearStatusResponse.getSiteDays())) {
                } else if (this.autoAssign != TrueOrFalseFlag.FALSE.getCode()) {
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
                                tvDiscount.setText(getString(R.string.rental_site_discount_full_day_cut, DECIMAL_FORMAT.format(mCutPrice)));
                                break;
                            case Full_MONEY_CUT:
                                tvDiscount.setVisibility(View.VISIBLE);
                                tvDiscount.setText(getString(R.string.rental_site_discount_full_money_cut, DECIMAL_FORMAT.format(mFullPrice), DECIMAL_FORMAT.format(mCutPrice)));
                                break;
                            default:
                                tvDiscount.setVisibility(View.GONE);
                                break;
                        }
                    }
                    updateTotalPrice("0");
                    List<RentalSiteDayRulesDTO> siteDays = findRentalSiteYearStatusResponse.getSiteDays();
                    // One row per month and a single column.
                    layoutCellByMonth(siteDays);
                }
                break;
            default:
                break;
        }
        // True for every request id, including those this switch ignores.
        return true;
    }

    // One row per hour slot, one column per day rule; cells are keyed by (row, column).
    private void layoutCellByHour(List<RentalSiteDayRulesDTO> rentalSiteRulesDTOs
            , List<Long> rentalStartTimes) {
        // An empty rule list returns before the rows are touched, so the rows from
        // initScheduleData stay.
        if (CollectionUtils.isEmpty(rentalSiteRulesDTOs)) {
            return;
        }
        this.mIndexArray.clear();
        this.mArray.clear();
        // Rows are rebuilt from the response's day times, replacing the span computed from the
        // settings.
        String[] allHours = RentalUtils.generateHourArray(rentalStartTimes);
        int length = allHours.length;
        int i = 0;
        while (i < length) {
            this.mIndexArray.put(i, allHours[i]);
            this.mArray.add(i, allHours[i]);
            i++;
        }
        if (CollectionUtils.isNotEmpty(this.mArray)) {
            int column = 0;
            int count = rentalSiteRulesDTOs.size();
            while (column < count) {
                // The column index is the position in the response list, so that order must match
                // the seven week columns built in initScheduleData.
                RentalSiteDayRulesDTO rentalSiteDayRulesDTO = rentalSiteRulesDTOs.get(column);
                if (CollectionUtils.isNotEmpty(rentalSiteDayRulesDTO.getSiteRules())) {
                    List<RentalSiteRulesDTO> siteRules = rentalSiteDayRulesDTO.getSiteRules();
                    for (RentalSiteRulesDTO rentalSiteRulesDTO : siteRules) {
                        // Begin and end are formatted as HH:mm in the device's time zone;
                        // generateDuration must give the same text as a row label for indexOf to
                        // find the row.
                        String beginTime = FORMAT_HHMM.format(rentalSiteRulesDTO.getBeginTime());
                        String endTime = FORMAT_HHMM.format(rentalSiteRulesDTO.getEndTime());
                        String duration = RentalUtils.generateDuration(beginTime, endTime);
                        int row = this.mArray.indexOf(duration);
                        // Rules with no matching row are dropped. mScheduleMap is not cleared
                        // first, so an existing key is overwritten.
                        if (row != -1) {
                            String key = ScheduleUtils.generateKey(row, column);
                            ScheduleEvent scheduleEvent = RentalUtils.generateScheduleEvent(getActivity(), rentalSiteRulesDTO,mNeedPay, payMode, key, rentalSiteDTO.getUnauthVisible());
                            this.mScheduleMap.put(key, scheduleEvent);
                        }
                    }
                }
                column++;
            }
        }
        // Recomputes today's column and the current-time row against the new rows before
        // redrawing.
        initDefaultColumnForHourLayout();
        notifyScheduleViewDataChange();
    }

    // One row per hour slot, one column per site number.
    private void layoutCellByHourMultiSite(List<RentalSiteNumberRuleDTO> rentalSiteNumberRuleDTOs
            , List<Long> rentalStartTimes) {
        // Same flow as layoutCellByHour, but the columns are site numbers.
        if (CollectionUtils.isEmpty(rentalSiteNumberRuleDTOs)) {
            return;
        }
        // The columns are cleared too, because site numbers replace the week labels.
        this.mColumnArray.clear();
        this.mIndexArray.clear();
        this.mArray.clear();
        String[] allHours = RentalUtils.generateHourArray(rentalStartTimes);
        int length = allHours.length;
        int i = 0;
        while (i < length) {
            this.mIndexArray.put(i, allHours[i]);
            this.mArray.add(i, allHours[i]);
            i++;
        }
        if (CollectionUtils.isNotEmpty(this.mArray)) {
            int column = 0;
            int count = rentalSiteNumberRuleDTOs.size();
            while (column < count) {
                RentalSiteNumberRuleDTO rentalSiteNumberRuleDTO = rentalSiteNumberRuleDTOs.get(column);
                // Each list entry gets a column even when its number repeats or it has no rules.
                this.mColumnArray.put(column, rentalSiteNumberRuleDTO.getSiteNumber());
                if (CollectionUtils.isNotEmpty(rentalSiteNumberRuleDTO.getSiteRules())) {
                    List<RentalSiteRulesDTO> rentalSiteRulesDTOs = rentalSiteNumberRuleDTO.getSiteRules();
                    for (RentalSiteRulesDTO rentalSiteRulesDTO : rentalSiteRulesDTOs) {
                        String beginTime = FORMAT_HHMM.format(rentalSiteRulesDTO.getBeginTime());
                        String endTime = FORMAT_HHMM.format(rentalSiteRulesDTO.getEndTime());
                        String duration = RentalUtils.generateDuration(beginTime, endTime);
                        int row = this.mArray.indexOf(duration);
                        if (row != -1) {
                            String key = ScheduleUtils.generateKey(row, column);
                            ScheduleEvent scheduleEvent = RentalUtils.generateScheduleEvent(getActivity(), rentalSiteRulesDTO,mNeedPay, payMode, key, rentalSiteDTO.getUnauthVisible());
                            this.mScheduleMap.put(key, scheduleEvent);
                        }
                    }
                }
                column++;
            }
        }
        initDefaultColumnForHourLayout();
        notifyScheduleViewDataChange();
    }

    // Rows are the day parts of every day in mCurrentCalendar, in a single column.
    private void layoutCellByHalfDay(byte rentalType, List<RentalSiteDayRulesDTO> rentalSiteRulesDTOs) {
        // Rebuilds the rows the same way as initScheduleData, so cells land on the part rows of
        // mCurrentCalendar's days.
        this.mColumnArray.clear();
        this.mColumnArray.put(0, "");
        if (this.mCurrentCalendar != null) {
            this.mIndexHeaderArray.clear();
            this.mIndexArray.clear();
            this.mArray.clear();
            int row = 0;
            String[] paths = RentalUtils.generateSeparateDayPath(rentalType);
            int count = paths.length;
            int i = 0;
            int length = this.mCurrentCalendar.size();
            while (i < length) {
                Calendar calendar = this.mCurrentCalendar.get(i);
                // The header starts at row and spans count rows, so with three parts day 2 starts
                // at row 6.
                IndexHeader indexHeader = new IndexHeader(i, row, count, FORMAT_MMDD_TAB_WEEKDAY.format(calendar.getTime()));
                this.mIndexHeaderArray.put(i, indexHeader);
                String dayLabel = FORMAT_MMDD.format(calendar.getTime());
                int path = 0;
                while (path < count) {
                    this.mIndexArray.put((i * count) + path, paths[path]);
                    this.mArray.add((i * count) + path, dayLabel + " " + paths[path]);
                    path++;
                }
                row += count;
                i++;
            }
        }
        if (CollectionUtils.isNotEmpty(this.mArray)) {
            for (RentalSiteDayRulesDTO rentalSiteDayRulesDTO : rentalSiteRulesDTOs) {
                if (CollectionUtils.isNotEmpty(rentalSiteDayRulesDTO.getSiteRules())) {
                    List<RentalSiteRulesDTO> siteRules = rentalSiteDayRulesDTO.getSiteRules();
                    // Matching uses month and day plus the part description, so a rule dated
                    // outside the shown days finds no row and is skipped.
                    String date = FORMAT_MMDD.format(rentalSiteDayRulesDTO.getRentalDate());
                    for (RentalSiteRulesDTO rentalSiteRulesDTO : siteRules) {
                        String amPm = RentalUtils.generateAmPmDescription(rentalSiteRulesDTO.getAmorpm());
                        String duration = RentalUtils.generateAmPmKey(date, amPm);
                        int ruleRow = this.mArray.indexOf(duration);
                        if (ruleRow != -1) {
                            // All part cells sit in the single column 0.
                            String key = ScheduleUtils.generateKey(ruleRow, 0);
                            ScheduleEvent scheduleEvent = RentalUtils.generateScheduleEvent(getActivity(), rentalSiteRulesDTO,mNeedPay, payMode, key, rentalSiteDTO.getUnauthVisible());
                            this.mScheduleMap.put(key, scheduleEvent);
                        }
                    }
                }
            }
        }
        // Puts the default row on the first part row of mCalendar's day.
        initDefaultRowForHalfDayLayout();
        notifyScheduleViewDataChange();
    }

    // Rows are the day parts of every day in mCurrentCalendar, one column per non-empty resource name.
    private void layoutCellByHalfDayMultiSite(List<String> resourceNames, List<RentalSiteNumberDayRulesDTO> rentalSiteNumberDayRulesDTOs, byte rentalType) {
        // Only non-blank names get columns, packed without gaps; for example, ["A", "", "B"] gives
        // A column 0 and B column 1.
        this.mColumnArray.clear();
        int column = 0;
        for (String resourceName : resourceNames) {
            if (!Utils.isNullString(resourceName)) {
                this.mColumnArray.put(column++, resourceName);
            }
        }
        if (this.mCurrentCalendar != null) {
            this.mIndexHeaderArray.clear();
            this.mIndexArray.clear();
            this.mArray.clear();
            int row = 0;
            String[] paths = RentalUtils.generateSeparateDayPath(rentalType);
            int count = paths.length;
            int i = 0;
            int length = this.mCurrentCalendar.size();
            while (i < length) {
                Calendar calendar = this.mCurrentCalendar.get(i);
                IndexHeader indexHeader = new IndexHeader(i, row, count, FORMAT_MMDD_TAB_WEEKDAY.format(calendar.getTime()));
                this.mIndexHeaderArray.put(i, indexHeader);
                String dayLabel = FORMAT_MMDD.format(calendar.getTime());
                int path = 0;
                while (path < count) {
                    this.mIndexArray.put((i * count) + path, paths[path]);
                    this.mArray.add((i * count) + path, dayLabel + " " + paths[path]);
                    path++;
                }
                row += count;
                i++;
            }
        }
        if (CollectionUtils.isNotEmpty(this.mArray)) {
            for (RentalSiteNumberDayRulesDTO rentalSiteNumberDayRulesDTO : rentalSiteNumberDayRulesDTOs) {
                // A day with no site numbers adds nothing; within a site, each rule is placed by
                // its part and the day's date.
                if (CollectionUtils.isNotEmpty(rentalSiteNumberDayRulesDTO.getSiteNumbers())) {
                    List<RentalSiteNumberRuleDTO> rentalSiteNumberRuleDTOs = rentalSiteNumberDayRulesDTO.getSiteNumbers();
                    for (RentalSiteNumberRuleDTO rentalSiteNumberRuleDTO : rentalSiteNumberRuleDTOs) {
                        List<RentalSiteRulesDTO> rentalSiteRulesDTOs = rentalSiteNumberRuleDTO.getSiteRules();
                        if (CollectionUtils.isNotEmpty(rentalSiteRulesDTOs)) {
                            // The column is the site number's position among the non-blank names
                            // in resourceNames, which is the first match if a name repeats, so it
                            // lines up with the packed columns above.
                            int col = packedColumnIndex(resourceNames, rentalSiteNumberRuleDTO.getSiteNumber());
                            String date = FORMAT_MMDD.format(rentalSiteNumberDayRulesDTO.getRentalDate());
                            for (RentalSiteRulesDTO rentalSiteRulesDTO : rentalSiteRulesDTOs) {
                                String amPm = RentalUtils.generateAmPmDescription(rentalSiteRulesDTO.getAmorpm());
                                String duration = RentalUtils.generateAmPmKey(date, amPm);
                                int ruleRow = this.mArray.indexOf(duration);
                                if (ruleRow != -1) {
                                    String key = ScheduleUtils.generateKey(ruleRow, col);
                                    ScheduleEvent scheduleEvent = RentalUtils.generateScheduleEvent(getActivity(), rentalSiteRulesDTO,mNeedPay, payMode, key, rentalSiteDTO.getUnauthVisible());
                                    this.mScheduleMap.put(key, scheduleEvent);
                                }
                            }
                        }
                    }
                }
            }
        }
        initDefaultRowForHalfDayLayout();
        notifyScheduleViewDataChange();
    }

    /**
     * Counts only the names that Utils.isNullString does not flag, so the positions match the
     * packed columns. It returns the first match, or -1 when the site number is absent; for
     * example, ["A", "", "B"] with "B" gives 1.
     */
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
     * Lays out one row per day of mCurrentCalendar against packed site-name columns, and places
     * each site rule by its own date.
     */
    private void layoutCellByDayMultiSite(List<String> columnArray, List<RentalSiteNumberDayRulesDTO> array) {
        mColumnArray.clear();
        // Non-empty site names are packed into consecutive columns
        int i = 0;
        for (String column : columnArray) {
            if (Utils.isNullString(column)) {
                continue;
            }
            mColumnArray.put(i++, column);
        }

        // The rows are rebuilt from mCurrentCalendar with the same pattern used below for
        // matching.
        if (null != mCurrentCalendar) {
            mIndexArray.clear();
            mArray.clear();
            for (int j = 0, size = mCurrentCalendar.size(); j < size; j++) {
                Calendar calendar = mCurrentCalendar.get(j);
                mIndexArray.put(j, FORMAT_MMDD_WEEKDAY.format(calendar.getTime()));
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
                            // Rows match each rule's own date rather than the outer item's date,
                            // so rules for days outside the month are skipped.
                            String dateValue = FORMAT_MMDD_WEEKDAY.format(siteRule.getRuleDate());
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
        initDefaultRowForDayLayout();

        notifyScheduleViewDataChange();
    }

    /**
     * Same as layoutCellByDayMultiSite, with month rows matched through FORMAT_M_YYYY.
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
                            // Each rule lands on the row of its own month; months outside the
                            // shown year are skipped.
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
     * Single-site day layout: one blank column, one row per day, and each day's rules placed on
     * that day's row.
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
                if (null == item) continue;
                if (!CollectionUtils.isNotEmpty(item.getSiteRules())) continue;

                List<RentalSiteRulesDTO> siteRules = item.getSiteRules();
                // Rows match each item's rental date, formatted the same way as the row labels.
                String dateValue = FORMAT_MMDD_WEEKDAY.format(item.getRentalDate());
                int index = mArray.indexOf(dateValue);
                if (index == -1) continue;
                // All the rules of a day share one key, so each put replaces the previous one and
                // the last rule in the list is the one kept.
                String key = ScheduleUtils.generateKey(index, 0);
                for (RentalSiteRulesDTO rentalSiteRulesDTO : siteRules) {
                    ScheduleEvent scheduleEvent = RentalUtils.generateScheduleEvent(getActivity(), rentalSiteRulesDTO, mNeedPay, payMode, key, rentalSiteDTO.getUnauthVisible());
                    mScheduleMap.put(key, scheduleEvent);
                }
            }
        }
        initDefaultRowForDayLayout();

        notifyScheduleViewDataChange();
    }

    /**
     * Single-site month layout, the same as layoutCellByDay with month rows.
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
                // Rows match each item's rental date formatted as a month label, and again the
                // last rule per month is kept.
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

    /**
     * Finds the header whose text equals mCalendar formatted the same way, and uses the row after
     * its start, so startRow 6 gives 7. With no match the previous value stays.
     */
    private void initDefaultRowForHalfDayLayout() {
        if (mIndexHeaderArray != null && mIndexHeaderArray.size() > 0) {
            String tabHeaderToday = FORMAT_MMDD_TAB_WEEKDAY.format(mCalendar.getTime());
            if (!Utils.isNullString(tabHeaderToday)) {
                int i = 0;
                int size = mIndexHeaderArray.size();
                while (i < size) {
                    // Later matches overwrite earlier ones; within one month the day and weekday
                    // text is unique.
                    if (mIndexHeaderArray.get(i).display.equals(tabHeaderToday)) {
                        mDefaultShowRow = mIndexHeaderArray.get(i).startRow + 1;
                    }
                    i++;
                }
            }
        }
    }

    /**
     * indexOf gives -1 when mCalendar's day is not a row, so the result becomes 0, the same value
     * the reload paths reset to; the day in row 4 gives 5.
     */
    private void initDefaultRowForDayLayout() {
        if (CollectionUtils.isNotEmpty(mArray)) {
            String indexHeaderToday = FORMAT_MMDD_WEEKDAY.format(mCalendar.getTime());
            if (!Utils.isNullString(indexHeaderToday)) {
                mDefaultShowRow = mArray.indexOf(indexHeaderToday) + 1;
            }
        }
    }

    /**
     * 定位今天所在的列，以及当前时间所在的时段行
     */
    private void initDefaultColumnForHourLayout() {
        // Runs only for manual sites that have both columns and rows; the empty branches skip
        // everything else.
        if (autoAssign.byteValue() != 0) {
        } else if (mColumnArray == null) {
        } else if (mColumnArray.size() <= 0) {
        } else if (CollectionUtils.isNotEmpty(mArray)) {
            String columnHeaderToday = FORMAT_WEEKDAY_TAB_MMDD.format(mCalendar.getTime());
            Calendar calendar = Calendar.getInstance();
            // Uses the device clock rather than mCalendar for the time, so 14:30 becomes 1430.
            String currentTime = FORMAT_HHMM.format(calendar.getTime());
            int currentHhmm = Integer.parseInt(currentTime.replace(":", ""));
            if (!Utils.isNullString(columnHeaderToday)) {
                int i = 0;
                int size = mColumnArray.size();
                while (i < size) {
                    if (mColumnArray.get(i).equals(columnHeaderToday)) {
                        // The column is found by its week label; the last match wins, and no match
                        // keeps the prior value.
                        mDefaultShowColumn = i + 1;
                    }
                    i++;
                }
                int row = 0;
                int rowCount = mArray.size();
                while (row < rowCount) {
                    String timeRange = mArray.get(row);
                    if (!TextUtils.isEmpty(timeRange)) {
                        // Each label must be two HH:mm values joined by ~. A row matches only when
                        // the time lies strictly inside it, so 14:00~15:00 matches 1430 but not
                        // 1400.
                        String[] bounds = timeRange.split("~");
                        int startHhmm = Integer.parseInt(bounds[0].replace(":", ""));
                        int endHhmm = Integer.parseInt(bounds[1].replace(":", ""));
                        if (currentHhmm > startHhmm && currentHhmm < endHhmm) {
                            mDefaultShowRow = row + 1;
                        }
                    }
                    row++;
                }
            }
        }
    }

    /**
     * Picks the row of mCalendar's month, or 0 when that month is not shown.
     */
    private void initDefaultRowForMonthLayout() {
        if (CollectionUtils.isNotEmpty(mArray)) {
            String indexHeaderThisMonth = FORMAT_M_YYYY.format(mCalendar.getTime());
            if (!Utils.isNullString(indexHeaderThisMonth)) {
                mDefaultShowRow = mArray.indexOf(indexHeaderThisMonth) + 1;
            }
        }
    }

    /**
     * Clears only the bill entries and the list sent on confirm; the selection, the selected rules
     * and the price are left as they are.
     */
    final void resetAll() {
        mRulesMap.clear();
        mRules.clear();
    }

    /**
     * 通知ScheduleView数据改变
     */
    private void notifyScheduleViewDataChange() {
        // Skipped while the grid has no rows or columns, so an empty layout neither redraws nor
        // scrolls here. Otherwise it sets the view to AUTO, redraws and scrolls to the default row
        // and column.
        if (!isEmpty()) {
            mScheduleView.setScheduleType(ScheduleView.Type.AUTO);
            mScheduleView.notifyDataChanged();
            mScheduleView.scrollTo(mDefaultShowRow, mDefaultShowColumn);
        }
    }

    /**
     * 无任何数据返回true，否则返回false
     */
    private boolean isEmpty() {
        // True when any of the row labels, the column labels or the cell map is null or empty.
        boolean empty;
        if (mIndexArray == null) {
            empty = true;
        } else if (mIndexArray.size() == 0) {
            empty = true;
        } else if (mColumnArray == null) {
            empty = true;
        } else if (mColumnArray.size() == 0) {
            empty = true;
        } else if (mScheduleMap == null) {
            empty = true;
        } else if (mScheduleMap.size() == 0) {
            empty = true;
        } else {
            empty = false;
        }
        return empty;
    }

    /**
     * Applies a picked date, then clears and rebuilds the grid and loads it again, like the scroll
     * handlers.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // MONTH sites change only the year and keep the month and day of mCalendar.
        if (rentalType == RentalType.MONTH.getCode()) {
            mCalendar.set(Calendar.YEAR, year);
            mDatePickerDialog.updateDate(year, month, dayOfMonth);
        } else {
            mCalendar.set(Calendar.YEAR, year);
            mCalendar.set(Calendar.MONTH, month);
            mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            mDatePickerDialog.updateDate(year, month, dayOfMonth);
            // DatePicker months start at 0, so month + 1 is shown; a picked month of 2 shows as 3.
            mContextDisplay = getString(R.string.calendar_month, month + 1);
        }
        // The selection list and the cell map are emptied before a redraw, so the old cells
        // disappear before the new load.
        mScheduleEvents.clear();
        mScheduleMap.clear();
        mScheduleView.notifyDataChanged();
        mScheduleMap.clear();
        mIndexArray.clear();
        // Reset to 0 so that the default-position helpers decide them afresh; a day outside the
        // new rows leaves 0.
        mDefaultShowColumn = 0;
        mDefaultShowRow = 0;
        initScheduleData();
        loadDataFromRemote();
    }

    /**
     * Handles the lookup sent by findRentalSites as request id 0 and ignores other ids; it returns
     * true either way.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        boolean needPay;
        switch (request.getId()) {
            case 0:
                // Applies the settings exactly as the JSON path of parseArgument does, then builds
                // the grid and starts the load.
                rentalSiteDTO = ((FindRentalSiteByIdRestResponse) response).getResponse();
                rentalSiteId = rentalSiteDTO.getRentalSiteId();
                mRemark = rentalSiteDTO.getNotice();
                if (rentalSiteDTO.getRentalType() != null) {
                    rentalType = rentalSiteDTO.getRentalType().byteValue();
                }
                if (rentalSiteDTO.getAutoAssign() != null) {
                    autoAssign = rentalSiteDTO.getAutoAssign();
                }
                if (rentalSiteDTO.getExclusiveFlag() != null) {
                    exclusiveFlag = rentalSiteDTO.getExclusiveFlag();
                }
                if (rentalSiteDTO.getMultiTimeInterval() != null) {
                    multiTimeInterval = rentalSiteDTO.getMultiTimeInterval();
                }
                if (rentalSiteDTO.getMultiUnit() != null) {
                    multiUnit = rentalSiteDTO.getMultiUnit();
                }
                if (rentalSiteDTO.getResourceTypeId() != null) {
                    resourceTypeId = rentalSiteDTO.getResourceTypeId();
                }
                if (rentalSiteDTO.getPayMode() != null) {
                    payMode = rentalSiteDTO.getPayMode();
                }
                if (rentalSiteDTO.getNeedPay() == null) {
                    needPay = false;
                } else if (rentalSiteDTO.getNeedPay().byteValue() == NormalFlag.NEED.getCode()) {
                    needPay = true;
                } else {
                    needPay = false;
                }
                mNeedPay = needPay;
                initData();
                loadDataFromRemote();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        return false;
    }

    /**
     * Finished and quit states both hide the progress shown in onCreateView; handler requests
     * reach here through initHandler.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if (state == RestRequestBase.RestState.DONE || state == RestRequestBase.RestState.QUIT) {
            hideProgress();
        }
    }

    /**
     * A RESULT_OK for request code 1 is passed up to the host activity, which then finishes and
     * closes this screen too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /**
     * Drops the view reference before the superclass tears down.
     */
    @Override
    public void onDestroy() {
        mScheduleView = null;
        super.onDestroy();
    }
}

