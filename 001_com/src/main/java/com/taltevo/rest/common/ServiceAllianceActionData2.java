/*
 * Action data with four public fields and no accessors; type and parentId default to 0.
 */
package com.taltevo.rest.common;

public class ServiceAllianceActionData2 {
    public long type;
    public long parentId;
    public String displayType;
    public String title;
}
