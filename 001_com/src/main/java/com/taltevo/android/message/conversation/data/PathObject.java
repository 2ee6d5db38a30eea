/*
 * Base for objects that carry a Path, their key in the cache.
 */
package com.taltevo.android.message.conversation.data;

public abstract class PathObject {
    public Path path;
}
