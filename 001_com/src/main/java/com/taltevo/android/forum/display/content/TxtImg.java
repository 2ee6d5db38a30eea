/*
 * Shows a post's text with its first attachment as an image. newView inflates the layout, gives
 * the image view a Config(1) and a click listener, and styles the text. When inDetail is false the
 * text gets a resource line limit, a trailing ellipsis and a gray style, and otherwise a larger
 * black style. bindView sets the content and loads the image, so it needs newView to have run
 * first.
 */
package com.taltevo.android.forum.display.content;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

public class TxtImg extends PostView{

	private TextView tvPostContent;
	private NetworkImageView imgPostAttach;

	public TxtImg(Activity context, PostHandler handler, byte type){
		super(context, handler, type);
	}

	@Override
	public View newView(){
		View view =  View.inflate(context, R.layout.post_item_txt_img, null);
		tvPostContent = (TextView) view.findViewById(R.id.tv_post_content);
		imgPostAttach = (NetworkImageView) view.findViewById(R.id.img_post_attach);
		imgPostAttach.setConfig(new NetworkImageView.Config(1));
		imgPostAttach.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		if(!inDetail){
			tvPostContent.setMaxLines(context.getResources().getInteger(R.integer.post_content_lines_limit));
			tvPostContent.setEllipsize(TextUtils.TruncateAt.END);
			tvPostContent.setTextAppearance(context, R.style.Sdk_TextAppearance_Gray_Dark_Normal);
		}else{
			tvPostContent.setTextAppearance(context, R.style.Sdk_TextAppearance_Black_Light_Large);
		}
		return view;
	}

	@Override
	public void bindView(){
		tvPostContent.setText(post.getPostDTO().getContent());
		// Reads only the first attachment, so the post must carry at least one.
		RequestManager.applyPortrait(imgPostAttach, post.getPostDTO().getAttachments().get(0).getContentUrl());
	}
}
