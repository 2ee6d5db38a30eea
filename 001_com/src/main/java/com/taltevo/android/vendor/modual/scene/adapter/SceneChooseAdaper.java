/*
 * Backs an alphabetically sectioned list of community contacts with a pinned header.
 * initSectionIndexer takes a list already ordered by sort key, stores it, and records two parallel
 * lists: each first-letter change as a section title and the position where it starts. getView,
 * the SectionIndexer methods and the pinned-header callbacks all read those lists. Until
 * initSectionIndexer runs, the count is zero and section lookups return -1.
 */
package com.taltevo.android.vendor.modual.scene.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.scene.CommunityContact;
import com.taltevo.android.vendor.modual.scene.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SceneChooseAdaper extends ArrayAdapter implements PinnedHeaderListView.PinnedHeaderAdapter, SectionIndexer, Filterable, View.OnClickListener {

    private Context mContext;
    private int mResourceId;
    private LayoutInflater mInflater;
    private List<CommunityContact> mData;
    private List<String> mSections = null;
    private List<Integer> mPositions = null;

    /**
     * Reads from mData, filled by initSectionIndexer, not from the list passed to the constructor.
     */
    @Override
    public Object getItem(int position) {

        Object object = getContact(position);

        return object;

    }

    public SceneChooseAdaper(Context context, int resource, List objects) {

        super(context, resource, objects);

        mContext = context;
        mResourceId = resource;
        mInflater = LayoutInflater.from(mContext);

    }

    public List<CommunityContact> getData() {
        return mData;
    }

    /**
     * Each sort key must be non-empty, since its first character is read. A letter only starts a
     * section when it differs from the previous contact's, so the list must be grouped by first
     * letter or sections repeat. For example, keys "ahu", "Anji", "bei", "cao", "Chen" upper-case
     * to sections A, B, C starting at positions 0, 2 and 3.
     */
    public void initSectionIndexer(List<CommunityContact> objects) {

        mData = objects;
        mSections = new ArrayList<String>();
        mPositions = new ArrayList<Integer>();

        // Starting from char 0 makes the first contact open a section, since an upper-cased sort
        // key's first character will not normally be 0.
        char lastFirstChar = 0;
        for(int i=0; i<objects.size(); i++) {

            CommunityContact contact = objects.get(i);
            String name = contact.getSortKey().toUpperCase(Locale.ENGLISH);
            char firstChar = name.charAt(0);
            if (lastFirstChar == firstChar)
                continue;

            lastFirstChar = firstChar;
            mSections.add(String.valueOf(firstChar));
            mPositions.add(i);

        }

    }

    @Override
    public int getCount() {

        // Counts mData, so the list is empty until initSectionIndexer has run.
        return mData == null ? 0 : mData.size();
    }

    public CommunityContact getContact(int position) {

        return mData.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CommunityContact contact = mData.get(position);
        ViewHolder viewHolder = null;
        if (null == convertView) {

            convertView = mInflater.inflate(mResourceId, null);

            viewHolder = new ViewHolder();
            viewHolder.section = (TextView) convertView.findViewById(R.id.index);
            viewHolder.imgType = (ImageView) convertView.findViewById(R.id.img_type);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.divider = convertView.findViewById(R.id.divider);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();

        }

        // Set data.
        int section = getSectionForPosition(position);
        // A row shows the letter header only when it is the first position of its section. With
        // starts 0, 3, 5, rows 0, 3 and 5 show A, B and C and the others hide it.
        if(position == getPositionForSection(section)){

            viewHolder.section.setVisibility(View.VISIBLE);
            viewHolder.section.setText(String.valueOf(getSections()[section]));

        } else {

            viewHolder.section.setVisibility(View.GONE);

        }

        // A null community type gets the same building icon as any nonzero type. Only 0 selects
        // the community icon.
        if (contact.getSceneDTO().getCommunityType() == null) {

            viewHolder.imgType.setImageResource(R.drawable.logon_address_select_building_icon);

        } else {
            switch (contact.getSceneDTO().getCommunityType().byteValue()) {
                case 0:
                    viewHolder.imgType.setImageResource(R.drawable.logon_address_select_community_icon);
                    break;
                default:
                    viewHolder.imgType.setImageResource(R.drawable.logon_address_select_building_icon);
                    break;
            }
        }

        viewHolder.content.setText(contact.getDisplayName());

        // Hide divider before the start of the next section.
        viewHolder.divider.setVisibility(mPositions.contains(position+1) ? View.GONE : View.VISIBLE);

        return convertView;
    }

    class ViewHolder {

        TextView section;
        ImageView imgType;
        TextView content;
        View divider;

    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public int getPinnedHeaderState(int position) {

        // Returns 2 for the last row of every section except the final one, 1 for other valid
        // rows, and 0 for negative positions. With starts 0, 3, 5, position 2 gives 2 and position
        // 6 gives 1, because section 3 does not exist and yields -1.
        if (position < 0) {
            return 0;
        }

        int section = getSectionForPosition(position);
        int nextSectionPosition = getPositionForSection(section + 1);
        // Last item of a section: the header gets pushed by the next one.
        if (nextSectionPosition != -1
                && position == nextSectionPosition - 1) {
            return 2;
        }

        return 1;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {

        // Skips updating the header before initSectionIndexer has run or when the position maps to
        // no section.
        if (mSections == null) {
            return;
        }

        if (mPositions == null) {
            return;
        }

        int section = getSectionForPosition(position);
        if (section < 0) {
            return;
        }
        String title = (String) getSections()[section];
        ((TextView) header.findViewById(R.id.header)).setText(title);

    }

    @Override
    public Object[] getSections() {

        // Builds a new array on every call, and getView calls this for each header row it shows.
        return mSections == null ? null : mSections.toArray();
    }

    @Override
    public int getPositionForSection(int section) {

        if (mPositions == null)
            return -1;

        // Out-of-range sections yield -1, which getPinnedHeaderState relies on to detect the final
        // section.
        if (section < 0 || section >= mPositions.size())
            return -1;

        return mPositions.get(section);

    }

    @Override
    public int getSectionForPosition(int position) {

        if (mPositions == null)
            return -1;

        if (position < 0 || position >= this.getCount())
            return -1;

        // The binary search is valid because initSectionIndexer appends positions in increasing
        // order. An exact match is a section's first row, so its index is the section itself.
        int index = Arrays.binarySearch(mPositions.toArray(), position);

        /*
         * Consider this example: section positions are 0, 3, 5; the supplied
         * position is 4. The section corresponding to position 4 starts at
         * position 3, so the expected return value is 1. Binary search will not
         * find 4 in the array and thus will return -insertPosition-1, i.e. -3.
         * To get from that number to the expected value of 1 we need to negate
         * and subtract 2.
         */
        return index >= 0 ? index : -index - 2;

    }

}
