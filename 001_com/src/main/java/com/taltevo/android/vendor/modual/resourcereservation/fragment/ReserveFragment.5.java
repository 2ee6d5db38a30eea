package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.sdk.widget.schedule.IScheduleLoader;
import com.taltevo.android.sdk.widget.schedule.ScheduleView;
import com.taltevo.android.sdk.widget.schedule.model.ScheduleEvent;
import com.taltevo.android.vendor.modual.resourcereservation.RentalUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.rentalv2.RentalSiteDTO;
import com.taltevo.rest.rentalv2.RentalSiteRulesDTO;
import com.taltevo.rest.rentalv2.RentalType;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Reservation screen built around a ScheduleView. This fragment is the view's event-click
 * listener, switcher-click listener and schedule loader, as well as a date-set listener and a REST
 * callback, so all of those entry points land in this class.
 */
@SuppressLint("WrongConstant")
public class ReserveFragment extends BaseFragment implements ScheduleView.EventClickListener
        , ScheduleView.SwitcherClickListener, IScheduleLoader, DatePickerDialog.OnDateSetListener
        , RestCallback {

    private LinearLayout mNextStepContainer;
    private ScheduleView mScheduleView;
    RentalSiteDTO rentalSiteDTO;
    private byte rentalType;
    /**
     * Events by key. A key has at least two comma-separated parts. The range walks in onEventClick
     * parse the first part as an integer and step it, keeping the second part fixed, so keys that
     * share a second part form one walkable run, e.g. "3,5", "4,5", "5,5".
     */
    private final HashMap<String, ScheduleEvent> mScheduleMap;
    /**
     * onEventClick treats this list as ordered: entry 0 is the lower end of the current selection
     * and the last entry is the upper end. Both ends are read only after isNotEmpty has passed.
     */
    final ArrayList<ScheduleEvent> mScheduleEvents;
    /**
     * autoAssign, multiTimeInterval and multiUnit are unboxed in onEventClick with no null check,
     * so all three must be set before the first click reaches this fragment.
     */
    private Byte autoAssign;
    /**
     * Read only when autoAssign is 0. A value of 0 keeps a single slot; any other value lets a
     * click extend the selection into a range.
     */
    private Byte multiTimeInterval;
    /**
     * Read only when autoAssign is not 0. A value of 0 first passes the current first selected
     * event through handle; any other value adds the clicked event alone.
     */
    private Byte multiUnit;


    /**
     * Handles a tap on a schedule slot. The checks run in order: access (only for sites not open
     * to unauthorized users), then slot status, then key. Any failed check returns before the
     * next-step bar or the selection changes. After that, the flags pick one of three modes:
     * single slot, range extension per rental type, or plain add.
     */
    @Override
    public void onEventClick(String key, ScheduleEvent event) {
        boolean[] probes = $jacocoInit();
        // Access is only checked when the site is not visible to unauthorized users
        boolean checkAccess;
        // A missing unauthVisible flag is treated like FALSE, so access is still checked.
        if (this.rentalSiteDTO.getUnauthVisible() == null) {
            probes[320] = true;
            checkAccess = true;
        } else if (this.rentalSiteDTO.getUnauthVisible() == TrueOrFalseFlag.FALSE.getCode()) {
            probes[322] = true;
            checkAccess = true;
        } else {
            probes[321] = true;
            checkAccess = false;
        }
        if (checkAccess) {
            // Both AUTH and SERVICE must pass. When verify fails, nothing about the selection
            // changes.
            if (AccessController.verify(getActivity(), new Access[]{Access.AUTH, Access.SERVICE})) {
                probes[323] = true;
            } else {
                probes[324] = true;
                return;
            }
        }
        // A null event is let through here. Only DISABLE and CONFLICT slots are ignored, and an
        // event with a null status is accepted.
        if (event == null) {
            probes[325] = true;
        } else if (event.status != null) {
            if (event.status == ScheduleEvent.Status.DISABLE) {
                probes[327] = true;
                probes[330] = true;
                return;
            } else if (event.status == ScheduleEvent.Status.CONFLICT) {
                probes[329] = true;
                probes[330] = true;
                return;
            } else {
                probes[328] = true;
            }
        } else {
            probes[326] = true;
        }
        // A null or empty key ends the click even for a selectable event, before the next-step bar
        // is shown.
        if (TextUtils.isEmpty(key)) {
            probes[331] = true;
            probes[538] = true;
            return;
        }
        probes[332] = true;
        // Made visible for every click that gets this far, including one with a null event that
        // adds nothing to the map below.
        mNextStepContainer.setVisibility(View.VISIBLE);
        probes[333] = true;
        // A value of 0 hands the choice to multiTimeInterval; any other value hands it to
        // multiUnit.
        if (this.autoAssign.byteValue() == 0) {
            probes[334] = true;
            if (this.multiTimeInterval.byteValue() == 0) {
                probes[335] = true;
                if (!CollectionUtils.isNotEmpty(this.mScheduleEvents)) {
                    probes[336] = true;
                } else {
                    probes[337] = true;
                    // The result is dropped. This call is made only for its effect on the current
                    // first selected event, and it runs before the clicked event is stored.
                    handle(this.mScheduleEvents.get(0));
                    probes[338] = true;
                }
                // With a null event, the map is not touched and the view is not refreshed.
                if (event == null) {
                    probes[339] = true;
                } else {
                    probes[340] = true;
                    this.mScheduleMap.put(key, handle(event));
                    probes[341] = true;
                    this.mScheduleView.notifyDataChanged();
                    probes[342] = true;
                }
            } else {
                // event must be non-null from here on, because its jsonTag is parsed directly. The
                // parsed rule is compared with the rules of the first and last selected events.
                RentalSiteRulesDTO itemRule = GsonHelper.fromJson(event.jsonTag, RentalSiteRulesDTO.class);
                probes[343] = true;
                // With nothing selected yet, the switch is skipped and the clicked event is simply
                // stored below.
                if (!CollectionUtils.isNotEmpty(this.mScheduleEvents)) {
                    probes[344] = true;
                } else {
                    probes[345] = true;
                    ScheduleEvent minScheduleEvent = this.mScheduleEvents.get(0);
                    probes[346] = true;
                    RentalSiteRulesDTO minRule = GsonHelper.fromJson(this.mScheduleEvents.get(0).jsonTag, RentalSiteRulesDTO.class);
                    probes[347] = true;
                    RentalSiteRulesDTO maxRule = GsonHelper.fromJson(this.mScheduleEvents.get(this.mScheduleEvents.size() - 1).jsonTag, RentalSiteRulesDTO.class);
                    probes[348] = true;
                    // Keys must have at least two comma-separated parts, since indexes 0 and 1 are
                    // read; "5,2" gives {"5", "2"}.
                    String[] eKey = key.split(",");
                    probes[349] = true;
                    String[] minKey = minScheduleEvent.key.split(",");
                    probes[350] = true;
                    String[] maxKey = this.mScheduleEvents.get(this.mScheduleEvents.size() - 1).key.split(",");
                    probes[351] = true;
                    // Extend the current selection from its first or last slot up to the clicked slot
                    switch (RentalType.fromCode(this.rentalType)) {
                        // Range walk ordered by RentalUtils.isDayBigger on the parsed rules.
                        // HALFHOUR repeats it unchanged.
                        case THIRTY:
                            // A null first or last entry skips all range logic, and the view is
                            // only refreshed.
                            if (this.mScheduleEvents.get(0) == null) {
                                probes[440] = true;
                            } else {
                                if (this.mScheduleEvents.get(this.mScheduleEvents.size() - 1) == null) {
                                    probes[441] = true;
                                } else {
                                    probes[442] = true;
                                    // Equal first parts mean the current selection has not spread
                                    // along a run, so the range checks below apply.
                                    if (maxKey[0].equals(minKey[0])) {
                                        probes[443] = true;
                                    } else {
                                        // The selection already spans several first parts within
                                        // one run. It is cut back through
                                        // cancelScheduleEventAfterIndex and the clicked slot is
                                        // stored, so the new click starts over instead of growing
                                        // the range further.
                                        if (maxKey[1].equals(minKey[1])) {
                                            probes[445] = true;
                                            cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                            probes[446] = true;
                                            this.mScheduleMap.put(key, handle(event));
                                            probes[447] = true;
                                            this.mScheduleView.notifyDataChanged();
                                            probes[448] = true;
                                            return;
                                        }
                                        probes[444] = true;
                                    }
                                    // The clicked slot lies beyond the upper end, so the walk goes
                                    // up from the upper end's first part to the clicked one. For
                                    // example, upper "2,7" and click "5,7" visit "2,7", "3,7",
                                    // "4,7" and "5,7". The upper end itself is passed through
                                    // handle again.
                                    if (!RentalUtils.isDayBigger(itemRule, maxRule)) {
                                        probes[449] = true;
                                    } else {
                                        probes[450] = true;
                                        cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(maxRule));
                                        probes[451] = true;
                                        // When the clicked slot is in another run, the selection
                                        // is only cut back and the clicked slot is not stored.
                                        if (maxKey[1].equals(eKey[1])) {
                                            probes[453] = true;
                                            int i = Integer.parseInt(maxKey[0]);
                                            probes[454] = true;
                                            int end = Integer.parseInt(eKey[0]);
                                            probes[455] = true;
                                            for (; i <= end; i++) {
                                                probes[457] = true;
                                                ScheduleEvent scheduleEvent = this.mScheduleMap.get(i + "," + maxKey[1]);
                                                probes[458] = true;
                                                // A key with no event ends the walk the same way a
                                                // CONFLICT event does: the selection is cut back and
                                                // only the clicked slot is stored.
                                                if (scheduleEvent == null) {
                                                    probes[459] = true;
                                                } else if (!scheduleEvent.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                                    this.mScheduleMap.put(i + "," + maxKey[1], handle(scheduleEvent));
                                                    probes[464] = true;
                                                    continue;
                                                } else {
                                                    probes[460] = true;
                                                }
                                                cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(maxRule));
                                                probes[461] = true;
                                                this.mScheduleMap.put(key, handle(event));
                                                probes[462] = true;
                                                this.mScheduleView.notifyDataChanged();
                                                probes[463] = true;
                                                return;
                                            }
                                            probes[456] = true;
                                        } else {
                                            probes[452] = true;
                                        }
                                    }
                                    // The clicked slot lies before the lower end, so the walk goes
                                    // from the clicked first part up to the lower end's. For
                                    // example, click "1,7" and lower "4,7" visit "1,7" through
                                    // "4,7". A completed upward walk also falls through to this
                                    // check, so both can run for one click.
                                    if (!RentalUtils.isDayBigger(minRule, itemRule)) {
                                        probes[465] = true;
                                    } else {
                                        probes[466] = true;
                                        cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                        probes[467] = true;
                                        if (minKey[1].equals(eKey[1])) {
                                            probes[469] = true;
                                            int i2 = Integer.parseInt(eKey[0]);
                                            probes[470] = true;
                                            int end = Integer.parseInt(minKey[0]);
                                            probes[471] = true;
                                            for (; i2 <= end; i2++) {
                                                probes[473] = true;
                                                ScheduleEvent scheduleEvent2 = this.mScheduleMap.get(i2 + "," + minKey[1]);
                                                probes[474] = true;
                                                // Same stop rule as the upward walk: a missing or
                                                // CONFLICT slot cuts the selection back and keeps
                                                // only the clicked slot.
                                                if (scheduleEvent2 == null) {
                                                    probes[475] = true;
                                                } else if (!scheduleEvent2.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                                    this.mScheduleMap.put(i2 + "," + minKey[1], handle(scheduleEvent2));
                                                    probes[480] = true;
                                                    continue;
                                                } else {
                                                    probes[476] = true;
                                                }
                                                cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                                probes[477] = true;
                                                this.mScheduleMap.put(key, handle(event));
                                                probes[478] = true;
                                                this.mScheduleView.notifyDataChanged();
                                                probes[479] = true;
                                                return;
                                            }
                                            probes[472] = true;
                                        } else {
                                            probes[468] = true;
                                        }
                                    }
                                }
                            }
                            // Every path through this case that did not return early ends with
                            // this refresh.
                            this.mScheduleView.notifyDataChanged();
                            probes[481] = true;
                            return;
                        // Same walk as THIRTY, except slot order comes from
                        // RentalUtils.isHalfDayTimeBigger.
                        case SIXTY:
                        case DAY:
                            if (this.mScheduleEvents.get(0) == null) {
                                probes[353] = true;
                            } else {
                                if (this.mScheduleEvents.get(this.mScheduleEvents.size() - 1) == null) {
                                    probes[354] = true;
                                } else {
                                    probes[355] = true;
                                    if (maxKey[0].equals(minKey[0])) {
                                        probes[356] = true;
                                    } else {
                                        if (maxKey[1].equals(minKey[1])) {
                                            probes[358] = true;
                                            cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                            probes[359] = true;
                                            this.mScheduleMap.put(key, handle(event));
                                            probes[360] = true;
                                            this.mScheduleView.notifyDataChanged();
                                            probes[361] = true;
                                            return;
                                        }
                                        probes[357] = true;
                                    }
                                    if (!RentalUtils.isHalfDayTimeBigger(itemRule, maxRule)) {
                                        probes[362] = true;
                                    } else {
                                        probes[363] = true;
                                        cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(maxRule));
                                        probes[364] = true;
                                        if (maxKey[1].equals(eKey[1])) {
                                            probes[366] = true;
                                            int i3 = Integer.parseInt(maxKey[0]);
                                            probes[367] = true;
                                            int end = Integer.parseInt(eKey[0]);
                                            probes[368] = true;
                                            for (; i3 <= end; i3++) {
                                                probes[370] = true;
                                                ScheduleEvent scheduleEvent3 = this.mScheduleMap.get(i3 + "," + maxKey[1]);
                                                probes[371] = true;
                                                if (scheduleEvent3 == null) {
                                                    probes[372] = true;
                                                } else if (!scheduleEvent3.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                                    this.mScheduleMap.put(i3 + "," + maxKey[1], handle(scheduleEvent3));
                                                    probes[377] = true;
                                                    continue;
                                                } else {
                                                    probes[373] = true;
                                                }
                                                cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(maxRule));
                                                probes[374] = true;
                                                this.mScheduleMap.put(key, handle(event));
                                                probes[375] = true;
                                                this.mScheduleView.notifyDataChanged();
                                                probes[376] = true;
                                                return;
                                            }
                                            probes[369] = true;
                                        } else {
                                            probes[365] = true;
                                        }
                                    }
                                    if (!RentalUtils.isHalfDayTimeBigger(minRule, itemRule)) {
                                        probes[378] = true;
                                    } else {
                                        probes[379] = true;
                                        cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                        probes[380] = true;
                                        if (minKey[1].equals(eKey[1])) {
                                            probes[382] = true;
                                            int i4 = Integer.parseInt(eKey[0]);
                                            probes[383] = true;
                                            int end = Integer.parseInt(minKey[0]);
                                            probes[384] = true;
                                            for (; i4 <= end; i4++) {
                                                probes[386] = true;
                                                ScheduleEvent scheduleEvent4 = this.mScheduleMap.get(i4 + "," + minKey[1]);
                                                probes[387] = true;
                                                if (scheduleEvent4 == null) {
                                                    probes[388] = true;
                                                } else if (!scheduleEvent4.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                                    this.mScheduleMap.put(i4 + "," + minKey[1], handle(scheduleEvent4));
                                                    probes[393] = true;
                                                    continue;
                                                } else {
                                                    probes[389] = true;
                                                }
                                                cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                                probes[390] = true;
                                                this.mScheduleMap.put(key, handle(event));
                                                probes[391] = true;
                                                this.mScheduleView.notifyDataChanged();
                                                probes[392] = true;
                                                return;
                                            }
                                            probes[385] = true;
                                        } else {
                                            probes[381] = true;
                                        }
                                    }
                                }
                            }
                            this.mScheduleView.notifyDataChanged();
                            probes[394] = true;
                            return;
                        // Same walk as THIRTY, also ordered by isDayBigger.
                        case HALFHOUR:
                            if (this.mScheduleEvents.get(0) == null) {
                                probes[482] = true;
                            } else {
                                if (this.mScheduleEvents.get(this.mScheduleEvents.size() - 1) == null) {
                                    probes[483] = true;
                                } else {
                                    probes[484] = true;
                                    if (maxKey[0].equals(minKey[0])) {
                                        probes[485] = true;
                                    } else {
                                        if (maxKey[1].equals(minKey[1])) {
                                            probes[487] = true;
                                            cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                            probes[488] = true;
                                            this.mScheduleMap.put(key, handle(event));
                                            probes[489] = true;
                                            this.mScheduleView.notifyDataChanged();
                                            probes[490] = true;
                                            return;
                                        }
                                        probes[486] = true;
                                    }
                                    if (!RentalUtils.isDayBigger(itemRule, maxRule)) {
                                        probes[491] = true;
                                    } else {
                                        probes[492] = true;
                                        cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(maxRule));
                                        probes[493] = true;
                                        if (maxKey[1].equals(eKey[1])) {
                                            probes[495] = true;
                                            int i5 = Integer.parseInt(maxKey[0]);
                                            probes[496] = true;
                                            int end = Integer.parseInt(eKey[0]);
                                            probes[497] = true;
                                            for (; i5 <= end; i5++) {
                                                probes[499] = true;
                                                ScheduleEvent scheduleEvent5 = this.mScheduleMap.get(i5 + "," + maxKey[1]);
                                                probes[500] = true;
                                                if (scheduleEvent5 == null) {
                                                    probes[501] = true;
                                                } else if (!scheduleEvent5.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                                    this.mScheduleMap.put(i5 + "," + maxKey[1], handle(scheduleEvent5));
                                                    probes[506] = true;
                                                    continue;
                                                } else {
                                                    probes[502] = true;
                                                }
                                                cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(maxRule));
                                                probes[503] = true;
                                                this.mScheduleMap.put(key, handle(event));
                                                probes[504] = true;
                                                this.mScheduleView.notifyDataChanged();
                                                probes[505] = true;
                                                return;
                                            }
                                            probes[498] = true;
                                        } else {
                                            probes[494] = true;
                                        }
                                    }
                                    if (!RentalUtils.isDayBigger(minRule, itemRule)) {
                                        probes[507] = true;
                                    } else {
                                        probes[508] = true;
                                        cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                        probes[509] = true;
                                        if (minKey[1].equals(eKey[1])) {
                                            probes[511] = true;
                                            int i6 = Integer.parseInt(eKey[0]);
                                            probes[512] = true;
                                            int end = Integer.parseInt(minKey[0]);
                                            probes[513] = true;
                                            for (; i6 <= end; i6++) {
                                                probes[515] = true;
                                                ScheduleEvent scheduleEvent6 = this.mScheduleMap.get(i6 + "," + minKey[1]);
                                                probes[516] = true;
                                                if (scheduleEvent6 == null) {
                                                    probes[517] = true;
                                                } else if (!scheduleEvent6.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                                    this.mScheduleMap.put(i6 + "," + minKey[1], handle(scheduleEvent6));
                                                    probes[522] = true;
                                                    continue;
                                                } else {
                                                    probes[518] = true;
                                                }
                                                cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                                probes[519] = true;
                                                this.mScheduleMap.put(key, handle(event));
                                                probes[520] = true;
                                                this.mScheduleView.notifyDataChanged();
                                                probes[521] = true;
                                                return;
                                            }
                                            probes[514] = true;
                                        } else {
                                            probes[510] = true;
                                        }
                                    }
                                }
                            }
                            this.mScheduleView.notifyDataChanged();
                            probes[523] = true;
                            return;
                        // No null checks on the ends here. Order is decided by comparing first key
                        // parts as integers, so those parts must parse as numbers.
                        case HOUR:
                            if (minKey[0].equals(maxKey[0])) {
                                probes[395] = true;
                            } else {
                                if (minKey[1].equals(maxKey[1])) {
                                    probes[397] = true;
                                    cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                    probes[398] = true;
                                    this.mScheduleMap.put(key, handle(event));
                                    probes[399] = true;
                                    this.mScheduleView.notifyDataChanged();
                                    probes[400] = true;
                                    return;
                                }
                                probes[396] = true;
                            }
                            // The comparison is not strict, so a click on the same first part as
                            // the upper end still starts the upward walk. For example, with lower
                            // "8,1", upper "10,1" and click "12,1": 12 is not below 10, so "10,1"
                            // through "12,1" are walked; at the lower-end check, 8 is below 12 and
                            // nothing more happens.
                            if (Integer.valueOf(eKey[0]).intValue() < Integer.valueOf(maxKey[0]).intValue()) {
                                probes[401] = true;
                            } else {
                                probes[402] = true;
                                cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(maxRule));
                                probes[403] = true;
                                // Unlike the other rental types, a click in another run is stored
                                // and shown here instead of being dropped.
                                if (maxKey[1].equals(eKey[1])) {
                                    probes[404] = true;
                                    int i7 = Integer.parseInt(maxKey[0]);
                                    probes[405] = true;
                                    int end = Integer.parseInt(eKey[0]);
                                    probes[406] = true;
                                    for (; i7 <= end; i7++) {
                                        probes[407] = true;
                                        ScheduleEvent scheduleEvent7 = this.mScheduleMap.get(i7 + "," + maxKey[1]);
                                        probes[408] = true;
                                        // A missing or CONFLICT event ends the walk: the selection
                                        // is cut back at the index found for minRule and only the
                                        // clicked slot is stored.
                                        if (scheduleEvent7 != null) {
                                            if (scheduleEvent7 == null) {
                                                probes[410] = true;
                                            } else if (!scheduleEvent7.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                                probes[411] = true;
                                            } else {
                                                probes[412] = true;
                                                cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                                probes[413] = true;
                                                this.mScheduleMap.put(key, handle(event));
                                                probes[414] = true;
                                                this.mScheduleView.notifyDataChanged();
                                                probes[415] = true;
                                                return;
                                            }
                                            this.mScheduleMap.put(i7 + "," + maxKey[1], handle(scheduleEvent7));
                                            probes[416] = true;
                                            continue;
                                        }
                                        probes[409] = true;
                                        cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                        probes[413] = true;
                                        this.mScheduleMap.put(key, handle(event));
                                        probes[414] = true;
                                        this.mScheduleView.notifyDataChanged();
                                        probes[415] = true;
                                        return;
                                    }
                                    probes[417] = true;
                                } else {
                                    this.mScheduleMap.put(key, handle(event));
                                    probes[418] = true;
                                    this.mScheduleView.notifyDataChanged();
                                    probes[419] = true;
                                }
                            }
                            // Mirror of the upward walk. It runs when the lower end's first part
                            // is not below the clicked one, and walks from the clicked part up to
                            // the lower end. When all three first parts are equal, both walks run.
                            if (Integer.valueOf(minKey[0]).intValue() < Integer.valueOf(eKey[0]).intValue()) {
                                probes[420] = true;
                            } else {
                                probes[421] = true;
                                cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                probes[422] = true;
                                if (minKey[1].equals(eKey[1])) {
                                    probes[423] = true;
                                    int i8 = Integer.parseInt(eKey[0]);
                                    probes[424] = true;
                                    int end = Integer.parseInt(minKey[0]);
                                    probes[425] = true;
                                    for (; i8 <= end; i8++) {
                                        probes[426] = true;
                                        ScheduleEvent scheduleEvent8 = this.mScheduleMap.get(i8 + "," + minKey[1]);
                                        probes[427] = true;
                                        if (scheduleEvent8 != null) {
                                            if (scheduleEvent8 == null) {
                                                probes[429] = true;
                                            } else if (!scheduleEvent8.status.equals(ScheduleEvent.Status.CONFLICT)) {
                                                probes[430] = true;
                                            } else {
                                                probes[431] = true;
                                                cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                                probes[432] = true;
                                                this.mScheduleMap.put(key, handle(event));
                                                probes[433] = true;
                                                this.mScheduleView.notifyDataChanged();
                                                probes[434] = true;
                                                return;
                                            }
                                            this.mScheduleMap.put(i8 + "," + minKey[1], handle(scheduleEvent8));
                                            probes[435] = true;
                                            continue;
                                        }
                                        probes[428] = true;
                                        cancelScheduleEventAfterIndex(this.mScheduleEvents.indexOf(minRule));
                                        probes[432] = true;
                                        this.mScheduleMap.put(key, handle(event));
                                        probes[433] = true;
                                        this.mScheduleView.notifyDataChanged();
                                        probes[434] = true;
                                        return;
                                    }
                                    probes[436] = true;
                                } else {
                                    this.mScheduleMap.put(key, handle(event));
                                    probes[437] = true;
                                    this.mScheduleView.notifyDataChanged();
                                    probes[438] = true;
                                }
                            }
                            this.mScheduleView.notifyDataChanged();
                            probes[439] = true;
                            return;
                        // Other rental types leave the switch and fall through to the plain store
                        // below.
                        default:
                            probes[352] = true;
                            break;
                    }
                }
                // Also reached with an empty selection, so the first click of a range simply
                // becomes the selection.
                this.mScheduleMap.put(key, handle(event));
                probes[524] = true;
                this.mScheduleView.notifyDataChanged();
                probes[525] = true;
            }
        } else if (this.multiUnit.byteValue() == 0) {
            probes[526] = true;
            if (!CollectionUtils.isNotEmpty(this.mScheduleEvents)) {
                probes[527] = true;
            } else {
                probes[528] = true;
                handle(this.mScheduleEvents.get(0));
                probes[529] = true;
            }
            if (event == null) {
                probes[530] = true;
            } else {
                probes[531] = true;
                this.mScheduleMap.put(key, handle(event));
                probes[532] = true;
                this.mScheduleView.notifyDataChanged();
                probes[533] = true;
            }
        } else if (event == null) {
            probes[534] = true;
        } else {
            probes[535] = true;
            this.mScheduleMap.put(key, handle(event));
            probes[536] = true;
            this.mScheduleView.notifyDataChanged();
            probes[537] = true;
        }
        probes[538] = true;
    }
}
