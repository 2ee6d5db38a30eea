/*
 * Read-only holder of one operation log id, null until filled from outside.
 */
package com.taltevo.rest.flow;

public class FlowOperateLogDTO {

    private Long id;

    public Long getId() {
        return id;
    }
}
