package com.taltevo.android.message.client;

/**
 * U2U: user to user; U2U_CONTEXT: user to user about a context; U2G: a user to a group;
 * GROUP: inside one group (a group to another group is kept here too, the target group first).
 */
public enum MessageSessionType {
    U2U_SESSION, U2U_CONTEXT_SESSION, U2G_SESSION, GROUP_SESSION
}
