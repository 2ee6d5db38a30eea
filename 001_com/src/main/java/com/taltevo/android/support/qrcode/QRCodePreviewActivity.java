/*
 * Shows a QR code for an action type and action data passed in by intent, and lets the user save
 * or share it. action packs the caller's values into extras, and onCreate reads them back in
 * parseArguments and sets the title. initQrcode then looks the code up in QrCodeCache and asks the
 * server for a new one only on a cache miss. Both the cache hit and the onRestComplete reply end
 * in showQrCode, which renders the DTO's URL into mQrCodeBitmap. Saving and sharing both read that
 * shared bitmap, and onDestroy recycles it.
 */
package com.taltevo.android.support.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.QrCodeCache;
import com.taltevo.android.core.utils.FileProviderUtil;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.qrcode.NewQRCodeRequest;
import com.taltevo.android.tools.ImageUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.rest.qrcode.NewQRCodeCommand;
import com.taltevo.rest.qrcode.NewQRCodeRestResponse;
import com.taltevo.rest.qrcode.QRCodeDTO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class QRCodePreviewActivity extends BaseFragmentActivity implements RestCallback {
    private static final String TAG = QRCodePreviewActivity.class.getSimpleName();

    public static final String KEY_TITLE = "title";
    public static final String KEY_LOGO_URI = "logo_uri";
    /**
     * These key strings are shared between action and parseArguments, so each spelling must stay
     * the same on both sides.
     */
    public static final String KEY_DESCRIPTION = "descrption";
    public static final String KEY_EXPIRE_SECONDES = "expire_secondes";
    public static final String KEY_ACTION_TYPE = "action_type";
    public static final String KEY_ACTION_DATA = "action_data";

    private String mTitle;
    private String mLogoUri;
    private String mDescription;
    private Long mExpireSecondes;
    private Byte mActionType;
    private String mActionData;

    private ImageView ivQrCode;

    private QRCodeDTO mQrCodeDTO;

    private static final int REST_ID_NEW_QR_CODE = 1;

    private Bitmap mQrCodeBitmap;

    public QRCodePreviewActivity() {
        super();
    }

    /**
     * Starts the preview from any Context; every argument travels as an intent extra under the
     * KEY_ constants above.
     */
    public static void action(Context context, String title, String logoUri, String description, Long expireSeconds, Byte actionType, String actionData) {
        Intent intent = new Intent(context, QRCodePreviewActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_LOGO_URI, logoUri);
        intent.putExtra(KEY_DESCRIPTION, description);
        intent.putExtra(KEY_EXPIRE_SECONDES, expireSeconds);
        intent.putExtra(KEY_ACTION_TYPE, actionType);
        intent.putExtra(KEY_ACTION_DATA, actionData);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_preview);
        parseArguments();
        initView();
        initQrcode();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_qrcode_preview, menu);
        return true;
    }

    private void parseArguments() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            mTitle = args.getString(KEY_TITLE, null);
            mLogoUri = args.getString(KEY_LOGO_URI);
            mDescription = args.getString(KEY_DESCRIPTION);
            // A missing expiry extra reads as 0; the value is kept in the field but is not sent
            // with the new-code request.
            mExpireSecondes = args.getLong(KEY_EXPIRE_SECONDES, 0L);
            mActionType = args.getByte(KEY_ACTION_TYPE);
            mActionData = args.getString(KEY_ACTION_DATA);
        }

    }

    private void initView() {
        // Falls back to the generic QR code name when Utils.isNullString reports the title as
        // empty.
        getSupportActionBar().setTitle(Utils.isNullString(mTitle) ? getResources().getString(R.string.others_name_2dimention_code) : mTitle);
    }

    private void initQrcode() {
        TextView qrCodeHint = (TextView) findViewById(R.id.qrcode_hint);
        qrCodeHint.setText(Html.fromHtml(getResources().getString(R.string.qrcode_preview_hint, mTitle)));
        ivQrCode = (ImageView) findViewById(R.id.qrcode_image);

        // The cache key is the action type and data, so two previews of the same action reuse one
        // code; on a miss the image is cleared and the request's reply fills it in later.
        mQrCodeDTO = QrCodeCache.getQrcodeDto(this, ActionType.fromCode(mActionType), mActionData);
        if(mQrCodeDTO == null) {
            ivQrCode.setImageBitmap(null);
            newQRCode();
        } else {
            showQrCode(mQrCodeDTO);
        }
    }

    @Override
    protected void onDestroy() {
        // Recycles the bitmap only once and drops the reference, since a recycled bitmap must not
        // be drawn or compressed again.
        if(mQrCodeBitmap == null) {

        } else {
            if(mQrCodeBitmap.isRecycled()) {

            } else {
                mQrCodeBitmap.recycle();
                mQrCodeBitmap = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Share writes a file first, while save goes through the content resolver; any other item
        // falls through to the base class.
        if (item.getItemId() == R.id.menu_qrcode_preview_share) {
            performShare();
        } else if (item.getItemId() == R.id.menu_qrcode_preview_save) {

            performSave();
        } else {
            return super.onOptionsItemMildSelected(item);
        }
        return true;
    }

    private void performSave() {
        String ret = saveToGallery();
        if (ret != null) {
            ToastManager.showToastShort(this, R.string.qrcode_save_success);
        } else {
            ToastManager.showToastShort(this, R.string.qrcode_save_error);
        }
    }

    /**
     * Accepts names of at most 255 characters with at least two characters, no whitespace other
     * than inner spaces, none of \ / : * ? " < > |, and no trailing dot. For example "Park Gate"
     * passes, while "a", " Gate" and "gate." fail.
     */
    public static boolean isValidFileName(String fileName) {
        if (fileName == null || fileName.length() > 255)
            return false;
        else
            return fileName.matches("[^\\s\\\\/:\\*\\?\\\"<>\\|](\\x20|[^\\s\\\\/:\\*\\?\\\"<>\\|])*[^\\s\\\\/:\\*\\?\\\"<>\\|\\.]$");
    }

    private String saveToGallery() {
        // An invalid or null title falls back to the current time in milliseconds, so the name
        // becomes the timestamp digits plus .jpg; a null return from insertImage is reported by
        // performSave as a failure.
        String fileName = (isValidFileName(mTitle) ? mTitle : System.currentTimeMillis()) + ".jpg";
        return ImageUtils.insertImage(getContentResolver(), mQrCodeBitmap, fileName, null);
    }

    private String saveBitmap() {
        // With no bitmap yet, as before the server replies, there is nothing to share.
        if (mQrCodeBitmap == null) {
            return null;
        }
        String fileName = (isValidFileName(mTitle) ? mTitle : System.currentTimeMillis()) + ".jpg";
        // Uses a fixed folder under external storage; a file of the same name is replaced, so
        // sharing twice with one title overwrites the earlier copy.
        String path = Environment.getExternalStorageDirectory() + "/taltevo/Android_Chuneng/cache_pictures/" + fileName;
        try {
            File myCaptureFile = new File(path);
            if (!myCaptureFile.exists()) {// 存在文件删除
            } else {
                myCaptureFile.delete();
            }
            myCaptureFile.createNewFile();
            // 设置图片上存储质量
            FileOutputStream bos = new FileOutputStream(new File(path));
            // Writes JPEG at quality 90; any open or write failure is logged and turns the return
            // into null, which performShare reports with the save-error toast.
            mQrCodeBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            path = null;
        } catch (IOException e) {
            e.printStackTrace();
            path = null;
        }
        return path;
    }

    private void performShare() {
        String ret = saveBitmap();
        if (ret != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            // The file is handed to the receiving app as a URI built by FileProviderUtil rather
            // than as a raw path.
            intent.putExtra(Intent.EXTRA_STREAM, FileProviderUtil.fromFile(this, new File(ret)));
            startActivity(intent);
        } else {
            ToastManager.showToastShort(this, R.string.qrcode_save_error);
        }
    }

    private void showQrCode(QRCodeDTO qrCodeDTO) {
        // A null DTO, for example a reply without a body, leaves the image as it was.
        if (qrCodeDTO == null)
            return;
        mQrCodeBitmap = Encoder.createQRCodeBitmap(qrCodeDTO.getUrl(), this, true);
        ivQrCode.setImageBitmap(mQrCodeBitmap);
    }

    private void newQRCode() {
        NewQRCodeCommand cmd = new NewQRCodeCommand();
        cmd.setLogoUri(mLogoUri);
        cmd.setDescription(mDescription);
        // Only logo, description and action fields are sent; the server's reply arrives in
        // onRestComplete tagged with REST_ID_NEW_QR_CODE.
        cmd.setActionType(mActionType);
        cmd.setActionData(mActionData);
        NewQRCodeRequest request = new NewQRCodeRequest(this, cmd);
        request.setId(REST_ID_NEW_QR_CODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request == null) {
            return false;
        }

        if (response == null) {
            return false;
        }

        // The request id tells replies apart; only the new-code reply is handled, and a reply of
        // another response type is ignored.
        switch (request.getId()) {
            case REST_ID_NEW_QR_CODE:
                if (!(response instanceof NewQRCodeRestResponse)) {
                    return false;
                }
                QRCodeDTO qrCodeDTO = ((NewQRCodeRestResponse) response).getResponse();
                showQrCode(qrCodeDTO);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                break;
            default:
                break;
        }
    }
}
