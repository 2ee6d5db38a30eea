/*
 * Namespace settings: a mask flag, a list of MaskDTO entries, a resource type string and an auth
 * popup setting byte.
 */
package com.taltevo.rest.namespace;

import java.util.List;

public class NamespaceDetailDTO {

    private Byte maskFlag;
    private List<MaskDTO> pmMasks;
    private String resourceType;
    private Byte authPopupConfig;

    public Byte getMaskFlag() {
        return maskFlag;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<MaskDTO> getPmMasks() {
        return pmMasks;
    }

    public String getResourceType() {
        return resourceType;
    }

    public Byte getAuthPopupConfig() {
        return authPopupConfig;
    }
}
