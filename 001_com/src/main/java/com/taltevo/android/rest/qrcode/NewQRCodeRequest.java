package com.taltevo.android.rest.qrcode;

import android.content.Context;

import com.taltevo.android.cache.QrCodeCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.qrcode.NewQRCodeCommand;
import com.taltevo.rest.qrcode.NewQRCodeRestResponse;

public class NewQRCodeRequest extends RestRequestBase {

    public NewQRCodeRequest(Context context, NewQRCodeCommand cmd) {
        super(context, cmd);
        setApi("/qrcode/newQRCode");
        setResponseClazz(NewQRCodeRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        // Kept so the next preview of the same action finds the code without asking again.
        QrCodeCache.update(getContext(), ((NewQRCodeRestResponse) getRestResponse()).getResponse());
    }
}
