package com.taltevo.android.message.conversation.data;

/**
 * The key of a cached object, e.g. /ConversationMessage/12.
 */
public class Path {
    private final String mPath;

    private Path(String path) {
        mPath = path;
    }

    public static Path fromString(String path) {
        return new Path(path);
    }

    public Path getChild(int id) {
        return new Path(mPath + "/" + id);
    }
}
