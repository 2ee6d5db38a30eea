/*
 * Receives a bitmap from Glide and sets it as a menu item's icon. Each drawable is kept in the
 * controller's shared list so the controller can release the bitmaps later.
 */
package com.taltevo.android.browser.navigator;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MenuItem;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.taltevo.android.app.TaltevoApp;

/** Puts a downloaded icon on its menu item; the controller recycles the bitmap later. */
class MenuIconTarget extends SimpleTarget<Bitmap> {

    private final MenuController mController;
    private final MenuItem mMenuItem;

    MenuIconTarget(MenuController controller, MenuItem menuItem) {
        // Glide is asked for a bitmap of the controller's fixed size in both dimensions, so every
        // icon comes back at the same size.
        super(controller.drawableSize, controller.drawableSize);
        mController = controller;
        mMenuItem = menuItem;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        BitmapDrawable drawable = new BitmapDrawable(TaltevoApp.getContext().getResources(), resource);
        // Added before setIcon, so every drawable shown on a menu item is tracked by the
        // controller.
        mController.mBitmapDrawables.add(drawable);
        mMenuItem.setIcon(drawable);
    }
}
