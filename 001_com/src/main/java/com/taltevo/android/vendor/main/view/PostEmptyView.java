/*
 * Wraps an inflated empty-state header that has a hint text and an image. Callers set the text and
 * image from resource ids, add getView to a list, and show or hide it with visible.
 */
package com.taltevo.android.vendor.main.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;

public class PostEmptyView {
    private View view;
    private TextView tvHint;
    private ImageView imgEmpty;
    private Context context;

    public PostEmptyView(Context context) {
        this.context = context;
        // Passing no parent and false for attach keeps the view detached, so it can be added as a
        // list header later.
        view = LayoutInflater.from(context).inflate(R.layout.list_header_empty_view, null, false);
        tvHint = (TextView) view.findViewById(R.id.tv_hint);
        imgEmpty = (ImageView) view.findViewById(R.id.img_empty_post);
    }

    public void setHint(int resId) {
        tvHint.setText(resId);
    }

    public void setImgEmpty(int resId) {
        imgEmpty.setImageResource(resId);
    }

    public View getView() {
        return view;
    }

    public void visible(boolean isVisible) {
        if (isVisible) {
            view.setVisibility(View.VISIBLE);
        } else {
            // GONE frees the header's space in the list rather than leaving a blank gap.
            view.setVisibility(View.GONE);
        }
    }
}
