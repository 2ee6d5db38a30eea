/*
 * Sends a GetQRCodeInfoCommand to the QR code info endpoint and reads the reply as
 * GetQRCodeInfoRestResponse; unlike new code requests, nothing from this reply is cached.
 */
package com.taltevo.android.rest.qrcode;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.qrcode.GetQRCodeInfoCommand;
import com.taltevo.rest.qrcode.GetQRCodeInfoRestResponse;

public class GetQRCodeInfoRequest extends RestRequestBase {

    public GetQRCodeInfoRequest(Context context, GetQRCodeInfoCommand cmd) {
        super(context, cmd);
        setApi("/qrcode/getQRCodeInfo");
        setResponseClazz(GetQRCodeInfoRestResponse.class);
    }
}
