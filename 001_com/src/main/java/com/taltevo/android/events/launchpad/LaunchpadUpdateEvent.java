/*
 * Event with no fields, so its type alone is the message.
 */
package com.taltevo.android.events.launchpad;

public class LaunchpadUpdateEvent {
}
