/*
 * Shows the open or closed status of a post's embedded UsedAndRentalDTO as one text button, and
 * lets the post's creator flip that status. bindView parses the embedded JSON, compares the
 * creator uid with the local uid to set isOwner, and draws the button. An owner's click sends an
 * UpdateUsedAndRentalRequest through the handler with this object as callback. On success,
 * onRestComplete uses the request id to tell which way the status went, writes it into dto and
 * redraws.
 */
package com.taltevo.android.forum.display.embed;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.forum.UpdateUsedAndRentalRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.UsedAndRentalCommand;
import com.taltevo.rest.forum.UsedAndRentalDTO;
import com.taltevo.rest.forum.UsedAndRentalStatus;

public class UsedAndRental extends PostView implements RestCallback {

	UsedAndRentalDTO dto;

	/**
	 * Stays false until bindView parses a DTO. While it is false, clicks do nothing and the
	 * non-owner labels are shown.
	 */
	boolean isOwner = false;

	private TextView tvOnoff;

	public UsedAndRental(Activity context, PostHandler handler, byte entityType) {
		super(context, handler, entityType);
	}

	@Override
	public View newView() {
		View view = View.inflate(context, R.layout.embed_onoff, null);
		tvOnoff = (TextView) view.findViewById(R.id.tv_onoff);
		// Field initialisers run during construction, so mMildClickListener is already set when
		// newView is called on a constructed object.
		tvOnoff.setOnClickListener(mMildClickListener);
		return view;
	}

	@Override
	public void bindView() {
		dto = GsonHelper.fromJson(post.getPostDTO().getEmbeddedJson(), UsedAndRentalDTO.class);

		if (dto == null) {
			return;
		}

		// Recomputed on every bind from the post's creator uid and the uid stored in
		// LocalPreferences.
		isOwner = post.getPostDTO().getCreatorUid() == LocalPreferences.getUid(context);

		byte status = dto.getStatus();
		updateUI(status);
	}

	private void updateUI(byte status) {
		// A status matching neither case leaves the button as it was.
		UsedAndRentalStatus uarStatus = UsedAndRentalStatus.fromCode(status);
		switch (uarStatus) {
			case OPEN:
				// The owner sees an action label (close) and an unselected button, while other
				// users see a status label and the selected state is left alone.
				if (isOwner) {
					tvOnoff.setText(context.getString(R.string.deal_close));
					tvOnoff.setBackgroundResource(R.drawable.button_rec_green_light);
					tvOnoff.setTextColor(ContextCompat.getColor(context,R.color.sdk_color_theme));
					tvOnoff.setSelected(false);
				} else {
					tvOnoff.setText(context.getString(R.string.deal_in_progress));
					tvOnoff.setBackgroundResource(R.color.bg_deal_in_progress);
					tvOnoff.setTextColor(ContextCompat.getColor(context,R.color.text_white));
				}

				break;
			case CLOSE:
				// For a closed post the owner gets the reopen label with the button selected, the
				// reverse of the OPEN case.
				if (isOwner) {
					tvOnoff.setText(context.getString(R.string.deal_reopen));
					tvOnoff.setBackgroundResource(R.drawable.button_rec_green_light);
					tvOnoff.setTextColor(ContextCompat.getColor(context,R.color.text_white));
					tvOnoff.setSelected(true);
				} else {
					tvOnoff.setText(context.getString(R.string.deal_done));
					tvOnoff.setBackgroundResource(R.color.bg_deal_done);
					tvOnoff.setTextColor(ContextCompat.getColor(context,R.color.text_grey));
				}
				break;
		}
	}

	private MildClickListener mMildClickListener = new MildClickListener() {
		@Override
		public void onMildClick(View v) {
			switch (v.getId()) {
				case R.id.tv_onoff:
					// Only the creator can toggle, and only once bindView has parsed a DTO.
					if (!isOwner) {
						return;
					}

					if (dto == null) {
						return;
					}

					byte status = dto.getStatus();
					// The request asks for the opposite of the current status: OPEN calls
					// update(false) to close, and CLOSE calls update(true) to reopen.
					switch (UsedAndRentalStatus.fromCode(status)) {
						case OPEN:
							update(false);
							break;

						case CLOSE:
							update(true);
							break;
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * onoff true requests OPEN and false requests CLOSE. Request id 1 or 2 records that direction
	 * so onRestComplete can apply it without reading the command back.
	 */
	final void update(boolean onoff) {
		UsedAndRentalCommand command = new UsedAndRentalCommand();
		command.setId(post.getPostDTO().getId());
		if (onoff) {
			command.setStatus(UsedAndRentalStatus.OPEN.getCode());
		} else {
			command.setStatus(UsedAndRentalStatus.CLOSE.getCode());
		}

		UpdateUsedAndRentalRequest request = new UpdateUsedAndRentalRequest(context, command, post);
		if (onoff) {
			request.setId(1);
		} else {
			request.setId(2);
		}
		request.setRestCallback(this);
		handler.call(request.call());
	}

	@Override
	public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
		// The ids match those set in update. dto is changed only here, after the response arrives,
		// so the button does not flip before the server answers.
		switch (request.getId()) {
			case 1:
				dto.setStatus(UsedAndRentalStatus.OPEN.getCode());
				updateUI(UsedAndRentalStatus.OPEN.getCode());
				ToastManager.showToastShort(context, context.getString(R.string.deal_opened));
				break;

			case 2:
				dto.setStatus(UsedAndRentalStatus.CLOSE.getCode());
				updateUI(UsedAndRentalStatus.CLOSE.getCode());
				ToastManager.showToastShort(context, context.getString(R.string.deal_closed));
				break;
		}
		return true;
	}

	@Override
	public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
		return false;
	}

	@Override
	public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
		// READY shows progress, and both DONE and FAILED hide it, so the indicator also clears
		// after an error. Other states are ignored.
		switch (state) {
			case READY:
				handler.progressShow();
				break;

			case DONE:
			case FAILED:
				handler.progressHide();
				break;
		}
	}

}
