/*
 * Read-only promotion entry with a poster URL, subject, free-form metadata string and a list of
 * info lines.
 */
package com.taltevo.rest.promotion;

import java.util.List;

public class ModulePromotionEntityDTO {

    private String posterUrl;
    private String subject;
    private String metadata;
    /**
     * Returned by reference from getInfoList, not copied, so changes through it reach this object.
     */
    private List<ModulePromotionInfoDTO> infoList;

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getSubject() {
        return subject;
    }

    public String getMetadata() {
        return metadata;
    }

    public List<ModulePromotionInfoDTO> getInfoList() {
        return infoList;
    }
}
