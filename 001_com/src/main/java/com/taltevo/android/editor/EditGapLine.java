/*
 * Draws a coloured gap row, with optional divider lines above and below, straight into the form
 * container.
 */
package com.taltevo.android.editor;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltevo.android.R;

/**
 * A gap of the given height between editor rows, with optional lines above and below. Like
 * EditVerticalDivider it adds itself to the container and returns null.
 */
public class EditGapLine extends EditView {

    /**
     * Height in pixels, since it goes straight into LayoutParams.
     */
    private int height;
    private boolean topLine;
    private boolean bottomLine;

    public EditGapLine(String tagName, int height, boolean topLine, boolean bottomLine) {
        super(tagName);
        this.height = height;
        this.topLine = topLine;
        this.bottomLine = bottomLine;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // Nothing is cached, so each call adds a new layout to the container.
        LinearLayout layout = new LinearLayout(container.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        if (topLine) {
            // Inflated without attaching and then added here, so the divider sits inside the
            // vertical layout in order.
            layout.addView(inflater.inflate(R.layout.divider, layout, false));
        }
        View gap = new View(container.getContext());
        gap.setBackgroundColor(ContextCompat.getColor(container.getContext(), R.color.bg_gap));
        layout.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        if (bottomLine) {
            layout.addView(inflater.inflate(R.layout.divider, layout, false));
        }
        container.addView(layout);
        // Returning null tells PostEditor.inflateSubLayout not to add the view a second time.
        return null;
    }

    @Override
    public boolean checkValid() {
        return true;
    }
}
