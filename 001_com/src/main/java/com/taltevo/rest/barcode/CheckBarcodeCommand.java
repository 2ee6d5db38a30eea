/*
 * Command that carries one barcode string, set through its only setter.
 */
package com.taltevo.rest.barcode;

public class CheckBarcodeCommand {
    private String barcode;

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}
