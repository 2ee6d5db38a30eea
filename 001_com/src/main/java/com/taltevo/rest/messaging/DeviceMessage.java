/*
 * Device notification payload with a title, alert text, an action and a free-form extra map.
 */
package com.taltevo.rest.messaging;

import java.util.Map;

public class DeviceMessage {

    private String title;
    private String alert;
    private String action;
    private Map<String, Object> extra;

    public String getTitle() {
        return title;
    }

    public String getAlert() {
        return alert;
    }

    public String getAction() {
        return action;
    }

    /**
     * Returns the stored map itself, so changes made by callers alter this message.
     */
    public Map<String, Object> getExtra() {
        return extra;
    }
}
