/*
 * Feeds a list view with one row per SceneDTO passed to setScenes. getView inflates a row layout
 * only when no recycled view is given. getHolder then fetches or creates a ViewHolder kept in the
 * view's tag, and bindData fills the row. A row shows the display name and an optional second
 * name, a community line, a mark for the scene whose token matches SceneHelper's current token,
 * and a status icon from the entity's group member status. setScenes only stores the list
 * reference and does not notify the view, so callers refresh the list view themselves.
 */
package com.taltevo.android.vendor.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.ui.user.SceneDTO;

import java.util.List;

public class SceneAdapter extends BaseAdapter {

    /**
     * Null until setScenes is called, and getCount then reports 0 rows.
     */
    private List<SceneDTO> mScenes;
    private LayoutInflater mInflater;
    private Context mContext;

    public SceneAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setScenes(List<SceneDTO> scenes) {
        mScenes = scenes;
    }

    @Override
    public SceneDTO getItem(int position) {
        // Returns null when no list is set or the list is empty; otherwise position must lie in
        // 0..size-1, as List.get requires.
        return null == mScenes
                ? null : (mScenes.size() == 0
                ? null : mScenes.get(position)
        );
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getCount() {
        return null == mScenes ? 0 : mScenes.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps its inflated layout and its tagged holder, so inflation happens
        // only for rows that have no view yet.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.list_item_scene, parent, false);
        }
        SceneDTO sceneDTO = getItem(position);
        ViewHolder holder = getHolder(convertView);
        holder.bindData(sceneDTO);
        return convertView;
    }

    /**
     * holder
     **/
    private class ViewHolder {
        private TextView tvShortName;
        private TextView tvCompanyName;
        private TextView tvCommunityName;
        private ImageView imgCheckable;

        public ViewHolder(View view) {
            // tv_desc1 carries the main text (alias or name) and tv_name carries the second name.
            tvShortName = (TextView) view.findViewById(R.id.tv_desc1);
            tvCompanyName = (TextView) view.findViewById(R.id.tv_name);
            tvCommunityName = (TextView) view.findViewById(R.id.tv_desc2);
            imgCheckable = (ImageView) view.findViewById(R.id.img_checkable);
        }

        public void bindData(SceneDTO sceneDTO) {
            // Community and group member status are read from the converted entity rather than
            // from the DTO.
            Entity entity = EntityHelper.toEntity(sceneDTO);
            // The name is shown alone when Utils.isNullString reports the alias or the alias
            // equals the name. For example, alias "HQ" with name "HQ Ltd" shows "HQ" with "HQ Ltd"
            // on the second line, while alias "HQ Ltd" with the same name shows it once and hides
            // the second line.
            if (Utils.isNullString(sceneDTO.getAliasName()) || (sceneDTO.getName() != null
                    && sceneDTO.getAliasName().equals(sceneDTO.getName()))) {
                tvShortName.setText(sceneDTO.getName());
                tvCompanyName.setVisibility(View.GONE);
            } else {
                tvShortName.setText(sceneDTO.getAliasName());
                tvCompanyName.setVisibility(View.VISIBLE);
                tvCompanyName.setText(sceneDTO.getName());
            }
            if (Utils.isNullString(entity.getCommunity())) {
                tvCommunityName.setVisibility(View.GONE);
            } else {
                tvCommunityName.setVisibility(View.VISIBLE);
                tvCommunityName.setText(entity.getCommunity());
            }
            // getSceneToken must be non-null here because equals is called on it. INVISIBLE rather
            // than GONE keeps the mark's space in the row for scenes that are not current.
            if (sceneDTO.getSceneToken().equals(SceneHelper.getToken())) {
                imgCheckable.setVisibility(View.VISIBLE);
            } else {
                imgCheckable.setVisibility(View.INVISIBLE);
            }

            // Rows are recycled, so any icon left by a previous row is cleared before deciding
            // whether this row gets one.
            tvShortName.setCompoundDrawables(null, null, null, null);
            tvShortName.setCompoundDrawablePadding(0);

            GroupMemberStatus groupMemberStatus = EntityHelper.getGroupMemberStatus(entity);
            // A null status keeps the cleared text with no icon and no padding.
            if (groupMemberStatus == null) {
                // no status icon
            } else {
                // Any status other than the three handled cases also leaves the row without an
                // icon.
                switch (groupMemberStatus) {

                    case WAITING_FOR_APPROVAL:
                    case WAITING_FOR_ACCEPTANCE: {
                        //审核中
                        Drawable textDrawable = mContext.getResources().getDrawable(R.drawable.ic_enterprise_auth_status_verifying);
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set to its minimum size first; without them the icon would have zero
                        // size.
                        textDrawable.setBounds(0, 0, textDrawable.getMinimumWidth(), textDrawable.getMinimumHeight());
                        tvShortName.setCompoundDrawables(null, null, textDrawable, null);
                        tvShortName.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelOffset(R.dimen.sdk_spacing_medium));
                    }
                    break;

                    // Active members get a different icon with the same sizing and padding as the
                    // pending states.
                    case ACTIVE: {
                        Drawable textDrawable = mContext.getResources().getDrawable(R.drawable.ic_enterprise_auth_status_active);
                        textDrawable.setBounds(0, 0, textDrawable.getMinimumWidth(), textDrawable.getMinimumHeight());
                        tvShortName.setCompoundDrawables(null, null, textDrawable, null);
                        tvShortName.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelOffset(R.dimen.sdk_spacing_medium));
                    }
                    break;
                }
            }
        }
    }
    public ViewHolder getHolder(View convertView) {
        // The holder is created once per inflated view and stored in its tag, so the findViewById
        // lookups run only once per view.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

}
