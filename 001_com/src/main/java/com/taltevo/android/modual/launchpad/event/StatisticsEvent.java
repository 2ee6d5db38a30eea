/*
 * Carries an event name and a map of string parameters, with no behavior.
 */
package com.taltevo.android.modual.launchpad.event;

import java.util.Map;

public class StatisticsEvent {
    public String eventName;
    public Map<String, String> param;
}
