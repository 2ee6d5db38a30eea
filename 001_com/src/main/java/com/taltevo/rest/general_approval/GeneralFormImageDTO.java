/*
 * Read-only image field limits: how many images may be attached and a per-image size cap.
 */
package com.taltevo.rest.general_approval;

public class GeneralFormImageDTO {

    private Integer limitCount;
    private Long limitPerSize;

    public Integer getLimitCount() {
        return limitCount;
    }

    public Long getLimitPerSize() {
        return limitPerSize;
    }
}
