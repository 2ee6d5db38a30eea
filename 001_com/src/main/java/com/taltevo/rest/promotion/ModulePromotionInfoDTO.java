/*
 * One promotion info line: a byte type code, an icon URL and text content.
 */
package com.taltevo.rest.promotion;

public class ModulePromotionInfoDTO {

    /**
     * ModulePromotionInfoType.fromCode turns this into an enum value.
     */
    private Byte infoType;
    private String iconUrl;
    private String content;

    public Byte getInfoType() {
        return infoType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getContent() {
        return content;
    }
}
