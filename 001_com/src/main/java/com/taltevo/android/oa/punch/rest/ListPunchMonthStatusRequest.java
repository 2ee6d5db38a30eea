/*
 * Sends the month-status punch command and copies the per-day results into the local punch cache
 * after background handling. The constructor sets the endpoint and response type.
 * onBackgroundResult starts a weak-context async task that works out the queried year and month.
 * It then either rewrites that month's cached rows or removes them.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.oa.punch.utils.PunchCacheUtil;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.techpark.punch.ListPunchMonthStatusCommand;
import com.taltevo.rest.techpark.punch.ListPunchMonthStatusResponse;
import com.taltevo.rest.techpark.punch.PunchListPunchMonthStatusRestResponse;

import java.util.Calendar;

public class ListPunchMonthStatusRequest extends RestRequestBase {

    private static final String TAG = ListPunchMonthStatusRequest.class.getSimpleName();

    public ListPunchMonthStatusRequest(Context context,
                                       ListPunchMonthStatusCommand cmd) {
        super(context, cmd);
        setApi("/techpark/punch/listPunchMonthStatus");
        setResponseClazz(PunchListPunchMonthStatusRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();

        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getContext()) {

            @Override
            protected Object doInBackground(Object weakObj, Object... args) {
                ListPunchMonthStatusResponse response = ((PunchListPunchMonthStatusRestResponse) getRestResponse()).getResponse();
                ListPunchMonthStatusCommand cmd = (ListPunchMonthStatusCommand) getCommand();
                Long queryTime = cmd.getQueryTime();
                // Without a query time the current month is refreshed.
                if (queryTime == null)
                    queryTime = System.currentTimeMillis();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(queryTime);
                int year = calendar.get(Calendar.YEAR);
                // Month is zero-based as Calendar returns it, so January is 0, and this must match
                // what queryMonthStatusList is later called with.
                int month = calendar.get(Calendar.MONTH);

                if (response != null) {
                    // insertMonthStatusList deletes the month before inserting, so this replaces
                    // the cached month. A null or empty day list leaves the month empty.
                    PunchCacheUtil.insertMonthStatusList(year, month, response.getDayStatus());
                } else {
                    // A null response only clears the month, so no stale summary stays visible.
                    PunchCacheUtil.deleteMonthStaus(year, month);
                }

                return null;
            }
        });
    }
}
