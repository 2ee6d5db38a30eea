package com.taltevo.android.group.fragment;

import android.content.Context;
import android.content.Intent;

/**
 * Edits a club's name (type 1, one line) or description (type 2, several lines); the text comes
 * back as the extra "result".
 */
public class ClubEditorFragment extends TextEditorFragment {

    public static Intent buildIntent(Context context, int type, String title, String text) {
        Intent intent = type == 1 ? buildIntent(context, title, text, "", 10) : buildIntent(context, title, text, "", 200, 5);
        intent.putExtra("fragmentName", ClubEditorFragment.class.getName());
        return intent;
    }
}
