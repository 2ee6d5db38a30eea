/*
 * Read-only wrapper around a list of UploadFileInfo entries.
 */
package com.taltevo.rest.contentserver;

import java.util.List;

public class UploadFileInfoDTO {
    private List<UploadFileInfo> infos;

    public List<UploadFileInfo> getInfos() {
        return infos;
    }
}
