/*
 * Shows a bottom sheet of titled rows, one per Column, where each row is a horizontally scrolling
 * RecyclerView whose items come from an ImgtxtAdapter, followed by a cancel button. All window
 * setup and view building happen once in initDialog, which only the constructors taking data call;
 * the one-argument constructor builds nothing. Item clicks go through the listener handed to each
 * adapter. Cancel reports CODE_CANCEL and dismisses. shareNotifier sends an in-process broadcast
 * with a share id, channel and status.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.dialog.adapter.ImgtxtAdapter;
import com.taltevo.android.sdk.widget.dialog.model.Column;

import java.util.ArrayList;

public class BottomGridDialog extends Dialog {

    public final static int CODE_CANCEL = -100;//取消状态码，因position不可能为目标状态码，故如此去定义
    private ArrayList<Column> mData;
    /**
     * The cancel button reads this field at click time, but each adapter gets the value it held
     * when initDialog ran.
     */
    BottomGridItemClickListener mBottomGridItemClickListener;

    public BottomGridDialog(@NonNull Context context) {
        super(context);
    }

    public BottomGridDialog(@NonNull Context context, @NonNull ArrayList<Column> data) {
        super(context);
        this.mData = data;
        initDialog(context);
    }

    public BottomGridDialog(@NonNull Context context, @NonNull ArrayList<Column> data, BottomGridItemClickListener listener) {
        super(context);
        this.mData = data;
        mBottomGridItemClickListener = listener;
        initDialog(context);
    }

    public ArrayList<Column> getmData() {
        return mData;
    }

    /**
     * This only stores the list; the rows on screen stay as initDialog built them.
     */
    public void setmData(ArrayList<Column> mData) {
        this.mData = mData;
    }

    /**
     * A listener set here reaches the cancel button, but not adapters that were already created,
     * since they were given the earlier value.
     */
    public void setmBottomGridItemClickListener(BottomGridItemClickListener mBottomGridItemClickListener) {
        this.mBottomGridItemClickListener = mBottomGridItemClickListener;
    }

    private void initDialog(Context context) {
        // place the dialog at the bottom of the screen
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.x = 0;
        layoutParams.y = -1000;
        layoutParams.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(layoutParams);
        // cancel anywhere when touched out of dialog
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        // This must come before the setContentView call further down, or the window rejects the
        // feature request.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.bottom_dialog_anim);

        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_bottom_grid, null, false);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A minimum width larger than any screen makes the sheet span the full window width.
        layout.setMinimumWidth(10000);
        setContentView(layout);
        LinearLayout layoutContent = (LinearLayout) layout.findViewById(R.id.layout_content);
        TextView btnCancel = (TextView) layout.findViewById(R.id.btn_share_cancel);
        // Null or empty data leaves a sheet that holds only the cancel button.
        if(mData != null && mData.size() > 0) {
            for(int i = 0; i < mData.size(); i++) {
                LinearLayout layoutItem = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_bottom_grid_column, null, false);
                RecyclerView recyclerView = (RecyclerView) layoutItem.findViewById(R.id.recycler_view);
                TextView tvTitle = (TextView) layoutItem.findViewById(R.id.tv_title);
                // Each row gets its own adapter over that column's items, together with this
                // dialog and the listener current at build time.
                ImgtxtAdapter adapter = new ImgtxtAdapter(this, mData.get(i).getItems(), mBottomGridItemClickListener);
                recyclerView.setAdapter(adapter);
                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                // An empty title hides the title view so the row shows only its list.
                if(TextUtils.isEmpty(mData.get(i).getTitle())) {
                    tvTitle.setVisibility(View.GONE);
                } else {
                    tvTitle.setText(mData.get(i).getTitle());
                    tvTitle.setVisibility(View.VISIBLE);
                }
                layoutContent.addView(layoutItem);

                // Dividers go only between rows; for example, three columns give row, divider,
                // row, divider, row.
                if(i == mData.size() - 1) continue;
                View divider = View.inflate(getContext(), R.layout.divider, null);
                layoutContent.addView(divider);
            }
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative code keeps cancel apart from item positions in the same callback.
                if(mBottomGridItemClickListener != null) {
                    mBottomGridItemClickListener.onClick(CODE_CANCEL);
                }
                // The dialog is dismissed even when no listener is set.
                dismiss();
            }
        });
    }

    private void shareNotifier(int id, String channel, int state) {
        Intent intent = new Intent("com.taltevo.android.chuneng.park.localaction.wx_share");
        intent.putExtra("share_id_key", id);
        intent.putExtra("key_channel", channel);
        intent.putExtra("share_status_key", state);
        // LocalBroadcastManager delivers only to receivers registered in this app process, under
        // the three extra keys set above.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    public interface BottomGridItemClickListener {
        void onClick(int position);
    }
}
