package com.taltevo.android.browser;

import android.content.Context;

/** Hands out web pages and takes them back when their screen goes away. */
public class Controller {

    private static Controller sController;

    public static synchronized Controller get(Context context) {
        if (sController == null) {
            sController = new Controller();
        }
        return sController;
    }

    public WebPage createPage() {
        return new WebPage();
    }

    public void recycle(WebPage page) {
        if (page != null) {
            page.recycle();
        }
    }
}
