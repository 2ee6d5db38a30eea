/*
 * Event with no fields; receiving its type is the whole signal.
 */
package com.taltevo.android.events.user;

public class LogoffEvent {
}
