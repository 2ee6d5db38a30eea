package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.sdk.widget.schedule.IScheduleLoader;
import com.taltevo.android.sdk.widget.schedule.ScheduleView;
import com.taltevo.android.sdk.widget.schedule.model.IndexHeader;
import com.taltevo.android.sdk.widget.schedule.model.ScheduleEvent;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.resourcereservation.ResourceReserveHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.rentalv2.RentalBillRuleDTO;
import com.taltevo.rest.rentalv2.RentalSiteDTO;
import com.taltevo.rest.rentalv2.RentalSiteRulesDTO;
import com.taltevo.rest.rentalv2.admin.PayMode;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;

@SuppressLint("WrongConstant")
public class ReserveFragment extends BaseFragment implements ScheduleView.EventClickListener,
        ScheduleView.SwitcherClickListener,
        IScheduleLoader,
        DatePickerDialog.OnDateSetListener, RestCallback {

    private final static String KEY_EXTRAS = "key_extras";
    private final static String KEY_ID = "rentalSiteID";
    //************ scheduleLoader
    private final SparseArray<String> mIndexArray;
    private final SparseArray<IndexHeader> mIndexHeaderArray;
    private final SparseArray<String> mColumnArray;
    private final SparseArray<Calendar> mCurrentCalendar;
    /**
     * Empty until set, so any text built from it starts out blank.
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
    private Byte mDiscountType;
    private String mRemark;
    /* 选中的时间段requestDTO */
    RentalSiteRulesDTO rentalSiteRulesDTO;
    RentalSiteDTO rentalSiteDTO;
    private Long resourceTypeId;
    private ViewStub mViewStub;
    private Long rentalSiteId;

    long selectedCount;
    private double totalPrice;
    private byte rentalType;
    private Byte payMode;
    private boolean mNeedPay;
    private Byte autoAssign;
    private Byte exclusiveFlag;
    private Byte multiTimeInterval;
    private Byte multiUnit;
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");

    private static final String TAG = ReserveFragment.class.getSimpleName();
    private static final SimpleDateFormat FORMAT_MMDD_WEEKDAY = new SimpleDateFormat("MM-dd\nEEEE", Locale.CHINA);//03-23 星期一
    private static final SimpleDateFormat FORMAT_MMDD = new SimpleDateFormat("MM-dd", Locale.CHINA);//03-23
    private static final SimpleDateFormat FORMAT_HHMM = new SimpleDateFormat("HH:mm", Locale.CHINA);
    private static final SimpleDateFormat FORMAT_MMMM = new SimpleDateFormat("MMMM", Locale.CHINA);//3月
    private static final SimpleDateFormat FORMAT_MMDD_TAB_WEEKDAY = new SimpleDateFormat("d\nEEEE", Locale.CHINA);//23 星期一
    private static final SimpleDateFormat FORMAT_WEEKDAY_TAB_MMDD = new SimpleDateFormat("EEEE\nMM-dd", Locale.CHINA);//星期一 03-23
    private static final SimpleDateFormat FORMAT_M_YYYY = new SimpleDateFormat("M月\nyyyy", Locale.CHINA);//月份选择，切换
    private final ArrayList<String> mArray;
    long maxCount = 0L;
    private final Calendar mCalendar;
    private int mDefaultShowRow = 1;
    private int mDefaultShowColumn = 1;
    private final HashMap<String, ScheduleEvent> mScheduleMap;
    private ScheduleView mScheduleView;
    private DatePickerDialog mDatePickerDialog;
    final ArrayList<ScheduleEvent> mScheduleEvents;
    final HashMap<Long, RentalBillRuleDTO> mRulesMap;
    final ArrayList<RentalBillRuleDTO> mRules;
    private final HashMap<Long, RentalSiteRulesDTO> mSelectedSiteRuleMap;
    ResourceReserveHandler mResourceReserveHandler;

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
                default:
                    break;
            }
        }
    };
}
