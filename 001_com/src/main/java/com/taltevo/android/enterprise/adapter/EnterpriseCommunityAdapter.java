/*
 * Feeds a list view with one text row per CommunityDoc, showing its name. A null list counts as
 * empty. Each row reuses the TextView cached in its tag by a ViewHolder, and the layout is
 * inflated only when the list passes no view to recycle.
 */
package com.taltevo.android.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.community.CommunityDoc;

import java.util.List;

public class EnterpriseCommunityAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<CommunityDoc> communityDTOs;

    public EnterpriseCommunityAdapter(Context context, List<CommunityDoc> communityDTOs) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.communityDTOs = communityDTOs;

    }

    @Override
    public int getCount() {
        return communityDTOs == null ? 0 : communityDTOs.size();
    }

    public CommunityDoc getCommunityItem(int i) {
        return communityDTOs == null ? null : communityDTOs.get(i);
    }

    @Override
    public Object getItem(int i) {
        return getCommunityItem(i);
    }

    @Override
    public long getItemId(int i) {
        CommunityDoc communityDoc = getCommunityItem(i);
        // Uses the document's own id as the row id, and 0 when the item or its id is null.
        return communityDoc == null ? 0 : communityDoc.getId() == null ? 0 : communityDoc.getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.simple_list_item_text, null);
            viewHolder.tv = (TextView) view.findViewById(android.R.id.text1);
            view.setTag(viewHolder);
        } else {
            // A recycled view already carries the ViewHolder that was set when it was first
            // inflated.
            viewHolder = (ViewHolder) view.getTag();
        }
        // The name is read with no null check on the item, so every position shown must hold a
        // non-null CommunityDoc.
        viewHolder.tv.setText(getCommunityItem(i).getName());
        return view;
    }

    private class ViewHolder {
        TextView tv;
    }
}
