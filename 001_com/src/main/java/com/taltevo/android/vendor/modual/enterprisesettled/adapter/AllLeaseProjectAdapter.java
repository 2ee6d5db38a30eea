/*
 * Feeds a ListView with one row per LeaseProjectDTO, showing its poster image, name and
 * description with tags stripped. getView inflates a row only when no recycled view is offered,
 * and getHolder caches the row's child views in its tag so later binds skip findViewById. The list
 * passed to the constructor is held directly, so its size and contents at draw time decide what is
 * shown.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.tools.StringUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.techpark.expansion.LeaseProjectDTO;

import java.util.ArrayList;
import java.util.List;

public class AllLeaseProjectAdapter extends BaseAdapter {
    private List<LeaseProjectDTO> mDTOs = new ArrayList<>();
    private Context context;

    public AllLeaseProjectAdapter(Context context, List<LeaseProjectDTO> mDTOs) {
        this.context = context;
        this.mDTOs = mDTOs;
    }

    @Override
    public int getCount() {
        return mDTOs.size();
    }

    @Override
    public LeaseProjectDTO getItem(int position) {
        return mDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_enterprise_settle, parent, false);
        }

        LeaseProjectDTO dto = mDTOs.get(position);
        ViewHolder holder = getHolder(convertView);

        RequestManager.applyPortrait(holder.poster, dto.getPosterUrl());

        // Every branch sets some text, even the empty string, because a recycled row would
        // otherwise keep the previous project's name.
        if (!Utils.isNullString(dto.getName())) {
            holder.title.setText(dto.getName());
        } else {
            holder.title.setText("");
        }
        if (!Utils.isNullString(dto.getDescription())) {
            // The description is shown only if something is left after stripTags and trim; if the
            // result is empty the row's description is cleared, for the same recycling reason as
            // the title.
            String desc = StringUtils.stripTags(dto.getDescription()).trim();
            if (!Utils.isNullString(desc)) {
                holder.desc.setText(desc);
            } else {
                holder.desc.setText("");
            }

        } else {
            holder.desc.setText("");
        }

        return convertView;
    }

    private ViewHolder getHolder(View convertView) {
        // A newly inflated row has no tag yet, so its first bind creates the holder and stores it,
        // and recycled rows return the stored one.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    static class ViewHolder {
        private NetworkImageView poster;
        private TextView title;
        private TextView desc;

        public ViewHolder(View convertView) {
            poster = (NetworkImageView) convertView.findViewById(R.id.img_enterprise);
            title = (TextView) convertView.findViewById(R.id.showEnterpriseName);
            desc = (TextView) convertView.findViewById(R.id.tv_desc);
        }
    }
}
