/*
 * Turns scanned or gallery-picked codes into app actions. handleResult base64-decodes the scanned
 * text, falling back to the raw text when decoding throws. It reports true only when isInteriorUri
 * finds an internal code carrying a qrid and starts QRCodeService for it. handleQRCodeFormPhoto
 * reads QR codes only, while handleCodeFormPhoto also accepts Data Matrix and 1D formats and
 * retries once on a copy that adjustPhotoRotation turns 90 degrees. showDialog lets the user open
 * the text through UrlHandler.redirect.
 */
package com.taltevo.android.support.qrcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.support.qrcode.decoding.DecodeFormatManager;
import com.taltevo.android.tools.Utils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 单例模式
 */
@SuppressWarnings("deprecation")
public class Decoder {
    private final static String TAG = Decoder.class.getName();

    // 是否支持识别外部其它二维码
    public final static boolean SUPPORT_SCAN_OTHER_CODE = true;
    // 是否支持外部链接跳转
    public final static boolean SUPPORT_EXTERNAL_URL = true;
    // 是否支持把扫描结果bitmap返回
    public final static boolean SUPPORT_RETURN_BITMAP = false;

    public final static boolean SUPPORT_SOUND_AND_VIBRATE = true;

    public final static String RESULT_TEXT = "result-text";

    
    private static Decoder mDecoder;
    private Decoder() {
    }
    /**
     * The outer null test skips the lock once the instance is built; the inner one stops two
     * threads that both passed the outer test from each creating an instance.
     */
    public static Decoder getInstance() {
        if (mDecoder == null) {
            synchronized (Decoder.class) {
                if (mDecoder == null) {
                    mDecoder = new Decoder();
                }
            }
        }
        return mDecoder;
    }

    public boolean handleResult(final Activity activity, Result result) {
        // A missing result, or text rejected by Utils.isNullString, returns false before anything
        // is logged or decoded.
        if (result == null || Utils.isNullString(result.getText())) {
            return false;
        }
        ELog.d(TAG, "QRCode obj.text:" + result.getText());
        String text = result.getText();
        // base64解码
        try {
            text = CodeUtils.base64ToString(result.getText());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // The failed assignment left text holding the raw scan, so an undecoded internal URL
            // is still checked.
            return handleResult(activity, text);
        }

        return handleResult(activity, text);
    }

    /**
     * 处理结果
     */
    public boolean handleResult(final Activity activity, final String text) {
        // Anything CodeUtils.isInteriorQR rejects gives false here, whatever the text contains.
        return isInteriorUri(activity, text);
    }

    /**
     * 判断是否是内部URI
     */
    private static boolean isInteriorUri(Activity activity, String url) {
        ELog.d(TAG, "url:" + url);
        if (!CodeUtils.isInteriorQR(url)) {
            return false;

        }

        // The id runs to the next '?' or to the end, so "...?qrid=a1" gives "a1" but
        // "...?qrid=a1&k=2" gives "a1&k=2".
        Pattern pattern = Pattern.compile("qrid=([^?]*)");
        Matcher matcher = pattern.matcher(url);
        // An empty id counts as unhandled. A found id starts QRCodeService with
        // ACTION_GET_QRCODE_INFO and the id under "qrId".
        if (matcher.find() && !Utils.isNullString(matcher.group(1))) {
            Bundle bundle = new Bundle();
            bundle.putString("qrId", matcher.group(1));
            QRCodeService.startService(activity, QRCodeService.ACTION_GET_QRCODE_INFO, bundle);
            return true;
        }
        return false;
    }

    public static void showDialog(final Activity activity, final String text, Bitmap bitmap) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        if (bitmap == null) {
            dialog.setIcon(null);
        } else {
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            dialog.setIcon(drawable);
        }
        dialog.setTitle(R.string.others_name_2dimention_code);

        dialog.setMessage(text);
        // Both buttons finish the activity, so the dialog ends the hosting screen; dismissing it
        // with Back runs neither listener and leaves the activity open.
        dialog.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });

        dialog.setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                startViewActivity(activity, text);
                activity.finish();
            }
        });

        dialog.create().show();
    }

    /**
     * 启动查看界面
     */
    private static void startViewActivity(final Activity activity, String url) {
        // Empty text opens nothing; the confirm handler still finishes the activity afterwards.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        UrlHandler.redirect(activity, url);
    }

    /**
     * 处理从相册中选择的二维码
     */
    public static String handleQRCodeFormPhoto(Bitmap bmp) {
        String text = null;
        if (bmp == null || bmp.isRecycled()) {
            return text;
        }

        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        RGBLuminanceSource source = new RGBLuminanceSource(bmp);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));

        QRCodeReader reader = new QRCodeReader();
        com.google.zxing.Result result = null;
        try {
            // Only QRCodeReader is used, so a code in another format, a blurred code or a bad
            // checksum ends in one of these three exceptions and a null result.
            result = reader.decode(binaryBitmap, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }

        if (result != null) {
            text = result.getText();
        }

        return text;
    }



    /**
     * 处理从相册中选择的二维码 包含(QRCODE/EAN13/UPC)
     */
    public static com.google.zxing.Result handleCodeFormPhoto(Bitmap bmp) {

        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        // 大量的迭代运算用于描述不同的解码提示。 例如， POSSIBLE_FORMATS 是个简单的提示，
        // 它简单地告诉解码器要寻找什么样的条形码——UPC-A， EAN-8 ， QR code， 等等。
        // CHARACTER_SET 告诉解码器随条形码一起编码使用的字符类型，如果它是任意的。
        // （例如 shift_jis ）。 通常解码器将尝试确定
        // 特殊的字符集，但有时他们弄错，你会希望指定它们。
        Vector<Object> decodeFormats = new Vector<Object>();
        decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
        decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
        // The reader limits its search to these QR, Data Matrix and 1D formats, with utf-8 as the
        // assumed text charset.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

        com.google.zxing.Result result = decode(bmp, hints);

        // A hit in the original orientation is returned at once. Otherwise one retry runs on a
        // copy turned 90 degrees, and its result, possibly null, is final. A null bitmap makes
        // both attempts return null.
        if (result != null) {
            return result;
        } else {

            // 未识别时旋转90度后再试一次
            result = decode(adjustPhotoRotation(bmp, 90), hints);
            return result;
        }

    }

    /**
     * 解码
     * 
     * @param bmp
     * @param hints
     * @return
     */
    private static com.google.zxing.Result decode(Bitmap bmp,
            Hashtable<DecodeHintType, Object> hints) {

        com.google.zxing.Result result = null;
        if (bmp == null || bmp.isRecycled()) {
            return result;
        }

        RGBLuminanceSource source = new RGBLuminanceSource(bmp);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));

        MultiFormatReader reader = new MultiFormatReader();
        try {
            // MultiFormatReader tries each format named in the hints. NotFound, Checksum and
            // Format exceptions all extend ReaderException, so any decode failure lands here and
            // returns null.
            result = reader.decode(binaryBitmap, hints);
        } catch (ReaderException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 调整图片方向
     * 
     * @param bmp 源图片
     * @param degrees 旋转度数
     * @return
     */
    public static Bitmap adjustPhotoRotation(Bitmap bmp, int degrees) {
        Bitmap resultBmp = null;
        if (bmp == null || bmp.isRecycled()) {
            return resultBmp;
        }

        // 图片旋转
        Matrix matrix = new Matrix();
        // Rotating about the centre leaves the image straddling the origin, so the translation
        // read back below is used to move it into the new bitmap.
        matrix.setRotate(degrees, (float) bmp.getWidth() / 2, (float) bmp.getHeight() / 2);
        float x = degrees == 90 ? bmp.getHeight() : bmp.getHeight();
        float y = degrees == 90 ? 0 : bmp.getWidth();

        float[] mValues = new float[9];
        matrix.getValues(mValues);
        float dx = mValues[Matrix.MTRANS_X];
        float dy = mValues[Matrix.MTRANS_Y];
        // For 90 degrees the source origin moves to (height, 0). A 100 x 60 image has its top-left
        // land at (60, 0) and its bottom-left at (0, 0), and it fills the 60 x 100 result exactly.
        matrix.postTranslate(x - dx, y - dy);

        // Width and height swap for the quarter turn; a new bitmap is returned and the source is
        // only read.
        resultBmp = Bitmap.createBitmap(bmp.getHeight(), bmp.getWidth(), Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        Canvas canvas = new Canvas(resultBmp);
        canvas.drawBitmap(bmp, matrix, paint);

        return resultBmp;
    }

}
