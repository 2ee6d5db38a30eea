/*
 * Response envelope, built on RestResponseBase, that carries one BarcodeDTO as its payload.
 */
package com.taltevo.rest.barcode;

import com.taltevo.rest.RestResponseBase;

public class CheckBarcodeRestResponse extends RestResponseBase {

    private BarcodeDTO response;

    public BarcodeDTO getResponse() {
        return response;
    }
}
