package com.taltevo.android.support.qrcode;

import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class CodeUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static boolean isQrCode(Result result) {
        return result != null && result.getBarcodeFormat() == BarcodeFormat.QR_CODE;
    }

    /** A product barcode: 8, 12, 13 or 14 digits whose last digit is the GS1 check digit. */
    public static boolean isValidBarCode(String code) {
        if (code == null || !code.matches("\\d{8}|\\d{12,14}")) {
            return false;
        }
        int sum = 0;
        for (int i = code.length() - 2, weight = 3; i >= 0; i--, weight = 4 - weight) {
            sum += (code.charAt(i) - '0') * weight;
        }
        return (10 - sum % 10) % 10 == code.charAt(code.length() - 1) - '0';
    }

    /** Base64 text that decodes to UTF-8 text; IOException when the decoded bytes are no text. */
    public static boolean isBase64String(String text) throws IOException {
        if (text == null || text.isEmpty() || text.length() % 4 != 0 || !text.matches("[A-Za-z0-9+/]+={0,2}")) {
            return false;
        }
        UTF_8.newDecoder().decode(ByteBuffer.wrap(Base64.decode(text, Base64.DEFAULT)));
        return true;
    }

    /** Throws IllegalArgumentException when text is no base64. */
    public static String base64ToString(String text) {
        if (text == null) {
            return null;
        }
        return new String(Base64.decode(text, Base64.DEFAULT), UTF_8);
    }

    public static String stringToBase64(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    /** The app's own codes carry a qrid. */
    public static boolean isInteriorQR(String url) {
        return url != null && url.contains("qrid=");
    }
}
