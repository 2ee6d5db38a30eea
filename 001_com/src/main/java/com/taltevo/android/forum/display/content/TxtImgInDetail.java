/*
 * Shows a post's text with its first attachment as an auto-fitting image, capped to a maximum
 * pixel size read once from resources in the constructor. Unlike TxtImg, the text has no line
 * limit or ellipsis; only its style changes with inDetail. bindView sets the content and loads the
 * first attachment URL, relying on the views newView stored.
 */
package com.taltevo.android.forum.display.content;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.volley.framwork.toolbox.AutoFitNetworkImageView;

public class TxtImgInDetail extends PostView{

	private TextView tvPostContent;
	private AutoFitNetworkImageView imgPostAttach;
	private int maxSize;

	public TxtImgInDetail(Activity context, PostHandler handler, byte type){
		super(context, handler, type);
		maxSize = context.getResources().getDimensionPixelSize(R.dimen.img_auto_fit_max_size);
	}

	@Override
	public View newView(){
		View view =  View.inflate(context, R.layout.post_item_txt_img_in_detail, null);
		tvPostContent = (TextView) view.findViewById(R.id.tv_post_content);
		imgPostAttach = (AutoFitNetworkImageView) view.findViewById(R.id.img_post_attach);
		// Both dimensions are capped at the same maxSize, as in Img.
		imgPostAttach.setImageMaxSize(maxSize, maxSize);
		imgPostAttach.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		if(!inDetail){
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
