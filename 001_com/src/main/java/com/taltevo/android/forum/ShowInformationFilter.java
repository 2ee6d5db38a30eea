package com.taltevo.android.forum;

/**
 * Event: show the information-flow filter (the forum tab was selected again).
 */
public class ShowInformationFilter {
}
