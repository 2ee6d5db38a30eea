/*
 * Shows a post's text plus a voice control that appears only when the first attachment is audio.
 * bindView sets the text, hides the control and clears its listener. For audio it stores the URL
 * in resPath, asks the handler's PlayVoice to prepareLoad it, and shows the control unselected. A
 * tap reloads resPath and marks the tapped view selected, and onStop clears the selection.
 */
package com.taltevo.android.forum.display.content;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostContentType;

import java.util.List;

public class TxtAudio extends PostView implements PlayVoice.OnVoiceStatusChanged{

	private TextView tvPostContent;
	/**
	 * Set in newView to the voice control, then reassigned to the last tapped view so a later tap
	 * can unselect it before selecting the new one.
	 */
	TextView tvAudio;
	PlayVoice play;
	/**
	 * URL of the audio attachment from the latest bindView that found audio; the click handler
	 * reloads from it.
	 */
	String resPath;
	private MildClickListener mMildClickListener = new MildClickListener() {

		@Override
		public void onMildClick(View v) {
			// play comes from the handler and may be null, so every use of it is guarded.
			if (play != null) {
				play.prepareLoad(resPath);
			}
			if (tvAudio != null) {
				tvAudio.setSelected(false);
			}
			tvAudio = (TextView) v;
			tvAudio.setSelected(true);
		}
	};

	public TxtAudio(Activity context, PostHandler handler, byte type){
		super(context, handler, type);
		play = handler.getPlayVoice();
	}

	@Override
	public View newView(){
		View view =  View.inflate(context, R.layout.post_item_txt_audio, null);
		tvPostContent = (TextView) view.findViewById(R.id.tv_post_content);
		tvAudio = (TextView) view.findViewById(R.id.tv_voice_control);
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
		List<AttachmentDTO> attachments = post.getPostDTO().getAttachments();
		// With no attachments, or a first attachment that is not audio, the control is hidden
		// and gets no listener.
		tvAudio.setVisibility(View.GONE);
		tvAudio.setOnClickListener(null);
		if(attachments == null || attachments.size() == 0){
			return;
		}
		AttachmentDTO attach = attachments.get(0);
		if (!attach.getContentType().equals(PostContentType.AUDIO.getCode())) {
			return;
		}
		// Same value as attach.getContentUrl(), read again through the DTO.
		resPath = post.getPostDTO().getAttachments().get(0).getContentUrl();
		if (play != null) {
			play.prepareLoad(resPath);
		}
		tvAudio.setVisibility(View.VISIBLE);
		tvAudio.setSelected(false);
		tvAudio.setOnClickListener(mMildClickListener);
	}

	@Override
	public void onStop() {
		tvAudio.setSelected(false);
	}

	@Override
	public void onPrepare(int progress) {

	}
}
