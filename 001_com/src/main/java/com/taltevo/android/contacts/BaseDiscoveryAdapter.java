/*
 * Supplies count, item and id for list adapters over a protected List, so subclasses only write
 * getView and can read mList directly. A null list counts as empty.
 */
package com.taltevo.android.contacts;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**以List为数据的列表适配器基类，子类实现getView*/
public abstract class BaseDiscoveryAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList;

    public BaseDiscoveryAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    /**越界时返回null*/
    @Override
    public T getItem(int position) {
        return position >= 0 && position < getCount() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items move.
        return position;
    }
}
