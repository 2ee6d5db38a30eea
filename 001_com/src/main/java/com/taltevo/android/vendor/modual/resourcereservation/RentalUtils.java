/*
 * Turns rental site rules, timestamps and prices into the labels, time slots and styled text that
 * the reservation schedule screens show. generateScheduleEvent joins getStatus for the cell state
 * with geRentalSiteRuleDisplay for the cell text, and the latter calls isAuth to decide whether
 * prices may be shown. Both generateHourArray overloads build their "HH:mm~HH:mm" entries with
 * generateDuration and the shared FORMAT_HHMM. The comparison helpers order or link rules by
 * ruleDate, beginTime/endTime and the amorpm code. Apart from the two shared formatters, the class
 * keeps no state; text comes from the application context and refresh signals go out through the
 * default EventBus.
 */
package com.taltevo.android.vendor.modual.resourcereservation;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.events.reservation.RecordUpdateEvent;
import com.taltevo.android.sdk.widget.schedule.model.ScheduleEvent;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.rentalv2.AmorpmFlag;
import com.taltevo.rest.rentalv2.AttachmentDTO;
import com.taltevo.rest.rentalv2.BillAttachmentDTO;
import com.taltevo.rest.rentalv2.RentalBillDTO;
import com.taltevo.rest.rentalv2.RentalSiteRulesDTO;
import com.taltevo.rest.rentalv2.RentalType;
import com.taltevo.rest.rentalv2.SiteRuleStatus;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class RentalUtils {

    private static final String TAG = RentalUtils.class.getSimpleName();
    /**
     * Shared 24-hour formatter used by both hour-array builders; the locale fixes the pattern
     * symbols, while the time zone is the device default.
     */
    private static final SimpleDateFormat FORMAT_HHMM = new SimpleDateFormat("HH:mm", Locale.CHINA);
    // 最多保留两位小数，省略末尾的 0
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");

    /**
     * Maps a rule's status to a schedule cell state: OPEN becomes IDLE, CLOSED with exclusiveFlag
     * 1 becomes CONFLICT, and any other combination, including a null argument, becomes DISABLE.
     */
    public static ScheduleEvent.Status getStatus(Activity context, Byte status, Byte exclusiveFlag) {
        if (null == status || null == exclusiveFlag) {
            return ScheduleEvent.Status.DISABLE;
        }
        if (status == SiteRuleStatus.OPEN.getCode()) {
            return ScheduleEvent.Status.IDLE;
        } else if (status == SiteRuleStatus.CLOSED.getCode()) {
            if (exclusiveFlag == 1) {
                return ScheduleEvent.Status.CONFLICT;
            }
            return ScheduleEvent.Status.DISABLE;
        }
        return ScheduleEvent.Status.DISABLE;
    }

    /**
     * Builds one schedule cell keyed by the rule id. The rule is also serialized to JSON and
     * stored with the event, so the whole DTO can be rebuilt from the cell later.
     */
    public static ScheduleEvent generateScheduleEvent(Activity context, RentalSiteRulesDTO siteRule, boolean actualPriceFlag,
                                                      Byte loginVisibleFlag, String standardPrice, Byte anonymousVisibleFlag) {
        long category = siteRule.getId();
        ScheduleEvent.Status status = getStatus(context, siteRule.getStatus(), siteRule.getExclusiveFlag());
        String canvasReserveTime = geRentalSiteRuleDisplay(context, siteRule, actualPriceFlag, loginVisibleFlag, anonymousVisibleFlag);
        String display_10 = GsonHelper.toJson(siteRule);
        return new ScheduleEvent(category, status, canvasReserveTime, display_10, standardPrice);
    }

    /**
     * Returns the Chinese label for the AM, PM or NIGHT code; a null flag, or a code that none of
     * the three cases matches, gives the empty string.
     */
    public static String generateAmPmDescription(Byte amPmFlag) {
        String amPmLabel = "";
        if (amPmFlag != null) {
            switch (AmorpmFlag.fromCode(amPmFlag)) {
                case AM:
                    amPmLabel = "上午";
                    break;
                case PM:
                    amPmLabel = "下午";
                    break;
                case NIGHT:
                    amPmLabel = "晚上";
                    break;
            }
        }
        return amPmLabel;
    }

    /**
     * Joins the two parts with one space, so "a" and "b" give "a b"; the builder capacity is only
     * an initial size.
     */
    public static String generateAmPmKey(String prefix, String suffix) {
        StringBuilder builder = new StringBuilder(8);
        builder
                .append(prefix)
                .append(" ")
                .append(suffix);
        return builder.toString();
    }

    /**
     * Builds a range such as "08:00~09:00", which is exactly the 11 characters the builder is
     * sized for.
     */
    public static String generateDuration(String startStr, String endStr) {
        StringBuilder stringBuilder = new StringBuilder(11);
        stringBuilder
                .append(startStr)
                .append("~")
                .append(endStr);
        return stringBuilder.toString();
    }

    /**
     * Splits the span from startDate to endDate into back-to-back slots of timeStep hours. If any
     * argument is null, the result is an empty array.
     */
    public static String[] generateHourArray(Long startDate, Long endDate, Double timeStep) {
        if (startDate == null || endDate == null ||
                timeStep == null) {
            return new String[0];
        }
        List<String> list = new ArrayList();
        // The step arrives in hours and becomes minutes here; intValue then drops any fractional
        // minute, so 0.5 gives 30 minutes.
        timeStep = timeStep * 60;
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startDate);

        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MINUTE, timeStep.intValue());
        while (true) {
            // Stops once a slot would start at or after endDate, or end after it. Example: 08:00
            // to 10:00 with step 1.5 gives only "08:00~09:30", because the next slot would end at
            // 11:00.
            if (start.getTimeInMillis() >= endDate) {
                break;
            }
            if (end.getTimeInMillis() > endDate) {
                break;
            }
            list.add(RentalUtils.generateDuration(FORMAT_HHMM.format(start.getTimeInMillis()), FORMAT_HHMM.format(end.getTimeInMillis())));
            // The next slot starts where this one ended, so the slots never leave gaps or overlap.
            start.setTimeInMillis(end.getTimeInMillis());
            end.add(Calendar.MINUTE, timeStep.intValue());
        }
        String[] dailyDate = new String[list.size()];
        list.toArray(dailyDate);
        return dailyDate;
    }

    /**
     * Treats the list as slot boundaries, so n timestamps give n-1 ranges. Example: 08:00, 09:00
     * and 10:30 give "08:00~09:00" and "09:00~10:30". A single timestamp gives an empty array, and
     * so does a null or empty list.
     */
    public static String[] generateHourArray(List<Long> rentalTimes) {
        if (CollectionUtils.isEmpty(rentalTimes)) {
            return new String[0];
        } else {
            List<String> start = new ArrayList<>(rentalTimes.size());
            for (Long rentalTime : rentalTimes) {
                start.add(FORMAT_HHMM.format(rentalTime));
            }
            List<String> end = new ArrayList<>(start.size() - 1);
            for (int i = 0, size = start.size() - 1; i < size; i++) {
                end.add(RentalUtils.generateDuration(start.get(i), start.get(i + 1)));
            }

            String[] dailyDate = new String[end.size()];
            end.toArray(dailyDate);
            return dailyDate;
        }
    }

    /**
     * Chooses which string array of day parts to show: HALFDAY rentals get day_without_night, and
     * every other rental type gets day_with_night.
     */
    public static String[] generateSeparateDayPath(byte startDate) {
        String[] dayWithNight;
        switch (RentalType.fromCode(startDate)) {
            case HALFDAY:
                dayWithNight = TaltevoApp.getContext().getResources().getStringArray(R.array.day_without_night);
                break;
            default:
                dayWithNight = TaltevoApp.getContext().getResources().getStringArray(R.array.day_with_night);
                break;
        }
        return dayWithNight;
    }

    // start >= end
    public static boolean isHourTimeBigger(RentalSiteRulesDTO start, RentalSiteRulesDTO end) {
        if (start == null || end == null) {
            return false;
        }
        Long startTime = start.getBeginTime();
        Long endTime = end.getEndTime();
        if (startTime == null || endTime == null) {
            return false;
        }
        return startTime >= endTime;
    }

    // start > end
    public static boolean isDayBigger(RentalSiteRulesDTO start, RentalSiteRulesDTO end) {
        if (start == null || end == null) {
            return false;
        }
        Long startTime = start.getRuleDate();
        Long endTime = end.getRuleDate();
        if (startTime == null || endTime == null) {
            return false;
        }
        return startTime > endTime;
    }

    // start - end
    public static int getDayDistance(RentalSiteRulesDTO start, RentalSiteRulesDTO end) {
        if (start == null || end == null) {
            return 0;
        }
        return (int) ((start.getRuleDate() - end.getRuleDate()) / (1000 * 60 * 60 * 24));
    }

    // start > end
    public static boolean isHalfDayTimeBigger(RentalSiteRulesDTO start, RentalSiteRulesDTO end) {
        if (start == null || end == null) {
            return false;
        }
        boolean bigger = false;
        if (start.getRuleDate() == null ||
                end.getRuleDate() == null) {
            return false;
        }
        if (start.getRuleDate() > end.getRuleDate()) {
            bigger = true;
        } else if (start.getRuleDate().longValue() == end.getRuleDate().longValue()) {
            if (start.getAmorpm() == null ||
                    end.getAmorpm() == null) {
                return false;
            }
            if (start.getAmorpm() > end.getAmorpm()) {
                bigger = true;
            }
        }

        return bigger;
    }

    // start and end are adjacent half-day slots (same day or across the day boundary)
    public static boolean isHalfDayTimeContinue(RentalType type, RentalSiteRulesDTO start, RentalSiteRulesDTO end) {
        if (start == null || end == null) {
            return false;
        }
        boolean immediate = false;
        if (start.getAmorpm() != null &&
                end.getAmorpm() != null) {
            if (start.getRuleDate() == null || end.getRuleDate() == null) {
                return false;
            }
            if (start.getRuleDate().longValue() == end.getRuleDate().longValue()) {
                // On the same date, slots count as adjacent only when their codes differ by
                // exactly 1.
                if (Math.abs(start.getAmorpm() - end.getAmorpm()) == 1) {
                    immediate = true;
                }
            } else {
                // The result is positive when start lies on the later day. Dates two or more days
                // apart never count as adjacent.
                int distance = (int) ((start.getRuleDate() - end.getRuleDate()) / (1000 * 60 * 60 * 24));
                if (distance == 1) {
                    // When start is the later day, it must be AM and end must be the previous
                    // day's last slot: NIGHT for THREETIMEADAY and PM for every other type.
                    switch (type) {
                        default:
                            if (start.getAmorpm() == AmorpmFlag.AM.getCode() &&
                                    end.getAmorpm() == AmorpmFlag.PM.getCode()) {
                                immediate = true;
                            }
                            break;
                        case THREETIMEADAY:
                            if (start.getAmorpm() == AmorpmFlag.AM.getCode() &&
                                    end.getAmorpm() == AmorpmFlag.NIGHT.getCode()) {
                                immediate = true;
                            }
                            break;
                    }

                } else if (distance == -1) {
                    // This is the mirror case: start is on the earlier day and must be its last
                    // slot, and end must be AM of the next day.
                    switch (type) {
                        default:
                            if (start.getAmorpm() == AmorpmFlag.PM.getCode() &&
                                    end.getAmorpm() == AmorpmFlag.AM.getCode()) {
                                immediate = true;
                            }
                            break;
                        case THREETIMEADAY:
                            if (start.getAmorpm() == AmorpmFlag.NIGHT.getCode() &&
                                    end.getAmorpm() == AmorpmFlag.AM.getCode()) {
                                immediate = true;
                            }
                            break;
                    }
                }
            }
        }
        return immediate;
    }

    /**
     * Builds the text shown inside a schedule cell. A null status, an unmatched status, or a
     * SETTED exclusiveFlag other than 0 or 1 all leave the " - " placeholder.
     */
    private static String geRentalSiteRuleDisplay(Activity context, RentalSiteRulesDTO siteRule, boolean actualPriceFlag, Byte loginVisibleFlag, Byte anonymousVisibleFlag) {
        Byte status = siteRule.getStatus();
        Byte exclusiveFlag = siteRule.getExclusiveFlag();
        String amount = " - ";
        if (status == null) {
            return amount;
        }
        if (anonymousVisibleFlag == null) {
            // A missing anonymous-visibility flag is treated as FALSE, so prices then require
            // isAuth.
            anonymousVisibleFlag = TrueOrFalseFlag.FALSE.getCode();
        }
        switch (SiteRuleStatus.fromCode(status)) {
            case OPEN:
                // When the viewer may not see prices, an open slot shows empty text instead of a
                // price or the available label.
                if (anonymousVisibleFlag == TrueOrFalseFlag.FALSE.getCode() &&
                        !isAuth(context)) {
                    amount = "";
                    break;
                }
                if (actualPriceFlag) {
                    // With both prices nonzero, current and original are joined by "_". For
                    // example, 80 and 100 give "¥80_¥100", and DECIMAL_FORMAT turns 12.50 into
                    // "12.5".
                    if (siteRule.getOriginalPrice() != null &&
                            siteRule.getOriginalPrice().doubleValue() != 0 &&
                            siteRule.getPrice() != null &&
                            siteRule.getPrice().doubleValue() != 0) {
                        amount = "¥" + DECIMAL_FORMAT.format(siteRule.getPrice()) + "_" + "¥" + DECIMAL_FORMAT.format(siteRule.getOriginalPrice());
                    } else if (siteRule.getOriginalPrice() != null &&
                            siteRule.getOriginalPrice().doubleValue() != 0) {
                        // When only the original price is nonzero, the free label is paired with
                        // the original price, as in free label + "_¥100".
                        amount = TaltevoApp.getContext().getString(R.string.resource_reservation_status_free) + "_" + "¥" + DECIMAL_FORMAT.format(siteRule.getOriginalPrice());
                    } else {
                        if (siteRule.getPrice() != null &&
                                siteRule.getPrice().doubleValue() != 0) {
                            amount = "¥" + DECIMAL_FORMAT.format(siteRule.getPrice());
                        } else {
                            amount = TaltevoApp.getContext().getString(R.string.resource_reservation_status_free);
                        }
                    }
                } else {
                    // If actual prices are not wanted, every open slot shows the generic available
                    // label.
                    amount = TaltevoApp.getContext().getString(R.string.resource_reservation_status_available);
                }
                break;
            case SETTED:
                // A null exclusiveFlag is handled the same way as 0, so the slot shows the fully
                // reserved label.
                if (exclusiveFlag == null) {
                    amount = TaltevoApp.getContext().getString(R.string.resource_reservation_status_all_reserved);
                } else {
                    switch (exclusiveFlag.byteValue()) {
                        case 0:
                            amount = TaltevoApp.getContext().getString(R.string.resource_reservation_status_all_reserved);
                            break;
                        case 1:
                            amount = TaltevoApp.getContext().getString(R.string.resource_reservation_status_reserved);
                            break;
                    }
                }
                break;
            case CLOSED:
            case WORKDAY:
                amount = TaltevoApp.getContext().getString(R.string.resource_reservation_status_unavailable);
                break;
        }
        return amount;
    }

    /**
     * Styles a price or a "low~high" price range. Text from the last "/" onward and from the last
     * "起" onward is set to 13dp. If Utils.isNullString reports the input as empty, an empty
     * builder is returned.
     */
    public static SpannableStringBuilder getSpannableRentalSitePrice(final String aPrice) {
        SpannableStringBuilder aSpannableStringBuilder = new SpannableStringBuilder();
        if (!Utils.isNullString(aPrice)) {
            String[] prices;
            if (aPrice.contains("~")) {
                prices = aPrice.split("~");
            } else {
                prices = new String[]{aPrice};
            }
            for (int aii = 0, l = prices.length; aii < l; aii++) {
                String price = prices[aii];
                aSpannableStringBuilder.append(price);

                // The search runs over the whole builder, so after the second part is appended, it
                // finds that part's "/". Each part keeps its own span.
                int aLastIndexOf = aSpannableStringBuilder.toString().lastIndexOf("/");

                if (aLastIndexOf != -1) {
                    // INCLUSIVE_EXCLUSIVE keeps text that is later appended at the end, such as
                    // the "~" separator, out of the smaller-size span.
                    aSpannableStringBuilder.setSpan(new AbsoluteSizeSpan(13, true), aLastIndexOf,
                            aSpannableStringBuilder.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                int aStringLength = aSpannableStringBuilder.toString().lastIndexOf("起");

                if (aStringLength != -1) {
                    aSpannableStringBuilder.setSpan(new AbsoluteSizeSpan(13, true), aStringLength,
                            aSpannableStringBuilder.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                // The separator goes back in only after the first part, so "¥50/h~¥80/h" comes out
                // as "¥50/h~¥80/h" with both "/h" parts shrunk.
                if (aPrice.contains("~") && 0 == aii) {
                    aSpannableStringBuilder.append("~");
                }
            }
        }
        return aSpannableStringBuilder;
    }

    /**
     * Copies the type and content of each bill attachment into a new AttachmentDTO, keeping their
     * order. If the bill is null or has no attachments, the result is null, not an empty list.
     */
    public static List<AttachmentDTO> getRentalAttachments(RentalBillDTO billDTO) {
        List<AttachmentDTO> attachmentDTOS = null;
        if (billDTO != null &&
                !CollectionUtils.isEmpty(billDTO.getBillAttachments())) {
            List<BillAttachmentDTO> billAttachments = billDTO.getBillAttachments();
            attachmentDTOS = new ArrayList<>(billAttachments.size());
            for (BillAttachmentDTO attachmentDTO : billAttachments) {
                AttachmentDTO dto = new AttachmentDTO();
                dto.setAttachmentType(attachmentDTO.getAttachmentType());
                dto.setContent(attachmentDTO.getContent());
                attachmentDTOS.add(dto);
            }
        }
        return attachmentDTOS;
    }

    /**
     * Posts a RecordUpdateEvent on the default EventBus, so subscribers to that event reload the
     * reservation records.
     */
    public static void notifyToRefreshOrderList() {
        EventBus.getDefault().post(new RecordUpdateEvent());
    }

    /**
     * A user counts as authorized only if the AUTH access check passes and their group member
     * status is ACTIVE. A missing status is logged and gives false.
     */
    public static boolean isAuth(Activity context) {
        GroupMemberStatus groupMemberStatus = EntityHelper.getGroupMemberStatus();
        if (groupMemberStatus == null) {
            ELog.d(TAG,"group member status is empty");
            return false;
        }
        // Because the && short-circuits, the membership code is compared only after the access
        // check passes.
        return AccessController.verify(context, Access.AUTH) &&
                groupMemberStatus.getCode() == GroupMemberStatus.ACTIVE.getCode();
    }
}
