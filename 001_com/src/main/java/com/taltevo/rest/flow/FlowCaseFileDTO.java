/*
 * Read-only holder of one file name, null until filled from outside the class.
 */
package com.taltevo.rest.flow;

public class FlowCaseFileDTO {

    private String fileName;

    public String getFileName() {
        return fileName;
    }
}
