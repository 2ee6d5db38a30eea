/*
 * Adapts the grid items of one bottom grid dialog column, building each cell in code as a vertical
 * layout of icon above label, a quarter of the screen wide. Binding sets the icon, and the label
 * from the resource id or else the plain text. It also sets a click handler that reports the item
 * id to the listener and then dismisses the owning dialog.
 */
package com.taltevo.android.sdk.widget.dialog.adapter;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomGridDialog;
import com.taltevo.android.sdk.widget.dialog.model.Item;
import com.taltevo.android.tools.DensityUtils;

import java.util.List;

/**
 * Icon-over-label cells of one BottomGridDialog column. A tap reports the item's id to the
 * listener and dismisses the dialog.
 */
public class ImgtxtAdapter extends RecyclerView.Adapter<ImgtxtAdapter.Holder> {
    private Dialog mDialog;
    private List<Item> mItems;
    private BottomGridDialog.BottomGridItemClickListener mListener;

    public ImgtxtAdapter(Dialog dialog, List<Item> items, BottomGridDialog.BottomGridItemClickListener listener) {
        mDialog = dialog;
        mItems = items;
        mListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Padding is a fortieth of the screen width and each cell a quarter of it: on a 1080 px
        // screen, 27 px padding and 270 px cells, so four cells fill one screen width.
        int padding = DensityUtils.getScreenWidth(parent.getContext()) / 40;
        layout.setPadding(padding, padding, padding, padding);
        layout.setLayoutParams(new RecyclerView.LayoutParams(DensityUtils.getScreenWidth(parent.getContext()) / 4,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView imageView = new ImageView(parent.getContext());
        layout.addView(imageView);
        TextView textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, padding, 0, 0);
        layout.addView(textView);
        return new Holder(layout, imageView, textView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Item item = mItems.get(position);
        holder.imgIcon.setImageResource(item.getIconResId());
        // A text resource id of 0 means the item carries a plain string instead.
        if (item.getTextResId() != 0) {
            holder.tvText.setText(item.getTextResId());
        } else {
            holder.tvText.setText(item.getText());
        }
        holder.itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                if (mListener != null) {
                    mListener.onClick(item.getId());
                }
                // Dismisses even with no listener, so every tap closes the dialog.
                mDialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Keeps direct references to the two views so binding needs no view lookup.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        TextView tvText;

        Holder(View itemView, ImageView imgIcon, TextView tvText) {
            super(itemView);
            this.imgIcon = imgIcon;
            this.tvText = tvText;
        }
    }
}
