/*
 * Feeds a list view with one text row per EnterpriseDTO, showing its name. A null list counts as
 * empty. Rows are recycled through a ViewHolder kept in each view's tag, so getView inflates the
 * layout only when no view is passed in.
 */
package com.taltevo.android.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.enterprise.EnterpriseDTO;

import java.util.List;

public class EnterpriseAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<EnterpriseDTO> enterpriseDTOs;

    public EnterpriseAdapter(Context context, List<EnterpriseDTO> enterpriseDTOs) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.enterpriseDTOs = enterpriseDTOs;


    }

    @Override
    public int getCount() {
        return enterpriseDTOs == null ? 0 : enterpriseDTOs.size();
    }

    public EnterpriseDTO getEnterpriseItem(int i) {
        return enterpriseDTOs == null ? null : enterpriseDTOs.get(i);
    }

    @Override
    public Object getItem(int i) {
        return getEnterpriseItem(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the DTO's hashCode, or 0 when the list or the item is null. Two equal DTOs
        // therefore get the same id.
        return enterpriseDTOs == null ? 0 : enterpriseDTOs.get(i) == null ? 0 : enterpriseDTOs.get(i).hashCode();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            // The layout is inflated with no parent, so its root layout params are not resolved
            // against the list.
            view = inflater.inflate(R.layout.simple_list_item_text, null);
            viewHolder.tv = (TextView) view.findViewById(android.R.id.text1);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // A null item or a null name shows a single space.
        viewHolder.tv.setText(getEnterpriseItem(i) == null ? " " : getEnterpriseItem(i).getName() == null ? " " : getEnterpriseItem(i).getName());
        return view;
    }

    private class ViewHolder {
        TextView tv;
    }
}
