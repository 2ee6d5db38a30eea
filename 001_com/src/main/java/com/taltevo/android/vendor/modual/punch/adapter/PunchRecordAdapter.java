/*
 * Renders one day's punch-clock intervals in a RecyclerView, with one row per interval or else a
 * single row holding a hint text. The caller loads state through setGetPunchDayStatusResponse,
 * setPunchRuleType, setRuleId and setDate; none of these refresh the list, so the caller must
 * notify the adapter afterwards. getItemCount and getItemViewType apply the same rule-type, rule
 * id, expiry and list checks to choose between one hint row (type 1) and one row per interval
 * (type 2). onBindViewHolder then either picks the hint text or hands the interval to
 * MyViewHolder.bindData. bindData compares the interval number and the selected day with the
 * current interval and today to draw the interval as past, not yet reached or current.
 */
package com.taltevo.android.vendor.modual.punch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.punch.PunchUtils;
import com.taltevo.rest.techpark.punch.ExceptionStatus;
import com.taltevo.rest.techpark.punch.GetPunchDayStatusResponse;
import com.taltevo.rest.techpark.punch.PunchIntevalLogDTO;
import com.taltevo.rest.techpark.punch.PunchLogDTO;
import com.taltevo.rest.techpark.punch.PunchRuleType;
import com.taltevo.rest.techpark.punch.PunchStatus;
import com.taltevo.rest.techpark.punch.PunchType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * View type 1 is the single hint row and view type 2 is an interval row. getItemCount and
 * getItemViewType must stay in step: a count above one is only returned when every position gets
 * type 2.
 */
public class PunchRecordAdapter extends RecyclerView.Adapter {
    private static final String TAG = PunchRecordAdapter.class.getSimpleName();
    /**
     * Intervals of the selected day. When rows are of type 2, adapter position N binds element N
     * of this list.
     */
    private List<PunchIntevalLogDTO> mPunchIntevalLogDTOList;
    /**
     * Shared by every instance and used only while binding rows. It formats punch timestamps as
     * 24-hour hour:minute in the device's default time zone. The pattern has no text fields, so
     * the locale changes nothing in the output.
     */
    private static final SimpleDateFormat HHMM_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINA);
    private Context context;
    private Date mDate; //选中的时间
    /**
     * Number of the interval that is current today. Intervals numbered below it are drawn as
     * finished and those above it as not yet reached. It defaults to 1 when the response has no
     * value.
     */
    private Integer mPunchIntervalNo = 1;
    /**
     * Drives the layout of the current interval in bindData and the rest-day check in the hint
     * row. When the response omits it, it defaults to ON_DUTY.
     */
    private PunchType mPunchType;
    /**
     * Set only through setPunchRuleType and never cleared by the response setter. Null means no
     * rule, which always yields a single hint row.
     */
    private PunchRuleType mPunchRuleType;
    /**
     * When this is null for a GUDING rule and the selected day is today, the hint row is shown
     * instead of any intervals.
     */
    private Long mExpiryTime;
    private Long mPunchNormalTime;
    private Byte mPunchTimesPerDay;
    private String mStatusList;
    /**
     * Comes only from setRuleId. A null or zero value forces the single hint row even when
     * intervals were loaded.
     */
    private Long mRuleId;

    private ExceptionStatus mExceptionStatus;
    /**
     * Epoch milliseconds from the response. bindData truncates it to the start of its day, and any
     * selected day before that day is drawn as finished.
     */
    private Long mPunchDate;

    /**
     * The context is used to inflate rows and to resolve colors while binding.
     */
    public PunchRecordAdapter(Context context){
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any view type other than 1 or 2, but getItemViewType only ever returns
        // those two values.
        RecyclerView.ViewHolder holder = null;

        switch (viewType){
            case 1:
                View viewEmpty = LayoutInflater.from(context).inflate(R.layout.list_item_punch_day_log_empty, parent, false);
                holder = new EmptyViewHolder(viewEmpty);
                break;
            case 2:
                View view = LayoutInflater.from(context).inflate(R.layout.list_item_punch_day_log, parent, false);
                holder = new MyViewHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is computed again from the adapter's current fields, so those fields must not
        // change between layout and binding without a notify call.
        int viewType = getItemViewType(position);
        switch (viewType){
            case 1:
                // A rule type other than GUDING or PAIBAN falls through every branch below and
                // leaves this text empty.
                String txtEmpty = "";

                // 休息日且非排班时直接显示休息
                if (mPunchType == PunchType.NOT_WORKDAY && mPunchRuleType != PunchRuleType.PAIBAN) {
                    txtEmpty = "休息";
                } else if(mPunchRuleType == null){
                    txtEmpty = "未设置打卡规则";
                }else{
                    // For a GUDING rule the text depends on whether the selected day is today, on
                    // the expiry time, and on whether any per-day count or rule id is present.
                    if (mPunchRuleType == PunchRuleType.GUDING) {
                        // The calendar starts at the current time, so the today value has to be
                        // built before setTime moves it to the selected day. If mDate is null,
                        // both values come out as the same day.
                        Calendar calendar = Calendar.getInstance();
                        Date currentDate = new Date(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                        if (mDate != null) {
                            calendar.setTime(mDate);
                        }
                        Date selectedDate = new Date(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

                        // Example: with no expiry time and mDate null, both values are the same
                        // midnight, so the no-rule text is shown. With mDate set to yesterday, the
                        // check fails and the later branches decide.
                        if (mExpiryTime == null && currentDate.getTime() == selectedDate.getTime()) {
                            txtEmpty = "未设置打卡规则";
                        } else if ((mPunchTimesPerDay == null || mPunchTimesPerDay <= 0) && (mRuleId == null || mRuleId <= 0)) {
                            txtEmpty = "休息";
                        } else {
                            txtEmpty = "无打卡记录";
                        }
                    } else if(mPunchRuleType == PunchRuleType.PAIBAN){
                        txtEmpty = "无打卡记录";
                    }

                }

                ((EmptyViewHolder) holder).setEmptyText(txtEmpty);

                break;
            case 2:
                // The index is within range because type 2 is only returned when the list is
                // non-empty, and in that case getItemCount returns the list size.
                PunchIntevalLogDTO dto = mPunchIntevalLogDTOList.get(position);
                ((MyViewHolder) holder).bindData(dto);
                break;
        }

    }

    /**
     * Returns 1 rather than 0 in every case without intervals, so the list always shows at least
     * the hint row.
     */
    @Override
    public int getItemCount() {
        // Today and the selected day are both built through the same Date constructor from
        // calendar fields, so only their equality at day level matters here.
        Calendar calendar = Calendar.getInstance();
        Date currentDate = new Date(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        if (mDate != null) {
            calendar.setTime(mDate);
        }
        Date selectedDate = new Date(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

        // The checks run in the same order as the hint conditions in onBindViewHolder and
        // getItemViewType. Changing one without the others would let a row of the wrong type reach
        // a list index.
        if(mPunchRuleType == null){
            return 1;
        }
        // Example: a GUDING rule with a null expiry time while viewing today gives one hint row,
        // even if the response carried three intervals.
        if(mPunchRuleType == PunchRuleType.GUDING && mExpiryTime == null && currentDate.getTime() == selectedDate.getTime()){
            return 1;
        }
        // Mixing a Long and an int literal unboxes mRuleId. The null test before it keeps that
        // unboxing from being reached with null.
        if(mRuleId == null ||mRuleId == 0){
            return 1;
        }
        if(mPunchIntevalLogDTOList!=null && mPunchIntevalLogDTOList.size()>0){
            return mPunchIntevalLogDTOList.size();
        }

        return 1;
    }

    /**
     * Returns 2 only when intervals exist, a rule type is set, the GUDING today-without-expiry
     * case does not apply, and the rule id is non-zero. These are the same conditions under which
     * getItemCount returns the list size.
     */
    @Override
    public int getItemViewType(int position) {
        //日历时间戳
        Calendar calendar = Calendar.getInstance();
        // As in getItemCount, today must be captured before the calendar is moved to the selected
        // day.
        Date currentDate = new Date(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

        if (mDate != null) {
            calendar.setTime(mDate);
        }
        Date selectedDate = new Date(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

        if(mPunchIntevalLogDTOList!= null && mPunchIntevalLogDTOList.size()>0 && mPunchRuleType != null) {
            if (mPunchRuleType == PunchRuleType.GUDING && mExpiryTime == null && currentDate.getTime() == selectedDate.getTime()) {
                return 1;
            }
            if (mRuleId != null && mRuleId != 0) {
                return 2;
            }
        }

        return 1;

    }

    /**
     * Not refreshed by the response setter, and a null response clears it. Call this after
     * setGetPunchDayStatusResponse so the value survives.
     */
    public void setRuleId(Long ruleId) {
        mRuleId = ruleId;
    }

    public void setExceptionStatus(ExceptionStatus status){
        mExceptionStatus = status;
    }

    /**
     * Binds one interval row: a status badge for the whole interval, plus an on-duty half and an
     * off-duty half, each with rule time, label, dot, punch time and state text.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPunchStateName;
        private TextView tvPunchTomorrowOn;
        private TextView tvPunchTomorrowOff;
        private ImageView ivPunchStatedot;
        private ImageView ivPunchStatedotOn;
        private ImageView ivPunchStatedotOff;
        private TextView tvPunchNameOn;
        private TextView tvPunchNameOff;
        private RelativeLayout rlPunchInfoOn;
        private RelativeLayout rlPunchInfoOff;
        private TextView tvPunchTimeOn;
        private TextView tvPunchTimeOff;
        private TextView tvPunchStateOn;
        private TextView tvPunchStateOff;
        private TextView tvPunchRuleTimeOn;
        private TextView tvPunchRuleTimeOff;

        private RelativeLayout rlPunchState;

        /**
         * Looks up every child view once, so that binding a recycled row only sets text, colors,
         * images and visibility.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            rlPunchState = (RelativeLayout) itemView.findViewById(R.id.relative_punch_state);
            ivPunchStatedot = (ImageView) itemView.findViewById(R.id.iv_punch_statedot);
            tvPunchStateName = (TextView) itemView.findViewById(R.id.tv_punch_state_name);
            tvPunchRuleTimeOn = (TextView) itemView.findViewById(R.id.tv_punch_rule_time_on);
            tvPunchTomorrowOn = (TextView) itemView.findViewById(R.id.tv_punch_tomorrow_on);
            ivPunchStatedotOn = (ImageView) itemView.findViewById(R.id.iv_punch_statedot_on);
            tvPunchNameOn = (TextView) itemView.findViewById(R.id.tv_punch_name_on);
            rlPunchInfoOn = (RelativeLayout) itemView.findViewById(R.id.relative_punch_info_on);
            tvPunchTimeOn = (TextView) itemView.findViewById(R.id.tv_punch_time_on);
            tvPunchStateOn = (TextView) itemView.findViewById(R.id.tv_punch_state_on);
            ivPunchStatedotOff = (ImageView) itemView.findViewById(R.id.iv_punch_statedot_off);
            tvPunchNameOff = (TextView) itemView.findViewById(R.id.tv_punch_name_off);
            rlPunchInfoOff = (RelativeLayout) itemView.findViewById(R.id.relative_punch_info_off);
            tvPunchTimeOff = (TextView) itemView.findViewById(R.id.tv_punch_time_off);
            tvPunchStateOff = (TextView) itemView.findViewById(R.id.tv_punch_state_off);
            tvPunchRuleTimeOff = (TextView) itemView.findViewById(R.id.tv_punch_rule_time_off);
            tvPunchTomorrowOff = (TextView) itemView.findViewById(R.id.tv_punch_tomorrow_off);

        }

        /**
         * Every branch below sets the visibility of the badge and of both record areas, because a
         * recycled holder keeps whatever the previous row left.
         */
        public void bindData(PunchIntevalLogDTO intevalLogDTO){

            if(intevalLogDTO == null){
                return;
            }

            // A missing interval number counts as interval 1, so it is compared as the first
            // interval of the day.
            Integer intervalNo = intevalLogDTO.getPunchIntervalNo()==null?1:intevalLogDTO.getPunchIntervalNo();
            // The badge is shown by default and hidden again below when the interval has no
            // status.
            rlPunchState.setVisibility(View.VISIBLE);
            // The status arrives as a string. A non-numeric value, or one outside the byte range,
            // makes parseByte throw NumberFormatException.
            Byte status = Utils.isNullString(intevalLogDTO.getStatus()) ? null : Byte.parseByte(intevalLogDTO.getStatus());
            // No status means there is no verdict for the interval yet, so the badge is hidden.
            if (status == null) {
                rlPunchState.setVisibility(View.GONE);
            } else if (status == PunchStatus.NORMAL.getCode()) {
                ivPunchStatedot.setBackgroundResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
                tvPunchStateName.setText("正常");
            } else {
                ivPunchStatedot.setBackgroundResource(R.drawable.shape_punchclock_punch_statedot_abnormal_icon);
                switch (PunchStatus.fromCode(status)) {
                    case NORMAL:
                        tvPunchStateName.setText("正常");
                        break;
                    case BELATE:
                        tvPunchStateName.setText("迟到");
                        break;
                    case LEAVEEARLY:
                        tvPunchStateName.setText("早退");
                        break;
                    case UNPUNCH:
                        tvPunchStateName.setText("缺勤");
                        break;
                    case BLANDLE:
                        tvPunchStateName.setText("迟到且早退");
                        break;
                    case FORGOT:
                        tvPunchStateName.setText("缺卡");
                        break;
                }
            }

            Calendar calendar = Calendar.getInstance();
            // "Today" is read from the clock on each call, as in the other methods.
            Date currentDate = new Date(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

            // A null selected date leaves the calendar at now, which makes the selected day equal
            // to today.
            if (mDate != null) {
                calendar.setTime(mDate);
            }
            Date selectedDate = new Date(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

            Date punchRevokeDate = null;
            // The punch date is moved to midnight the same way as the other two dates, so all
            // three compare at day level.
            if(mPunchDate != null){
                punchRevokeDate = new Date(mPunchDate);
                calendar.setTime(punchRevokeDate);
                punchRevokeDate = new Date(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

            }

            // The order of the tests matters. Example: with current interval 2, viewing today,
            // interval 1 is finished, interval 3 is not yet reached, and interval 2 falls to the
            // punch-type switch. When viewing yesterday, every interval is finished. When viewing
            // tomorrow, interval 1 still lands here, because the number test is checked first.
            if (intervalNo < mPunchIntervalNo
                    || currentDate.getTime() > selectedDate.getTime()
                    || (punchRevokeDate != null && selectedDate.getTime() < punchRevokeDate.getTime())) {
                // 已过去的班次：显示上下班打卡记录
                List<PunchLogDTO> punchLogDTOs = intevalLogDTO.getPunchLogs();
                // Each interval needs at least two punch logs: index 0 is the on-duty punch and
                // index 1 is the off-duty punch. With fewer, get throws IndexOutOfBoundsException.
                PunchLogDTO starPunchLogDTO = punchLogDTOs.get(0);
                PunchLogDTO endPunchLogDTO = punchLogDTOs.get(1);

                // 上班时间
                String ruleTime = PunchUtils.getHHMM(starPunchLogDTO.getRuleTime());
                tvPunchRuleTimeOn.setText(ruleTime);
                // Finished halves use the dark gray color, while not-yet-reached halves use
                // sdk_color_106.
                tvPunchRuleTimeOn.setTextColor(context.getResources().getColor(R.color.sdk_color_gray_dark));
                tvPunchTomorrowOn.setText(PunchUtils.getTomorrow(starPunchLogDTO.getRuleTime()));
                tvPunchTomorrowOn.setTextColor(context.getResources().getColor(R.color.sdk_color_gray_dark));
                tvPunchNameOn.setText("上班");
                tvPunchNameOn.setTextColor(context.getResources().getColor(R.color.sdk_color_gray_dark));
                // 上班打卡记录
                if (starPunchLogDTO.getClockStatus() == null) {
                    ivPunchStatedotOn.setImageResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
                } else if (starPunchLogDTO.getClockStatus() != PunchStatus.NORMAL.getCode()) {
                    ivPunchStatedotOn.setImageResource(R.drawable.shape_punchclock_punch_statedot_abnormal_icon);
                } else {
                    ivPunchStatedotOn.setImageResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
                }
                // The punch-time text is set first, then replaced by the not-punched text for the
                // UNPUNCH and FORGOT cases.
                tvPunchTimeOn.setText("打卡时间 " + HHMM_FORMAT.format(new Date(starPunchLogDTO.getPunchTime())));
                // A null clock status is mapped to UNPUNCH, so a half with no status shows the
                // not-punched text with an empty state label.
                switch (PunchStatus.fromCode(starPunchLogDTO.getClockStatus() == null ? PunchStatus.UNPUNCH.getCode() : starPunchLogDTO.getClockStatus())) {
                    case NORMAL:
                        tvPunchStateOn.setText("(正常)");
                        break;
                    case BELATE:
                        tvPunchStateOn.setText("(迟到)");
                        break;
                    case LEAVEEARLY:
                        tvPunchStateOn.setText("(早退)");
                        break;
                    case UNPUNCH:
                        tvPunchTimeOn.setText("未打卡");
                        tvPunchStateOn.setText("");
                        break;
                    case BLANDLE:
                        tvPunchStateOn.setText("(迟到且早退)");
                        break;
                    case FORGOT:
                        tvPunchTimeOn.setText("未打卡");
                        tvPunchStateOn.setText("");
                        break;
                }
                // The record area is shown again here because the other branches hide it on
                // recycled holders.
                rlPunchInfoOn.setVisibility(View.VISIBLE);

                // 下班时间
                ruleTime = PunchUtils.getHHMM(endPunchLogDTO.getRuleTime());
                tvPunchRuleTimeOff.setText(ruleTime);
                tvPunchRuleTimeOff.setTextColor(context.getResources().getColor(R.color.sdk_color_gray_dark));
                tvPunchTomorrowOff.setText(PunchUtils.getTomorrow(endPunchLogDTO.getRuleTime()));
                tvPunchTomorrowOff.setTextColor(context.getResources().getColor(R.color.sdk_color_gray_dark));
                tvPunchNameOff.setText("下班");
                tvPunchNameOff.setTextColor(context.getResources().getColor(R.color.sdk_color_gray_dark));
                // 下班打卡记录
                if (endPunchLogDTO.getClockStatus() == null) {
                    ivPunchStatedotOff.setImageResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
                } else if (endPunchLogDTO.getClockStatus() != PunchStatus.NORMAL.getCode()) {
                    ivPunchStatedotOff.setImageResource(R.drawable.shape_punchclock_punch_statedot_abnormal_icon);
                } else {
                    ivPunchStatedotOff.setImageResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
                }
                // The off-duty half repeats the on-duty logic using the second punch log.
                tvPunchTimeOff.setText("打卡时间 " + HHMM_FORMAT.format(new Date(endPunchLogDTO.getPunchTime())));
                switch (PunchStatus.fromCode(endPunchLogDTO.getClockStatus() == null ? PunchStatus.UNPUNCH.getCode() : endPunchLogDTO.getClockStatus())) {
                    case NORMAL:
                        tvPunchStateOff.setText("(正常)");
                        break;
                    case BELATE:
                        tvPunchStateOff.setText("(迟到)");
                        break;
                    case LEAVEEARLY:
                        tvPunchStateOff.setText("(早退)");
                        break;
                    case UNPUNCH:
                        tvPunchTimeOff.setText("未打卡");
                        tvPunchStateOff.setText("");
                        break;
                    case BLANDLE:
                        tvPunchStateOff.setText("(迟到且早退)");
                        break;
                    case FORGOT:
                        tvPunchTimeOff.setText("未打卡");
                        tvPunchStateOff.setText("");
                        break;
                }
                rlPunchInfoOff.setVisibility(View.VISIBLE);
            } else if (intervalNo > mPunchIntervalNo || currentDate.getTime() < selectedDate.getTime()) {
                // 未到的班次：只显示规则时间
                List<PunchLogDTO> punchLogDTOs = intevalLogDTO.getPunchLogs();
                PunchLogDTO starPunchLogDTO = punchLogDTOs.get(0);
                PunchLogDTO endPunchLogDTO = punchLogDTOs.get(1);


                // A future interval has no verdict yet, so the badge is hidden even when the
                // status parse above showed it.
                rlPunchState.setVisibility(View.GONE);

                // 上班时间
                String ruleTime = PunchUtils.getHHMM(starPunchLogDTO.getRuleTime());
                tvPunchRuleTimeOn.setText(ruleTime);
                tvPunchRuleTimeOn.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                tvPunchTomorrowOn.setText(PunchUtils.getTomorrow(starPunchLogDTO.getRuleTime()));
                tvPunchTomorrowOn.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                tvPunchNameOn.setText("上班");
                tvPunchNameOn.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                ivPunchStatedotOn.setImageResource(R.drawable.shape_punchclock_punch_statedot_unset_icon);
                // 上班打卡记录

                rlPunchInfoOn.setVisibility(View.GONE);

                // 下班时间
                ruleTime = PunchUtils.getHHMM(endPunchLogDTO.getRuleTime());
                tvPunchRuleTimeOff.setText(ruleTime);
                tvPunchRuleTimeOff.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                tvPunchTomorrowOff.setText(PunchUtils.getTomorrow(endPunchLogDTO.getRuleTime()));
                tvPunchTomorrowOff.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                tvPunchNameOff.setText("下班");
                tvPunchNameOff.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                ivPunchStatedotOff.setImageResource(R.drawable.shape_punchclock_punch_statedot_unset_icon);
                // 下班打卡记录

                rlPunchInfoOff.setVisibility(View.GONE);
            }else{
                // 当天的当前班次：按打卡类型显示
                List<PunchLogDTO> punchLogDTOs = intevalLogDTO.getPunchLogs();
                PunchLogDTO starPunchLogDTO = punchLogDTOs.get(0);
                PunchLogDTO endPunchLogDTO = punchLogDTOs.get(1);
                // mPunchType is non-null after any non-null response, because the response setter
                // defaults it to ON_DUTY.
                switch (mPunchType) {
                    case ON_DUTY:
                        // ON_DUTY: the on-duty punch is still pending, so both halves are drawn as
                        // not yet reached and the badge is hidden.
                        rlPunchState.setVisibility(View.GONE);

                        // 上班时间
                        String ruleTime = PunchUtils.getHHMM(starPunchLogDTO.getRuleTime());
                        tvPunchRuleTimeOn.setText(ruleTime);
                        tvPunchRuleTimeOn.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                        tvPunchTomorrowOn.setText(PunchUtils.getTomorrow(starPunchLogDTO.getRuleTime()));
                        tvPunchTomorrowOn.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                        tvPunchNameOn.setText("上班");
                        tvPunchNameOn.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                        ivPunchStatedotOn.setImageResource(R.drawable.shape_punchclock_punch_statedot_unset_icon);
                        // 上班打卡记录

                        rlPunchInfoOn.setVisibility(View.GONE);

                        // 下班时间
                        ruleTime = PunchUtils.getHHMM(endPunchLogDTO.getRuleTime());
                        tvPunchRuleTimeOff.setText(ruleTime);
                        tvPunchRuleTimeOff.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                        tvPunchTomorrowOff.setText(PunchUtils.getTomorrow(endPunchLogDTO.getRuleTime()));
                        tvPunchTomorrowOff.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                        tvPunchNameOff.setText("下班");
                        tvPunchNameOff.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                        ivPunchStatedotOff.setImageResource(R.drawable.shape_punchclock_punch_statedot_unset_icon);
                        // 下班打卡记录

                        rlPunchInfoOff.setVisibility(View.GONE);
                        break;
                    case OFF_DUTY:
                        // OFF_DUTY: the on-duty punch is done, so the badge is forced to the
                        // normal dot and label, replacing what the interval status set above. Only
                        // the on-duty half shows a record.
                        ivPunchStatedot.setBackgroundResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
                        rlPunchState.setVisibility(View.VISIBLE);
                        tvPunchStateName.setText("正常");
                        // 上班时间
                        ruleTime = PunchUtils.getHHMM(starPunchLogDTO.getRuleTime());
                        tvPunchRuleTimeOn.setText(ruleTime);
                        tvPunchRuleTimeOn.setTextColor(context.getResources().getColor(R.color.sdk_color_gray_dark));
                        tvPunchTomorrowOn.setText(PunchUtils.getTomorrow(starPunchLogDTO.getRuleTime()));
                        tvPunchTomorrowOn.setTextColor(context.getResources().getColor(R.color.sdk_color_gray_dark));
                        tvPunchNameOn.setText("上班");
                        tvPunchNameOn.setTextColor(context.getResources().getColor(R.color.sdk_color_gray_dark));
                        // 上班打卡记录
                        if (starPunchLogDTO.getClockStatus() == null) {
                            ivPunchStatedotOn.setImageResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
                        } else if (starPunchLogDTO.getClockStatus() != PunchStatus.NORMAL.getCode()) {
                            ivPunchStatedotOn.setImageResource(R.drawable.shape_punchclock_punch_statedot_abnormal_icon);
                        } else {
                            ivPunchStatedotOn.setImageResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
                        }
                        tvPunchTimeOn.setText("打卡时间 " + HHMM_FORMAT.format(new Date(starPunchLogDTO.getPunchTime())));
                        switch (PunchStatus.fromCode(starPunchLogDTO.getClockStatus() == null ? PunchStatus.UNPUNCH.getCode() : starPunchLogDTO.getClockStatus())) {
                            case NORMAL:
                                tvPunchStateOn.setText("(正常)");
                                break;
                            case BELATE:
                                tvPunchStateOn.setText("(迟到)");
                                break;
                            case LEAVEEARLY:
                                tvPunchStateOn.setText("(早退)");
                                break;
                            case UNPUNCH:
                                tvPunchTimeOn.setText("未打卡");
                                tvPunchStateOn.setText("");
                                break;
                            case BLANDLE:
                                tvPunchStateOn.setText("(迟到且早退)");
                                break;
                            case FORGOT:
                                tvPunchTimeOn.setText("未打卡");
                                tvPunchStateOn.setText("");
                                break;
                        }
                        rlPunchInfoOn.setVisibility(View.VISIBLE);

                        // 下班时间
                        ruleTime = PunchUtils.getHHMM(endPunchLogDTO.getRuleTime());
                        tvPunchRuleTimeOff.setText(ruleTime);
                        // The off-duty half stays in the pending color, with its record area
                        // hidden, until the off-duty punch moves the day on.
                        tvPunchRuleTimeOff.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                        tvPunchTomorrowOff.setText(PunchUtils.getTomorrow(endPunchLogDTO.getRuleTime()));
                        tvPunchTomorrowOff.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                        tvPunchNameOff.setText("下班");
                        tvPunchNameOff.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                        ivPunchStatedotOff.setImageResource(R.drawable.shape_punchclock_punch_statedot_unset_icon);
                        // 下班打卡记录

                        rlPunchInfoOff.setVisibility(View.GONE);
                        break;
                    case VALID_FOR_ALL_DAY:
                        // VALID_FOR_ALL_DAY: both halves show their records in the finished color.
                        // The badge is made visible even when a null status hid it above.
                        rlPunchState.setVisibility(View.VISIBLE);
                        // 上班时间
                        ruleTime = PunchUtils.getHHMM(starPunchLogDTO.getRuleTime());
                        tvPunchRuleTimeOn.setText(ruleTime);
                        tvPunchRuleTimeOn.setTextColor(context.getResources().getColor(R.color.sdk_color_gray_dark));
                        tvPunchTomorrowOn.setText(PunchUtils.getTomorrow(starPunchLogDTO.getRuleTime()));
                        tvPunchTomorrowOn.setTextColor(context.getResources().getColor(R.color.sdk_color_gray_dark));
                        tvPunchNameOn.setText("上班");
                        tvPunchNameOn.setTextColor(context.getResources().getColor(R.color.sdk_color_gray_dark));
                        // 上班打卡记录
                        if (starPunchLogDTO.getClockStatus() == null) {
                            ivPunchStatedotOn.setImageResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
                        } else if (starPunchLogDTO.getClockStatus() != PunchStatus.NORMAL.getCode()) {
                            ivPunchStatedotOn.setImageResource(R.drawable.shape_punchclock_punch_statedot_abnormal_icon);
                        } else {
                            ivPunchStatedotOn.setImageResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
                        }
                        tvPunchTimeOn.setText("打卡时间 " + HHMM_FORMAT.format(new Date(starPunchLogDTO.getPunchTime())));
                        switch (PunchStatus.fromCode(starPunchLogDTO.getClockStatus() == null ? PunchStatus.UNPUNCH.getCode() : starPunchLogDTO.getClockStatus())) {
                            case NORMAL:
                                tvPunchStateOn.setText("(正常)");
                                break;
                            case BELATE:
                                tvPunchStateOn.setText("(迟到)");
                                break;
                            case LEAVEEARLY:
                                tvPunchStateOn.setText("(早退)");
                                break;
                            case UNPUNCH:
                                tvPunchTimeOn.setText("未打卡");
                                tvPunchStateOn.setText("");
                                break;
                            case BLANDLE:
                                tvPunchStateOn.setText("(迟到且早退)");
                                break;
                            case FORGOT:
                                tvPunchTimeOn.setText("未打卡");
                                tvPunchStateOn.setText("");
                                break;
                        }
                        rlPunchInfoOn.setVisibility(View.VISIBLE);

                        // 下班时间
                        ruleTime = PunchUtils.getHHMM(endPunchLogDTO.getRuleTime());
                        tvPunchRuleTimeOff.setText(ruleTime);
                        tvPunchRuleTimeOff.setTextColor(context.getResources().getColor(R.color.sdk_color_gray_dark));
                        tvPunchTomorrowOff.setText(PunchUtils.getTomorrow(endPunchLogDTO.getRuleTime()));
                        tvPunchTomorrowOff.setTextColor(context.getResources().getColor(R.color.sdk_color_gray_dark));
                        tvPunchNameOff.setText("下班");
                        tvPunchNameOff.setTextColor(context.getResources().getColor(R.color.sdk_color_gray_dark));
                        // 下班打卡记录
                        if (endPunchLogDTO.getClockStatus() == null) {
                            ivPunchStatedotOff.setImageResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
                        } else if (endPunchLogDTO.getClockStatus() != PunchStatus.NORMAL.getCode()) {
                            ivPunchStatedotOff.setImageResource(R.drawable.shape_punchclock_punch_statedot_abnormal_icon);
                        } else {
                            ivPunchStatedotOff.setImageResource(R.drawable.shape_punchclock_punch_statedot_normal_icon);
                        }
                        tvPunchTimeOff.setText("打卡时间 " + HHMM_FORMAT.format(new Date(endPunchLogDTO.getPunchTime())));
                        switch (PunchStatus.fromCode(endPunchLogDTO.getClockStatus() == null ? PunchStatus.UNPUNCH.getCode() : endPunchLogDTO.getClockStatus())) {
                            case NORMAL:
                                tvPunchStateOff.setText("(正常)");
                                break;
                            case BELATE:
                                tvPunchStateOff.setText("(迟到)");
                                break;
                            case LEAVEEARLY:
                                tvPunchStateOff.setText("(早退)");
                                break;
                            case UNPUNCH:
                                tvPunchTimeOff.setText("未打卡");
                                tvPunchStateOff.setText("");
                                break;
                            case BLANDLE:
                                tvPunchStateOff.setText("(迟到且早退)");
                                break;
                            case FORGOT:
                                tvPunchTimeOff.setText("未打卡");
                                tvPunchStateOff.setText("");
                                break;
                        }
                        rlPunchInfoOff.setVisibility(View.VISIBLE);
                        break;
                    default:
                        // Any other punch type is drawn the same way as ON_DUTY, with both halves
                        // pending and no badge.
                        rlPunchState.setVisibility(View.GONE);

                        // 上班时间
                        ruleTime = PunchUtils.getHHMM(starPunchLogDTO.getRuleTime());
                        tvPunchRuleTimeOn.setText(ruleTime);
                        tvPunchRuleTimeOn.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                        tvPunchTomorrowOn.setText(PunchUtils.getTomorrow(starPunchLogDTO.getRuleTime()));
                        tvPunchTomorrowOn.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                        tvPunchNameOn.setText("上班");
                        tvPunchNameOn.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                        ivPunchStatedotOn.setImageResource(R.drawable.shape_punchclock_punch_statedot_unset_icon);
                        // 上班打卡记录

                        rlPunchInfoOn.setVisibility(View.GONE);

                        // 下班时间
                        ruleTime = PunchUtils.getHHMM(endPunchLogDTO.getRuleTime());
                        tvPunchRuleTimeOff.setText(ruleTime);
                        tvPunchRuleTimeOff.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                        tvPunchTomorrowOff.setText(PunchUtils.getTomorrow(endPunchLogDTO.getRuleTime()));
                        tvPunchTomorrowOff.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                        tvPunchNameOff.setText("下班");
                        tvPunchNameOff.setTextColor(context.getResources().getColor(R.color.sdk_color_106));
                        ivPunchStatedotOff.setImageResource(R.drawable.shape_punchclock_punch_statedot_unset_icon);
                        // 下班打卡记录

                        rlPunchInfoOff.setVisibility(View.GONE);
                        break;
                }
            }

        }
    }

    /**
     * Holds the single hint row. Its text is chosen entirely in onBindViewHolder.
     */
    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvEmptyHint;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            tvEmptyHint = (TextView) itemView.findViewById(R.id.tv_empty_hint);
        }

        public void setEmptyText(String hint){
            tvEmptyHint.setText(hint);
        }
    }

    /**
     * Setting null makes every method treat today as the selected day. This does not refresh the
     * list.
     */
    public void setDate(Date date) {
        mDate = date;
    }

    /**
     * A null response clears the loaded fields, including the rule id and the selected date, so
     * setRuleId and setDate must be called again afterwards. The rule type, punch date, status
     * list and exception status are left unchanged.
     */
    public void setGetPunchDayStatusResponse(GetPunchDayStatusResponse response) {
        if (response == null) {
            mPunchIntevalLogDTOList = null;
            mPunchIntervalNo = null;
            mPunchType = null;
            mExpiryTime = null;
            mPunchNormalTime = null;
            mPunchTimesPerDay = null;
            mRuleId = null;
            mDate = null;
        } else {
            // The list reference is stored as given, so positions index straight into the
            // response's interval list.
            mPunchIntevalLogDTOList = response.getIntervals();
            // A missing interval number defaults to 1, so intervals above 1 are drawn as not yet
            // reached today.
            mPunchIntervalNo = response.getPunchIntervalNo() == null ? 1 : response.getPunchIntervalNo();
            // A missing punch type is treated as ON_DUTY, so the current interval is drawn with
            // both halves pending.
            mPunchType = response.getPunchType() == null ? PunchType.ON_DUTY : PunchType.fromCode(response.getPunchType());
            mExpiryTime = response.getExpiryTime();
            mPunchNormalTime = response.getPunchNormalTime();
            mPunchTimesPerDay = response.getPunchTimesPerDay();
            mStatusList = response.getStatusList();


            // May be null, and in that case bindData skips the punch-date test.
            mPunchDate = response.getPunchDate();

        }
    }

    /**
     * Kept across response updates. Call this whenever the rule changes, because null forces the
     * single no-rule hint row.
     */
    public void setPunchRuleType(PunchRuleType punchRuleType){
        mPunchRuleType = punchRuleType;
    }
}
