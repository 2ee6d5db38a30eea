/*
 * Renders an embedded forwarded-topic post as a thumbnail image and a subject line. newView
 * inflates the embed_summary layout and keeps its image and text views in fields. bindView must
 * run after newView: it parses the post's embedded JSON into a ForwardTopicDTO and fills those
 * views.
 */
package com.taltevo.android.forum.display.embed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.ForwardTopicDTO;

public class PostSummary extends PostView {

    ForwardTopicDTO dto;

    private NetworkImageView imgPoster;
    private TextView tvContent;

    public PostSummary(Activity context, PostHandler handler, byte entityType) {
        super(context, handler, entityType);
    }

    @Override
    public View newView() {
        View view = View.inflate(context, R.layout.embed_summary, null);
        imgPoster = (NetworkImageView) view.findViewById(R.id.img_poster);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return view;
    }

    @Override
    public void bindView() {
        // dto is overwritten on every bind with the current post's embedded JSON.
        dto = GsonHelper.fromJson(post.getPostDTO().getEmbeddedJson(), ForwardTopicDTO.class);

        // When parsing yields null, bindView returns without touching either view.
        if (dto == null) {
            return;
        }

        // The image view is filled from the DTO's contentUrl, with ic_link_default passed
        // alongside the URL.
        RequestManager.applyPortrait(imgPoster, R.drawable.ic_link_default, dto.getContentUrl());
        tvContent.setText(dto.getSubject());
    }
}
