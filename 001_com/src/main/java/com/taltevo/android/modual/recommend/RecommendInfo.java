/*
 * Builds display strings for a recommended user: a header from the nickname plus any floor
 * relation, and a content line chosen by source type, both empty for null input.
 */
package com.taltevo.android.modual.recommend;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.recommend.RecommendUserInfo;

public class RecommendInfo {


    public static String packHeader(RecommendUserInfo recommendUserInfo){
        if(recommendUserInfo==null){
            return "";
        }
        // With nickname "Ann" and floor relation "3F" this yields "Ann3F"; when Utils.isNullString
        // flags the relation, only the nickname is used.
        return Utils.isNullString(recommendUserInfo.getFloorRelation()) ? recommendUserInfo.getNickName() : (recommendUserInfo.getNickName() + recommendUserInfo.getFloorRelation());
    }


    public static String packContent(RecommendUserInfo recommendUserInfo){
        if(recommendUserInfo==null){
            return "";
        }
        String recommendContent = "";
        // Source type 1 fills the contacts string with user name and community; any other value
        // uses the neighbors string with community only.
        if(recommendUserInfo.getUserSourceType().longValue()==1L){
            recommendContent = TaltevoApp.getContext().getString(R.string.recommends_user_contacts, recommendUserInfo.getUserName(), recommendUserInfo.getCommunityName());
        }else{
            recommendContent = TaltevoApp.getContext().getString(R.string.recommends_user_neighbors, recommendUserInfo.getCommunityName());
        }

        return recommendContent;
    }
}
