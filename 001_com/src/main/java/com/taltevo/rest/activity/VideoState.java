/*
 * Maps byte codes to video states: 1 is LIVE and 2 is RECORDING.
 */
package com.taltevo.rest.activity;

public enum VideoState {
    LIVE((byte)1), RECORDING((byte)2);

    private byte code;
    private VideoState(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Returns null for a null code or for any unmatched code, such as 0 or 3.
     */
    public static VideoState fromCode(Byte code) {
        if(code == null)
            return null;

        for(VideoState val : VideoState.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
