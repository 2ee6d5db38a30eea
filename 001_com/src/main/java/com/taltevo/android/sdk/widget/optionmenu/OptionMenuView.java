package com.taltevo.android.sdk.widget.optionmenu;

/**
 * Only declared as a field type (ForumFragment); nothing calls a member of it.
 */
public class OptionMenuView {
}
