/*
 * Feeds ApartmentDTO items to a list view as single-line rows showing each apartment's name. A
 * null list counts as empty, and ids come from each item's address id. getView reuses recycled
 * rows through a holder kept in the view's tag, so the TextView is looked up only once per row
 * view.
 */
package com.taltevo.android.modual.address.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.address.ApartmentDTO;

import java.util.List;

public class AptAdapter extends BaseAdapter {
    private List<ApartmentDTO> aptList;

    private LayoutInflater inflater;
    private Context context;
    public AptAdapter(Context context, List<ApartmentDTO> aptList){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.aptList = aptList;
    }
    @Override
    public int getCount() {
        return aptList==null?0:aptList.size();
    }

    @Override
    public ApartmentDTO getItem(int position){
        return aptList==null?null:aptList.get(position);
    }
    @Override
    public long getItemId(int position) {
        ApartmentDTO dto = getItem(position);
        // A null item and a null address id both give id 0, so such rows share that id.
        return dto==null?0:(dto.getAddressId()==null?0:dto.getAddressId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.simple_list_item_paddingleft_xl, null);
            // The row layout must contain a TextView with id android.R.id.text1, or this field
            // stays null.
            holder.tv = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ApartmentDTO address = getItem(position);
        // An empty or null name clears the text, so a reused row never keeps a previous
        // apartment's name.
        if(!TextUtils.isEmpty(address.getApartmentName()))
            holder.tv.setText(address.getApartmentName());
        else
            holder.tv.setText("");
        return convertView;
    }

    private class ViewHolder{
        TextView tv;
    }
}
