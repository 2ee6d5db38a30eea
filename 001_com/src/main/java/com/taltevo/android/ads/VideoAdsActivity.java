package com.taltevo.android.ads;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import com.taltevo.android.R;

/**
 * The launch video (route internal/ads/video): plays the preloaded clip and closes at its end or
 * error, or when the poster's time runs out first.
 */
public class VideoAdsActivity extends PosterAdsActivity {

    @Override
    protected View showContent() {
        findViewById(R.id.ads_poster).setVisibility(View.GONE);
        VideoView video = (VideoView) findViewById(R.id.ads_video);
        video.setVisibility(View.VISIBLE);
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                finish();
                return true;
            }
        });
        video.setVideoPath(mUrl);
        video.start();
        return video;
    }
}
