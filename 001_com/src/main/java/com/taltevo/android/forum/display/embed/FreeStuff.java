/*
 * Draws the open/closed button of a free-stuff post and lets the post's creator switch it.
 * bindView parses the post's embedded JSON into dto, sets isOwner by comparing the creator uid
 * with the local uid, and styles the button from the stored status. A tap by the owner sends an
 * update request asking for the opposite status, tagged REST_ON or REST_OFF. onRestComplete uses
 * that tag to update dto, restyle the button and show a toast. newView must run before bindView,
 * because it is the only place tvOnoff is assigned.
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
import com.taltevo.android.rest.forum.UpdateFreeStuffRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.FreeStuffCommand;
import com.taltevo.rest.forum.FreeStuffDTO;
import com.taltevo.rest.forum.FreeStuffStatus;

public class FreeStuff extends PostView implements RestCallback {
    /**
     * Request ids let onRestComplete tell which target status the finished request asked for.
     */
    final private static int REST_ON = 1;
    final private static int REST_OFF = 2;
    private TextView tvOnoff;
    /**
     * Set by bindView and stays null when the JSON does not parse, in which case taps do nothing.
     */
    FreeStuffDTO dto;
    /**
     * False until bindView runs, so taps before a bind are ignored.
     */
    boolean isOwner = false;
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_onoff:
                    // Only the creator may toggle the deal state
                    if (!isOwner) {
                        break;
                    }
                    if (dto == null) {
                        return;
                    }
                    // A tap asks for the opposite of the current status: OPEN sends update(false)
                    // to close, and CLOSE sends update(true) to reopen.
                    switch (FreeStuffStatus.fromCode(dto.getStatus())) {
                        case OPEN:
                            update(false);
                            break;
                        case CLOSE:
                            update(true);
                            break;
                    }
            }
        }
    };


    public FreeStuff(Activity activity, PostHandler handler, byte embedType) {
        super(activity, handler, embedType);
    }

    @Override
    public View newView() {
        // The tap handler is attached once here, and bindView only restyles the same TextView.
        View view = View.inflate(context, R.layout.embed_onoff, null);
        tvOnoff = (TextView) view.findViewById(R.id.tv_onoff);
        tvOnoff.setOnClickListener(mMildClickListener);
        return view;
    }

    @Override
    public void bindView() {
        // Re-parsed on every bind, so dto always reflects the post currently shown.
        dto = GsonHelper.fromJson(post.getPostDTO().getEmbeddedJson(), FreeStuffDTO.class);
        if (null == dto) {
            return;
        }
        // Unboxes the creator uid and compares it with the uid stored on this device.
        isOwner = (post.getPostDTO().getCreatorUid().longValue() == LocalPreferences.getUid(context)) ? true : false;
        updateUI(dto.getStatus());
    }

    /**
     * Four looks in all: the owner sees the action to take (close or reopen), and everyone else
     * sees a read-only in-progress or done label.
     */
    private void updateUI(byte status) {
        switch (FreeStuffStatus.fromCode(status)) {
            case OPEN:
                if (isOwner) {
                    tvOnoff.setText(context.getString(R.string.deal_close));
                    tvOnoff.setBackgroundResource(R.drawable.button_rec_green_light);
                    tvOnoff.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_theme));
                    // For the owner the selected flag tracks the closed state: false while open
                    // and true once closed.
                    tvOnoff.setSelected(false);
                } else {
                    tvOnoff.setText(context.getString(R.string.deal_in_progress));
                    tvOnoff.setBackgroundResource(R.color.bg_deal_in_progress);
                    tvOnoff.setTextColor(ContextCompat.getColor(context, R.color.text_white));
                }
                break;
            case CLOSE:
                if (isOwner) {
                    tvOnoff.setText(context.getString(R.string.deal_reopen));
                    tvOnoff.setBackgroundResource(R.drawable.button_rec_green_light);
                    tvOnoff.setTextColor(ContextCompat.getColor(context, R.color.text_white));
                    tvOnoff.setSelected(true);
                } else {
                    tvOnoff.setText(context.getString(R.string.deal_done));
                    tvOnoff.setBackgroundResource(R.color.bg_deal_done);
                    tvOnoff.setTextColor(ContextCompat.getColor(context, R.color.text_grey));
                }
                break;
        }
    }

    /**
     * Builds the command from the post id and the target status code but leaves dto and the UI
     * alone; they change only in onRestComplete after the server succeeds.
     */
    final void update(boolean open) {
        FreeStuffCommand cmd = new FreeStuffCommand();
        cmd.setId(post.getPostDTO().getId());
        if (open) {
            cmd.setStatus(FreeStuffStatus.OPEN.getCode());
        } else {
            cmd.setStatus(FreeStuffStatus.CLOSE.getCode());
        }

        UpdateFreeStuffRequest request = new UpdateFreeStuffRequest(context, cmd, post);
        if (open) {
            request.setId(REST_ON);
        } else {
            request.setId(REST_OFF);
        }
        // Sends the result back to this object's RestCallback methods.
        request.setRestCallback(this);
        handler.call(request.call());
    }


    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ON:
                dto.setStatus(FreeStuffStatus.OPEN.getCode());
                updateUI(FreeStuffStatus.OPEN.getCode());
                ToastManager.showToastShort(context, context.getString(R.string.deal_opened));
                break;
            case REST_OFF:
                dto.setStatus(FreeStuffStatus.CLOSE.getCode());
                updateUI(FreeStuffStatus.CLOSE.getCode());
                ToastManager.showToastShort(context, context.getString(R.string.deal_closed));
                break;
        }

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMsg) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // FAILED and DONE both hide the progress indicator, so it does not stay up after a
        // request ends.
        switch (state) {
            case RUNNING:
                handler.progressShow();
                break;
            case FAILED:
            case DONE:
                handler.progressHide();
                break;
        }
    }

}
