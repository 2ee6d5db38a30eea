/*
 * Marks news as pinned with a single byte code, TOP as 1.
 */
package com.taltevo.rest.news;

public enum NewsTopFlag {
    TOP((byte)1);

    private byte code;

    private NewsTopFlag(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * Compares boxed values: (byte)1 returns TOP, while null, 0 or any other byte returns null.
     */
    public static NewsTopFlag fromCode(Byte code) {
        if (code == null)
            return null;

        for (NewsTopFlag val : NewsTopFlag.values()) {
            if (code.equals(val.code)) {
                return val;
            }
        }

        return null;
    }
}
