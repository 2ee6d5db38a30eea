/*
 * Barcode result holding a type byte, which BarcodeType.fromCode can map, and a URL.
 */
package com.taltevo.rest.barcode;

public class BarcodeDTO {
    private Byte type;
    private String url;

    public Byte getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
