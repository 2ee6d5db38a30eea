/*
 * Fills list rows from a list of task records, reusing a recycled row or inflating a new one. Each
 * row shows the category name, a status label, the content, the address and the reported time.
 * Every text field shows an empty string when its value is null. The list is held as given, not
 * copied.
 */
package com.taltevo.android.plugin.propertyrepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.pmtask.PmTaskDTO;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Task rows: service type, status, content, address and the time it was reported.
 */
public class TaskAdapter extends BaseAdapter {
    /**
     * Indexed by the task's status code; slot 0 is blank so that codes 1 to 5 map straight to
     * labels.
     */
    private static final String[] STATUS = {"", "待处理", "处理中", "已完成", "已关闭", "已回访"};
    /**
     * One formatter serves every row of this adapter.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final Context mContext;
    private final List<PmTaskDTO> mData;

    public TaskAdapter(Context context, List<PmTaskDTO> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public PmTaskDTO getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place, not the task.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_task, parent, false);
        PmTaskDTO task = getItem(position);
        // A null status becomes 0, which, like any code outside 1 to 5, shows no label: status 3
        // shows STATUS[3], status 6 shows "".
        int status = task.getStatus() == null ? 0 : task.getStatus();
        ((TextView) view.findViewById(R.id.tv_title)).setText(task.getTaskCategoryName() == null ? "" : task.getTaskCategoryName());
        ((TextView) view.findViewById(R.id.tv_status)).setText(status > 0 && status < STATUS.length ? STATUS[status] : "");
        ((TextView) view.findViewById(R.id.tv_content)).setText(task.getContent() == null ? "" : task.getContent());
        ((TextView) view.findViewById(R.id.tv_address)).setText(task.getAddress() == null ? "" : task.getAddress());
        ((TextView) view.findViewById(R.id.tv_time)).setText(task.getUnprocessedTime() == null ? "" : mDateFormat.format(task.getUnprocessedTime()));
        return view;
    }
}
