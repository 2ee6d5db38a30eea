package com.taltevo.android.vendor.modual.guide;

import android.graphics.RectF;
import android.view.View;

/**
 * A view to highlight in the guide, with the side its arrow points from and its text. The rect is
 * read from the view's position on screen when the guide shows.
 */
public class ElementBean {
    private View mView;
    private int mPaddingX;
    private int mPaddingY;
    private boolean mNeedIndicate;
    private int mIndicate;
    private String mDescribe;

    public ElementBean(View view, int paddingX, int paddingY, boolean needIndicate, int indicate, String describe) {
        mView = view;
        mPaddingX = paddingX;
        mPaddingY = paddingY;
        mNeedIndicate = needIndicate;
        mIndicate = indicate;
        mDescribe = describe;
    }

    public RectF getRectF() {
        int[] location = new int[2];
        mView.getLocationOnScreen(location);
        return new RectF(location[0] - mPaddingX, location[1] - mPaddingY,
                location[0] + mView.getWidth() + mPaddingX, location[1] + mView.getHeight() + mPaddingY);
    }

    public boolean isNeedIndicate() {
        return mNeedIndicate;
    }

    public int getIndicate() {
        return mIndicate;
    }

    public String getDescribe() {
        return mDescribe;
    }
}
