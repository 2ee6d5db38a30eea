/*
 * Wraps a list of flow case file DTOs, read through getFiles.
 */
package com.taltevo.android.vendor.modual.workflow.module;

import com.taltevo.rest.flow.FlowCaseFileDTO;

import java.util.ArrayList;

public class FlowCaseFile {
    private ArrayList<FlowCaseFileDTO> files;

    public ArrayList<FlowCaseFileDTO> getFiles() {
        return files;
    }
}
