package com.taltevo.android.vendor.modual.punch.tools.animators;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

/**
 * Added rows fade in while sliding down from a quarter of their height above.
 */
public class FadeInDownAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        boolean result = super.animateAdd(holder);
        holder.itemView.setTranslationY(-holder.itemView.getHeight() * 0.25f);
        holder.itemView.animate().translationY(0).setDuration(getAddDuration()).start();
        return result;
    }
}
