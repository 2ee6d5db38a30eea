package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.schedule.IScheduleLoader;
import com.taltevo.android.sdk.widget.schedule.ScheduleView;
import com.taltevo.android.sdk.widget.schedule.model.ScheduleEvent;
import com.taltevo.android.tools.DoubleUtils;
import com.taltevo.android.vendor.modual.resourcereservation.rest.FindRentalSiteByIdRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.rest.rentalv2.FindRentalSiteByIdCommand;
import com.taltevo.rest.rentalv2.RentalBillRuleDTO;
import com.taltevo.rest.rentalv2.RentalSiteRulesDTO;
import com.taltevo.rest.rentalv2.RentalType;
import com.taltevo.rest.rentalv2.admin.DiscountType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Suppresses the lint check on constants because visibility is set from a plain int rather than
 * the View constants.
 */
@SuppressLint("WrongConstant")
public class ReserveFragment extends BaseFragment implements ScheduleView.EventClickListener, ScheduleView.SwitcherClickListener, IScheduleLoader, DatePickerDialog.OnDateSetListener, RestCallback {

    private static final DecimalFormat DECIMAL_FORMAT;

    /**
     * Upper bound for the chosen count: the smallest remaining count among the selected rules, or
     * 1 if none report one.
     */
    long maxCount;
    private double totalPrice;

    EditText etChooseCount;
    long selectedCount;
    private byte rentalType;
    private Byte mDiscountType;
    private double mFullPrice;
    private double mCutPrice;

    final ArrayList<ScheduleEvent> mScheduleEvents;
    /**
     * Bill entries keyed by rule id. An entry only adds to the price when the same id is also in
     * mSelectedSiteRuleMap.
     */
    final HashMap<Long, RentalBillRuleDTO> mRulesMap;
    private final HashMap<Long, RentalSiteRulesDTO> mSelectedSiteRuleMap;

    private ImageView ivCountDecrease;
    private ImageView ivCountIncrease;

    private TextView tvResidueCount;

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
                case FULL_CUT_PRICE:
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
                case LONGTERM_CUT_PRICE:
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
}
