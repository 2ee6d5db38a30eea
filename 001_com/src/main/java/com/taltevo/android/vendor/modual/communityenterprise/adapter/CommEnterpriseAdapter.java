/*
 * Adapts a list of enterprise details to list rows, each filled with the enterprise's name and
 * address. getView reuses a recycled row when the list offers one.
 */
package com.taltevo.android.vendor.modual.communityenterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.techpark.expansion.EnterpriseDetailDTO;

import java.util.List;

/**
 * The park's enterprises: name and address.
 */
public class CommEnterpriseAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<EnterpriseDetailDTO> enterprises;

    public CommEnterpriseAdapter(Context context, List<EnterpriseDetailDTO> enterprises) {
        this.inflater = LayoutInflater.from(context);
        this.enterprises = enterprises;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the adapter can be built before the data arrives.
        return enterprises == null ? 0 : enterprises.size();
    }

    @Override
    public Object getItem(int position) {
        return enterprises.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and both text fields are written on every bind, so no
        // text is left over from the row's earlier item.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.list_item_community_enterprise, parent, false);
        EnterpriseDetailDTO dto = enterprises.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(dto.getEnterpriseName());
        ((TextView) view.findViewById(R.id.tv_address)).setText(dto.getAddress());
        return view;
    }
}
