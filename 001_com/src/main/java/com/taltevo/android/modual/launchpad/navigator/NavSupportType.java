/*
 * Lists the navigator kinds of the launchpad, with UNSUPPORT as its own value.
 */
package com.taltevo.android.modual.launchpad.navigator;

public enum NavSupportType {
    DEFAULT, METRO, LIGHT, GALLERY, UNSUPPORT
}
