/*
 * Event with no fields, so its type alone is the message.
 */
package com.taltevo.android.events.activity;

public class CloseActivityEvent {
}
