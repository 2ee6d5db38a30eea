/*
 * A vertical column, aligned to the bottom end, that holds the buttons inflated as its children
 * plus a toggle button appended after inflation. mOpened records the state, and the toggle's click
 * switches between the two. open shows every child and turns the toggle 45 degrees. close hides
 * every child except the toggle and resets its rotation. When setClosedOnTouchOutside is on,
 * touches that reach the menu itself while it is open close it.
 */
package com.taltevo.android.sdk.widget.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Column of the action buttons declared inside it, above a toggle button that opens and closes
 * it. While closed only the toggle shows.
 */
public class FloatingActionMenu extends LinearLayout {
    private FloatingActionButton mMenuButton;
    private boolean mOpened;
    private boolean mClosedOnTouchOutside;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM | Gravity.END);
        // The toggle is only created here. It is added in onFinishInflate so that it comes after,
        // and therefore below, the children declared in the layout.
        mMenuButton = new FloatingActionButton(context);
        mMenuButton.setImageResource(android.R.drawable.ic_input_add);
        mMenuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOpened) {
                    close(true);
                } else {
                    open();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Adding the toggle after super.onFinishInflate makes it the last child.
        addView(mMenuButton);
        // Starts closed, so at first only the toggle is visible.
        close(false);
    }

    public void setClosedOnTouchOutside(boolean close) {
        mClosedOnTouchOutside = close;
    }

    private void open() {
        mOpened = true;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(VISIBLE);
        }
        // The rotation is the only visual cue of the open state. close turns it back to 0.
        mMenuButton.setRotation(45);
    }

    public void close(boolean animate) {
        mOpened = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mMenuButton) {
                child.setVisibility(GONE);
            }
        }
        mMenuButton.setRotation(0);
    }

    /**
     * Touches that reach the menu itself missed every button.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While open, every event is consumed, because returning true on ACTION_DOWN is what
        // delivers the rest of the gesture here. Closing waits for ACTION_UP, so it happens once
        // per gesture.
        if (mOpened && mClosedOnTouchOutside) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                close(true);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
