/*
 * Shows a swipeable full-screen gallery of images passed in through the intent, either as a
 * parcelable list with an index and mode or as a JSON argument holding a group of paths. An inner
 * pager adapter builds the pages. It loads GIFs with Glide and other images through an ImageLoader
 * bounded by the longer screen side, and the loader is told the current page on each selection.
 * The mode decides whether a confirm button or a delete menu item shows, and deletion reports the
 * shortened list back as the result. Long-pressing a page offers saving the image or scanning it
 * for a QR code. Both run on the app thread pool behind a waiting dialog, and decoded QR text is
 * cached per page index in a SparseArray that deletion re-keys.
 */
package com.taltevo.android.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.core.utils.FileProviderUtil;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.imageviewer.HackyViewPager;
import com.taltevo.android.sdk.widget.imageviewer.PhotoView;
import com.taltevo.android.sdk.widget.imageviewer.PhotoViewAttacher;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.support.qrcode.Decoder;
import com.taltevo.android.tools.ImageUtils;
import com.taltevo.android.tools.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * Hosts the pager. onCreate must run initViews before initData, because initData sets the adapter
 * on the pager found there.
 */
public class ImageViewerActivity extends BaseFragmentActivity {
    public static final String ACTION_TYPE = "action_type"; // 动作类型（浏览/发送/删除）
    public static final String ACTION_IMAGE_INDEX = "image_index"; // 默认值位置
    public static final String ACTION_IMAGES = "images"; // 图片地址

    /**
     * Values for ACTION_TYPE. They decide which controls show and how non-GIF pages are loaded.
     */
    public static final int ACTION_TYPE_BROWSE = 0x0000;
    public static final int ACTION_TYPE_SEND = 0x0001;
    public static final int ACTION_TYPE_DELETE = 0x0002;

    /**
     * Backing list for the pager. getCount reads its size, so any change must be followed by
     * resetting the adapter, as delete does.
     */
    private ArrayList<Image> mImages;
    /**
     * Stays ACTION_TYPE_BROWSE (0) in JSON launch mode, since only the parcelable path reads it.
     */
    private int actionType;
    private int imageIndex;
    /**
     * Longer screen side in pixels, used as the decode bound for images; e.g. a 1080x1920 screen
     * gives 1920.
     */
    private int mMaxImageSize;
    private HackyViewPager mViewer;
    private ImageLoader mImageLoader;

    private LinearLayout mLlConfirm;
    private Button mBtnConfirm;
    private BottomDialog mBottomDialog;
    /**
     * QR text decoded so far, keyed by pager position. scanQrCode reads it before decoding again,
     * and delete shifts its keys.
     */
    private SparseArray<String> mQrCodeList = new SparseArray<String>();

    /**
     * Starts the viewer without expecting a result. The list, start index and mode travel in one
     * Bundle under the ACTION_ keys that initData reads back.
     */
    public static void activeActivity(Context context, ArrayList<Image> images, int index, int type) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ACTION_IMAGES, images);
        bundle.putInt(ACTION_IMAGE_INDEX, index);
        bundle.putInt(ACTION_TYPE, type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Builds an Image from the path and delegates to the single-image overload.
     */
    public static void activeActivity(Context context, String urlPath) {
        activeActivity(context, new Image(urlPath));
    }

    /**
     * Wraps a single image in a one-item list and opens it at index 0 in browse mode.
     */
    public static void activeActivity(Context context, Image image) {
        ArrayList<Image> images = new ArrayList<Image>();
        images.add(image);
        activeActivity(context, images, 0, ACTION_TYPE_BROWSE);
    }

    /**
     * Same extras as activeActivity, but started for a result, which the send confirm button and
     * delete mode return through setResult.
     */
    public static void activeActivityForResult(Activity activity, ArrayList<Image> images, int index, int type, int requestCode) {
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ACTION_IMAGES, images);
        bundle.putInt(ACTION_IMAGE_INDEX, index);
        bundle.putInt(ACTION_TYPE, type);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initData needs the views from initViews, and initListener attaches to the
        // button and to a pager that already has its adapter.
        initViews();
        initData();
        initListener();
    }

    public void initViews() {
        setContentView(R.layout.activity_image_viewer);
        mViewer = (HackyViewPager) findViewById(R.id.image_viewer_vp);
        mLlConfirm = (LinearLayout) findViewById(R.id.image_viewer_ll_confirm);
        mBtnConfirm = (Button) findViewById(R.id.image_viewer_btn_confirm);
    }

    public void initData() {
        Intent intent = this.getIntent();
        // JSON mode: the "arg" extra holds an object with an optional url, a group array of image
        // paths and an optional index. Each group entry becomes one page, and a lone url is used
        // only when group is empty.
        if("json".equalsIgnoreCase(intent.getStringExtra("launch-mode"))){
            try {
                JSONObject jSONObjectSecurity = new JSONObject(intent.getStringExtra("arg"));
                mImages = new ArrayList<Image>();
                String url = jSONObjectSecurity.getString("url",null);
                JSONArray jsonArraySecurity = jSONObjectSecurity.getJSONArraySecurity("group");
                int length = jsonArraySecurity.length();
                for (int i=0; i<length; i++) {
                    mImages.add(new Image(jsonArraySecurity.getString(i)));
                }
                if (mImages.size() == 0 && url != null) {
                    mImages.add(new Image(url));
                }

                // 若指定位置的图片与url不符，则按url查找位置
                imageIndex = jSONObjectSecurity.getInt("index",0);
                // The index is checked against url only when it points at a real entry; e.g. group
                // [a,b,c], url c, index 0 mismatches, so the search sets imageIndex to 2. A url
                // absent from group leaves -1.
                if (url != null) {
                    if (imageIndex < 0) {
                    } else if (imageIndex >= mImages.size()) {
                    } else if (!url.equals(mImages.get(imageIndex).urlPath)) {
                        imageIndex = -1;
                        for (int i = 0; i < mImages.size(); i++) {
                            if (url.equals(mImages.get(i).urlPath)) {
                                imageIndex = i;
                                break;
                            }
                        }
                    }
                }

                // A negative index, given directly or left by a failed search, counts as bad
                // input: a toast is shown and the activity closes.
                if (imageIndex < 0) {
                    ToastManager.showToastShort(this, R.string.toast_wrong_params);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The lines after this block still run, so an empty list keeps getCount and
                // updateTitle from reading a null list after a parse error.
                mImages = new ArrayList<Image>();
                ToastManager.showToastShort(this, R.string.toast_wrong_params);
                finish();
            }

        }else{
            // Parcelable mode reads the same keys that activeActivity writes, with index 0 and
            // browse as defaults.
            mImages = intent.getParcelableArrayListExtra(ACTION_IMAGES);
            imageIndex = intent.getIntExtra(ACTION_IMAGE_INDEX, 0);
            actionType = intent.getIntExtra(ACTION_TYPE, ACTION_TYPE_BROWSE);
        }

        mMaxImageSize = java.lang.Math.max(
                getResources().getDisplayMetrics().heightPixels,
                getResources().getDisplayMetrics().widthPixels);
        // Created before the adapter because instantiateItem calls it for browse and delete pages.
        mImageLoader = new ImageLoader(this, mMaxImageSize);
        mViewer.setAdapter(new ViewerPagerAdapter());
        mViewer.setCurrentItem(imageIndex);
        // Set by hand here because the page listener is attached later in initListener, so this
        // first setCurrentItem reaches no onPageSelected.
        mImageLoader.setCurrentIndex(imageIndex);

        updateTitle(imageIndex);
        setVibility(actionType);
    }

    private void updateTitle(int index) {
        // Title is the one-based position over the total, e.g. index 2 of 3 images shows 3/3.
        getSupportActionBar().setTitle((index + 1) + "/" + mImages.size());
    }

    /**
     * Only send mode shows the confirm bar. Delete mode uses the menu item instead, and unknown
     * types leave the layout's own visibility.
     */
    private void setVibility(int type) {
        switch (type) {
            case ACTION_TYPE_BROWSE:
                mLlConfirm.setVisibility(View.GONE);
                break;
            case ACTION_TYPE_SEND:
                mLlConfirm.setVisibility(View.VISIBLE);
                break;
            case ACTION_TYPE_DELETE:
                mLlConfirm.setVisibility(View.GONE);
                break;
        }
    }

    public void initListener() {
        mBtnConfirm.setOnClickListener(mMildClickListener);
        mViewer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int index) {
                // Keeps the loader's notion of the visible page in step with the pager.
                mImageLoader.setCurrentIndex(index);
            }
            @Override
            public void onPageScrollStateChanged(int i) {
                // Title and menu refresh on each scroll state change rather than on selection,
                // reading the pager's current item at that moment.
                updateTitle(mViewer.getCurrentItem());
                invalidateOptionsMenu();
            }
        });
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.image_viewer_btn_confirm:
                    // Returns the launching intent unchanged as the result, so the caller gets
                    // back the same image list it sent.
                    ImageViewerActivity.this.setResult(RESULT_OK, ImageViewerActivity.this.getIntent());
                    finish();
                    break;
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_image_viewer, menu);
        // The delete item shows only in delete mode. The QR item from the same menu is left as
        // inflated.
        switch (actionType) {
            case ACTION_TYPE_DELETE:
                menu.findItem(R.id.menu_delete).setVisible(true);
                break;
            default:
                menu.findItem(R.id.menu_delete).setVisible(false);
                break;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确定删除此照片?")
                        .setNegativeButton(R.string.button_cancel, null)
                        .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // On confirmation, removes the current page, re-keys the QR cache,
                                // reports the new list and rebuilds the pager.
                                int count = mImages.size();
                                if(count == 0) {
                                    finish();
                                    return;
                                }
                                int index = mViewer.getCurrentItem();
                                mImages.remove(index);
                                // Keys below the removed page keep their place, the removed key is
                                // dropped, and higher ones move down by one; e.g. keys {0,2,3}
                                // with page 2 deleted become {0,2}, where 2 now holds the old page
                                // 3 text.
                                SparseArray<String> shifted = new SparseArray<String>();
                                for (int i = 0; i < mQrCodeList.size(); i++) {
                                    int key = mQrCodeList.keyAt(i);
                                    if (key < index) {
                                        shifted.put(key, mQrCodeList.valueAt(i));
                                    } else if (key > index) {
                                        shifted.put(key - 1, mQrCodeList.valueAt(i));
                                    }
                                }
                                mQrCodeList = shifted;

                                Intent data = new Intent();
                                // Reuses the launch extras so index and type come back too, with
                                // only the image list replaced.
                                Bundle bundle = ImageViewerActivity.this.getIntent().getExtras();
                                bundle.putParcelableArrayList(ACTION_IMAGES, mImages);
                                data.putExtras(bundle);
                                setResult(RESULT_OK, data);
                                count = mImages.size();
                                // Deleting the last image finishes with the empty list already set
                                // as the result.
                                if(count == 0) {
                                    finish();
                                    return;
                                }
                                // Deleting the final page moves to the new last one, e.g. index 2
                                // of 3 becomes index 1 of 2.
                                if(index >= count) {
                                    index = count - 1;
                                }

                                PagerAdapter pagerAdapter = mViewer.getAdapter();
                                // Setting the same adapter again makes the pager drop its pages
                                // and rebuild them from the shortened list.
                                mViewer.setAdapter(pagerAdapter);
                                mViewer.setCurrentItem(index);
                                updateTitle(index);
                                System.gc();
                            }
                        }).show();
                break;
            case R.id.menu_qrcode:
                // The menu scan uses only text already cached for this page and starts no decode.
                Decoder.getInstance().handleResult(ImageViewerActivity.this, mQrCodeList.get(mViewer.getCurrentItem()));
                return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Clears the loader cache, then detaches backgrounds and child views of the whole layout
        // before the superclass teardown.
        mImageLoader.clearCache();
        unbindDrawables(findViewById(R.id.image_viewer_main_layout));
        System.gc();
        super.onDestroy();
    }

    /**
     * Builds one PhotoView per page and uses the view itself as the page key.
     */
    private class ViewerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            Image image = mImages.get(position);
            // Pages show the transformed path, so browse and delete pages fetch full-size remote
            // images.
            String path = transformPath(image.urlPath);
            PhotoView photoView = new PhotoView(ImageViewerActivity.this);
            // A tap anywhere on the image closes the viewer.
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    ImageViewerActivity.this.finish();
                }
            });

            // GIFs go to Glide whatever the mode, and the view is added before loading starts.
            if (isGifImage(image)) {
                // gif提供长摁保存图片
                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        handleSave(true);
                        return true;
                    }
                });

                view.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                loadGif(photoView, path);

            } else {
                // 图片提供长摁保存图片
                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        handleSave(false);
                        return true;
                    }
                });

                // Browse and delete load through the loader by position. Send decodes a local
                // thumbnail inside instantiateItem, on the UI thread, from the untransformed path.
                switch (actionType) {
                    case ACTION_TYPE_BROWSE:
                    case ACTION_TYPE_DELETE:
                        mImageLoader.displayImage(path, photoView, position);
                        view.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        break;
                    case ACTION_TYPE_SEND:
                        Bitmap bitmap = ImageUtils.decodeThumbnail(mImages.get(position).urlPath, mMaxImageSize);
                        photoView.setImageBitmap(bitmap);
                        view.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        break;
                    default:
                        // Unknown modes add an empty view sized to its content.
                        view.addView(photoView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        break;
                }
            }

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            // Removes the page and lets the loader release what it holds for that view.
            view.removeView((View) object);
            mImageLoader.destroyImage((PhotoView)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private void loadGif(PhotoView view, String path) {
        // SOURCE keeps the original downloaded data in the disk cache. The application context
        // ties the request to the app rather than to this activity.
        Glide.with(getApplicationContext()).load(path).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new GlideDrawableImageViewTarget(view));
    }

    /**
     * A name counts as a GIF when it ends in .gif in any case, checked first on fileName and then
     * on urlPath; e.g. IMG.GIF counts. A null image or blank fields give false.
     */
    private boolean isGifImage(Image image) {
        if (image == null) {
            return false;
        }

        if (!Utils.isNullString(image.fileName)) {
            if (image.fileName.toLowerCase().endsWith(".gif")) {
                return true;
            }
        }

        if (!Utils.isNullString(image.urlPath)) {
            if (image.urlPath.toLowerCase().endsWith(".gif")) {
                return true;
            }
        }
        return false;
    }

    private void handleSave(final boolean isGif) {
        // The bottom sheet is built on the first long press and reused by later presses.
        if (null != mBottomDialog) {

        } else {
            ArrayList<BottomDialogItem> bottomDialogItems = new ArrayList<BottomDialogItem>();
            // Item ids 0 and 1 are the values the click switch dispatches on.
            bottomDialogItems.add(new BottomDialogItem(0, R.string.button_save_img, BottomDialogItem.ItemStyle.STYLE_NORMAL));
            bottomDialogItems.add(new BottomDialogItem(1, R.string.button_scan_qrcode, BottomDialogItem.ItemStyle.STYLE_NORMAL));
            mBottomDialog = new BottomDialog(ImageViewerActivity.this, bottomDialogItems, new BottomDialog.OnBottomDialogClickListener() {
                @Override
                public void onClick(BottomDialogItem item) {
                    switch (item.id) {
                        case 0:
                            saveOutImage(isGif);
                            break;
                        case 1:
                            scanQrCode();
                            break;
                    }
                }
            });
        }
        mBottomDialog.show();
    }

    /**
     * Only paths starting with http in browse or delete mode are rewritten, with the .thumbnail.
     * marker removed; e.g. x.thumbnail.jpg becomes x.jpg. Null paths, other paths and send mode
     * pass through.
     */
    private String transformPath(String path) {
        if (null == path) {
            return path;
        }

        if (!path.startsWith("http")) {
            return path;
        }

        if (actionType == ACTION_TYPE_DELETE || actionType == ACTION_TYPE_BROWSE) {
            if (path.contains(".thumbnail.")) {
                return path.replace(".thumbnail.", ".");
            }
        }

        return path;
    }

    /**
     * 描述： 二维码扫描
     */
    private void scanQrCode() {
        // The index is captured once, so the background job and the callback use the page that was
        // visible at the tap.
        final int index = mViewer.getCurrentItem();
        if (null != mQrCodeList.get(index)) {
            Decoder.getInstance().handleResult(ImageViewerActivity.this, mQrCodeList.get(index));
        } else {
            showWaitingDialog();

            ThreadPool.Job<String> job = new ThreadPool.Job<String>() {
                @Override
                public String run(ThreadPool.JobContext jc) {
                    String result = null;
                    String path = transformPath(mImages.get(index).urlPath);
                    // Decoding uses only a bitmap the loader already caches for this path. With
                    // none, the job returns null and the scan reports failure.
                    Bitmap bitmap = mImageLoader.getCacheBitmap(path);
                    if (null != bitmap) {

                        // 图片宽/高大于1000时，进行尺寸压缩
                        int max = java.lang.Math.max(bitmap.getWidth(),bitmap.getHeight());
                        int dst = 1000;
                        if (max > dst) {
                            // e.g. a 4000x3000 bitmap gives ratio 0.25 and a 1000x750 copy.
                            // Smaller ones skip straight to the full-size decode.
                            float ratio = dst / (float)max;
                            Bitmap scaleBitmap = ImageUtils.resizeBitmapByScale(bitmap, ratio, false);

                            // 先解码一次，再回收缩放后的图片
                            result = Decoder.getInstance().handleQRCodeFormPhoto(scaleBitmap);

                            if (null == scaleBitmap) {
                            } else if (scaleBitmap.isRecycled()) {
                            } else {
                                scaleBitmap.recycle();
                            }
                        }

                        // Falls back to the unscaled bitmap when the scaled decode found nothing
                        // or no scaling was needed.
                        if (null == result) {
                            result = Decoder.getInstance().handleQRCodeFormPhoto(bitmap);
                        }
                    }

                    return result;
                }
            };
            // The listener hides the dialog first, then caches any result under the captured index
            // before handing it to the decoder.
            TaltevoApp.getThreadPool().submit(job, new FutureListener<String>() {

                @Override
                public void onFutureDone(Future<String> future) {
                    hideProgressDialog();
                    String string = future.get();
                    if (null != string) {
                        mQrCodeList.append(index, string);
                        Decoder.getInstance().handleResult(ImageViewerActivity.this, string);
                    } else {
                        ToastManager.showToastShort(ImageViewerActivity.this, R.string.scan_qrcode_fail);
                    }
                }
            }, true);
        }
    }

    private void saveOutImage(final boolean isGif) {
        //获取图片保存路径
        File sdCard = Environment.getExternalStorageDirectory();
        // Images go to a fixed folder under external storage, created on demand.
        String path = sdCard.getAbsolutePath() + "/examplesoft/Android_Demo//pic/";
        File destDir = new File(path);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        // The file name is the current time in milliseconds plus an extension chosen by type, so
        // saves get distinct names unless made within the same millisecond.
        final String outPath = destDir.getPath() + "/" + System.currentTimeMillis() + (isGif ? ".gif" : ".jpg");

        //用线程池启动
        showWaitingDialog();
        ThreadPool.Job<Integer> job = new ThreadPool.Job<Integer>() {
            @Override
            public Integer run(ThreadPool.JobContext jc) {
                File outFile = new File(outPath);
                // The job reads the current page when it runs, not when the sheet item was tapped.
                String path = transformPath(mImages.get(mViewer.getCurrentItem()).urlPath);
                mImageLoader.saveOut(path, outFile.getAbsolutePath());
                // Success is judged only by the file existing afterwards, and a new file is
                // announced to the media scanner.
                if (outFile.exists()) {

                    Intent intent =new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(FileProviderUtil.fromFile(ImageViewerActivity.this, outFile));
                    sendBroadcast(intent);

                    // The string resource id doubles as the job result and is compared in the
                    // listener.
                    return R.string.toast_save_success;
                } else {
                    return R.string.toast_save_fail;
                }
            }
        };
        TaltevoApp.getThreadPool().submit(job, new FutureListener<Integer>() {

            @Override
            public void onFutureDone(Future<Integer> future) {
                hideProgressDialog();
                int res = future.get();
                // Success shows the full saved path, and failure shows the returned message id.
                if (R.string.toast_save_success == res) {
                    ToastManager.showToastLong(ImageViewerActivity.this, getString(R.string.qrcode_save_to, outPath));
                } else {
                    ToastManager.showToastShort(ImageViewerActivity.this, future.get().intValue());
                }
            }
        }, true);
    }

    /**
     * Works depth-first: clears each background drawable callback, recurses into the children,
     * then removes them from each group.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }
}
