package com.taltevo.android.support.qrcode;

import android.graphics.Bitmap;

/** A bitmap's pixels as a luminance source for decoding. */
public class RGBLuminanceSource extends com.google.zxing.RGBLuminanceSource {

    public RGBLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight(), pixels(bitmap));
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }
}
