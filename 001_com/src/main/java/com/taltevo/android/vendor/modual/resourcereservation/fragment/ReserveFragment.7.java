package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.sdk.widget.schedule.IScheduleLoader;
import com.taltevo.android.sdk.widget.schedule.ScheduleView;
import com.taltevo.android.sdk.widget.schedule.model.ScheduleEvent;
import com.taltevo.android.vendor.modual.resourcereservation.activity.OrderConfirmActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.rentalv2.AddRentalBillRestResponse;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteDayStatusResponse;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteDayStatusRestResponse;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteMonthStatusResponse;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteMonthStatusRestResponse;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteYearStatusResponse;
import com.taltevo.rest.rentalv2.FindAutoAssignRentalSiteYearStatusRestResponse;
import com.taltevo.rest.rentalv2.FindRentalSiteMonthStatusCommandResponse;
import com.taltevo.rest.rentalv2.FindRentalSiteMonthStatusRestResponse;
import com.taltevo.rest.rentalv2.FindRentalSiteWeekStatusCommandResponse;
import com.taltevo.rest.rentalv2.FindRentalSiteWeekStatusRestResponse;
import com.taltevo.rest.rentalv2.FindRentalSiteYearStatusCommandResponse;
import com.taltevo.rest.rentalv2.FindRentalSiteYearStatusRestResponse;
import com.taltevo.rest.rentalv2.RentalBillDTO;
import com.taltevo.rest.rentalv2.RentalSiteDayRulesDTO;
import com.taltevo.rest.rentalv2.RentalSiteNumberDayRulesDTO;
import com.taltevo.rest.rentalv2.RentalSiteNumberRuleDTO;
import com.taltevo.rest.rentalv2.RentalType;
import com.taltevo.rest.rentalv2.admin.DiscountType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Reservation screen that shows a site's schedule, tracks the selected cells and the discount
 * shown for them, and turns the selection into a rental bill. One callback receives all REST
 * responses and tells them apart by request id.
 */
@SuppressLint("WrongConstant")
public class ReserveFragment extends BaseFragment
    implements ScheduleView.EventClickListener, ScheduleView.SwitcherClickListener, IScheduleLoader, DatePickerDialog.OnDateSetListener, RestCallback {
    /**
     * Shared by every instance for formatting the full and cut prices in the discount text.
     */
    private static final DecimalFormat DECIMAL_FORMAT;
    SubmitButton mBtnNextStep;
    private double mCutPrice;
    /**
     * A null value hides the discount text. It keeps the last value any status response supplied.
     */
    private Byte mDiscountType;
    private double mFullPrice;
    private Long rentalSiteId;
    /**
     * Compared against RentalType codes to choose the cell layout.
     */
    private byte rentalType;
    private Long resourceTypeId;
    private TextView tvDiscount;
    /**
     * Selected schedule cells. Their ids become the cell id list sent on after the bill is
     * created.
     */
    final ArrayList<ScheduleEvent> mScheduleEvents;
    private Byte payMode;
    /**
     * Compared against 0 and 1 and against the TrueOrFalseFlag codes to decide whether single-site
     * or auto-assigned responses are drawn.
     */
    private Byte autoAssign;

    @Override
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
}
