/*
 * Holds a form attachment field's settings and the files it already has. Only the file list has a
 * setter; every other field is read-only through its getter.
 */
package com.taltevo.android.upload;

import com.taltevo.rest.contentserver.UploadFileInfo;

import java.util.List;

/** A form's attachment field as the form hands it over (JSON), with the files it already has. */
public class BusinessUploadInfo {
    private String title;
    /**
     * A Byte code of the form that UploadSupportType.fromCode accepts.
     */
    private Byte uploadType;
    private List<UploadFileInfo> infos;
    private Integer limitCount;
    private String fileExtension;
    private Long limitPerSize;

    public String getTitle() {
        return title;
    }

    public Byte getUploadType() {
        return uploadType;
    }

    public List<UploadFileInfo> getInfos() {
        return infos;
    }

    /**
     * Replaces the whole list; the object keeps whatever list it is given.
     */
    public void setInfos(List<UploadFileInfo> infos) {
        this.infos = infos;
    }

    public Integer getLimitCount() {
        return limitCount;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public Long getLimitPerSize() {
        return limitPerSize;
    }
}
