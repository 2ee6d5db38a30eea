package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.util.SparseArray;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.sdk.widget.schedule.IScheduleLoader;
import com.taltevo.android.sdk.widget.schedule.ScheduleUtils;
import com.taltevo.android.sdk.widget.schedule.ScheduleView;
import com.taltevo.android.sdk.widget.schedule.model.ScheduleEvent;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.resourcereservation.RentalUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.rest.rentalv2.RentalSiteDTO;
import com.taltevo.rest.rentalv2.RentalSiteDayRulesDTO;
import com.taltevo.rest.rentalv2.RentalSiteNumberDayRulesDTO;
import com.taltevo.rest.rentalv2.RentalSiteNumberRuleDTO;
import com.taltevo.rest.rentalv2.RentalSiteRulesDTO;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Reservation schedule screen: rows are dates or months taken from mCurrentCalendar, columns are
 * site numbers, and each placed cell lives in mScheduleMap under a key built from its row and
 * column.
 */
@SuppressLint("WrongConstant")
public class ReserveFragment extends BaseFragment implements ScheduleView.EventClickListener, ScheduleView.SwitcherClickListener, IScheduleLoader, DatePickerDialog.OnDateSetListener, RestCallback {
    private static final SimpleDateFormat FORMAT_MMDD_WEEKDAY;
    private static final SimpleDateFormat FORMAT_MMDD;
    private static final SimpleDateFormat FORMAT_M_YYYY;
    RentalSiteDTO rentalSiteDTO;
    RentalSiteRulesDTO rentalSiteRulesDTO;
    /**
     * Row labels by position; mArray holds the same labels so a row can be found with
     * List.indexOf, which compares with equals, while SparseArray.indexOfValue compares
     * references.
     */
    private final SparseArray<String> mIndexArray;
    private final SparseArray<String> mColumnArray;
    private final SparseArray<Calendar> mCurrentCalendar;
    private final HashMap<String, ScheduleEvent> mScheduleMap;
    private Byte payMode;
    private boolean mNeedPay;
    private final ArrayList<String> mArray;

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
                        int column = columnArray.indexOf(rule.getSiteNumber());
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
                        int column = columnArray.indexOf(rule.getSiteNumber());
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
}
