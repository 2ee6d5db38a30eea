package com.taltevo.android.vendor.modual.park.event;

/** A car series chosen on the brand screen: its brand name, series name and series id. */
public class GetBrandEvent {
    public String carBrand;
    public String name;
    public long id;

    public GetBrandEvent(String carBrand, String name, long id) {
        this.carBrand = carBrand;
        this.name = name;
        this.id = id;
    }
}
