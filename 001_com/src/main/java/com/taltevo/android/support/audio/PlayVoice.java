package com.taltevo.android.support.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.taltevo.android.developer.ELog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Plays one voice clip at a time. prepareLoad keeps a copy of a remote clip in the voice folder,
 * and play uses that copy once it is there. The listener of a clip hears onPrepare with its
 * duration when it starts and onStop when it ends, is stopped or cannot start.
 */
public class PlayVoice {

    private static final String TAG = PlayVoice.class.getSimpleName();

    public interface OnVoiceStatusChanged {
        void onPrepare(int duration);

        void onStop();
    }

    private final File mDir;
    private final Set<String> mLoading = Collections.synchronizedSet(new HashSet<String>());
    private MediaPlayer mPlayer;
    private String mPath;
    private View mView;
    private View mPlayingView;
    private OnVoiceStatusChanged mListener;
    private int mDuration;

    public PlayVoice(Context context, String dir) {
        mDir = new File(dir);
    }

    /**
     * Starts the clip; a second tap on the view that started the clip now playing stops it.
     * Returns whether a clip now plays.
     */
    public boolean play(String path, View view, OnVoiceStatusChanged listener) {
        boolean again = isPlaying() && view != null && view == mView;
        stopPlay();
        if (again || !start(listener, path)) {
            return false;
        }
        mView = view;
        return true;
    }

    /**
     * As play, and playingView shows the selected state while the clip plays (direction: 0 for a
     * message sent, 1 for one received).
     */
    public boolean play(String path, View view, ImageView playingView, int direction, OnVoiceStatusChanged listener) {
        if (!play(path, view, listener)) {
            return false;
        }
        mPlayingView = playingView;
        playingView.setSelected(true);
        return true;
    }

    /** Starts the clip, or stops it when it is the one playing. Returns whether a clip now plays. */
    public boolean playResPath(String path, OnVoiceStatusChanged listener) {
        boolean again = isPlaying() && path != null && path.equals(mPath);
        stopPlay();
        return !again && start(listener, path);
    }

    public boolean start(OnVoiceStatusChanged listener, String path) {
        stopPlay();
        MediaPlayer player = new MediaPlayer();
        try {
            File copy = localCopy(path);
            player.setDataSource(copy != null && copy.exists() ? copy.getAbsolutePath() : path);
            player.prepare();
        } catch (IOException | RuntimeException e) {
            ELog.w(TAG, "start " + path + ": " + e);
            player.release();
            if (listener != null) {
                listener.onStop();
            }
            return false;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlay();
            }
        });
        player.start();
        mPlayer = player;
        mPath = path;
        mListener = listener;
        mDuration = player.getDuration();
        if (listener != null) {
            listener.onPrepare(mDuration);
        }
        return true;
    }

    public void stop() {
        stopPlay();
    }

    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (mPlayingView != null) {
            mPlayingView.setSelected(false);
        }
        OnVoiceStatusChanged listener = mListener;
        mListener = null;
        mPath = null;
        mView = null;
        mPlayingView = null;
        if (listener != null) {
            listener.onStop();
        }
    }

    public void quit() {
        stopPlay();
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /** Duration in milliseconds of the clip started last. */
    public int getAudioDuration() {
        return mDuration;
    }

    /** Fetches a remote clip into the voice folder in the background, unless it is there already. */
    public void prepareLoad(final String url) {
        final File copy = localCopy(url);
        if (copy == null || copy.exists() || !mLoading.add(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, copy);
                } finally {
                    mLoading.remove(url);
                }
            }
        }).start();
    }

    // Remote clips are kept under the hash of their URL; a local path has no copy.
    private File localCopy(String path) {
        if (TextUtils.isEmpty(path) || !path.startsWith("http")) {
            return null;
        }
        return new File(mDir, String.valueOf(path.hashCode()));
    }

    private static void download(String url, File copy) {
        File temp = new File(copy.getPath() + ".tmp");
        copy.getParentFile().mkdirs();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            }
            temp.renameTo(copy);
        } catch (IOException e) {
            ELog.w(TAG, "prepareLoad " + url + ": " + e);
            temp.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
