/*
 * Shows the open or closed state of a lost-and-found post as a single text button and lets the
 * post's creator toggle it. bindView decodes the embedded JSON into a LostAndFoundDTO and decides
 * ownership by comparing the creator uid with the locally stored uid. It then styles the button
 * through updateUI. When the owner taps, an UpdateLostAndFoundRequest for the opposite status goes
 * through the handler. onRestComplete uses the request id to learn which status succeeded, writes
 * it into the DTO and restyles the button, while onRestStateChanged shows progress as the request
 * runs.
 */
package com.taltevo.android.forum.display.embed;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.forum.UpdateLostAndFoundRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.LostAndFoundCommand;
import com.taltevo.rest.forum.LostAndFoundDTO;
import com.taltevo.rest.forum.LostAndFoundStatus;

public class LostAndFound extends PostView implements RestCallback {
	/**
	 * Request ids that tell the callback which direction of the toggle succeeded.
	 */
	private static final int REST_ON = 1;
	private static final int REST_OFF = 2;
	
	LostAndFoundDTO dto;
	private TextView tvOnoff;
	/**
	 * Only the owner gets action labels on the button, and only the owner's taps send requests.
	 */
	boolean isOwner = false;
	public LostAndFound(android.app.Activity context, PostHandler handler, byte dataType) {
		super(context, handler, dataType);
	}

	@Override
	public View newView() {
		View view = View.inflate(context, R.layout.embed_onoff, null);
		tvOnoff = (TextView) view.findViewById(R.id.tv_onoff);
		// The listener is attached once when the view is created; it reads dto and isOwner at tap
		// time, so rebinding updates its behaviour.
		tvOnoff.setOnClickListener(mMildClickListener);
		return view;
	}

	@Override
	public void bindView() {
		dto = GsonHelper.fromJson(post.getPostDTO().getEmbeddedJson(), LostAndFoundDTO.class);
		if(dto == null)
			return;
		
		isOwner = post.getPostDTO().getCreatorUid().longValue() == LocalPreferences.getUid(context) ? true : false;
		
		byte status = dto.getStatus();
		updateUI(status);
	}
	
	private MildClickListener mMildClickListener = new MildClickListener() {
		
		@Override
		public void onMildClick(View v) {
			switch (v.getId()) {
				case R.id.tv_onoff:
					if(!isOwner)
						return;
					
					if(dto == null)
						return;
					byte status = dto.getStatus();
					// A closed post is reopened and an open post is closed; any other status is
					// ignored.
					switch (LostAndFoundStatus.fromCode(status)) {
						case CLOSE:
							update(true);
							break;
						case OPEN:
							update(false);
							break;
						default:
							break;
					}
					break;

				default:
					break;
			}
		}
	};

	/**
	 * The owner sees the action available (close while open, reopen while closed) and the selected
	 * flag tracks closed; other users see a plain state label. An unmatched status leaves the
	 * previous styling in place.
	 */
	private void updateUI(byte status){
		switch (LostAndFoundStatus.fromCode(status)) {
			case OPEN:
				if(isOwner){
					tvOnoff.setText(context.getString(R.string.deal_closed));
					tvOnoff.setBackgroundResource(R.drawable.button_rec_green_light);
					tvOnoff.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_theme));
					tvOnoff.setSelected(false);
				}else{
					tvOnoff.setText(context.getString(R.string.deal_in_progress));
					tvOnoff.setBackgroundResource(R.color.bg_deal_in_progress);
					tvOnoff.setTextColor(ContextCompat.getColor(context, R.color.text_white));
				}
				break;
			case CLOSE:
				if(isOwner){
					tvOnoff.setText(context.getString(R.string.deal_reopen));
					tvOnoff.setBackgroundResource(R.drawable.button_rec_green_light);
					tvOnoff.setTextColor(ContextCompat.getColor(context, R.color.text_white));
					tvOnoff.setSelected(true);
				}else{
					tvOnoff.setText(context.getString(R.string.deal_done));
					tvOnoff.setBackgroundResource(R.color.bg_deal_done);
					tvOnoff.setTextColor(ContextCompat.getColor(context, R.color.text_grey));
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * The DTO is not changed here, so a failed request leaves both the stored status and the
	 * button unchanged.
	 */
	final void update(boolean isOpen){
		LostAndFoundCommand cmd = new LostAndFoundCommand();
		cmd.setId(post.getPostDTO().getId());
		
		if(isOpen){
			cmd.setStatus(LostAndFoundStatus.OPEN.getCode());
		}else{
			cmd.setStatus(LostAndFoundStatus.CLOSE.getCode());
		}
		
		UpdateLostAndFoundRequest request = new UpdateLostAndFoundRequest(context, cmd, post);
		if(isOpen){
			request.setId(REST_ON);
		}else{
			request.setId(REST_OFF);
		}
		request.setRestCallback(this);
		handler.call(request.call());
	}

	@Override
	public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
		// Matches the ids set in update; for example, a successful REST_OFF request stores CLOSE
		// and restyles the button as closed.
		switch (request.getId()) {
		case REST_ON:
			dto.setStatus(LostAndFoundStatus.OPEN.getCode());
			updateUI(LostAndFoundStatus.OPEN.getCode());
			ToastManager.showToastShort(context, context.getString(R.string.deal_opened));
			break;
		case REST_OFF:
			dto.setStatus(LostAndFoundStatus.CLOSE.getCode());
			updateUI(LostAndFoundStatus.CLOSE.getCode());
			ToastManager.showToastShort(context, context.getString(R.string.deal_closed));
			break;
		}
		return true;
	}

	@Override
	public boolean onRestError(RestRequestBase request, int errno, String desc) {
		// Errors change nothing: the DTO and the button keep the status they had before the tap.
		return false;
	}

	@Override
	public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
        case RUNNING:
            handler.progressShow();
            break;
        case DONE:
        // DONE and FAILED both hide the progress indicator.
        case FAILED:
            handler.progressHide();
        default:
            break;
        }
	}
}
