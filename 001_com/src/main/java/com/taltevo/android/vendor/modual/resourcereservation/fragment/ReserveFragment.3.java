package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.widget.EditText;
import android.widget.ImageView;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.sdk.widget.schedule.IScheduleLoader;
import com.taltevo.android.sdk.widget.schedule.ScheduleView;
import com.taltevo.android.sdk.widget.schedule.model.IndexHeader;
import com.taltevo.android.sdk.widget.schedule.model.ScheduleEvent;
import com.taltevo.android.vendor.modual.resourcereservation.RentalUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.rest.rentalv2.NormalFlag;
import com.taltevo.rest.rentalv2.RentalSiteDTO;
import com.taltevo.rest.rentalv2.RentalType;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * A schedule grid for booking a resource. The rental type sets whether columns are week days, or
 * whether days, day parts or months are laid out as rows.
 */
@SuppressWarnings("ConstantConditions")
@SuppressLint("WrongConstant")
public class ReserveFragment extends BaseFragment implements ScheduleView.EventClickListener, ScheduleView.SwitcherClickListener, IScheduleLoader, DatePickerDialog.OnDateSetListener, RestCallback {

    private final static SimpleDateFormat FORMAT_MMDD_WEEKDAY;
    private final static SimpleDateFormat FORMAT_MMDD;
    private final static SimpleDateFormat FORMAT_MMDD_TAB_WEEKDAY;
    private final static SimpleDateFormat FORMAT_WEEKDAY_TAB_MMDD;
    private final static SimpleDateFormat FORMAT_M_YYYY;

    private ScheduleView mScheduleView;

    private final SparseArray<String> mIndexArray;

    private final SparseArray<IndexHeader> mIndexHeaderArray;

    private final SparseArray<String> mColumnArray;

    private final SparseArray<Calendar> mCurrentCalendar;

    private final HashMap<String, ScheduleEvent> mScheduleMap;
    private final ArrayList<String> mArray;

    private final Calendar mCalendar;


    SubmitButton mBtnNextStep;
    private byte rentalType;

    RentalSiteDTO rentalSiteDTO;
    private ImageView ivCountDecrease;
    private ImageView ivCountIncrease;
    EditText etChooseCount;
    private TextWatcher textWatcher;

    private MildClickListener mMildClickListener;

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
                // from the shifted date too.
                mCalendar.add(Calendar.SECOND, (int) (rentalSiteDTO.getRentalEndTime() / 1000));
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
                // rows and rebuilds the grid from the top-left.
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
                        initDefaultColumnForHourLayout();
                        notifyScheduleViewDataChange();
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

                // Scrolling to the end moves one year ahead and rebuilds the grid in the same way.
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
                        initDefaultColumnForHourLayout();
                        notifyScheduleViewDataChange();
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

                // A horizontal scroll past the week moves seven days ahead and rebuilds.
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
                        initDefaultColumnForHourLayout();
                        notifyScheduleViewDataChange();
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
}
