/*
 * Runs on its own thread and reports only by posting runnables to the given Handler. Listener
 * calls therefore arrive in order on that handler's looper, after run has already moved on. Bytes
 * stream in 8 KB chunks from an HttpURLConnection straight into the target path, overwriting any
 * file already there. Interruption is checked between chunks, so an interrupt during a blocked
 * read is noticed only after the next chunk arrives.
 */
package com.taltevo.android.vendor.modual.attachment.utils;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into a file, reporting start, progress (bytes so far of the total), finish or
 * error on the handler's thread. An interrupt stops it with an error; a partial file is deleted.
 */
public class DownLoadThread extends Thread {

    public interface FileDownloadListener {
        void onDownloadStart();

        void onDownloadFinish();

        void onDownloadError();

        void onDownloadSize(int size, int total);
    }

    private final Handler mHandler;
    private final String mUrl;
    private final String mPath;
    private final FileDownloadListener mListener;

    public DownLoadThread(Handler handler, String url, String path, FileDownloadListener listener) {
        mHandler = handler;
        mUrl = url;
        mPath = path;
        mListener = listener;
    }

    @Override
    public void run() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onDownloadStart();
            }
        });
        File file = new File(mPath);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            // The content length is -1 when the server sends none. Progress then reports the
            // running size as the total, for example 16384 of 16384.
            final int total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                int size = 0;
                while ((read = in.read(buffer)) != -1) {
                    if (isInterrupted()) {
                        throw new IOException("interrupted");
                    }
                    out.write(buffer, 0, read);
                    size += read;
                    // Copied to a final local so each posted runnable keeps the size as it was for
                    // this chunk.
                    final int done = size;
                    // One post per chunk, so a 1 MB file queues at least 128 progress callbacks.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onDownloadSize(done, total > 0 ? total : done);
                        }
                    });
                }
            } finally {
                // Both streams close even when a write fails, before the error path deletes the
                // file.
                out.close();
                in.close();
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onDownloadFinish();
                }
            });
        } catch (IOException e) {
            // Any IOException removes the file, whether partial or empty. That includes an
            // interrupt and an HTTP error status thrown from getInputStream.
            file.delete();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onDownloadError();
                }
            });
        } finally {
            if (connection != null) {
                // The connection is released on every path, after the streams are closed.
                connection.disconnect();
            }
        }
    }
}
