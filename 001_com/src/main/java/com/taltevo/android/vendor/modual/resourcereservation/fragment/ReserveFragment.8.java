package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.util.SparseArray;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.sdk.widget.schedule.IScheduleLoader;
import com.taltevo.android.sdk.widget.schedule.ScheduleUtils;
import com.taltevo.android.sdk.widget.schedule.ScheduleView;
import com.taltevo.android.sdk.widget.schedule.model.IndexHeader;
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
 * A schedule grid of rentable slots. Rows are hour slots or day parts, columns are day rules, site
 * numbers or resource names, and each matched rule becomes a ScheduleEvent in mScheduleMap.
 */
@SuppressLint("WrongConstant")
public class ReserveFragment extends BaseFragment implements ScheduleView.EventClickListener
        , ScheduleView.SwitcherClickListener
        , IScheduleLoader
        , DatePickerDialog.OnDateSetListener
        , RestCallback{
    /**
     * Row index to row label, as shown beside each row.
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
     * Cell key from ScheduleUtils.generateKey(row, column) to the event drawn in that cell.
     */
    private final HashMap<String, ScheduleEvent> mScheduleMap;

    private Byte payMode;

    private boolean mNeedPay;

    /**
     * SimpleDateFormat is not thread-safe, so these shared formatters must be used from one thread
     * at a time.
     */
    private static final SimpleDateFormat FORMAT_MMDD;
    private static final SimpleDateFormat FORMAT_HHMM;
    private static final SimpleDateFormat FORMAT_MMDD_TAB_WEEKDAY;


    /**
     * Row labels in row order. This is the lookup list that rule times are matched against.
     */
    private final ArrayList<String> mArray;
    RentalSiteDTO rentalSiteDTO;
    RentalSiteRulesDTO rentalSiteRulesDTO;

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
                            // The column is the site number's position in resourceNames, which is
                            // the first match if a name repeats. Blank names are still counted
                            // here even though they get no column above.
                            int col = resourceNames.indexOf(rentalSiteNumberRuleDTO.getSiteNumber());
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

}
