/*
 * Runs a camera screen that decodes QR codes and barcodes, and can also decode a code from one
 * image picked from the gallery. The static launchers check camera permission and start the screen
 * with mode extras. onResume opens the camera once its SurfaceView exists, either at once or from
 * surfaceCreated, and the CaptureActivityHandler delivers each camera decode to handleDecode;
 * scanQrCode feeds gallery images through a thread-pool job into much the same branching. The
 * result then goes one of three ways: file-upload mode posts an EventBus event, returnQr mode
 * hands the text back through setResult, and the default mode opens links or sends barcodes to
 * CheckBarcodeService, whose answer arrives in onCheckBarcodeResultEvent.
 */
package com.taltevo.android.support.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.support.qrcode.camera.CameraManager;
import com.taltevo.android.support.qrcode.decoding.CaptureActivityHandler;
import com.taltevo.android.support.qrcode.decoding.InactivityTimer;
import com.taltevo.android.support.qrcode.view.ViewfinderView;
import com.taltevo.android.support.utils.DeviceUtils;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.ImageUtils;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.upload.ScanUploadIdSucEvent;
import com.taltevo.rest.barcode.BarcodeDTO;
import com.taltevo.rest.barcode.BarcodeType;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The route annotation registers this screen under "native/scan" with a "displayName" string
 * parameter, which matches the extra that the two-argument launcher puts.
 */
@Router(value = {"native/scan"}, stringParams = {"displayName"})
public class CaptureActivity extends BaseFragmentActivity implements SurfaceHolder.Callback, PermissionUtils.PermissionListener {
    private static final String TAG = CaptureActivity.class.getSimpleName();

    // These three extras are what returnResult writes for callers that used a returnQr launcher: a
    // success flag, the text, and a type that is 2 for a QR code and 1 for a barcode.
    public static final String KEY_RESULT_QR_SCAN = "key_result_qr_scan";
    public static final String KEY_RESULT_QR_DATA = "key_result_qr_data";
    public static final String KEY_RESULT_DATA_TYPE = "key_result_data_type";

    // These are the private intent extras read in parseArguments; they select return mode or
    // file-upload mode, and when both are absent the screen runs in its default mode.
    private static final String KEY_RETURN_QR = "result_qr";
    private static final String KEY_FILE_UPLOAD_SCAN = "key_file_upload_scan";
    private boolean returnQr = false;
    private boolean isFileUploadScan;

    // This handler exists only while the camera is open: initCamera creates it and onPause quits
    // it and sets it back to null.
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    private boolean hasSurface;
    // Nothing in this class assigns these two fields anything but null, so every
    // CaptureActivityHandler is built with null formats and character set.
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    // The beep player is created lazily by initBeepSound, reused across resumes and released only
    // in onDestroy.
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    // MediaPlayer.setVolume takes a 0 to 1 scale for each channel, so the beep plays at a tenth of
    // full stream volume.
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrate;
    // Vibrator.vibrate(long) reads this value as milliseconds.
    private static final long VIBRATE_DURATION = 200L;

    private SurfaceView surfaceView;

    // This shows a short toast as a side effect whenever the permission is missing, so callers
    // only need to return on false.
    private static boolean checkCameraPermission(Context context) {
        boolean result = true;
        if (!DeviceUtils.hasCameraPermission(context, StaticUtils.getPackageName())) {
            ToastManager.showToastShort(context, R.string.toast_no_camera_permission);
            result = false;
        }
        return result;
    }

    /**
     * Qr or BarCode
     */
    public static void actionActivity(Activity activity) {
        // Without camera permission the user sees the toast and no screen is started; the same
        // guard appears in every launcher except buildIntent.
        if (!checkCameraPermission(activity)) {
            return;
        }

        Intent intent = new Intent(activity, CaptureActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Qr or BarCode
     */
    public static void actionActivity(Activity activity, String displayName) {
        if (!checkCameraPermission(activity)) {
            return;
        }

        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra("displayName", displayName);
        activity.startActivity(intent);
    }

    /**
     * Qr Forced
     */
    public static void actionActivity(Activity activity, boolean returnQr, int requestCode) {
        // The scan result comes back to the caller's onActivityResult under requestCode, carrying
        // the KEY_RESULT_* extras.
        if (!checkCameraPermission(activity)) {
            return;
        }

        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra(KEY_RETURN_QR, returnQr);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Qr Forced
     */
    public static void actionActivity(Fragment fragment, boolean returnQr, int requestCode) {
        // Because this overload starts the screen through the fragment, the result goes to the
        // fragment's onActivityResult rather than only to its host activity.
        if (!checkCameraPermission(fragment.getActivity())) {
            return;
        }

        Intent intent = new Intent(fragment.getActivity(), CaptureActivity.class);
        intent.putExtra(KEY_RETURN_QR, returnQr);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Qr Forced
     */
    public static Intent buildIntent(Activity activity, boolean returnQr) {
        // Unlike the launchers, this builder does no permission check, so the caller must ensure
        // camera access before starting the intent.
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra(KEY_RETURN_QR, returnQr);
        return intent;
    }

    /**
     * 来源 文件上传 扫描二维码
     */
    public static void actionActivityForFileUploadScan(Activity activity) {
        // In this mode handleDecode posts the scanned text on EventBus and finishes, instead of
        // returning a result or opening links.
        if (!checkCameraPermission(activity)) {
            return;
        }

        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra(KEY_FILE_UPLOAD_SCAN, true);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.othres_two_dimention_main);
        parseArguments();
        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }

        // CameraManager is initialised here before any call to CameraManager.get() in initCamera,
        // onPause or onChangePreviewSize.
        CameraManager.init(getApplication());

        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

        // The surface only becomes usable after surfaceCreated, so the camera cannot open until
        // either that callback or a later resume finds hasSurface true.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the surface does not exist yet, so the callback is registered and
        // surfaceCreated opens the camera later; after a pause the surface may still exist, and
        // then the camera reopens here directly.
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);

            onChangePreviewSize();
        } else {
            surfaceHolder.addCallback(this);
            // The push-buffers surface type is what older Android versions need for a camera
            // preview; newer versions ignore it.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        // The beep is turned off whenever the ringer is silent or on vibrate, while vibration
        // stays on in every mode.
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_qr_from_gallery, menu);
        // Gallery decoding is hidden in file-upload mode, so that mode only accepts camera scans.
        menu.findItem(R.id.menu_qrcode_from_gallery).setVisible(!isFileUploadScan);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean result = false;

        if (item.getItemId() == R.id.menu_qrcode_from_gallery) {
            // When storage permission is missing, the request is made and false is returned; after
            // the grant, onPermissionGranted opens the same chooser.
            if (!PermissionUtils.hasPermissionForStorage(this)) {
                PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_STORAGE, null, null, 0);
            } else {
                Intent intent = new Intent(CaptureActivity.this, ImageChooserActivity.class);
                // img_request_num 1 asks the chooser for a single image, which matches
                // onActivityResult scanning only the first entry.
                intent.putExtra("img_request_num", 1);
                startActivityForResult(intent, REQUEST_CODE_ALBUM);
                result = true;
            }

        } else {
            result = super.onOptionsItemMildSelected(item);
        }

        return result;
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        Intent intent = new Intent(CaptureActivity.this, ImageChooserActivity.class);
        intent.putExtra("img_request_num", 1);
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    // A denial leaves the screen as it is, with the camera scan still running.
    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtils gets first chance at the result and calls back onPermissionGranted or
        // onPermissionDenied; only results it does not consume reach the superclass.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static final int REQUEST_CODE_ALBUM = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The requestCode is not compared, so any OK result that carries data is treated as an
        // image pick.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        // Only the first selected image is decoded; an empty list or a null first entry ends
        // quietly with no feedback.
        ArrayList<Image> selectedImage = data.getParcelableArrayListExtra("files");
        if (selectedImage.size() <= 0 || selectedImage.get(0) == null) {
            return;
        }

        scanQrCode(selectedImage.get(0).urlPath);
    }

    private void parseArguments() {
        returnQr = getIntent().getBooleanExtra(KEY_RETURN_QR, false);

        isFileUploadScan = getIntent().getBooleanExtra(KEY_FILE_UPLOAD_SCAN, false);

    }

    /**
     * 从相册选择图片识别二维码
     */
    private void scanQrCode(final String path) {
        // A null path returns before the progress dialog is shown, so there is nothing to hide
        // afterwards.
        if (path == null) {
            return;
        }

        showProgressDialog(9);
        // Decoding runs as a thread-pool job, so bitmap loading and decoding stay off the caller's
        // thread; an image that cannot be loaded yields a null Result.
        ThreadPool.Job<Result> job = new ThreadPool.Job<Result>() {
            @Override
            public Result run(ThreadPool.JobContext jc) {
                Bitmap bitmap = ImageUtils.decodeThumbnail(path, 1000);
                if (bitmap == null) {
                    return null;
                }

                return Decoder.getInstance().handleCodeFormPhoto(bitmap);
            }
        };

        // The listener mirrors handleDecode's returnQr and default branches, but it has no
        // file-upload branch, because the gallery menu item is hidden in that mode.
        FutureListener<Result> l = new FutureListener<Result>() {
            @Override
            public void onFutureDone(Future<Result> future) {
                hideProgressDialog();
                viewfinderView.disableFlashlight();
                final Result result = future.get();
                // A failed decode in return mode still completes the caller's request, as
                // scanSuccess false with empty text and type 2.
                if (result == null) {
                    if (returnQr) {
                        returnResult(false, "", 2);
                        return;
                    }

                    ToastManager.showToastShort(CaptureActivity.this, "未能扫描到二维码/条码");
                    return;
                }

                String qrCodeInfo = result.getText();
                // Base64 decoding is applied before any mode check, so both the returned QR text
                // and the text passed to Decoder.handleResult are already decoded.
                qrCodeInfo = decodeQrCodeInfo(qrCodeInfo);
                if (returnQr) {
                    if (CodeUtils.isQrCode(result)) {
                        if (!Utils.isNullString(result.getText())) {
                            playBeepSoundAndVibrate();
                            returnResult(true, qrCodeInfo, 2);
                        } else {
                            returnResult(false, "", 2);
                        }
                    } else {
                        // In return mode a barcode either comes back raw with type 1 or, when
                        // empty or invalid, opens EmptyActivity with the failure message and
                        // leaves this screen open.
                        playBeepSoundAndVibrate();
                        if (Utils.isNullString(result.getText())) {
                            EmptyActivity.actionActivity(CaptureActivity.this, getString(R.string.scan_barcode_fail));
                        } else {
                            if (CodeUtils.isValidBarCode(result.getText())) {
                                returnResult(true, result.getText(), 1);
                            } else {
                                EmptyActivity.actionActivity(CaptureActivity.this, getString(R.string.scan_barcode_fail));
                            }
                        }
                    }
                } else {
                    if (CodeUtils.isQrCode(result)) {
                        // This passes the decoded text to Decoder.handleResult, whereas the camera
                        // path passes the raw Result; only when that returns false do the router,
                        // URL and unsupported fallbacks run.
                        boolean success = Decoder.getInstance().handleResult(CaptureActivity.this, qrCodeInfo);

                        if (success) {
                            playBeepSoundAndVibrate();
                            finish();
                        } else {
                            playBeepSoundAndVibrate();
                            if (isRouterUrl(qrCodeInfo)) {
                                com.taltevo.android.router.Router.open(CaptureActivity.this, qrCodeInfo);
                            } else if (isUrl(qrCodeInfo)) {
                                UrlHandler.redirect(CaptureActivity.this, qrCodeInfo);
                            } else {
                                ToastManager.show(CaptureActivity.this, R.string.unsupport_qrcode);
                            }
                        }
                    } else {
                        // Progress stays visible on the valid-barcode path until
                        // onCheckBarcodeResultEvent hides it once the service answers.
                        viewfinderView.showProgress();
                        playBeepSoundAndVibrate();
                        if (Utils.isNullString(result.getText())) {
                            viewfinderView.hideProgress();
                            EmptyActivity.actionActivity(CaptureActivity.this, getString(R.string.scan_barcode_fail));
                        } else {
                            if (CodeUtils.isValidBarCode(result.getText())) {
                                startService(CheckBarcodeService.newIntent(CaptureActivity.this, result.getText()));
                            } else {
                                viewfinderView.hideProgress();
                                EmptyActivity.actionActivity(CaptureActivity.this, getString(R.string.scan_barcode_fail));
                            }
                        }
                    }
                }

            }
        };

        // Submission returns at once, and the progress dialog shown above stays up until
        // onFutureDone runs.
        TaltevoApp.getThreadPool().submit(job, l, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The decode handler is stopped before the camera driver is closed, and clearing it lets
        // initCamera build a new one on the next resume.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        // Stopping CheckBarcodeService here ends any barcode lookup still in flight when the
        // screen goes away.
        stopService(CheckBarcodeService.newIntent(this, ""));
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // The combined action bar and status bar height is passed to the camera driver along
            // with the surface.
            CameraManager.get().openDriver(surfaceHolder, DensityUtils.getActionBarHeight(this) + DensityUtils.getStatusBarHeight(this));
        } catch (IOException ioe) {
            ToastManager.showToastShort(this, R.string.toast_fail_to_connect_to_camera);
            finish();
            return;
        } catch (RuntimeException e) {
            ToastManager.showToastShort(this, R.string.toast_fail_to_connect_to_camera);
            finish();
            return;
        }
        // The null check keeps one handler per open camera, even if initCamera is reached both
        // from onResume and from surfaceCreated.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a second surfaceCreated from opening the camera twice while the surface
        // flag is already set.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);

            onChangePreviewSize();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume register the surface callback again instead of
        // opening the camera on a dead surface.
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    // This returns null between onPause and the next camera open, which also affects the
    // decode_failed message built in handleDecode.
    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    // Modes are checked in a fixed order: file-upload first, then returnQr, then the default link
    // and barcode handling. Progress is shown first and then hidden in every branch except the
    // valid-barcode one in default mode.
    public void handleDecode(Result rawResult, Bitmap barcode) {
        viewfinderView.disableFlashlight();
        viewfinderView.showProgress();
        if (isFileUploadScan) {
            inactivityTimer.onActivity();
            viewfinderView.hideProgress();

            // An empty scan in file-upload mode sends R.id.decode_failed back to the capture
            // handler instead of finishing, so the screen stays open.
            if (rawResult == null || Utils.isNullString(rawResult.getText())) {
                Message message = Message.obtain(getHandler(), R.id.decode_failed);
                message.sendToTarget();
            } else {
                playBeepSoundAndVibrate();
                EventBus.getDefault().post(new ScanUploadIdSucEvent(rawResult.getText()));
                finish();
            }

            return;
        }

        // In return mode every outcome either finishes through returnResult, with type 2 for QR
        // and 1 for barcodes, or opens EmptyActivity for a bad barcode.
        if (returnQr) {
            if (CodeUtils.isQrCode(rawResult)) {
                if (rawResult == null) {
                    returnResult(false, "", 2);
                } else if (!Utils.isNullString(rawResult.getText())) {
                    playBeepSoundAndVibrate();
                    returnResult(true, decodeQrCodeInfo(rawResult.getText()), 2);
                } else {
                    returnResult(false, "", 2);
                }
            } else {
                playBeepSoundAndVibrate();
                if (rawResult == null) {
                    EmptyActivity.actionActivity(CaptureActivity.this, getString(R.string.scan_barcode_fail));
                } else {
                    if (Utils.isNullString(rawResult.getText())) {
                        EmptyActivity.actionActivity(CaptureActivity.this, getString(R.string.scan_barcode_fail));
                    } else {
                        if (CodeUtils.isValidBarCode(rawResult.getText())) {
                            returnResult(true, rawResult.getText(), 1);
                        } else {
                            EmptyActivity.actionActivity(CaptureActivity.this, getString(R.string.scan_barcode_fail));
                        }
                    }
                }
            }

            viewfinderView.hideProgress();
            return;
        }

        // Only file-upload and default modes report activity to the inactivity timer; return mode
        // does not.
        inactivityTimer.onActivity();
        if (CodeUtils.isQrCode(rawResult)) {
            viewfinderView.hideProgress();
            Decoder handler = Decoder.getInstance();
            // When Decoder consumes the result, the captured frame bitmap is recycled before
            // finishing; on the fallback path the screen stays open.
            if (handler.handleResult(this, rawResult)) {
                playBeepSoundAndVibrate();
                if (barcode != null && !barcode.isRecycled()) {
                    barcode.recycle();
                }

                finish();
            } else {
                playBeepSoundAndVibrate();
                if (rawResult == null) {
                    return;
                }

                String qrCodeInfo = rawResult.getText();
                if (Utils.isNullString(qrCodeInfo)) {
                    return;
                }

                qrCodeInfo = decodeQrCodeInfo(qrCodeInfo);
                if (isRouterUrl(qrCodeInfo)) {
                    com.taltevo.android.router.Router.open(CaptureActivity.this, qrCodeInfo);
                } else if (isUrl(qrCodeInfo)) {
                    UrlHandler.redirect(CaptureActivity.this, qrCodeInfo);
                } else {
                    ToastManager.show(CaptureActivity.this, R.string.unsupport_qrcode);
                }

            }

        } else {
            playBeepSoundAndVibrate();
            if (Utils.isNullString(rawResult.getText())) {
                viewfinderView.hideProgress();
                EmptyActivity.actionActivity(CaptureActivity.this, getString(R.string.scan_barcode_fail));
            } else {
                // A valid barcode is handed to CheckBarcodeService, and the reply comes back
                // asynchronously through onCheckBarcodeResultEvent.
                if (CodeUtils.isValidBarCode(rawResult.getText())) {
                    startService(CheckBarcodeService.newIntent(CaptureActivity.this, rawResult.getText()));
                } else {
                    viewfinderView.hideProgress();
                    EmptyActivity.actionActivity(CaptureActivity.this, getString(R.string.scan_barcode_fail));
                }
            }
        }

    }

    private void initBeepSound() {
        // This skips setup when the beep is off or a player already exists, so repeated resumes
        // reuse one prepared player.
        if (!playBeep || mediaPlayer != null) {
            return;
        }

        // Routing the volume keys to the music stream lets the user change the beep's loudness,
        // since the beep also plays on that stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(beepListener);

        AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
        try {
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            file.close();
            mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
            mediaPlayer.prepare();
        } catch (IOException e) {
            // A failed prepare leaves mediaPlayer null, and playBeepSoundAndVibrate then only
            // vibrates.
            mediaPlayer = null;
        }
    }

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }

        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    // Rewinding on completion lets the next start() play the beep from the beginning without
    // preparing it again.
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * 扫二维码结束后返回数据
     */
    private void returnResult(boolean scanSuccess, String data, int dataType) {
        // RESULT_OK is set even when scanSuccess is false, so callers must read KEY_RESULT_QR_SCAN
        // to tell a failed scan from a successful one.
        Intent intent = new Intent();
        intent.putExtra(KEY_RESULT_QR_SCAN, scanSuccess);
        intent.putExtra(KEY_RESULT_QR_DATA, data);
        intent.putExtra(KEY_RESULT_DATA_TYPE, dataType);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * 解码二维码信息, base64解码
     */
    private String decodeQrCodeInfo(String srcString) {
        ELog.d(TAG, "decodeQrCodeInfo, String = " + srcString);

        try {
            // Text that CodeUtils classifies as base64 is replaced by its decoded form; a decoding
            // IOException or IllegalArgumentException is only logged, and the original text is
            // returned unchanged.
            boolean isBase64String = CodeUtils.isBase64String(srcString);
            if (isBase64String) {
                String afterDecode = CodeUtils.base64ToString(srcString);
                ELog.d(TAG, "isBase64String = true, afterDecode = " + afterDecode);
                srcString = afterDecode;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return srcString;
    }

    public static boolean isUrl(String qrCodeInfo) {
        boolean isUrl = false;
        if (Utils.isNullString(qrCodeInfo)) {
            return isUrl;
        }

        if (qrCodeInfo.startsWith("http://")) {
            isUrl = true;
        } else if (qrCodeInfo.startsWith("https://")) {
            isUrl = true;
        }

        return isUrl;
    }

    /**
     * Whether the text is an in-app router link (zl://).
     */
    public static boolean isRouterUrl(String qrCodeInfo) {
        boolean isRouterUrl = false;
        if (Utils.isNullString(qrCodeInfo)) {
            return isRouterUrl;
        }

        // As with isUrl, the prefix test is case-sensitive and only the start of the text is
        // checked.
        if (qrCodeInfo.startsWith("zl://")) {
            isRouterUrl = true;
        }

        return isRouterUrl;
    }

    /**
     * 保持相机比例不失真
     */
    private void onChangePreviewSize() {
        if (surfaceView == null) {
            return;
        }
        if (viewfinderView == null) {
            return;
        }
        // Sizing is deferred to the first pre-draw, because the view widths read below are only
        // valid once layout has run.
        surfaceView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // The listener removes itself at once so the resize happens only once per camera
                // open, even though changing layout params triggers new draw passes.
                surfaceView.getViewTreeObserver().removeOnPreDrawListener(this);

                double aspectRatio = CameraManager.get().getAspectRatio();
                // An aspect ratio of 0 would make the division below infinite, so sizing is
                // skipped and the preview keeps its layout size.
                if (aspectRatio == 0) {
                    return true;
                }

                // Height is the width divided by the camera's ratio: with a width of 1080 and a
                // ratio of 0.75, height is 1440. A measured height of 1600 is kept, while 1200 is
                // raised to 1440, so the preview is never squashed.
                int height = (int) (surfaceView.getWidth() / aspectRatio);
                if (height > surfaceView.getMeasuredHeight()) {
                    ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
                    params.height = height;
                    surfaceView.setLayoutParams(params);
                } else {
                    height = surfaceView.getMeasuredHeight();
                }
                // The camera gets the final surface width and height, whichever of the two was
                // chosen above.
                CameraManager.get().setPreviewSize(surfaceView.getWidth(), height);
                // The viewfinder is grown by the same rule so its frame lines up with the
                // stretched preview; unlike the surface, it is never shrunk and its size is not
                // reported to the camera.
                height = (int) (viewfinderView.getWidth() / aspectRatio);
                if (height > viewfinderView.getMeasuredHeight()) {
                    ViewGroup.LayoutParams params = viewfinderView.getLayoutParams();
                    params.height = height;
                    viewfinderView.setLayoutParams(params);
                }
                return true;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckBarcodeResultEvent(CheckBarcodeResultEvent event) {
        // This hides the progress that the barcode paths left visible while CheckBarcodeService
        // was working.
        viewfinderView.hideProgress();
        BarcodeDTO data = event.getBarcodeDTO();
        if (data == null) {
            EmptyActivity.actionActivity(CaptureActivity.this, getString(R.string.scan_barcode_fail));
        } else {
            String url = data.getUrl();
            // The event is handled on the main thread. Only a non-empty URL with type BIZ opens
            // that URL and finishes the screen; every other case opens EmptyActivity with the
            // failure text and keeps scanning open.
            BarcodeType type = BarcodeType.fromCode(data.getType());
            if (Utils.isNullString(url)) {
                EmptyActivity.actionActivity(CaptureActivity.this, getString(R.string.scan_barcode_fail));
            } else {
                if (type != null) {
                    switch (type) {
                        case BIZ:
                            UrlHandler.redirect(CaptureActivity.this, url);
                            finish();
                            break;
                        default:
                            EmptyActivity.actionActivity(CaptureActivity.this, getString(R.string.scan_barcode_fail));
                            break;
                    }
                } else {
                    EmptyActivity.actionActivity(CaptureActivity.this, getString(R.string.scan_barcode_fail));
                }
            }
        }

    }

}
