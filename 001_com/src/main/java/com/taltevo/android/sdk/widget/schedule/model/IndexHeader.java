package com.taltevo.android.sdk.widget.schedule.model;

/**
 * A label spanning size rows of a ScheduleView's index column, from row startRow on.
 */
public class IndexHeader {
    public int index;
    public int startRow;
    public int size;
    public String display;

    public IndexHeader(int index, int startRow, int size, String display) {
        this.index = index;
        this.startRow = startRow;
        this.size = size;
        this.display = display;
    }
}
