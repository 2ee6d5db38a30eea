/*
 * Shows a group as a card with an avatar and a line of text, and opens GroupAdminListActivity for
 * that group when tapped. bindView parses the post's embedded JSON into dto. The click handler
 * reads dto at tap time.
 */
package com.taltevo.android.forum.display.embed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.group.GroupAdminListActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupCardDTO;

public class GroupCard extends PostView {
    /**
     * Shared by bindView and the click handler; while it is null, taps are ignored.
     */
    GroupCardDTO dto;
    private NetworkImageView imgPoster;
    private TextView tvContent;

    public GroupCard(Activity activity, PostHandler handler, byte embedType) {
        super(activity, handler, embedType);
    }

    @Override
    public View newView() {
        View view = View.inflate(context, R.layout.embed_summary, null);
        imgPoster = (NetworkImageView) view.findViewById(R.id.img_poster);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        // The whole card is clickable, and it passes the group id of the most recently bound dto.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == dto) {
                    return;
                }
                Intent i = new Intent(context, GroupAdminListActivity.class);
                i.putExtra(GroupAdminListActivity.EXTRA_GROUP_ID, dto.getGroupId());
                context.startActivity(i);
            }
        });
        return view;
    }

    @Override
    public void bindView() {
        dto = GsonHelper.fromJson(post.getPostDTO().getEmbeddedJson(),
                GroupCardDTO.class);
        if (null == dto) {
            return;
        }
        // Visibility is reset first because an earlier bind with an unrecognised flag may have
        // hidden the avatar.
        imgPoster.setVisibility(View.VISIBLE);
        // Falls back to the description when the name is null or empty, as judged by
        // Utils.isNullString.
        tvContent.setText(Utils.isNullString(dto.getName()) ? dto.getDescription() : dto.getName());
        // Flag 1 and flag 0 each use their own background colour and placeholder; any other flag
        // value hides the avatar.
        if (dto.getPrivateFlag().byteValue() == 1) {
            RequestManager.applyPortrait(imgPoster, R.color.attention_family_background_7, R.drawable.default_avatar_private_group, dto.getAvatarUrl());
        } else if (dto.getPrivateFlag().byteValue() == 0) {
            RequestManager.applyPortrait(imgPoster, R.color.attention_family_background_4, R.drawable.default_avatar_forum_community_around, dto.getAvatarUrl());
        } else {
            imgPoster.setVisibility(View.GONE);
        }
    }

}
