/*
 * Adapts a list of regions to single-line text rows, reusing recycled rows and caching each row's
 * text view in a tag holder. The adapter keeps the list it is given rather than a copy, so changes
 * the owner makes to that list appear after notifyDataSetChanged.
 */
package com.taltevo.android.modual.region.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.region.RegionDTO;

import java.util.ArrayList;
import java.util.List;

public class RegionListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    
    private List<RegionDTO> regionDTOs = new ArrayList<RegionDTO>();
    
    public RegionListAdapter(Context context, List<RegionDTO> regionDTOs) {
        super();
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.regionDTOs = regionDTOs;
    }
    
    @Override
    public int getCount() {
        return regionDTOs.size();
    }
    
    @Override
    public RegionDTO getItem(int position) {
        return regionDTOs.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // Entries that are null or have no id report 0.
        RegionDTO region = getItem(position);
        if(region == null){
            return 0;
        }
        long id = region.getId() != null ? region.getId() :0L;
        
        return id;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View wrapView =convertView;
        if(wrapView == null){
            wrapView = inflater.inflate(R.layout.simple_list_item_text, null);
        }
        // The holder is stored in the row's tag on first use, so findViewById runs once per
        // inflated row.
        Holder holder = getHolder(wrapView);
        RegionDTO region = getItem(position); 
        holder.tvDisplay.setText(region.getName());
        
        return wrapView;
    }
    
    public Holder getHolder(View view){
        Holder holder = (Holder) view.getTag();
        if(holder == null){
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }
    
    /**
     * Inside this adapter this inner Holder shadows the package-level Holder and reads only
     * android.R.id.text1.
     */
    class Holder{
        TextView tvDisplay;
        public Holder(View view) {
            this.tvDisplay = (TextView) view.findViewById(android.R.id.text1);
        }
    }
    
}
