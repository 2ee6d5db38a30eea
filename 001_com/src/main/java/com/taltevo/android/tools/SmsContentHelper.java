package com.taltevo.android.tools;

/** Reading of the verification SMS. */
public class SmsContentHelper {

    public interface OnSmsReceived {
        void onSmsReceived();
    }
}
