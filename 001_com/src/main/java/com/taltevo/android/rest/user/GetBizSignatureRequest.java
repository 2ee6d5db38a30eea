/*
 * Fetches a biz signature with no command. getQueryParameters then turns the stored reply into a
 * query string that can be appended to an address.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetBizSignatureRestResponse;
import com.taltevo.rest.user.GetSignatureCommandResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GetBizSignatureRequest extends RestRequestBase {

    public GetBizSignatureRequest(Context context) {
        super(context);
        setApi("/user/getBizSignature");
        setResponseClazz(GetBizSignatureRestResponse.class);
    }

    /**
     * The signature as query parameters, in the form BizPreProcessService builds: the non-null
     * fields joined by "&", name and signature URL-encoded.
     */
    public String getQueryParameters() {
        GetSignatureCommandResponse response = ((GetBizSignatureRestResponse) getRestResponse()).getResponse();
        // A reply with no body gives an empty string, not null.
        if (response == null) {
            return "";
        }
        StringBuilder param = new StringBuilder();
        try {
            // Fields are written in a fixed order, each with a leading '&': id, name, signature,
            // appKey, timeStamp, randomNum.
            if (response.getId() != null)
                param.append("&id=").append(response.getId());
            if (response.getName() != null)
                param.append("&name=").append(URLEncoder.encode(response.getName(), "UTF-8"));
            if (response.getSignature() != null)
                param.append("&signature=").append(URLEncoder.encode(response.getSignature(), "UTF-8"));
            if (response.getAppKey() != null)
                param.append("&appKey=").append(response.getAppKey());
            if (response.getTimeStamp() != null)
                param.append("&timeStamp=").append(response.getTimeStamp());
            if (response.getRandomNum() != null)
                param.append("&randomNum=").append(response.getRandomNum());
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform supports, so this branch is not expected; if
            // it ran, the fields appended before it would still be returned.
            e.printStackTrace();
        }
        // Drops the first '&'. With id 7 and appKey k set, the builder holds '&id=7&appKey=k' and
        // 'id=7&appKey=k' is returned.
        return param.length() == 0 ? "" : param.substring(1);
    }
}
