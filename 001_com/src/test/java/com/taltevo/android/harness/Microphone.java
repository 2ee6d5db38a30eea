package com.taltevo.android.harness;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * The phone's microphone behind a MediaRecorder (robolectric.properties names it for every run): a recording that
 * starts writes a short MPEG-4 audio file (its file type box and a second of audio data) at the output the app gave.
 */
@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {

    @Override
    @Implementation
    protected void start() {
        super.start();
        ByteBuffer file = ByteBuffer.allocate(24 + 8 + 4000);
        file.putInt(24).put("ftypM4A ".getBytes(StandardCharsets.US_ASCII)).putInt(0).put("isomM4A ".getBytes(StandardCharsets.US_ASCII));
        file.putInt(8 + 4000).put("mdat".getBytes(StandardCharsets.US_ASCII));
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(file.array());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
