/*
 * Shows a post's audio attachment as a tappable play control. After newView inflates the cell,
 * bindView hands the first attachment's URL to the shared PlayVoice player, which comes from the
 * handler, so it can preload. A tap asks that player to play the URL. The control's selected state
 * follows whether playback started, and it is cleared when the player reports a stop.
 */
package com.taltevo.android.forum.display.content;

import android.app.Activity;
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

public class Audio extends PostView implements PlayVoice.OnVoiceStatusChanged {
    TextView tvAudio;
    PlayVoice play;
    String resPath;

    public Audio(Activity activity, PostHandler handler, byte type) {
        super(activity, handler, type);
        play = handler.getPlayVoice();
    }

    @Override
    public View newView() {
        View view = View.inflate(context, R.layout.post_item_audio, null);
        tvAudio = (TextView) view.findViewById(R.id.tv_voice_control);
        return view;
    }

    @Override
    public void bindView() {
        // The control is set up only when there is a first attachment and it has the audio content
        // type; otherwise the method returns and leaves the inflated view as it is.
        List<AttachmentDTO> medias = post.getPostDTO().getAttachments();
        if (medias == null || medias.size() == 0)
            return;

        AttachmentDTO dto = medias.get(0);
        if (!dto.getContentType().equals(PostContentType.AUDIO.getCode()))
            return;

        resPath = post.getPostDTO().getAttachments().get(0).getContentUrl();
        // The player comes from the handler and may be null; then no preload happens, and the
        // click listener below ignores taps.
        if (play != null) {
            play.prepareLoad(resPath);
        }
        tvAudio.setVisibility(View.VISIBLE);
        tvAudio.setSelected(false);
        tvAudio.setOnClickListener(mMildClickListener);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (play == null)
                return;
            // The selected state takes the boolean that playResPath returns. Passing this as the
            // status callback lets onStop clear the selection later.
            tvAudio.setSelected(play.playResPath(resPath, Audio.this));
        }
    };

    @Override
    public void onStop() {
        tvAudio.setSelected(false);
    }

    @Override
    public void onPrepare(int duration) {

    }
}
