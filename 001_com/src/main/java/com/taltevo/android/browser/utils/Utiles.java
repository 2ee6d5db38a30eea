/*
 * Holds text helpers for the browser. One reads a bundled asset as text; the other escapes a
 * string so it can be pasted between single quotes in a script.
 */
package com.taltevo.android.browser.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utiles {

    /** The asset's text (UTF-8), or "" when it can't be read. */
    public static String getStringInAssets(Context context, String path) {
        try {
            InputStream in = context.getAssets().open(path);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                // The bytes are decoded only after all of them have been read, so a multi-byte
                // character split across two reads still decodes correctly.
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Escapes text for a single-quoted script string literal. */
    public static String transcoding(String text) {
        if (text == null) {
            return null;
        }
        // Capacity is the length plus a margin, since every escape adds at least one character.
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                // For example, "it's" becomes "it\'s", so the quote does not end the literal
                // early.
                case '\'':
                    sb.append("\\'");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                // U+2028 and U+2029 count as line terminators inside script string literals, so
                // they are escaped like \n.
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }
}
