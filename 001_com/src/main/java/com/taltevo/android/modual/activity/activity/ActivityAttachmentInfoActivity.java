/*
 * Shows one activity attachment, downloads it on demand into the app's files directory and then
 * opens it. The attachment arrives as a JSON extra and is parsed in onCreate. From its name, a
 * local target file is resolved. A button click either opens an existing file or starts a
 * DownLoadThread whose callbacks update two flags and the button text. Leaving while a download is
 * unfinished first asks for confirmation, then interrupts the thread and deletes the partial file.
 */
package com.taltevo.android.modual.activity.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.modual.activity.DownLoadThread;
import com.taltevo.android.rest.activity.DownloadActivityAttachmentRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.AttachmentUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.activity.ActivityAttachmentDTO;
import com.taltevo.rest.activity.DownloadActivityAttachmentCommand;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public class ActivityAttachmentInfoActivity extends BaseFragmentActivity {
    /**
     * Intent extra key shared by actionActivity, which writes the DTO as JSON, and parseArguments,
     * which reads it back.
     */
    private static final String KEY_ACTIVITYATTACHMENT = "activity_attachment";

    ActivityAttachmentDTO mActivityAttachmentDTO;
    /**
     * Local download target; null when the attachment has no name or its name resolves outside the
     * files directory.
     */
    File mAttachment;
    /**
     * Together with mIsDownloadFinish this gives three states: idle (both false), downloading
     * (only this true) and finished (only mIsDownloadFinish true), which drive updateButton and
     * onBack.
     */
    boolean mIsDownloading;
    private boolean mIsDownloadFinish;
    /**
     * Set once the user confirms leaving mid-download, so that the error callback triggered by the
     * interruption shows no failure toast.
     */
    private boolean mIsCanceled;
    private DownLoadThread mDownLoadThread;
    private Handler mHandler;

    private ImageView mIvAttachmentType;
    private TextView mTvAttachmentName;
    private Button mBtnView;

    public static void actionActivity(Context context, ActivityAttachmentDTO dto) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityAttachmentInfoActivity.class);
        // The DTO travels as a JSON string rather than as a parcelable, and parseArguments
        // reverses this with GsonHelper.
        intent.putExtra(KEY_ACTIVITYATTACHMENT, GsonHelper.toJson(dto));
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_attachments_info);
        // The order matters: initData needs the parsed DTO, and initViews needs mAttachment to
        // decide whether the file is already downloaded.
        parseArguments();
        initData();
        initViews();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button and the hardware back key both go through onBack, so an
        // unfinished download is never left silently.
        if (item.getItemId() == android.R.id.home) {
            onBack();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Interrupts the thread so it does not outlive the screen.
        if (mDownLoadThread != null) {
            mDownLoadThread.interrupt();
            mDownLoadThread = null;
        }
        // A partial download is removed so it is not taken as finished next time.
        if (mIsDownloading && !mIsDownloadFinish && mAttachment != null) {
            mAttachment.delete();
        }
        super.onDestroy();
    }

    private void parseArguments() {
        String string = getIntent().getStringExtra(KEY_ACTIVITYATTACHMENT);
        // A missing or empty extra leaves mActivityAttachmentDTO null, and later steps check for
        // that.
        if (!Utils.isNullString(string)) {
            mActivityAttachmentDTO = GsonHelper.fromJson(string, ActivityAttachmentDTO.class);
        }
    }

    private void initData() {
        // Created here on the main thread so that posted runnables, such as the finish after
        // cancelling, run on the UI thread.
        mHandler = new Handler();
        if (mActivityAttachmentDTO != null) {
            if (!Utils.isNullString(mActivityAttachmentDTO.getName())) {
                mAttachment = resolveAttachmentFile(FileManager.getFilesDir(this), mActivityAttachmentDTO.getName());
            }
        }

    }

    /**
     * Keeps the resolved file only if its canonical path lies inside baseDir; for example a name
     * like "../x" canonicalises outside the directory, so null is returned. A trailing separator
     * is added before the prefix check, so a sibling directory whose name merely starts with the
     * same text does not match.
     */
    private static File resolveAttachmentFile(File baseDir, String name) {
        File file = new File(baseDir, name);
        try {
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            if (filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void initViews() {
        mIvAttachmentType = (ImageView) findViewById(R.id.iv_attachment_type);
        mTvAttachmentName = (TextView) findViewById(R.id.tv_attachment_name);
        mBtnView = (Button) findViewById(R.id.btn_view);
        if (mActivityAttachmentDTO != null) {
            mTvAttachmentName.setText(mActivityAttachmentDTO.getName());
        }
        // When there is no DTO, null is passed as the name to pick the type icon.
        mIvAttachmentType.setBackgroundResource(AttachmentUtils.getAttachmentTypeImageResId(mActivityAttachmentDTO == null ? null : mActivityAttachmentDTO.getName()));
        // A file already present counts as finished; this relies on onDestroy and the cancel path
        // deleting partial downloads.
        if (mAttachment != null && mAttachment.exists())
            mIsDownloadFinish = true;
        updateButton();
    }

    private void initListeners() {
        mBtnView.setOnClickListener(mMildClickListener);
    }

    private void onBack() {
        if (!mIsDownloading) {
            finish();
        }else {
            // Only an unfinished download asks for confirmation; a finished one just closes.
            if (!mIsDownloadFinish) {
                //dialog提示退出将会中断下载并删除附件
                deleteTempFileAndFinish();
            }else {
                finish();
            }
        }
    }

    private void updateButton() {
        if (mIsDownloadFinish) {
            if (AttachmentUtils.isAttachmentImage(mAttachment.getName())) {
                mBtnView.setText(R.string.view);
            } else {
                mBtnView.setText(R.string.open_with_other_apps);
            }
        } else {
            if (mIsDownloading) {
                mBtnView.setText(R.string.downloading);
            } else {
                // The byte count is divided by 1024 in integer arithmetic before the cast, so 500
                // bytes gives 0 and the plain download label, 51200 bytes gives "50K", and 2621440
                // bytes gives 2560 KB, which is above 1024 and shows as "2.5M".
                float fileSizeKB = mActivityAttachmentDTO == null ? 0 : (float) (mActivityAttachmentDTO.getFileSize().intValue() / 1024);
                if (fileSizeKB == 0) {
                    mBtnView.setText(R.string.download);
                } else if (fileSizeKB > 1024) {
                    DecimalFormat decimalFormat = new DecimalFormat("#.##");
                    mBtnView.setText(getString(R.string.download_with_file_size, decimalFormat.format(fileSizeKB / 1024) + "M"));
                } else {
                    DecimalFormat decimalFormat = new DecimalFormat("#.##");
                    mBtnView.setText(getString(R.string.download_with_file_size, decimalFormat.format(fileSizeKB ) + "K"));
                }

            }
        }


    }

    /**
     * 在后台线程中将附件下载到mAttachment
     */
    final void downloadFile() {
        // Any earlier thread is interrupted first, so only one download writes to mAttachment at a
        // time.
        if (mDownLoadThread != null) {
            mDownLoadThread.interrupt();
            mDownLoadThread = null;
        }
        // Receives mHandler along with the content URL and the absolute target path; the three
        // callbacks below are the only places that change the download flags.
        mDownLoadThread = new DownLoadThread(mHandler, mActivityAttachmentDTO.getContentUrl(), mAttachment.getAbsolutePath(), new DownLoadThread.FileDownloadListener() {

            @Override
            public void onDownloadStart() {
                // The server's download count is reported once per started download, not per view.
                addAttachmentDownloadNumToServer();
                mIsDownloading = true;
                mIsDownloadFinish = false;
                updateButton();
            }

            @Override
            public void onDownloadFinish() {
                mIsDownloadFinish = true;
                mIsDownloading = false;
                updateButton();
                // Images open in the viewer straight away and this screen closes; other types stay
                // open with the "open with other apps" label.
                if (AttachmentUtils.isAttachmentImage(mAttachment.getName())) {
                    viewAttachment();
                    finish();
                }

            }

            @Override
            public void onDownloadError() {
                mIsDownloadFinish = false;
                mIsDownloading = false;
                updateButton();
                if (!mIsCanceled) {
                    ToastManager.show(ActivityAttachmentInfoActivity.this, R.string.download_failed);
                }

            }
        });
        mDownLoadThread.start();
    }

    private void deleteTempFileAndFinish() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityAttachmentInfoActivity.this);
        builder.setMessage(R.string.activity_confirm_to_exit_while_downloading)
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Interruption and deletion run on a worker thread while a progress
                        // indicator shows; hiding it and finishing are posted back through
                        // mHandler.
                        showProgress();
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // This is set before the interrupt so that the error callback the
                                // interrupt may trigger stays silent.
                                mIsCanceled = true;
                                interruptDownloadAndDeleteFile();
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgress();
                                        finish();
                                    }
                                });
                            }
                        });
                        thread.start();

                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    private void interruptDownloadAndDeleteFile() {
        if (mDownLoadThread != null) {
            mDownLoadThread.interrupt();
            mDownLoadThread = null;
        }
        // The file is deleted only if the download has not completed, so a finished attachment is
        // kept.
        if (!mIsDownloadFinish && mAttachment != null) {
            mAttachment.delete();
        }
    }

    /**
     * 访问接口让接口知道mActivityAttachmentDTO被下载一次
     */
    private void addAttachmentDownloadNumToServer() {
        if (mActivityAttachmentDTO != null) {
            // The command carries both the activity id and the attachment id; it is sent through
            // executeRequest, and no response handling is shown here.
            DownloadActivityAttachmentCommand downloadActivityAttachmentCommand = new DownloadActivityAttachmentCommand();
            downloadActivityAttachmentCommand.setActivityId(mActivityAttachmentDTO.getActivityId());
            downloadActivityAttachmentCommand.setAttachmentId(mActivityAttachmentDTO.getId());
            DownloadActivityAttachmentRequest downloadActivityAttachmentRequest = new DownloadActivityAttachmentRequest(ActivityAttachmentInfoActivity.this, downloadActivityAttachmentCommand);
            executeRequest(downloadActivityAttachmentRequest.call());
        }
    }
    final void viewAttachment() {
        // The image check uses the file name: images go to the in-app viewer, and any other file
        // is handed to FileManager.openFile.
        if (AttachmentUtils.isAttachmentImage(mAttachment.getName())) {
            Image image = new Image(mAttachment.getName(),mAttachment.getPath());
            ImageViewerActivity.activeActivity(this, image);
        } else {
            FileManager.openFile(this, mAttachment);
        }
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.btn_view:
                    // The checks run in order: ignore clicks while downloading, open a file that
                    // exists, download when there is a target and a non-empty URL, and otherwise
                    // show the invalid URL toast. The toast also covers a null mAttachment from a
                    // missing or rejected name.
                    if (mIsDownloading) {
                        return;
                    }
                    if (mAttachment != null && mAttachment.exists()) {
                        viewAttachment();
                        return;
                    }
                    if (mAttachment != null && mActivityAttachmentDTO != null && !Utils.isNullString(mActivityAttachmentDTO.getContentUrl())) {
                        downloadFile();
                        return;
                    }
                    ToastManager.show(ActivityAttachmentInfoActivity.this, R.string.invalid_url);
                    break;
            }
        }
    };
}
