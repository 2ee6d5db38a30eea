package com.taltevo.android.support.qrcode;

import com.taltevo.rest.barcode.BarcodeDTO;

/** The server's answer for a scanned barcode; null when the check failed. */
public class CheckBarcodeResultEvent {
    private BarcodeDTO barcodeDTO;

    public CheckBarcodeResultEvent(BarcodeDTO barcodeDTO) {
        this.barcodeDTO = barcodeDTO;
    }

    public BarcodeDTO getBarcodeDTO() {
        return barcodeDTO;
    }
}
