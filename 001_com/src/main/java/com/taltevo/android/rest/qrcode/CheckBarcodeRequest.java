/*
 * Sends a CheckBarcodeCommand to the barcode check endpoint and reads the reply as
 * CheckBarcodeRestResponse; the class only configures RestRequestBase and adds no result handling.
 */
package com.taltevo.android.rest.qrcode;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.barcode.CheckBarcodeCommand;
import com.taltevo.rest.barcode.CheckBarcodeRestResponse;

public class CheckBarcodeRequest extends RestRequestBase {

    public CheckBarcodeRequest(Context context, CheckBarcodeCommand cmd) {
        super(context, cmd);
        setApi("/barcode/checkBarcode");
        setResponseClazz(CheckBarcodeRestResponse.class);
    }
}
