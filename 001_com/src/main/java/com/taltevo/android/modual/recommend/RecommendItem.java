package com.taltevo.android.modual.recommend;

import com.taltevo.rest.recommend.RecommendUserInfo;

/**
 * One cached recommendation: its id and type, the raw JSON, and for type 1 the user it names.
 */
public class RecommendItem {
    public long id;
    public int type;
    public String jsonString;
    public RecommendUserInfo userInfo;
}
