/*
 * Shows one attachment handed over as JSON, works out whether a local copy already exists in the
 * app's files directory, and offers a single button to download, view or open it. actionActivity
 * packs the DTO into the intent, and onCreate then parses it, builds the views, wires the click
 * listener and resolves the local file in initData. A download runs on a DownLoadThread whose
 * listener callbacks set the mIsDownloading and mIsDownloadFinish flags and redraw the button.
 * Those two flags also decide what back does and what onDestroy cleans up. Leaving mid-download
 * asks for confirmation, then deletes the partial file on a worker thread and finishes through the
 * shared Handler.
 */
package com.taltevo.android.vendor.modual.attachment;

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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.AttachmentUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.attachment.utils.DownLoadThread;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.yellowPage.AttachmentDTO;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class AttachmentInfoActivity extends BaseFragmentActivity {
    private static final String TAG = AttachmentInfoActivity.class.getSimpleName();

    private static final String KEY_ATTACHMENT = "attachment";
    private static final String KEY_ATTACHMENT_IMAGE_RES_ID = "attachmentImageResId";

    /**
     * Drawable for the type icon; parseArguments falls back to ic_file_other when the extra is
     * absent.
     */
    private int mResId;

    private Handler mHandler;

    private TextView mTvAttachmentName;
    private Button mBtnView;
    private ProgressBar mProgressBar;
    private TextView mTvProgress;
    private LinearLayout mProgressContainer;

    /**
     * Set only by onDownloadStart and cleared on finish or error; together with mIsDownloadFinish
     * it selects one of the three button states in updateButton.
     */
    private boolean mIsDownloading;
    private boolean mIsDownloadFinish;
    private DownLoadThread mDownLoadThread;
    /**
     * Set only by the confirm-exit worker, so that onDownloadError skips the failure toast once
     * the user has chosen to leave.
     */
    private boolean mIsCanceled;

    private ImageView mIvAttachmentType;

    com.taltevo.rest.yellowPage.AttachmentDTO mAttachmentDTO;
    /**
     * Local target file; it stays null when the DTO is missing, its name is empty, or the name
     * resolves outside the files directory.
     */
    File mAttachment;



    /**
     * The DTO travels as a JSON string under KEY_ATTACHMENT, so parseArguments must read it back
     * with the same key and type.
     */
    public static void actionActivity(Context context, com.taltevo.rest.yellowPage.AttachmentDTO dto, int resId) {
        Intent intent = new Intent();
        intent.setClass(context, AttachmentInfoActivity.class);

        intent.putExtra(AttachmentInfoActivity.KEY_ATTACHMENT, GsonHelper.toJson(dto));
        intent.putExtra(AttachmentInfoActivity.KEY_ATTACHMENT_IMAGE_RES_ID, resId);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_attachments_info);

        // Must run before initViews and initData, because both read mAttachmentDTO and mResId.
        parseArguments();

        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;

        // The toolbar home button goes through onBack, so it gets the same download confirmation
        // as the hardware back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBack();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBack();
                ret = true;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }

        return ret;
    }

    @Override
    protected void onDestroy() {
        // Stops any running transfer so it does not keep writing after the screen is gone.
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
        Intent intent = getIntent();

        final String extras = intent.getStringExtra(KEY_ATTACHMENT);
        mResId = intent.getIntExtra(KEY_ATTACHMENT_IMAGE_RES_ID, R.drawable.ic_file_other);

        // A missing or empty extra leaves mAttachmentDTO null, and every later use checks for
        // that.
        if (Utils.isNullString(extras)) {
            return;
        }

        mAttachmentDTO = GsonHelper.fromJson(extras, com.taltevo.rest.yellowPage.AttachmentDTO.class);
    }

    private void initData() {
        if (mAttachmentDTO != null) {
            // Starting maximum only; onDownloadSize replaces it with the total the download
            // reports.
            mProgressBar.setMax(mAttachmentDTO.getFileSize());
        }

        // Created on the main thread in onCreate, so both the download thread and the cancel
        // worker post their work back to the UI through it.
        mHandler = new Handler();

        if (mAttachmentDTO != null && !Utils.isNullString(mAttachmentDTO.getName())) {
            File filesDir = FileManager.getFilesDir(this);
            File attachment = new File(filesDir, mAttachmentDTO.getName());
            // The server-supplied name is joined to the files directory. A name such as "../x"
            // that escapes it leaves mAttachment null, and the click then shows the invalid-URL
            // toast.
            if (isInsideDir(filesDir, attachment)) {
                mAttachment = attachment;
            }
        }

        // A file already present counts as a finished download, so the button offers view or open
        // straight away.
        if (mAttachment != null && mAttachment.exists()) {
            mIsDownloadFinish = true;
        }

        updateButton();
    }

    /**
     * Compares canonical paths after appending a separator to the base. For base "/a/files", the
     * path "/a/files2/x" fails because it does not start with "/a/files/". The directory itself
     * also fails, and an IOException is treated as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void initViews() {
        mIvAttachmentType = (ImageView) findViewById(R.id.iv_attachment_type);
        mTvAttachmentName = (TextView) findViewById(R.id.tv_attachment_name);
        mBtnView = (Button) findViewById(R.id.btn_view);
        mProgressContainer = (LinearLayout) findViewById(R.id.linear_progress);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mTvProgress = (TextView) findViewById(R.id.tv_progress);

        if (mAttachmentDTO != null) {
            mTvAttachmentName.setText(mAttachmentDTO.getName());
        }

        mIvAttachmentType.setBackgroundResource(mResId);
    }

    private void initListeners() {
        mBtnView.setOnClickListener(mMildClickListener);
    }

    /**
     * Only an unfinished download needs confirmation; in every other case the activity simply
     * finishes.
     */
    private void onBack() {
        if (!mIsDownloading) {
            this.finish();
            return;
        }

        if (!mIsDownloadFinish) {
            deleteTempFileAndFinish();
            return;
        }

        this.finish();
    }

    private void updateButton() {
        // Three states: finished shows view or open, downloading shows progress, and otherwise the
        // button offers a download with the size.
        if (mIsDownloadFinish) {
            mProgressContainer.setVisibility(View.GONE);
            mBtnView.setVisibility(View.VISIBLE);

            if (AttachmentUtils.isAttachmentImage(mAttachment.getName())) {
                mBtnView.setText(R.string.view);
            } else {
                mBtnView.setText(R.string.open_with_other_apps);
            }
        } else if (mIsDownloading) {
            mBtnView.setVisibility(View.GONE);
            mProgressContainer.setVisibility(View.VISIBLE);
        } else {
            mProgressContainer.setVisibility(View.GONE);
            mBtnView.setVisibility(View.VISIBLE);

            // The size is divided into KB before it reaches the float. For example, 1,572,864
            // bytes gives 1536, which is over 1024, so the label reads "1.5M". Sizes under 1024
            // bytes give 0 and show the label without a size.
            float size = mAttachmentDTO == null ? 0 : mAttachmentDTO.getFileSize() / 1024;
            String strSize;

            if (size == 0) {
                mBtnView.setText(R.string.download);
            } else if (size > 1024) {
                size = size / 1024;
                strSize = (new DecimalFormat("#.##").format(size));
                mBtnView.setText(this.getString(R.string.download_with_file_size, strSize + "M"));
            } else {
                strSize = (new DecimalFormat("#.##").format(size));
                mBtnView.setText(this.getString(R.string.download_with_file_size, strSize + "K"));
            }
        }
    }

    /**
     * Requires non-null mAttachmentDTO and mAttachment, which the click listener checks before
     * calling; any earlier thread is interrupted first.
     */
    final void downloadFile() {
        if (mDownLoadThread != null) {
            mDownLoadThread.interrupt();
            mDownLoadThread = null;
        }

        mDownLoadThread = new DownLoadThread(mHandler,
                mAttachmentDTO.getContentUrl(),
                mAttachment.getAbsolutePath(), new DownLoadThread.FileDownloadListener() {

            @Override
            public void onDownloadStart() {
                mIsDownloading = true;
                mIsDownloadFinish = false;

                updateButton();
            }

            @Override
            public void onDownloadFinish() {
                mIsDownloadFinish = true;
                mIsDownloading = false;

                updateButton();

                // Images open in the viewer at once and this screen closes; other types stay here
                // with the "open with other apps" button.
                if (AttachmentUtils.isAttachmentImage(mAttachment.getName())) {
                    viewAttachment();
                    AttachmentInfoActivity.this.finish();
                }
            }

            @Override
            public void onDownloadError() {
                mIsDownloadFinish = false;
                mIsDownloading = false;

                updateButton();

                // After a user-confirmed exit, an error is expected and not reported.
                if (mIsCanceled) {
                    return;
                }

                ToastManager.show(AttachmentInfoActivity.this, R.string.download_failed);
            }

            @Override
            public void onDownloadSize(int size, int total) {
                int max = mProgressBar.getMax();
                if (max != total) {
                    mProgressBar.setMax(total);
                }

                mProgressBar.setProgress(size);

                // Clamps the label to 100%. For example, 600 of 500 becomes 500/500, which shows
                // as "100%", while 256 of 1024 shows as "25%".
                if (total < size) {
                    size = total;
                }

                double percent = size / (total * 1.0);
                NumberFormat format = NumberFormat.getPercentInstance();
                format.setMaximumFractionDigits(0);
                mTvProgress.setText(format.format(percent));
            }
        });

        mDownLoadThread.start();
    }

    /**
     * The negative button only dismisses the dialog, so the download continues.
     */
    private void deleteTempFileAndFinish() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.activity_confirm_to_exit_while_downloading)
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgress();

                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Set before the interrupt, so an error reported afterwards skips
                                // the failure toast.
                                mIsCanceled = true;

                                interruptDownloadAndDeleteFile();

                                // hideProgress and finish touch the UI, so they are posted back
                                // through mHandler instead of running on this worker.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgress();

                                        AttachmentInfoActivity.this.finish();
                                    }
                                });
                            }
                        });

                        t.start();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    private void interruptDownloadAndDeleteFile() {
        if (mDownLoadThread != null) {
            mDownLoadThread.interrupt();
            mDownLoadThread = null;
        }

        // A completed file is kept so it counts as downloaded next time.
        if (mIsDownloadFinish) {
            return;
        }

        if (mAttachment == null) {
            return;
        }

        mAttachment.delete();
    }

    final void viewAttachment() {
        // Images are passed to the in-app viewer by name and path; anything else is handed to
        // FileManager.openFile.
        if (AttachmentUtils.isAttachmentImage(mAttachment.getName())) {
            Image image = new Image(mAttachment.getName(), mAttachment.getPath());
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
                    // Taps are ignored while a transfer runs, so a second thread is never started
                    // from here.
                    if (mIsDownloading) {
                        return;
                    }

                    if (mAttachment != null && mAttachment.exists()) {
                        viewAttachment();
                        break;
                    }

                    // A download needs a resolved local target and a non-empty URL; failing
                    // either, including a name rejected by isInsideDir, ends in the invalid-URL
                    // toast.
                    if (mAttachment != null && mAttachmentDTO != null && !Utils.isNullString(mAttachmentDTO.getContentUrl())) {
                        downloadFile();
                        break;
                    }

                    ToastManager.show(AttachmentInfoActivity.this, R.string.invalid_url);
                    return;
                default:
                    break;
            }
        }
    };
}
