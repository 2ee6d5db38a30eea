package com.taltevo.android.access;

/** What a screen needs before it opens: a logon, service access, forum access. */
public enum Access {
    AUTH, SERVICE, FORUM
}
