package com.taltevo.android.sdk.widget.schedule;

import android.util.SparseArray;

import com.taltevo.android.sdk.widget.schedule.model.IndexHeader;
import com.taltevo.android.sdk.widget.schedule.model.ScheduleEvent;

import java.util.HashMap;

/**
 * Supplies what a ScheduleView shows, read again on each notifyDataChanged.
 */
public interface IScheduleLoader {

    /**
     * Text of the top-left corner; a tap on it goes to the SwitcherClickListener.
     */
    String onContextDisplayLoader();

    /**
     * Row labels by row.
     */
    SparseArray<String> onIndexLoader();

    /**
     * Labels that group rows, by group.
     */
    SparseArray<IndexHeader> onIndexHeadLoader();

    /**
     * Column labels by column.
     */
    SparseArray<String> onColumnLoader();

    /**
     * Cells by ScheduleUtils.generateKey(row, column).
     */
    HashMap<String, ScheduleEvent> onOriginLoader();
}
