/*
 * Shows a dialog that lists SceneDTO entries as single-choice rows and reports the picked entry
 * when the user confirms. One shared controller is configured by init, which builds the
 * AlertDialog and then attaches an adapter to its list; showDialog and dismissDialog only act on
 * the dialog init built. The inner adapter and its row holder write each tap into mCheckedScene,
 * which the confirm button later hands to the listener. Rows mark scenes with certain status codes
 * with a trailing icon.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.organization.OrganizationMemberStatus;
import com.taltevo.rest.ui.user.SceneDTO;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseChooseController {
    public interface OnChooseListener {
        void onChoose(SceneDTO sceneDTO);
    }

    /**
     * Lazily created and never cleared, so every caller of getInstance shares the same dialog,
     * data and listener until the next init.
     */
    private static EnterpriseChooseController instance;
    private Context mContext;

    private String mTitle;
    private ListView mListView;
    private SceneChooseAdapter mAdapter;
    private List<SceneDTO> mData;
    private OnChooseListener mOnChooseListener;
    private AlertDialog alertDialog;

    /**
     * Set by row taps and read by the confirm button; init does not reset it, so it keeps the
     * value from the previous use until a row is tapped. It stays null if nothing is tapped.
     */
    SceneDTO mCheckedScene;

    public static EnterpriseChooseController getInstance() {
        if (instance == null) {
            instance = new EnterpriseChooseController();
        }
        return instance;
    }

    private EnterpriseChooseController() {
    }

    /**
     * Must run before showDialog, because showDialog does nothing while the dialog or data is
     * null. Each call builds a new dialog, so the order initView then initData matters: initData
     * needs the ListView that initView looks up.
     */
    public EnterpriseChooseController init(Context context, String title, List<SceneDTO> data, OnChooseListener onItemClickListener) {
        mContext = context;
        mTitle = title;
        mData = data;
        mOnChooseListener = onItemClickListener;
        initView();
        initData();
        return instance;
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View contentView = inflater.inflate(R.layout.dialog_scene_choosen, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(contentView);
        builder.setTitle(mTitle);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mOnChooseListener != null) {
                    // Passes mCheckedScene as it stands, which is null when no row was tapped.
                    mOnChooseListener.onChoose(mCheckedScene);
                }
                alertDialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog = builder.create();

        // Looked up after create because the list lives in the inflated content view, not in the
        // dialog's own views.
        mListView = (ListView) contentView.findViewById(R.id.list);
    }

    private void initData() {
        mAdapter = new SceneChooseAdapter(mContext, mData);
        mListView.setAdapter(mAdapter);

        // Limit the list height to four rows
        if (mAdapter.getCount() > 4) {
            View listItem = mAdapter.getView(0, null, mListView);
            listItem.measure(0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listItem.getMeasuredHeight() * 4);
            mListView.setLayoutParams(params);
        }
    }

    /**
     * Does nothing if init has not run, or if the dialog is already on screen, so repeated calls
     * cannot stack dialogs.
     */
    public void showDialog() {
        if (mData == null || mContext == null) {
            return;
        }
        if (alertDialog == null) {
            return;
        }
        if (alertDialog.isShowing()) {
            return;
        }
        alertDialog.show();
    }

    public void dismissDialog() {
        if (alertDialog == null) {
            return;
        }
        if (!alertDialog.isShowing()) {
            return;
        }
        alertDialog.dismiss();
    }

    /**
     * Shares the controller's mCheckedScene and mContext, which is why it is an inner class and
     * not a static one.
     */
    class SceneChooseAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<SceneDTO> dataSet = new ArrayList<>();

        public SceneChooseAdapter(Context context, List<SceneDTO> dataSet) {
            mInflater = LayoutInflater.from(context);
            this.dataSet = dataSet;
        }

        class Holder {
            public View root;
            public ImageView imgCheck;
            public TextView tvAddr;

            public Holder(View view) {
                root = view;
                imgCheck = (ImageView) view.findViewById(R.id.img_check);
                tvAddr = (TextView) view.findViewById(R.id.tv_addr);
            }

            /**
             * Sets the label text, the check mark and the tap handler for one row. A null scene
             * clears the text and removes the handler so a recycled view keeps no earlier click
             * target.
             */
            public void bindView(SceneDTO sceneDTO) {
                if (sceneDTO != null) {
                    if (sceneDTO.getStatus() != null) {
                        ImageSpan imageSpan = null;
                        // Runs once and uses break to stop at the first status that matches. Each
                        // check picks one icon and leaves imageSpan null if no status matches.
                        do {
                            if (sceneDTO.getStatus() == null) {
                                break;
                            }
                            if (sceneDTO.getStatus().byteValue() == OrganizationMemberStatus.WAITING_FOR_ACCEPTANCE.getCode()
                                    || sceneDTO.getStatus().byteValue() == OrganizationMemberStatus.WAITING_FOR_APPROVAL.getCode()) {
                                imageSpan = new ImageSpan(mContext, R.drawable.address_switch_tag_pending_icon, ImageSpan.ALIGN_BOTTOM);
                                break;
                            }
                            if (sceneDTO.getStatus().byteValue() == OrganizationMemberStatus.ACTIVE.getCode()) {
                                imageSpan = new ImageSpan(mContext, R.drawable.address_switch_tag_joined_icon, ImageSpan.ALIGN_BOTTOM);
                                break;
                            }
                            if (sceneDTO.getStatus().byteValue() == 5) {
                                imageSpan = new ImageSpan(mContext, R.drawable.address_switch_tag_example_icon, ImageSpan.ALIGN_BOTTOM);
                                break;
                            }
                        } while (false);

                        if (imageSpan != null) {
                            // Two spaces are appended and the span covers only the last one. For
                            // "Office" the string is 8 characters long and the icon covers 7 to 8,
                            // so one space separates the name from the icon.
                            SpannableString spannableString = new SpannableString(sceneDTO.getName() + "  ");
                            spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tvAddr.setText(spannableString);
                        } else {
                            tvAddr.setText(sceneDTO.getName());
                        }

                    } else {
                        tvAddr.setText(sceneDTO.getName());
                    }
                    // Compares by reference, so only the exact object that was tapped shows the
                    // check mark, not an equal copy.
                    if (mCheckedScene == sceneDTO) {
                        imgCheck.setVisibility(View.VISIBLE);
                    } else {
                        imgCheck.setVisibility(View.INVISIBLE);
                    }

                    root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // notifyDataSetChanged rebinds the visible rows, which moves the check
                            // mark to this row and removes it from the others.
                            mCheckedScene = sceneDTO;
                            notifyDataSetChanged();
                        }
                    });

                } else {
                    tvAddr.setText("");
                    root.setOnClickListener(null);
                }
            }
        }

        @Override
        public int getCount() {
            return dataSet.size();
        }

        @Override
        public SceneDTO getItem(int position) {
            return dataSet.get(position);
        }

        /**
         * Uses the scene's hashCode, and 0 for a null entry, so ids are not guaranteed to be
         * unique.
         */
        @Override
        public long getItemId(int position) {
            SceneDTO item = getItem(position);
            return item == null ? 0 : item.hashCode();
        }

        /**
         * Reuses convertView when given one, and binds again on every call so recycled rows do not
         * keep the previous scene's text or check mark.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            if (convertView != null) {
                view = convertView;
            } else {
                view = mInflater.inflate(R.layout.list_item_enterprise_choose, parent, false);
            }

            SceneDTO sceneDTO = getItem(position);
            Holder holder = getHolder(view);
            holder.bindView(sceneDTO);
            return view;
        }

        /**
         * Keeps the Holder in the view's tag, so the findViewById lookups run only once per
         * inflated row.
         */
        public Holder getHolder(View view) {
            Holder holder = (Holder) view.getTag();
            if (holder == null) {
                holder = new Holder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }
}
