/*
 * REST envelope built on RestResponseBase whose response field holds a list of DeviceMessage
 * entries.
 */
package com.taltevo.rest.pusher;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.messaging.DeviceMessage;

import java.util.List;

public class RecentMessagesRestResponse extends RestResponseBase {

    private List<DeviceMessage> response;

    public List<DeviceMessage> getResponse() {
        return response;
    }
}
