/*
 * Shared format groups; CaptureActivityHandler copies QR_CODE_FORMATS and ONE_D_FORMATS into a new
 * vector when it is given no formats.
 */
package com.taltevo.android.support.qrcode.decoding;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;

/** The barcode formats the scanner looks for, by kind. */
public final class DecodeFormatManager {

    public static final Collection<BarcodeFormat> QR_CODE_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE);
    public static final Collection<BarcodeFormat> DATA_MATRIX_FORMATS = EnumSet.of(BarcodeFormat.DATA_MATRIX);
    /**
     * Arrays.asList gives a fixed-size list, so these formats can be copied but not added to or
     * removed from.
     */
    public static final Collection<BarcodeFormat> ONE_D_FORMATS = Arrays.asList(BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);
}
