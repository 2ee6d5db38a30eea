package com.taltevo.android.support.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/** Draws QR codes as bitmaps. */
public class Encoder {

    private static final int DEFAULT_SIZE_DP = 240;

    /** A QR code of about 240dp, with the app's icon in its centre when withLogo. */
    public static Bitmap createQRCodeBitmap(String content, Context context, boolean withLogo) {
        return createQRCodeBitmap(context, content, withLogo, false);
    }

    /** As above; withoutMargin drops the quiet zone around the code. */
    public static Bitmap createQRCodeBitmap(Context context, String content, boolean withLogo, boolean withoutMargin) {
        int size = (int) (DEFAULT_SIZE_DP * context.getResources().getDisplayMetrics().density);
        Bitmap logo = null;
        if (withLogo && context.getApplicationInfo().icon != 0) {
            logo = BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
        }
        return createQRCodeBitmap(content, size, withoutMargin ? 0 : 1, logo != null, logo, 0, false);
    }

    /**
     * A size x size QR code with margin modules of quiet zone; logo is drawn in the centre at
     * logoSize pixels (0: a fifth of the size) when withLogo; transparent leaves the light modules
     * clear. Null when content is empty or can't be encoded.
     */
    public static Bitmap createQRCodeBitmap(String content, int size, int margin, boolean withLogo, Bitmap logo,
                                            int logoSize, boolean transparent) {
        if (content == null || content.isEmpty() || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, margin);
        hints.put(EncodeHintType.ERROR_CORRECTION, withLogo ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int light = transparent ? Color.TRANSPARENT : Color.WHITE;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : light;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (withLogo && logo != null) {
            int side = logoSize > 0 ? logoSize : size / 5;
            int left = (width - side) / 2;
            int top = (height - side) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + side, top + side), null);
        }
        return bitmap;
    }
}
