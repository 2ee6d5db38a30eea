/*
 * Renders a comment whose first attachment is audio as a play/stop toggle. The toggle's selected
 * state records whether playback is running: a click flips it and calls start or stop on the
 * shared PlayVoice. The PlayVoice stop callback clears it again. newView must run before bindView,
 * because bindView uses the tvAudio field that newView sets.
 */
package com.taltevo.android.comment.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.rest.comment.AttachmentDTO;
import com.taltevo.rest.comment.ContentType;

import java.util.List;

/**
 * Implements OnVoiceStatusChanged so it can pass itself to play.start and get told when playback
 * ends.
 */
public class AudioCommentView extends BaseCommentView implements PlayVoice.OnVoiceStatusChanged {
    public AudioCommentView(Activity activity, int viewType) {
        super(activity, viewType);
        // Shared player from the application object. Every view built this way uses the same
        // instance.
        play = TaltevoApp.getPlayVoice();
    }

    TextView tvAudio;
    PlayVoice play;
    String resPath;
    /**
     * Toggle example: the first click finds selected false, marks it selected and starts resPath;
     * a second click finds it selected, clears it and stops playback.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            boolean selected = tvAudio.isSelected();

            if (!selected) {
                tvAudio.setSelected(true);
                play.start(AudioCommentView.this, resPath);
            } else {
                tvAudio.setSelected(false);
                play.stop();
            }
        }
    };

    @Override
    protected View newView() {
        View view = View.inflate(activity, R.layout.post_item_audio, null);
        tvAudio = (TextView) view.findViewById(R.id.tv_voice_control);
        return view;
    }

    @Override
    protected void bindView() {
        List<AttachmentDTO> attachments = commentDTOWrapper.getCommentDTO().getAttachments();
        // With no attachments, or a first attachment that isn't audio, the method returns before
        // resPath, the visibility or the listener are touched.
        if (attachments == null || attachments.size() == 0) {
            return;
        }
        AttachmentDTO dto = attachments.get(0);
        if (!dto.getContentType().equals(ContentType.AUDIO.getCode())) {
            return;
        }

        resPath = commentDTOWrapper.getCommentDTO().getAttachments().get(0).getContentUrl();

        // play comes from TaltevoApp.getPlayVoice() in the constructor; preloading is skipped if
        // that was null.
        if (play != null) {
            play.prepareLoad(resPath);
        }

        tvAudio.setVisibility(View.VISIBLE);
        // Resets the toggle on every bind so a fresh comment starts in the stopped state.
        tvAudio.setSelected(false);
        tvAudio.setOnClickListener(mMildClickListener);
    }

    @Override
    public void onPrepare(int play_state) {

    }

    @Override
    public void onStop() {
        // Clears the toggle when playback stops, so the next click starts playback again instead
        // of calling stop.
        tvAudio.setSelected(false);
    }
}
