/*
 * Read-only limits for a file field: a maximum file count, a per-file size limit held as a Long,
 * and an allowed extension string.
 */
package com.taltevo.rest.general_approval;

public class GeneralFormFileDTO {

    private Integer limitCount;
    private Long limitPerSize;
    private String fileExtension;

    public Integer getLimitCount() {
        return limitCount;
    }

    public Long getLimitPerSize() {
        return limitPerSize;
    }

    public String getFileExtension() {
        return fileExtension;
    }
}
