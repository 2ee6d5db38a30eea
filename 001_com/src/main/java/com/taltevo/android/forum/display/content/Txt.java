/*
 * Shows a post's plain text in a single TextView that is the root of its layout. newView styles
 * it: when inDetail is false it gets a line limit from resources, a trailing ellipsis and a gray
 * style, and otherwise a larger black style. bindView sets the content and needs newView to have
 * run first.
 */
package com.taltevo.android.forum.display.content;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;

public class Txt extends PostView{

	private TextView tvPostContent;

	public Txt(Activity activity, PostHandler handler,byte type) {
		super(activity, handler, type);
	}

	@Override
	public View newView() {
		TextView view = (TextView) View.inflate(context,R.layout.post_item_txt, null);
		tvPostContent = view;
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
	public void bindView() {
		tvPostContent.setText(post.getPostDTO().getContent());
	}

}
