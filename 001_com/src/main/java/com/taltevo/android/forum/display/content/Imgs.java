/*
 * Lays out a post's image attachments in a grid of at most nine slots. newView inflates the layout
 * and keeps the grid. bindView maps attachment i to the grid's i-th child, loading its URL
 * center-cropped and sharing one click listener. It then hides the slots past the image count, and
 * hides the whole grid when there are no images. Each bind sets visibility for all nine slots.
 */
package com.taltevo.android.forum.display.content;

import android.app.Activity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.forum.AttachmentDTO;

import java.util.List;

public class Imgs extends PostView{

	private LinearLayout layout;
	private GridLayout gridLayout;
	private MildClickListener mMildClickListener = new MildClickListener() {
		@Override
		public void onMildClick(View v) {

		}
	};

	public Imgs(Activity context, PostHandler handler, byte type){
		super(context, handler, type);
	}

	@Override
	public View newView(){

		layout = (LinearLayout) View.inflate(context, R.layout.post_item_imgs, null);
		gridLayout = (GridLayout) layout.findViewById(R.id.forum_item_gl_images);
		return layout;
	}

	@Override
	public void bindView(){

		List<AttachmentDTO> attachments = post.getPostDTO().getAttachments();
		// the grid holds at most nine images
		int count = attachments == null ? 0 : (attachments.size() > 9 ? 9 : attachments.size());
		// One Config instance is shared by every slot set in this bind.
		NetworkImageView.Config config = new NetworkImageView.Config(1);
		if(attachments != null && attachments.size() >= 0){
			for (int i = 0; i < count; i++) {
				// getChildAt returns null when the grid has fewer children than i + 1, so the null
				// check below skips such slots instead of failing.
				NetworkImageView imageView = (NetworkImageView) gridLayout.getChildAt(i);
				AttachmentDTO attach = attachments.get(i);
				if(imageView != null){
					RequestManager.applyPortrait(imageView, attach.getContentUrl());
					imageView.setConfig(config);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// The tag holds the attachment index, so the view alone tells which attachment
					// it shows.
					imageView.setTag(i);
					imageView.setOnClickListener(mMildClickListener);
					imageView.setVisibility(View.VISIBLE);
				}
			}
		}else{
			for(int i = 0;i < count;i++){
				NetworkImageView imageView = (NetworkImageView) gridLayout.getChildAt(i);
				if(imageView != null){
					imageView.setConfig(config);
					imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					imageView.setImageResource(R.drawable.bg_transparent_grey);
					imageView.setOnClickListener(null);
					imageView.setVisibility(View.VISIBLE);
				}
			}
		}
		// Slots from count through 8 are hidden; with 4 images, slots 4 to 8 go GONE and only
		// filled slots show.
		for(int i = count;i < 9;i++){
			NetworkImageView imageView = (NetworkImageView) gridLayout.getChildAt(i);
			if(imageView != null){
				imageView.setVisibility(View.GONE);
			}
		}
		// With count 0 the grid itself is removed from layout.
		gridLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

}
