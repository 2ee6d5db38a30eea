/*
 * Maps each gender to the byte code stored for it: SECRET 0, MALE 1, FEMALE 2.
 */
package com.taltevo.android.user.profile;

public enum Gender {
    SECRET((byte)0), MALE((byte)1), FEMALE((byte)2);

    private byte code;
    private Gender(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Linear scan over the values; a null or unmatched code, such as 3, gives null.
     */
    public static Gender fromCode(Byte code) {
        if(code == null)
            return null;

        for(Gender val : Gender.values()) {
            if(code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
