/*
 * Value of a file field, holding file entries as PostApprovalFormFileDTO objects and, separately,
 * a list of url strings; both lists are stored and returned as the setters receive them.
 */
package com.taltevo.rest.general_approval;

import java.util.List;

public class PostApprovalFormFileValue {

    private List<PostApprovalFormFileDTO> files;
    private List<String> urls;

    public List<PostApprovalFormFileDTO> getFiles() {
        return files;
    }

    public void setFiles(List<PostApprovalFormFileDTO> files) {
        this.files = files;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
