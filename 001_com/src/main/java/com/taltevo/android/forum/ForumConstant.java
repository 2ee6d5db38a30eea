package com.taltevo.android.forum;

/**
 * Forum ids with a fixed meaning.
 */
public interface ForumConstant {
    /** No target forum: the post goes to the default forum of the current community. */
    long DEFAULT_FORUM = 0L;
}
