/*
 * Handles taps on a ReserveFragment's count decrease and increase controls and its next-step
 * button, reading and writing the fragment's state through its access methods. Each branch acts
 * only when access$1900 returns true. The count controls first read the count from a text field
 * into the fragment, with blank text as 0, then pass access$1600's rule and a changed count to
 * access$1700 only inside the bounds. The next-step button needs a nonzero count, rebuilds a list
 * from a map's values and hands it with the site id and rental type to confirm.
 */
package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.schedule.model.ScheduleEvent;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.rentalv2.RentalSiteRulesDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

class ReserveFragment$6 extends MildClickListener {
    /**
     * The fragment whose state every branch reads and changes.
     */
    final ReserveFragment this$0;

    ReserveFragment$6(ReserveFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onMildClick(View v) {
        switch (v.getId()) {
            case R.id.iv_count_decrease:
                if (!ReserveFragment.access$1900(this.this$0)) {
                    return;
                }
                if (ReserveFragment.access$2000(this.this$0).getText() == null) {
                    return;
                }
                // Blank text parses as "0"; text that is not a whole number makes Long.parseLong
                // throw NumberFormatException.
                ReserveFragment.access$2102(this.this$0, Long.parseLong(Utils.isNullString(ReserveFragment.access$2000(this.this$0).getText().toString()) ? "0" : ReserveFragment.access$2000(this.this$0).getText().toString()));
                // A count of 1 or less is left alone. Example: text "1" is stored as 1, fails the
                // check, and nothing else happens.
                if (ReserveFragment.access$2100(this.this$0) > 1) {
                    ReserveFragment.access$1700(this.this$0, ReserveFragment.access$1600(this.this$0), ReserveFragment.access$2106(this.this$0));
                    return;
                }
                return;
            case R.id.iv_count_increase:
                if (!ReserveFragment.access$1900(this.this$0)) {
                    return;
                }
                if (ReserveFragment.access$2000(this.this$0).getText() == null) {
                    return;
                }
                ReserveFragment.access$2102(this.this$0, Long.parseLong(Utils.isNullString(ReserveFragment.access$2000(this.this$0).getText().toString()) ? "0" : ReserveFragment.access$2000(this.this$0).getText().toString()));
                // The upper bound comes from access$1800; a count equal to it is left alone.
                // Example: bound 5 and text "5" store 5 and change nothing.
                if (ReserveFragment.access$2100(this.this$0) < ReserveFragment.access$1800(this.this$0)) {
                    ReserveFragment.access$1700(this.this$0, ReserveFragment.access$1600(this.this$0), ReserveFragment.access$2104(this.this$0));
                    return;
                }
                return;
            case R.id.btn_next_step:
                if (ReserveFragment.access$1900(this.this$0)) {
                    // A zero count only shows a toast and stops; confirm is not called.
                    if (ReserveFragment.access$2100(this.this$0) == 0) {
                        ToastManager.showToastShort(this.this$0.getContext(), R.string.resource_reservation_blank_select_count);
                        return;
                    }
                    // The list is cleared first so repeated clicks do not pile up earlier values;
                    // it is refilled in the map's iteration order.
                    ReserveFragment.access$2200(this.this$0).clear();
                    Iterator entryIterator = ReserveFragment.access$2300(this.this$0).entrySet().iterator();
                    while (entryIterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) entryIterator.next();
                        ReserveFragment.access$2200(this.this$0).add(entry.getValue());
                    }
                    ArrayList valueList = new ArrayList<>();
                    // Each event with a non-empty jsonTag is parsed into a RentalSiteRulesDTO and
                    // stored through access$1602, so after the loop the fragment holds the last
                    // parsed rule.
                    Iterator eventIterator = ReserveFragment.access$800(this.this$0).iterator();
                    while (eventIterator.hasNext()) {
                        ScheduleEvent scheduleEvent = (ScheduleEvent) eventIterator.next();
                        if (!Utils.isNullString(scheduleEvent.jsonTag)) {
                            ReserveFragment.access$1602(this.this$0, (RentalSiteRulesDTO) GsonHelper.fromJson(scheduleEvent.jsonTag, RentalSiteRulesDTO.class));
                            if (ReserveFragment.access$1600(this.this$0).getBeginTime() != null) {
                                valueList.add(ReserveFragment.access$1600(this.this$0).getBeginTime());
                            }
                            if (ReserveFragment.access$1600(this.this$0).getEndTime() != null) {
                                valueList.add(ReserveFragment.access$1600(this.this$0).getEndTime());
                            }
                        }
                    }
                    Arrays.sort(valueList.toArray());
                    // Site id and rental type come from the object access$2400 returns;
                    // access$2500's confirm receives them with the rebuilt list.
                    ReserveFragment.access$2500(this.this$0).confirm(ReserveFragment.access$2400(this.this$0).getRentalSiteId(), ReserveFragment.access$2200(this.this$0), ReserveFragment.access$2400(this.this$0).getRentalType());
                    return;
                }
                return;
            // Taps on any other view do nothing.
            default:
                return;
        }
    }
}
