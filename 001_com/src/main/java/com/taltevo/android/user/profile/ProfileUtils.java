package com.taltevo.android.user.profile;

public class ProfileUtils {

    /**
     * Masks the four digits before the last four, e.g. 138****5678.
     */
    public static String hidePhone(String phone) {
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        int end = phone.length() - 4;
        return phone.substring(0, end - 4) + "****" + phone.substring(end);
    }
}
