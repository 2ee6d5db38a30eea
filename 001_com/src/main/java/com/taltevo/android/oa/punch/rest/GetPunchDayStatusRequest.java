/*
 * Sends the day-status punch command and copies the answer into the local punch cache once the
 * response has been handled in the background. The constructor fixes the endpoint and response
 * type. onBackgroundResult then starts a weak-context async task. That task turns the command's
 * query time into calendar fields and either stores the returned day status or removes the cached
 * entry for that day.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.oa.punch.utils.PunchCacheUtil;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.techpark.punch.GetPunchDayStatusCommand;
import com.taltevo.rest.techpark.punch.GetPunchDayStatusResponse;
import com.taltevo.rest.techpark.punch.PunchGetPunchDayStatusRestResponse;

import java.util.Calendar;

public class GetPunchDayStatusRequest extends RestRequestBase {

    private static final String TAG = GetPunchDayStatusRequest.class.getSimpleName();

    public GetPunchDayStatusRequest(Context context,
                                    GetPunchDayStatusCommand cmd) {
        super(context, cmd);
        setApi("/techpark/punch/getPunchDayStatus");
        setResponseClazz(PunchGetPunchDayStatusRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();

        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getContext()) {
            @Override
            protected Object doInBackground(Object weakObj, Object... args) {
                GetPunchDayStatusResponse response = ((PunchGetPunchDayStatusRestResponse) getRestResponse()).getResponse();
                GetPunchDayStatusCommand cmd = (GetPunchDayStatusCommand) getCommand();
                Long queryTime = cmd.getQueryTime();
                // A missing query time falls back to the current time, so the cache entry is filed
                // under today.
                if (queryTime == null)
                    queryTime = System.currentTimeMillis();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(queryTime);
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so a query in March stores month 2, and readers of
                // the cache must use the same convention.
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                // insertDayStatus deletes the old row first, so a refresh replaces the day instead
                // of adding a second row.
                if (response != null) {
                    PunchCacheUtil.insertDayStatus(year, month, day, response);
                } else {
                    // A null response clears the cached day, so old data for that date is no
                    // longer returned.
                    PunchCacheUtil.deleteDayStatus(year, month, day);
                }

                return null;
            }
        });
    }
}
