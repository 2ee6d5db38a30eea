/*
 * Shows a post whose content is one image. The constructor reads a maximum pixel size from
 * resources, and newView inflates the layout and caps the auto-fit image view to it. bindView
 * loads the first attachment's URL through RequestManager.
 */
package com.taltevo.android.forum.display.content;

import android.app.Activity;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.volley.framwork.toolbox.AutoFitNetworkImageView;

public class Img extends PostView{

	private int maxSize;
	private AutoFitNetworkImageView imgPostAttach;

	public Img(Activity context, PostHandler handler, byte type){
		super(context, handler, type);
		maxSize = context.getResources().getDimensionPixelSize(R.dimen.img_auto_fit_max_size);
	}

	@Override
	public View newView(){
		View view = View.inflate(context, R.layout.post_item_img, null);
		imgPostAttach = (AutoFitNetworkImageView) view.findViewById(R.id.img_post_attach);
		// Width and height share the same cap, so the fitted image never exceeds a maxSize by
		// maxSize square.
		imgPostAttach.setImageMaxSize(maxSize, maxSize);
		imgPostAttach.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		return view;
	}

	@Override
	public void bindView(){
		// Only the first attachment is used, so a post shown here must carry at least one
		// attachment, and newView must have run so imgPostAttach is set.
		RequestManager.applyPortrait(imgPostAttach, post.getPostDTO().getAttachments().get(0).getContentUrl());
	}
}
