/*
 * Shows a single-choice dialog listing scenes, and on confirm passes every checked scene to
 * SceneHelper.update. One shared controller is filled by init, which stores the context, title and
 * list, builds the AlertDialog with its list view, then attaches an adapter. showDialog does
 * nothing until init has run. The adapter and its row holders read and change the same SceneCheck
 * list the controller holds, so a row tap changes the flags that the confirm button reads later.
 * Calling init again replaces the dialog and list on the shared controller.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.dialog.model.SceneCheck;
import com.taltevo.rest.ui.user.SceneDTO;

import java.util.ArrayList;
import java.util.List;

public class SceneChooseController {

    /**
     * getInstance creates this on its first call and returns the same object afterwards, so state
     * from the last init stays until the next init.
     */
    private static SceneChooseController instance;
    /**
     * Holds the scenes and their check flags. The adapter and holders use this same list object,
     * so taps made in rows are seen by the confirm handler.
     */
    private List<SceneCheck> mData;
    private ListView mListView;
    private SceneChooseAdapter mAdapter;
    private Context mContext;
    private String mTitle;
    private AlertDialog alertDialog;

    private SceneChooseController() {

    }

    public static SceneChooseController getInstance() {
        if (instance == null) {
            instance = new SceneChooseController();
        }
        return instance;
    }

    /**
     * Call this before showDialog. initView must run before initData because initData sets the
     * adapter on the mListView that initView finds. It returns the shared instance, so calls can
     * chain as init(...).showDialog().
     */
    public SceneChooseController init(Context context, String title, List<SceneCheck> mData) {
        this.mContext = context;
        this.mTitle = title;
        this.mData = mData;
        initView();
        initData();
        return instance;
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_scene_choosen, null);
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setView(view);
        dialog.setTitle(mTitle);
        dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Every entry checked at click time goes to SceneHelper.update. When nothing is
                // checked, no update happens.
                for (int j = 0; j < mData.size(); j++) {
                    if (mData.get(j).isCheck()) {
                        SceneDTO sceneDTO = mData.get(j).getSceneDTO();
                        SceneHelper.update(sceneDTO);
                        alertDialog.dismiss();
                    }
                }
            }
        });
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                alertDialog.dismiss();
            }
        });
        // The listeners read alertDialog only when clicked, so assigning it here, after they are
        // built, is enough.
        alertDialog = dialog.create();
        mListView = (ListView) view.findViewById(R.id.list);
    }

    private void initData() {
        mAdapter = new SceneChooseAdapter(this.mContext, this.mData);
        mListView.setAdapter(mAdapter);
        // Limit the list height to four rows when there are more items
        if (mAdapter.getCount() > 4) {
            View view = mAdapter.getView(0, null, mListView);
            view.measure(0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, view.getMeasuredHeight() * 4);
            mListView.setLayoutParams(params);
        }
    }

    public void showDialog() {
        // Returns without error if init has not supplied a context and list.
        if (mData == null || mContext == null) {
            return;
        }
        // The isShowing check stops a second show on a dialog that is already open.
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    public void dismissDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    class SceneChooseAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        /**
         * The constructor replaces this empty list with the caller's list, so the adapter shares
         * the object held in mData.
         */
        private List<SceneCheck> dataSet = new ArrayList<SceneCheck>();

        public SceneChooseAdapter(Context context, List<SceneCheck> data) {
            mInflater = LayoutInflater.from(context);
            this.dataSet = data;
        }

        @Override
        public int getCount() {
            return dataSet.size();
        }

        @Override
        public Object getItem(int i) {
            return getSceneDTO(i);
        }

        public SceneDTO getSceneDTO(int i) {
            return dataSet.get(i).getSceneDTO();
        }

        @Override
        public long getItemId(int i) {
            SceneDTO sceneDTO = getSceneDTO(i);
            // The scene's hashCode is used as the row id, and a null scene gives 0.
            return sceneDTO == null ? 0L : sceneDTO.hashCode();
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // A recycled row is reused as is. Only a new row is inflated.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_scene_switch_action, viewGroup, false);
            }

            SceneDTO sceneDTO = getSceneDTO(i);
            Holder holder = getHolder(convertView);
            holder.bindView(i, sceneDTO);
            return convertView;
        }

        /**
         * The holder is cached in the view tag, so its findViewById lookups run once per inflated
         * row.
         */
        public Holder getHolder(View convertView) {
            Holder holder = (Holder) convertView.getTag();
            if (holder == null) {
                holder = new Holder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }

        class Holder {
            public SceneDTO sceneDTO;
            public LinearLayout layoutType;
            public TextView tvType;
            public TextView tvAddr;
            public ImageView imgCheck;
            private LinearLayout layoutClick;

            public Holder(View convertView) {
                layoutType = (LinearLayout) convertView.findViewById(R.id.layout_type);
                imgCheck = (ImageView) convertView.findViewById(R.id.img_check);
                tvAddr = (TextView) convertView.findViewById(R.id.tv_addr);
                tvType = (TextView) convertView.findViewById(R.id.tv_type);
                layoutClick = (LinearLayout) convertView.findViewById(R.id.layout_click);
            }

            /**
             * The check state comes from mData at pos. The type section is always hidden.
             * INVISIBLE keeps the check icon's space, so row layout does not shift.
             */
            public void bindView(final int pos, SceneDTO sceneDTO) {
                this.sceneDTO = sceneDTO;
                tvAddr.setText(this.sceneDTO.getName());
                layoutType.setVisibility(View.GONE);
                if (mData.get(pos).isCheck()) {
                    imgCheck.setVisibility(View.VISIBLE);
                } else {
                    imgCheck.setVisibility(View.INVISIBLE);
                }

                // Single choice: checking this item unchecks all others
                layoutClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping an already checked row changes nothing, so it cannot be
                        // unchecked. For example, with flags [true,false,false], tapping pos 2
                        // gives [false,false,true]. notifyDataSetChanged then redraws the rows so
                        // the checkmark moves.
                        if (!mData.get(pos).isCheck()) {
                            for (int i = 0; i < mData.size(); i++) {
                                if (pos == i) {
                                    mData.get(pos).setCheck(true);
                                } else {
                                    mData.get(i).setCheck(false);
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
