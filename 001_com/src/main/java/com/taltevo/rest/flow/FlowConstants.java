/*
 * Shared module ids stored as Long objects, so they must be compared with equals, not ==.
 */
package com.taltevo.rest.flow;

public class FlowConstants {
    public static final Long PM_TASK_MODULE = 20100L;
    public static final Long RELOCATION_MODULE = 20200L;
}
