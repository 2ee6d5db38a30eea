/*
 * Holds one byte display mode, which ServiceAllianceCategoryDisplayMode.fromCode can decode.
 */
package com.taltevo.rest.yellowPage;

public class ServiceAllianceDisplayModeDTO {

    private Byte displayMode;

    public Byte getDisplayMode() {
        return displayMode;
    }
}
