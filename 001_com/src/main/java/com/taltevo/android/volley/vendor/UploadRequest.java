/*
 * Uploads one file and reports the result through the callback. call() starts a new thread, which
 * runs upload(): read() loads the file, the bytes are POSTed to the content server plus "/upload"
 * as a single multipart part, and the JSON reply is parsed. The outcome is then posted to the main
 * looper, where exactly one callback method runs. Set setNeedCompress before call(), because the
 * worker thread reads that flag.
 */
package com.taltevo.android.volley.vendor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.Preferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads one file to the content server as multipart form data (field "upload_file") and
 * reports the stored uri to the callback.
 */
public class UploadRequest {

    public static final String UPLOAD_API = "/upload";
    /**
     * Opens and closes the single part written in upload(). The same string goes in the
     * Content-Type header, so the two must change together.
     */
    private static final String BOUNDARY = "----TaltevoUploadBoundary";

    private final Context mContext;
    private final String mFilePath;
    private final UploadRestCallback mCallback;
    /**
     * Defaults to false, so the file is sent byte for byte unless setNeedCompress(true) is called
     * first.
     */
    private boolean mNeedCompress;
    /**
     * The upload never uses this value; only getId reads it back, so a shared callback can tell
     * requests apart.
     */
    private int mId;

    public UploadRequest(Context context, String filePath, UploadRestCallback callback) {
        mContext = context;
        mFilePath = filePath;
        mCallback = callback;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setNeedCompress(boolean needCompress) {
        mNeedCompress = needCompress;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    public void call() {
        // The handler is built here so the result reaches the main thread whichever thread calls
        // call().
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                UploadRestResponse response = null;
                String error;
                try {
                    response = upload();
                    // Only errorCode 200 counts as success. Any other code, including null, takes
                    // errorDescription; for example, code 500 with description "busy" gives
                    // "busy".
                    error = response.getErrorCode() != null && response.getErrorCode() == 200
                            ? null : response.getErrorDescription();
                    // Covers a failing or missing code whose description is also null, so it is
                    // not reported as success. For example, code 403 with no description gives
                    // "Upload failed: 403".
                    if (error == null && (response.getErrorCode() == null || response.getErrorCode() != 200)) {
                        error = "Upload failed: " + response.getErrorCode();
                    }
                } catch (Exception e) {
                    // Every failure ends up here: an unreadable file, an I/O error, an error
                    // status, bad JSON, or a null parsed reply dereferenced above. The exception's
                    // message, or its toString when the message is null, becomes the failure text.
                    error = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                final UploadRestResponse result = response;
                final String failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            mCallback.onUploadComplete(UploadRequest.this, result);
                        } else {
                            mCallback.onUploadFailed(UploadRequest.this, failure);
                        }
                    }
                });
            }
        }).start();
    }

    private byte[] read() throws Exception {
        String path = mFilePath.startsWith("file://") ? mFilePath.substring(7) : mFilePath;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Re-encodes a decodable image as JPEG at quality 80. When decodeFile returns null, the
        // raw copy below runs instead.
        if (mNeedCompress) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                return out.toByteArray();
            }
        }
        InputStream in = new FileInputStream(path);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    /**
     * Reads the whole file before opening the connection, so a read failure never reaches the
     * network.
     */
    private UploadRestResponse upload() throws Exception {
        byte[] data = read();
        HttpURLConnection connection = (HttpURLConnection) new URL(Preferences.getContentServer(mContext) + UPLOAD_API).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        String token = Preferences.getToken(mContext);
        if (token != null) {
            connection.setRequestProperty("Cookie", "token=" + token);
        }
        try {
            OutputStream out = connection.getOutputStream();
            try {
                // The filename is the last segment of mFilePath. The part type stays
                // application/octet-stream even after JPEG compression.
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"upload_file\"; filename=\""
                        + new File(mFilePath).getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                out.write(data);
                out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            } finally {
                out.close();
            }
            // For an error status HttpURLConnection throws here, and call() reports that exception
            // as the failure.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            // Gson returns null for an empty body, which then fails inside call().
            return GsonHelper.fromJson(body.toString("UTF-8"), UploadRestResponse.class);
        } finally {
            connection.disconnect();
        }
    }
}
