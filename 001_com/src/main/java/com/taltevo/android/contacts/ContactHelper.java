/*
 * Contact helpers around two concerns. The watermark text is the contact name plus the last four
 * characters of the contact token; it is stored per uid in local preferences and drawn as a tiled,
 * rotated drawable over a view. loadContactList remembers the request's api key in a static field,
 * reads the cached contact map on a background task, then on the main thread hands it to
 * loadFromLocal before calling loadFromNetWord. getCacheStorage later builds a cache reader from
 * that remembered key.
 */
package com.taltevo.android.contacts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.taltevo.android.cache.ContactCache;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.ListContactsBySceneRequest;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.rest.ui.user.SceneContactV2DTO;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class ContactHelper {
    private static final String KEY_WATER_MARK = "contact_water_mark_";
    /**
     * Shared by all callers, so the last loadContactList wins. It is null before any call, and
     * CacheStorage then reads with a null key.
     */
    private static String sApiKey;

    /**水印文字：姓名加手机号后四位*/
    public static String parseWaterMarkText(SceneContactV2DTO dto) {
        if (dto == null) {
            return null;
        }
        String name = dto.getContactName() == null ? "" : dto.getContactName();
        String phone = dto.getContactToken() == null ? "" : dto.getContactToken();
        // Example: name "Ann" and token "5551234" give "Ann1234". A token of four characters or
        // fewer is kept whole, and missing parts become empty strings.
        if (phone.length() > 4) {
            phone = phone.substring(phone.length() - 4);
        }
        return name + phone;
    }

    public static void saveWaterMarkText(Context context, String text) {
        LocalPreferences.saveString(context, KEY_WATER_MARK + LocalPreferences.getUid(context), text);
    }

    public static String getWaterMarkText(Context context) {
        // Defaults to "", which setWaterMarkText treats as no watermark.
        return LocalPreferences.getString(context, KEY_WATER_MARK + LocalPreferences.getUid(context), "");
    }

    /**在view上层铺满水印文字，文字为空时去掉水印*/
    public static void setWaterMarkText(String text, View view) {
        if (view == null) {
            return;
        }
        // Empty text gives a null drawable, which clears the watermark. The density makes the text
        // size scale with the screen.
        Drawable drawable = TextUtils.isEmpty(text) ? null : new WaterMarkDrawable(text, view.getResources().getDisplayMetrics().density);
        // View foregrounds exist only from API 23. Earlier, the drawable replaces the view's
        // background, so it is drawn under the children, and a null text clears the background
        // too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setForeground(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    /**先在后台读本地缓存交给loadFromLocal，再交给loadFromNetWord去请求网络，请求结果写入缓存*/
    public static void loadContactList(final Context context, final ListContactsBySceneRequest request, final LoadContactListListener listener) {
        // Set before the async read, so getCacheStorage already has this key while the read is
        // still running.
        sApiKey = request.getApiKey();
        final Handler handler = new Handler(Looper.getMainLooper());
        ThreadUtil.executeAsyncTask(new Callable<Object>() {
            @Override
            public Object call() {
                final Map<String, List<Contact>> dataMap = ContactCache.getDataMap(context, request.getApiKey());
                // Posting to the main looper puts both listener calls on the UI thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.loadFromLocal(dataMap);
                        // The network load is asked for only after the local data is delivered, so
                        // cached contacts appear first.
                        listener.loadFromNetWord(request);
                    }
                });
                return null;
            }
        });
    }

    /**最近一次loadContactList所用的缓存*/
    public static CacheStorage getCacheStorage(Context context) {
        return new CacheStorage(context, sApiKey);
    }

    /**
     * Binds a context and key when created. Each read queries the cache again rather than keeping
     * a copy.
     */
    public static class CacheStorage {
        private Context mContext;
        private String mApiKey;

        CacheStorage(Context context, String apiKey) {
            mContext = context;
            mApiKey = apiKey;
        }

        public Map<String, List<Contact>> read() {
            return ContactCache.getDataMap(mContext, mApiKey);
        }
    }

    public interface LoadContactListListener {
        void loadFromLocal(Map<String, List<Contact>> datas);

        void loadFromNetWord(RestRequestBase request);
    }

    private static class WaterMarkDrawable extends Drawable {
        private final String mText;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        WaterMarkDrawable(String text, float density) {
            mText = text;
            // ARGB black with alpha 0x14, that is 20 of 255, so the text is about 8% opaque.
            mPaint.setColor(0x14000000);
            // Example: density 2 gives 28 px text.
            mPaint.setTextSize(14 * density);
        }

        @Override
        public void draw(Canvas canvas) {
            int width = getBounds().width();
            int height = getBounds().height();
            // Horizontal spacing is the text width plus three text sizes. For example, a 100 px
            // wide text at size 28 gives a 184 px step.
            float step = mPaint.measureText(mText) + mPaint.getTextSize() * 3;
            canvas.save();
            // Rotating by -20 degrees about the centre tilts the rows. The loops start half a size
            // before and end half a size past the bounds, so the rotated corners are still
            // covered.
            canvas.rotate(-20, width / 2f, height / 2f);
            // Rows are six text sizes apart, e.g. 168 px at size 28.
            for (float y = -height / 2f; y < height * 1.5f; y += mPaint.getTextSize() * 6) {
                for (float x = -width / 2f; x < width * 1.5f; x += step) {
                    canvas.drawText(mText, x, y, mPaint);
                }
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            // This replaces the paint's whole alpha, including the 0x14 set in the constructor.
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the text covers only part of the bounds and is
            // itself mostly transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
