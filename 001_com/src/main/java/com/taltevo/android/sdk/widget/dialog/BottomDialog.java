/*
 * Builds a bottom-anchored action sheet with one full-width button per BottomDialogItem and a bold
 * cancel button at the end, all rebuilt from mItems each time createView runs. The constructor
 * sets up the window and builds the view at once, so the item list must already be filled in. Each
 * button carries its item as its view tag. One shared click listener reads that tag, passes the
 * item to mListener if one is set, and dismisses the dialog. The message is kept in mMsg so that a
 * rebuild through updateItems shows the title again.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;

import java.util.ArrayList;

/**
 * 底部弹窗统一样式
 */
public class BottomDialog extends Dialog {

    /**
     * Passed as the first constructor argument of the cancel item built in addCancelButton, so a
     * listener can tell a cancel press from a real item.
     */
    public static final int INDEX_CANCEL = 65536;
    private final Context mContext;
    private ArrayList<BottomDialogItem> mItems;
    private String mMsg;
    /**
     * May stay null; clicks then only dismiss the dialog.
     */
    OnBottomDialogClickListener mListener;

    public BottomDialog(@NonNull Context context, @NonNull ArrayList<BottomDialogItem> items) {
        super(context);
        this.mItems = items;
        this.mContext = context;
        init();
    }

    public BottomDialog(@NonNull Context context, @NonNull ArrayList<BottomDialogItem> items, @NonNull OnBottomDialogClickListener listener) {
        this(context, items);
        this.mListener = listener;
    }

    public void setOnBottomDialogClickListener(@NonNull OnBottomDialogClickListener listener) {
        this.mListener = listener;
    }

    private void init() {
        // place the dialog at the bottom of the screen
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.x = 0;
        layoutParams.y = -1000;
        layoutParams.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(layoutParams);
        // cancel anywhere when touched out of dialog
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        // requestFeature has to run before any setContentView, and createView at the end of init
        // calls setContentView, so these steps cannot move below it.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.drawable.shape_bg_transparent);
        window.setWindowAnimations(R.style.bottom_dialog_anim);

        createView();
    }

    public void setMessage(@StringRes int resId) {
        setMessage(mContext.getResources().getString(resId));
    }

    public void setMessage(String message) {
        this.mMsg = message;
        // When Utils.isNullString rejects the message, it is still stored but the method returns
        // early, leaving any title already on screen as it was.
        if(Utils.isNullString(mMsg)) {
            return;
        }

        // The lookup finds the view because createView already set the content in the constructor.
        TextView titleTextView = (TextView) findViewById(R.id.title_msg);
        titleTextView.setText(mMsg);
        titleTextView.setVisibility(View.VISIBLE);
    }

    public void updateItems() {
        // setContentView swaps in a freshly inflated layout, so changes to the list passed in
        // appear only after this call; the stored message is applied again.
        createView();
    }

    private MildClickListener mOnClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // The tag is the item attached in createView or addCancelButton, so a cancel press
            // delivers the INDEX_CANCEL item.
            BottomDialogItem item = (BottomDialogItem) v.getTag();
            if(null != mListener) {
                mListener.onClick(item);
            }
            // The dialog is dismissed even when no listener is set.
            dismiss();
        }
    };

    private void createView() {
        ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_bottom_list, null, false);
        // A minimum width larger than any screen makes the sheet stretch across the whole window
        // width.
        viewGroup.setMinimumWidth(10000);
        setContentView(viewGroup);
        if(!Utils.isNullString(mMsg)) {
            TextView titleTextView = (TextView) viewGroup.findViewById(R.id.title_msg);
            titleTextView.setText(mMsg);
            titleTextView.setVisibility(View.VISIBLE);
        }
        TextView textView;
        LinearLayout itemLayout = (LinearLayout) viewGroup.findViewById(R.id.item_layout);
        for(int i = 0; i < mItems.size(); i++) {
            // A divider goes before every item, the first one included; for example, two items
            // give divider, item, divider, item, then the cancel button with no divider.
            addDividerLine(itemLayout);
            BottomDialogItem item = mItems.get(i);
            textView = addButton(itemLayout);
            switch (item.style) {
                case STYLE_HINT:
                case STYLE_DISABLED:
                    textView.setTextAppearance(getContext(), com.taltevo.android.sdk.widget.R.style.Sdk_TextAppearance_Gray_Dark_Normal);
                    // A disabled TextView gets no click events, so hint and disabled rows never
                    // reach the listener or dismiss the dialog.
                    textView.setEnabled(false);
                    break;
                case STYLE_NORMAL:
                    textView.setTextColor(ContextCompat.getColor(mContext, com.taltevo.android.sdk.widget.R.color.sdk_color_016));
                    break;
                case STYLE_RED:
                    textView.setTextColor(ContextCompat.getColor(mContext, com.taltevo.android.sdk.widget.R.color.sdk_color_red));
                    break;
                default:
                    // Any style not listed above falls back to a fixed grey text colour.
                    textView.setTextColor(Color.parseColor("#494949"));
                    break;
            }
            // A non-zero textId wins over title; if neither is set, the button keeps the text from
            // its inflated layout.
            if (item.textId != 0) {
                textView.setText(item.textId);
            } else {
                if (!TextUtils.isEmpty(item.title)) {
                    textView.setText(item.title);
                }
            }
            textView.setTag(item);
        }
        // add cancel button
        addCancelButton(itemLayout);
    }

    private void addDividerLine(LinearLayout parent) {
        View view = View.inflate(getContext(), R.layout.divider, null);
        parent.addView(view);
    }

    private TextView addButton(LinearLayout parent) {
        TextView textView = (TextView) View.inflate(getContext(), R.layout.dialog_bottom_button, null);
        textView.setOnClickListener(mOnClickListener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // A fixed 54dp height replaces the WRAP_CONTENT height set just above.
        params.height = StaticUtils.dpToPixel(54);
        parent.addView(textView, params);
        return textView;
    }

    private TextView addCancelButton(LinearLayout parent) {
        TextView textView = (TextView) View.inflate(getContext(), R.layout.dialog_bottom_button, null);
        // The cancel button differs from item buttons: it uses bold text, has a 10dp top margin
        // instead of a divider, and is built with a fresh item rather than one from mItems.
        textView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textView.setText("取消");
        textView.setOnClickListener(mOnClickListener);
        BottomDialogItem item = new BottomDialogItem(INDEX_CANCEL, "取消", BottomDialogItem.ItemStyle.STYLE_NORMAL);
        textView.setTag(item);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = StaticUtils.dpToPixel(10);
        params.height = StaticUtils.dpToPixel(54);
        parent.addView(textView, params);
        return textView;
    }

    public interface OnBottomDialogClickListener {
        void onClick(BottomDialogItem item);
    }
}
