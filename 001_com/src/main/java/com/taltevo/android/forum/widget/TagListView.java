/*
 * Vertical layout that wraps a list of tags into horizontal rows, each row taking tags in order
 * until the next one no longer fits, and reports a tapped tag to a listener. addTag clears the
 * rows and waits for the next pre-draw pass, when the measured width is known; addItemGroup then
 * builds one row per call and calls itself while tags remain. The next field carries the index of
 * the first unplaced tag from one row to the following one.
 */
package com.taltevo.android.forum.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.rest.hotTag.TagDTO;

import java.util.ArrayList;
import java.util.List;

public class TagListView extends LinearLayout {

    private List<TagDTO> tags = new ArrayList<>();

    public TagListView(Context context) {
        super(context);
        init();
    }

    public TagListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    public void addTag(List<TagDTO> tags) {
        // The list is kept by reference, and next restarts at the first tag because every row is
        // rebuilt.
        this.tags = tags;
        next = 0;
        removeAllViewsInLayout();
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed on first call so rows are built once per addTag; valueWidth is the
                // content width inside this view's padding.
                getViewTreeObserver().removeOnPreDrawListener(this);
                valueWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                addItemGroup();
                return true;
            }
        });
    }

    private int next;
    private int valueWidth;

    // Fills one horizontal row with as many tags as fit, then starts a new row for the rest
    private void addItemGroup() {
        LinearLayout group = new LinearLayout(getContext());
        group.setOrientation(LinearLayout.HORIZONTAL);
        group.setPadding(dp2px(16), dp2px(5), dp2px(16), dp2px(5));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(group, params);
        // Width left for tags inside the row's 16dp side padding; if it is zero or negative the
        // row stays empty and no further rows are built.
        int remainVisibleWidth = valueWidth - group.getPaddingLeft() - group.getPaddingRight();
        if (remainVisibleWidth > 0) {
            boolean groupFull = false;
            for (int i = next; i < tags.size(); i++) {
                TextView tv = new TextView(getContext());
                tv.setTextAppearance(getContext(), R.style.Sdk_TextAppearance_Gray_Light_Normal);
                tv.setBackgroundResource(R.drawable.shape_bg_white);
                tv.setPadding(dp2px(10), dp2px(5), dp2px(10), dp2px(5));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if (group.getChildCount() != 0) {
                    // Only tags after the first in a row get the 8dp left gap.
                    lp.setMargins(dp2px(8), 0, 0, 0);
                }
                int childVisibleWidth;
                {
                    final TagDTO item = tags.get(i);
                    float width = tv.getPaint().measureText(item.getName());
                    // At 2px per dp, a 100px name is 140px as a row's first tag or 156px with the
                    // gap; a 336px row holds 140 and 156, leaving 40px, so a third such tag starts
                    // the next row.
                    childVisibleWidth = (int) width + tv.getPaddingLeft() + tv.getPaddingRight() + lp.leftMargin + lp.rightMargin;
                    // A tag that does not fit ends this row, unless the row is still empty. next is
                    // not advanced, so that tag is tried first in the following row.
                    if (remainVisibleWidth < childVisibleWidth && group.getChildCount() != 0) {
                        groupFull = true;
                    }
                    else {
                        // A tag wider than an empty row is still placed alone there, so each row
                        // advances next and the recursion ends.
                        next++;
                        tv.setOnClickListener(new MildClickListener() {
                            @Override
                            public void onMildClick(View v) {
                                if (onItemClickListener != null) {
                                    // The listener is read at tap time, so one set after the rows
                                    // are built still receives clicks.
                                    onItemClickListener.onItemClick(item);
                                }
                            }
                        });
                        tv.setText(item.getName());
                        group.addView(tv, lp);
                        remainVisibleWidth = remainVisibleWidth - childVisibleWidth;
                    }
                }
                if (groupFull) {
                    break;
                }
            }
            if (next < tags.size()) {
                addItemGroup();
            }
        }
    }

    private int dp2px(int dp) {
        return DensityUtils.dip2px(getContext(), dp);
    }

    public interface OnItemClickListener {
        void onItemClick(TagDTO item);
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
