/*
 * Renders a comment's text together with a play/stop toggle for its audio attachment. The toggle's
 * selected state records whether playback is running: clicks flip it and call start or stop on the
 * shared PlayVoice. The PlayVoice stop callback clears it. bindView depends on newView having set
 * tvComment and tvAudio first.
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

public class TxtAudioCommentView extends BaseCommentView implements PlayVoice.OnVoiceStatusChanged {
    public TxtAudioCommentView(Activity activity, int viewType) {
        super(activity, viewType);
        // Same shared player instance that the other audio views get from the application object.
        play = TaltevoApp.getPlayVoice();
    }

    TextView tvAudio;
    PlayVoice play;
    String resPath;
    private TextView tvComment;
    /**
     * First click: not selected, so it selects and starts resPath. Second click: selected, so it
     * deselects and stops.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            boolean selected = tvAudio.isSelected();

            if (!selected) {
                tvAudio.setSelected(true);
                play.start(TxtAudioCommentView.this, resPath);
            } else {
                tvAudio.setSelected(false);
                play.stop();
            }
        }
    };
    @Override
    protected View newView() {
        View view = View.inflate(activity, R.layout.comment_item_txt_audio, null);
        tvComment = view.findViewById(R.id.tv_comment_content);
        tvAudio = (TextView) view.findViewById(R.id.tv_voice_control);
        return view;
    }

    @Override
    protected void bindView() {
        // The text is set before the attachment checks, so it shows even when the comment has no
        // audio attachment.
        tvComment.setText(commentDTOWrapper.getCommentDTO().getContent());

        List<AttachmentDTO> attachments = commentDTOWrapper.getCommentDTO().getAttachments();
        // Returns early with no attachments or a non-audio first attachment, leaving resPath and
        // the toggle's visibility and listener unchanged.
        if (attachments == null || attachments.size() == 0) {
            return;
        }
        AttachmentDTO dto = attachments.get(0);
        if (!dto.getContentType().equals(ContentType.AUDIO.getCode())) {
            return;
        }

        resPath = commentDTOWrapper.getCommentDTO().getAttachments().get(0).getContentUrl();

        // Preloading is skipped if TaltevoApp.getPlayVoice() returned null.
        if (play != null) {
            play.prepareLoad(resPath);
        }

        tvAudio.setVisibility(View.VISIBLE);
        tvAudio.setSelected(false);
        tvAudio.setOnClickListener(mMildClickListener);
    }

    @Override
    public void onPrepare(int play_state) {

    }

    @Override
    public void onStop() {
        // Resets the toggle when playback ends so the next click starts playback again.
        tvAudio.setSelected(false);
    }
}
