/*
 * Adapts a caller-owned list of uploaded files to rows, each with a file name and a checkbox shown
 * only in edit mode. The selection list is also the caller's, held by reference. The adapter reads
 * it to restore checkbox state, clears it when binding rows outside edit mode, and never adds to
 * it. Each checkbox change, whether from a tap on the row or from binding, is reported with its
 * item through the adapter's own OnCheckedChangeListener. setEdit rebinds every visible row, so
 * leaving edit mode empties the selection.
 */
package com.taltevo.android.upload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.contentserver.UploadFileInfo;

import java.util.List;

/**
 * 已上传文件列表
 */

public class UploadFileInfoAdapter extends BaseAdapter {
    /**
     * Both lists are the constructor's arguments, not copies, so the caller's changes show after
     * notifyDataSetChanged.
     */
    private List<UploadFileInfo> mUploadFiles;
    private Context mContext;
    boolean isEdit;
    private List<UploadFileInfo> mSelectFiles;

    public UploadFileInfoAdapter(Context context, List<UploadFileInfo> uploadFiles, List<UploadFileInfo> selectFiles) {
        mContext = context;
        mUploadFiles = uploadFiles;
        mSelectFiles = selectFiles;
    }

    @Override
    public int getCount() {
        // A null list gives an empty adapter.
        return mUploadFiles == null ? 0 : mUploadFiles.size();
    }

    public UploadFileInfo getUploadFileInfo(int position) {
        UploadFileInfo uploadFileInfo = null;

        // Out-of-range positions give null instead of throwing; for a 3-item list, position 3 or
        // -1 returns null.
        if (null == mUploadFiles || position >= mUploadFiles.size() || position < 0) {
            return uploadFileInfo;
        }

        uploadFileInfo = mUploadFiles.get(position);
        return uploadFileInfo;
    }

    @Override
    public UploadFileInfo getItem(int i) {
        return getUploadFileInfo(i);
    }

    @Override
    public long getItemId(int i) {

        // Item ids are just positions, so they are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // A recycled row view is reused; its Holder is cached in the view's tag by getHolder.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_uploaded_file_info_layout, parent, false);
        }

        Holder holder = getHolder(view);

        // This indexes the list directly, which relies on being asked only for positions below
        // getCount.
        holder.bindView(mUploadFiles.get(position));

        return view;
    }

    private Holder getHolder(View view) {
        Holder holder = (Holder) view.getTag();
        if (holder == null) {
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }


    class Holder {
        CheckBox checkBox;
        TextView tvFileName;
        View layoutContent;


        public Holder(View view) {
            checkBox = (CheckBox) view.findViewById(R.id.check_box);
            tvFileName = (TextView) view.findViewById(R.id.tv_file_name);
            layoutContent = view.findViewById(R.id.layout_content);
        }

        public void bindView(final UploadFileInfo data) {
            // A new listener is made on every bind so it captures this row's item; a recycled view
            // then reports the item it now shows.
            CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (null == mOnCheckedChangeListener)
                        return;
                    mOnCheckedChangeListener.onCheckedChanged(isChecked, data);
                }
            };

            // The listener is attached before the setChecked calls below. If binding changes the
            // recycled checkbox's state, the change is reported for the new item.
            checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
            View.OnClickListener onClickListener = new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // Outside edit mode, row taps are ignored. In edit mode, a tap toggles the
                    // checkbox, which fires the listener above.
                    if (!isEdit)
                        return;

                    checkBox.setChecked(!checkBox.isChecked());
                }
            };
            layoutContent.setOnClickListener(onClickListener);

            tvFileName.setText(data.getFileName());

            if (isEdit) {
                checkBox.setVisibility(View.VISIBLE);
                // Selection is matched with List.contains, so it depends on UploadFileInfo
                // equality.
                checkBox.setChecked(mSelectFiles.contains(data));
            } else {
                checkBox.setVisibility(View.GONE);
                checkBox.setChecked(false);
                // Every bind outside edit mode empties the shared selection list.
                mSelectFiles.clear();
            }
        }
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        // Rebinding the visible rows is what applies the new mode, including clearing the
        // selection when edit is turned off.
        notifyDataSetChanged();
    }

    /**
     * May be null; bindView then drops checkbox changes.
     */
    private UploadFileInfoAdapter.OnCheckedChangeListener mOnCheckedChangeListener;

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked, UploadFileInfo fileInfo);
    }
}
