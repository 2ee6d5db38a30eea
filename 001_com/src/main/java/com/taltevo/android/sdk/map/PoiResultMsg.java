package com.taltevo.android.sdk.map;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a nearby search.
 */
public class PoiResultMsg {
    private List<PoiMsg> poiInfoList = new ArrayList<>();

    public List<PoiMsg> getPoiInfoList() {
        return poiInfoList;
    }
}
