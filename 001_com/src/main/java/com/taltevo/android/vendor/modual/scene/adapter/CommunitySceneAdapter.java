/*
 * Renders SceneDTO rows, each with an icon chosen from the community type and a label that prefers
 * the alias over the name. It reads the caller's list by reference. The caller changes the rows by
 * editing that list and calling notifyDataSetChanged.
 */
package com.taltevo.android.vendor.modual.scene.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.ui.user.SceneDTO;

import java.util.ArrayList;
import java.util.List;

public class CommunitySceneAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<SceneDTO> mScenes = new ArrayList<>();

    public CommunitySceneAdapter(Context context, List<SceneDTO> scenes) {
        mLayoutInflater = LayoutInflater.from(context);
        // Keeps the given list itself rather than a copy; a null list gives zero rows in getCount.
        this.mScenes = scenes;
    }

    @Override
    public int getCount() {
        int count;
        if (mScenes == null) {
            count = 0;
        } else {
            count = mScenes.size();
        }
        return count;
    }

    @Override
    public SceneDTO getItem(int position) {
        SceneDTO item;
        if (mScenes == null) {
            item = null;
        } else {
            item = mScenes.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.item_community_scene, parent, false);
        }
        // The holder is cached in the view's tag, so findViewById runs only when a row view is
        // first set up, and recycled views reuse the holder.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        viewHolder.bindView(getItem(position));
        return view;
    }

    private class ViewHolder {
        private ImageView mIvType;
        private TextView mTvName;

        public ViewHolder(View view) {
            mIvType = (ImageView) view.findViewById(R.id.img_type);
            mTvName = (TextView) view.findViewById(R.id.content);
        }

        public void bindView(SceneDTO sceneDTO) {
            // A null type and any non-zero type both get the building icon, and only type 0 gets
            // the community icon; for example, type 1 shows the building icon.
            if (sceneDTO.getCommunityType() == null) {
                mIvType.setImageResource(R.drawable.logon_address_select_building_icon);
            } else if (sceneDTO.getCommunityType().byteValue() == 0) {
                mIvType.setImageResource(R.drawable.logon_address_select_community_icon);
            } else {
                mIvType.setImageResource(R.drawable.logon_address_select_building_icon);
            }
            String content;
            // The alias is shown unless Utils.isNullString reports it as empty; in that case the
            // plain name is used.
            if (Utils.isNullString(sceneDTO.getAliasName())) {
                content = sceneDTO.getName();
            } else {
                content = sceneDTO.getAliasName();
            }
            mTvName.setText(content);
        }
    }
}
