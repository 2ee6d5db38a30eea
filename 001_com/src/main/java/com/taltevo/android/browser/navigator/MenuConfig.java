package com.taltevo.android.browser.navigator;

/** A menu item a page configures: its title and icon (a default icon's code or an image url). */
public class MenuConfig {
    public String title;
    public String image;
    public String alphaImage;
}
