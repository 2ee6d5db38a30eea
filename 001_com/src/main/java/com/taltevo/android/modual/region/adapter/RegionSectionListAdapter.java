/*
 * Groups regions by the first character of their pinyin name into a flat list of headers and
 * entries for a pinned-section list with an index bar. The constructor wraps each region as a
 * type-0 item. distributeDataSet then buckets the items, puts a header before each bucket and
 * passes the section labels and positions to the index bar. getView, getItem and the
 * SectionIndexer methods all read the resulting flat dataSet, in which headers carry their letter
 * in desc.
 */
package com.taltevo.android.modual.region.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.pinnedsectionlistview.IndexBarView;
import com.taltevo.android.sdk.widget.pinnedsectionlistview.PinnedSectionListView;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.region.RegionDTO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Item types: 0 is a region entry, 1 is a section header.
public class RegionSectionListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter, SectionIndexer {

    /**
     * Header background colors, picked by section number modulo the array length; with one entry,
     * every header gets the same color.
     */
    private final int[] COLORS = new int[] {R.color.activity_bg};
    private LayoutInflater mInflater;
    private PinnedSectionListView mListView;
    /**
     * Wrapped regions in input order; dataSet holds the grouped rows, with headers, that the list
     * shows.
     */
    private ArrayList<RegionItem> initialSet = new ArrayList<RegionItem>();
    private ArrayList<RegionItem> dataSet = new ArrayList<RegionItem>();
    private ArrayList<Integer> mListSectionPos = new ArrayList<Integer>();
    private IndexBarView mIndexBarView;
    private Context mContext;


    public RegionSectionListAdapter(Context context,  List<RegionDTO> regionDTOs, PinnedSectionListView listView, IndexBarView indexBarView) {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mListView = listView;
        mIndexBarView = indexBarView;

        if(regionDTOs != null){
            Iterator<RegionDTO> iterator = regionDTOs.iterator();
            while(iterator.hasNext()){
                RegionDTO region = iterator.next();
                RegionItem regionItem = new RegionItem(0, null, region);
                initialSet.add(regionItem);
            }
        }

        distributeDataSet(false);

    }
    public void distributeDataSet(boolean forceChange) {
        int mColPos = 0;
        // LinkedHashMap keeps letters in the order they first appear in the input, so bucket order
        // follows region order, not the alphabet.
        Map<String, ArrayList<RegionItem>> charMap = new LinkedHashMap<String, ArrayList<RegionItem>>();
        Iterator<RegionItem> iterator =  initialSet.iterator();
        while(iterator.hasNext()){
            RegionItem item = iterator.next();
            if(item.region == null){
                continue;
            }
            // Regions without a usable pinyin name are grouped under "#"
            String firstChar = "#";
            // A pinyin name needs at least two characters to be bucketed by its first character,
            // which keeps its original case.
            if(item.region.getPinyinName() != null && item.region.getPinyinName().length() > 1){
                firstChar = item.region.getPinyinName().substring(0, 1);
            }
            if(!charMap.containsKey(firstChar)){
                charMap.put(firstChar, new ArrayList<RegionItem>());
            }
            
            charMap.get(firstChar).add(item);
        }

        int count = 0;
        int listPosition = 0;

        Set<String> keys = charMap.keySet();
        Iterator <String> keyIterator = keys.iterator();
        ArrayList<String> mSections = new ArrayList<String>();
        mListSectionPos.clear();

        // A fixed first label with position -1 heads the index bar, before the letter sections.
        mSections.add("热门");
        mListSectionPos.add(-1);

        while(keyIterator.hasNext()){
            String key = keyIterator.next();
            ArrayList<RegionItem> list =  charMap.get(key);
            // Adds one per bucket for its header, so count totals entries plus headers.
            count += list.size() +1;
            
            if(list.size() <=0)
                continue;
            
            RegionItem header = new RegionItem(1, key, null);
            header.sectionPosition = mColPos;
            header.listPosition = listPosition++;
            onSectionAdded(header, mColPos);
            dataSet.add(header);
            
            mSections.add(key);
            // Recorded after the header's increment, so it points at the first entry under the
            // header: with buckets of 2 and 3 entries, the headers sit at 0 and 3 and the recorded
            // positions are 1 and 4.
            mListSectionPos.add(listPosition);
            
            Iterator<RegionItem> listIterator =  list.iterator();
            while(listIterator.hasNext()){
                RegionItem item = listIterator.next();
                item.sectionPosition = mColPos;
                item.listPosition = listPosition++;
                dataSet.add(item);
            }
            mColPos ++;
        }

        prepareSections(count);
        mIndexBarView.setData(mListView, mSections, mListSectionPos);
    }
    /**
     * Hooks for subclasses, called with the total row count and with each new header; here they do
     * nothing.
     */
    protected void prepareSections(int sectionsNumber) {
    }
    protected void onSectionAdded(RegionItem section, int sectionPosition){
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RegionItem item = getItem(position);
        View wrapView = null;
        switch (item.type) {
        case 0:
            // A new row is inflated on each call for both types.
            wrapView = mInflater.inflate(R.layout.simple_list_item_text, parent, false);
            break;
        case 1:
            wrapView = mInflater.inflate(R.layout.list_section_text, parent, false);
            break;
        default:
            wrapView = convertView;
            break;
        }

        Holder holder = getHolder(wrapView);

        if (item.type == 1) {
            holder.tvDisplayName.setBackgroundColor(ContextCompat.getColor(parent.getContext(), COLORS[item.sectionPosition%COLORS.length]));
            holder.tvDisplayName.setText(item.desc);
        } else {
            holder.tvCityName.setText(item.region.getName());
        }

        return wrapView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public RegionItem getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public long getItemId(int position) {
        RegionItem regionItem = getItem(position);
        if(regionItem == null){
            return 0;
        }
        // The item's hash code serves as its id, so ids do not follow the region id.
        return regionItem.hashCode();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only header rows stay pinned at the top.
        return viewType == 1;
    }

    public Holder getHolder(View view) {
        Holder holder = (Holder) view.getTag();
        if (holder == null) {
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        ArrayList<RegionItem> regionItems = dataSet;
        int size = regionItems.size();
        for(int i = 0; i < size; i++){
            RegionItem regionItem = regionItems.get(i);
            if(regionItem != null)
                if(regionItem.type == 1){
                    if(Utils.isNullString(regionItem.desc))
                        continue;

                    // sectionIndex is compared as a character code: passing 'B' (66) matches the
                    // header B, and the method returns the position just after it, which is the
                    // bucket's first entry, or -1 if no header matches.
                    char firstChar = regionItem.desc.toUpperCase().charAt(0);
                    if(firstChar == sectionIndex){
                        return regionItem.listPosition + 1;
                    }
                }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        
        RegionItem item = getItem(position);
        if (item == null) {
            return 0;
        }
        
        RegionItem region = getItem(position);
        if(region == null){
            return 0;
        }
        if(region.region == null){
            return 0;
        }
        if(Utils.isNullString(region.region.getPinyinName())){
            return 0;
        }
        
        // Returns the code of the first pinyin character as the section, e.g. 66 for a name
        // starting with 'B'; headers and regions without pinyin give 0.
        return dataSet.get(position).region.getPinyinName().charAt(0);
    }
}
