package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.util.SparseArray;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.sdk.widget.schedule.IScheduleLoader;
import com.taltevo.android.sdk.widget.schedule.ScheduleView;
import com.taltevo.android.sdk.widget.schedule.model.IndexHeader;
import com.taltevo.android.sdk.widget.schedule.model.ScheduleEvent;
import com.taltevo.android.vendor.modual.resourcereservation.RentalUtils;
import com.taltevo.android.vendor.modual.resourcereservation.ResourceReserveHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.rentalv2.RentalBillRuleDTO;
import com.taltevo.rest.rentalv2.RentalSiteRulesDTO;
import com.taltevo.rest.rentalv2.RentalType;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Lint is silenced for this class because onSwitcherClick reads Calendar fields by raw int (1 is
 * YEAR, 2 is MONTH, 5 is DAY_OF_MONTH).
 */
@SuppressLint("WrongConstant")
public class ReserveFragment extends BaseFragment implements
        ScheduleView.EventClickListener, ScheduleView.SwitcherClickListener,
        IScheduleLoader, DatePickerDialog.OnDateSetListener
        , RestCallback {

    //schedule data handle
    ResourceReserveHandler mResourceReserveHandler;

    //schedule data
    private String mContextDisplay = "";
    private final SparseArray<String> mIndexArray;
    private final SparseArray<IndexHeader> mIndexHeaderArray;
    private final SparseArray<String> mColumnArray;
    private final HashMap<String, ScheduleEvent> mScheduleMap;

    //schedule switcher
    private DatePickerDialog mDatePickerDialog;
    /**
     * Shared by every instance of this fragment. SimpleDateFormat is not thread-safe, so format
     * only from one thread.
     */
    private static final SimpleDateFormat FORMAT_MMMM;
    private static final SimpleDateFormat FORMAT_MMDD;

    private final Calendar mCalendar;//日历对象

    //资源类型
    private byte rentalType;

    //预约信息传递参数
    private Byte autoAssign;
    /**
     * Sent with every remote load to identify the resource being booked.
     */
    private Long rentalSiteId;
    //为1时已选时间段按时间排序
    private Byte multiTimeInterval;
    //当前选择的时间对应的剩余数
    long selectedCount;
    //当前点击的时间段实体
    RentalSiteRulesDTO rentalSiteRulesDTO;


    //已选择的schedule
    final ArrayList<ScheduleEvent> mScheduleEvents;
    //已选择的rule
    final HashMap<Long, RentalBillRuleDTO> mRulesMap;
    //已选的rule数据
    private final HashMap<Long, RentalSiteRulesDTO> mSelectedSiteRuleMap;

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
}
