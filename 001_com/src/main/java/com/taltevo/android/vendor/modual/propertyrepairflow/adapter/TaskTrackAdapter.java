/*
 * Shows a task's log entries one per row, with a status label looked up from a fixed table by the
 * entry's status code and the entry's text content. The list is fixed at construction.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.pmtask.PmTaskLogDTO;

import java.util.List;

/**
 * The track of a task: one row per step, its status and what was written.
 */
public class TaskTrackAdapter extends BaseAdapter {
    /**
     * Indexed directly by status code, and index 0 is empty. Status 2 shows the entry at index 2,
     * while 0, negative codes or codes of 6 and above show no label.
     */
    private static final String[] STATUS = {"", "待处理", "处理中", "已完成", "已关闭", "已回访"};
    private final Context mContext;
    /**
     * Held as passed in; a null list gives zero rows.
     */
    private final List<PmTaskLogDTO> mData;

    public TaskTrackAdapter(Context context, List<PmTaskLogDTO> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public PmTaskLogDTO getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_task_track, parent, false);
        PmTaskLogDTO log = getItem(position);
        // A null status counts as 0 and shows no label. A null content shows empty text.
        int status = log.getStatus() == null ? 0 : log.getStatus();
        ((TextView) view.findViewById(R.id.tv_status)).setText(status > 0 && status < STATUS.length ? STATUS[status] : "");
        ((TextView) view.findViewById(R.id.tv_content)).setText(log.getContent() == null ? "" : log.getContent());
        return view;
    }
}
