package com.taltevo.android.vendor.modual.park.event;

/** A car brand chosen on the brand screen, whose series are to be listed. */
public class SelectCategoryEvent {
    public long id;
    public String name;

    public SelectCategoryEvent(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
