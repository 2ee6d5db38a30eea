/*
 * Downloads one URL on its own thread: it posts start, copies the HTTP response body into the file
 * at path in 8 KB chunks, then posts finish. On any IOException it deletes the file and posts
 * error. Every callback goes through handler.post, so the listener runs on the handler's thread
 * and sees start first, then either finish or error.
 */
package com.taltevo.android.modual.activity;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into a file; the listener is called on the handler's thread. An interrupt
 * stops the download and reports an error.
 */
public class DownLoadThread extends Thread {

    public interface FileDownloadListener {
        void onDownloadStart();

        void onDownloadFinish();

        void onDownloadError();
    }

    private final Handler handler;
    private final String url;
    private final String path;
    private final FileDownloadListener listener;

    public DownLoadThread(Handler handler, String url, String path, FileDownloadListener listener) {
        this.handler = handler;
        this.url = url;
        this.path = path;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Start is posted before the connection opens.
        post(0);
        File file = new File(path);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // The interrupt flag is checked between chunks and raised as an IOException,
                    // so it takes the same delete-and-error path as a network failure.
                    if (isInterrupted()) {
                        throw new IOException("interrupted");
                    }
                    out.write(buffer, 0, read);
                }
            } finally {
                // Both streams are closed before finish is posted, so the file is complete when
                // the listener hears of it.
                out.close();
                in.close();
            }
            post(1);
        } catch (IOException e) {
            // The partial file is removed so that no truncated file is left at path.
            file.delete();
            post(2);
        } finally {
            // The connection is released on success and on failure alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The what code 0 maps to start and 1 maps to finish. Any other value maps to error.
     */
    private void post(final int what) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (what == 0) {
                    listener.onDownloadStart();
                } else if (what == 1) {
                    listener.onDownloadFinish();
                } else {
                    listener.onDownloadError();
                }
            }
        });
    }
}
