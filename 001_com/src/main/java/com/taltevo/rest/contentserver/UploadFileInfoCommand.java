/*
 * Write-only input describing an upload: an upload id, a user token, a content server string, a
 * file extension, two limits and the file entries.
 */
package com.taltevo.rest.contentserver;

import java.util.List;

public class UploadFileInfoCommand {
    private String uploadId;
    private String userToken;
    private String contentServer;
    private String fileExtension;
    /**
     * limitCount and limitPerSize are nullable boxed numbers. Nothing in this class checks the
     * size or count of infos against them.
     */
    private Integer limitCount;
    private Long limitPerSize;
    private List<UploadFileInfo> infos;

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setContentServer(String contentServer) {
        this.contentServer = contentServer;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public void setLimitCount(Integer limitCount) {
        this.limitCount = limitCount;
    }

    public void setLimitPerSize(Long limitPerSize) {
        this.limitPerSize = limitPerSize;
    }

    /**
     * Stores the caller's list reference as given, without copying, so later changes to that list
     * show through this command.
     */
    public void setInfos(List<UploadFileInfo> infos) {
        this.infos = infos;
    }
}
