/*
 * REST envelope on RestResponseBase carrying a single QRCodeDTO as its response.
 */
package com.taltevo.rest.qrcode;

import com.taltevo.rest.RestResponseBase;

public class GetQRCodeInfoRestResponse extends RestResponseBase {

    private QRCodeDTO response;

    public QRCodeDTO getResponse() {
        return response;
    }
}
