package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.DatePicker;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.sdk.widget.schedule.IScheduleLoader;
import com.taltevo.android.sdk.widget.schedule.ScheduleView;
import com.taltevo.android.sdk.widget.schedule.model.IndexHeader;
import com.taltevo.android.sdk.widget.schedule.model.ScheduleEvent;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.rentalv2.FindRentalSiteByIdRestResponse;
import com.taltevo.rest.rentalv2.NormalFlag;
import com.taltevo.rest.rentalv2.RentalBillRuleDTO;
import com.taltevo.rest.rentalv2.RentalSiteDTO;
import com.taltevo.rest.rentalv2.RentalType;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.commons.collections4.CollectionUtils;
import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Shows a resource's bookable slots in a ScheduleView. It loads the site settings over REST, lays
 * the grid out by rental type, and scrolls to today or the current time slot.
 */
@SuppressLint("WrongConstant")
public class ReserveFragment extends BaseFragment implements ScheduleView.EventClickListener
        , ScheduleView.SwitcherClickListener, IScheduleLoader
        , DatePickerDialog.OnDateSetListener, RestCallback {
    private static transient boolean[] $jacocoData;
    private static final SimpleDateFormat FORMAT_MMDD_WEEKDAY;
    private static final SimpleDateFormat FORMAT_HHMM;
    private static final SimpleDateFormat FORMAT_MMDD_TAB_WEEKDAY;
    private static final SimpleDateFormat FORMAT_WEEKDAY_TAB_MMDD;
    private static final SimpleDateFormat FORMAT_M_YYYY;

    private final SparseArray<String> mIndexArray;
    private final SparseArray<IndexHeader> mIndexHeaderArray;
    private final SparseArray<String> mColumnArray;
    /**
     * The selected date. Every default row and column lookup formats this value, not the real
     * current date, except for the time of day in the hour layout.
     */
    private final Calendar mCalendar;
    private int mDefaultShowRow;
    private int mDefaultShowColumn;
    private final ArrayList<String> mArray;
    /**
     * 事件列表
     */
    final ArrayList<ScheduleEvent> mScheduleEvents;
    /**
     * 事件Map
     */
    private final HashMap<String, ScheduleEvent> mScheduleMap;

    private ScheduleView mScheduleView;
    private DatePickerDialog mDatePickerDialog;
    /**
     * Holds the month label shown for the selected date. It starts empty until a date is picked.
     */
    private String mContextDisplay = "";

    private byte rentalType;
    private Long rentalSiteId;
    private Long resourceTypeId;
    private String mRemark;

    RentalSiteDTO rentalSiteDTO;
    private Byte payMode;
    private boolean mNeedPay;

    private Byte autoAssign;
    private Byte exclusiveFlag;
    private Byte multiTimeInterval;
    private Byte multiUnit;

    final HashMap<Long, RentalBillRuleDTO> mRulesMap;
    final ArrayList<RentalBillRuleDTO> mRules;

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
                    if (!mIndexHeaderArray.get(i).getHeader().equals(tabHeaderToday)) {
                        probes[1148] = true;
                    } else {
                        probes[1149] = true;
                        // The row comes from the header's own schedule row index rather than from
                        // i. The loop does not stop, so the last matching header decides.
                        mDefaultShowRow = mIndexHeaderArray.get(i).getScheduleRowIndex() + 1;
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
