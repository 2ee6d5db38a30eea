/*
 * Checks form input such as email addresses and mobile numbers, and limits how long an EditText
 * may grow. One filter weights non-ASCII characters as two, while the other counts every character
 * as one. Both filters replace any filters already set on the field, and show the error as a toast
 * when input is cut.
 */
package com.taltevo.android.tools;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Pattern;

public class ValidatorUtil {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String text) {
        // The text is trimmed first, so surrounding spaces are accepted.
        return text != null && PHONE.matcher(text.trim()).matches();
    }

    /** The length of the text with each Chinese (non-ASCII) character counted twice. */
    public static int getCharacterCount(String text) {
        int count = 0;
        for (int i = 0; text != null && i < text.length(); i++) {
            // Counts UTF-16 chars: "ab中" gives 1 + 1 + 2 = 4, and a character stored as a
            // surrogate pair counts as 4.
            count += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return count;
    }

    /** Limits the input to limit, counted as getCharacterCount does; longer input is cut and the error shown. */
    public static void lengthFilter(final Context context, EditText editText, final int limit, final String error) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The weight of the text that stays on either side of the replaced range
                // dstart..dend.
                int kept = getCharacterCount(dest.subSequence(0, dstart).toString())
                        + getCharacterCount(dest.subSequence(dend, dest.length()).toString());
                int i = start;
                // Takes source characters while they fit. Example: with limit 10, kept 8 and
                // source "a中b", 'a' makes 9, but '中' would make 11, so only "a" is inserted.
                while (i < end && kept + getCharacterCount(String.valueOf(source.charAt(i))) <= limit) {
                    kept += getCharacterCount(String.valueOf(source.charAt(i)));
                    i++;
                }
                if (i == end) {
                    // Returning null tells the framework to accept the whole source unchanged.
                    return null;
                }
                if (!TextUtils.isEmpty(error)) {
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
                // Returns the prefix that fits; an empty prefix rejects the input altogether.
                return source.subSequence(start, i);
            }
        }});
    }

    /** Limits the input to limit characters of any kind. */
    public static void lengthFilterIgnoreChineseOrEnglish(final Context context, EditText editText, final int limit, final String error) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // LengthFilter returns null when everything fits and the cut text otherwise, so a
                // non-null result means the input was shortened.
                CharSequence result = super.filter(source, start, end, dest, dstart, dend);
                if (result != null && !TextUtils.isEmpty(error)) {
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
                return result;
            }
        }});
    }
}
