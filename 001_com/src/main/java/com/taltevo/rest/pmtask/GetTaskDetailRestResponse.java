/*
 * Wraps one PmTaskDTO as the payload on the shared REST response base.
 */
package com.taltevo.rest.pmtask;

import com.taltevo.rest.RestResponseBase;

public class GetTaskDetailRestResponse extends RestResponseBase {

    private PmTaskDTO response;

    public PmTaskDTO getResponse() {
        return response;
    }
}
