package com.taltevo.android.vendor.modual.park.model;

/** The current node parameters of a flow case (JSON), e.g. {"nodeType":"SUCCEED"}. */
public class NodeParam {
    private String nodeType;

    public String getNodeType() {
        return nodeType;
    }
}
