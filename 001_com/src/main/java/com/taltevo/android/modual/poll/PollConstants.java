package com.taltevo.android.modual.poll;

/**
 * Shared constants of the poll views.
 */
public interface PollConstants {
}
