/*
 * Lists the device's local image folders and, when one is tapped, opens ImageGridActivity with
 * that folder's images, then hands the grid's result back to whoever started this screen. onCreate
 * reads the request: in "json" launch mode it parses the "arg" extra for maxCount and
 * withThumbnail; otherwise it reads IMG_REQUEST_NUM. It builds one list row per folder from
 * Util.LocalImgFileList. The result either goes back unchanged or, in json mode, is turned on the
 * thread pool into a JSON string describing each chosen file.
 */
package com.taltevo.android.gallery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.sdk.widget.multiimagechooser.FileTraversal;
import com.taltevo.android.sdk.widget.multiimagechooser.ImgFileListAdapter;
import com.taltevo.android.sdk.widget.multiimagechooser.Util;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageChooserActivity extends BaseFragmentActivity {

    private final static String TAG = ImageChooserActivity.class.getSimpleName();
	private ListView mListView;
    /**
     * Folders from Util in row order; the click listener indexes it by list position, so it must
     * stay in step with the adapter's data.
     */
    List<FileTraversal> mList;
	private static final String IMG_PATH = "img_path";
    private static final String FILE_COUNT = "file_count";
    private static final String FILE_NAME = "file_name";
    /**
     * Caps how many of a folder's paths are passed to the grid.
     */
    private static final int IMG_MAX_NUM = 9;
    /**
     * Matched in onActivityResult to recognise the grid's reply.
     */
    private static final int REQUEST_CODE_ALBUM = 10003;
    /**
     * Largest number of images the grid may let the user pick; sent as "requestNum".
     */
    int imgNum;
    public static final String IMG_REQUEST_NUM = "img_request_num";
    
    private ImgFileListAdapter mAdapter;
    /**
     * Chooses which result path onActivityResult takes.
     */
    private boolean isJsonMode;
    /**
     * Read only in json mode; adds thumbnail fields to each file's JSON.
     */
    private boolean withThumbnail;
    
    private Util mUtil;
    
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_multi_chooser);
		mListView = (ListView) this.findViewById(R.id.image_multi_chooser_list);

        // equalsIgnoreCase(null) is false, so a missing launch-mode extra falls to the plain
        // branch.
        if ("json".equalsIgnoreCase(getIntent().getStringExtra("launch-mode"))) {
            isJsonMode = true;
            JSONObject object = null;
            try {
                object = new JSONObject(getIntent().getStringExtra("arg"));
                imgNum = object.getInt("maxCount", 1);
                // Only negative counts are replaced, so maxCount -3 becomes 1 while 0 is kept.
                if (imgNum < 0) {
                    imgNum = 1;
                }
                withThumbnail = object.getBoolean("withThumbnail", false);
            } catch (JSONException e) {
                e.printStackTrace();
                ToastManager.showToastShort(this, "输入参数错误");
                // finish() does not return from onCreate, so the list setup below still runs.
                finish();
            }
        } else {
            // Defaults to 9 when the caller sets no count.
            imgNum = getIntent().getIntExtra(IMG_REQUEST_NUM, 9);
        }

		mUtil = new Util(this);
		mList = mUtil.LocalImgFileList();
		List<HashMap<String, String>> listdata = new ArrayList<HashMap<String, String>>();// ListView绑定的数据源
    	if (null != mList) {
    		for (int i = 0; i < mList.size(); i++) {
    			HashMap<String, String> map = new HashMap<String, String>();
    			// Row label is a string resource filled with the folder's file count.
    			String num = getString(R.string.unit_image_multi_chooser, mList
    					.get(i).filecontent.size());
    			map.put(FILE_COUNT, num);
    			// The folder's first path is the row's cover; get(0) throws on a folder with no
    			// files.
    			map.put(IMG_PATH, mList.get(i).filecontent.get(0) == null ? null
    					: mList.get(i).filecontent.get(0));
    			map.put(FILE_NAME, mList.get(i).filename);
    			listdata.add(map);
    		}
    	}
		mAdapter = new ImgFileListAdapter(this, listdata);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(mOnMildItemClickListener);
	}

	/**
	 * Rows were added in mList order, so position picks the matching folder.
	 */
	private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
		@Override
		public void onMildItemClick(AdapterView<?> parent, View view,
				int position, long id) {
            Bundle bundle = new Bundle();
            List<String> list = mList.get(position).filecontent;

            List<String> fileList = new ArrayList <String>();
            // A folder of 15 paths yields the first 9.
            for (int i = 0; i < list.size(); i++) {
                // At most IMG_MAX_NUM paths of the folder go on to the grid.
                if (fileList.size() < IMG_MAX_NUM) {
                    String path = list.get(i);
                    fileList.add(path);
                }
            }

            List<Image> newImagelist = new ArrayList<Image>();
            for (int i = 0; i < fileList.size(); i++) {
                // Stops at the first null or empty path, so any paths after it are dropped.
                if (!TextUtils.isEmpty(fileList.get(i))) {
                    Image entity = new Image();
                    entity.urlPath = fileList.get(i);
                    newImagelist.add(entity);
                } else {
                    break;
                }
            }
            
            // The cast holds because newImagelist was created as an ArrayList.
            bundle.putParcelableArrayList("fileKeyList", (ArrayList<Image>) newImagelist);
            bundle.putInt("requestNum", imgNum);
            Intent intent = new Intent(ImageChooserActivity.this,ImageGridActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent,REQUEST_CODE_ALBUM);
		}
	};
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Result codes other than RESULT_OK and RESULT_CANCELED are ignored.
        switch (resultCode) {
        case RESULT_OK:
            switch (requestCode) {
            case REQUEST_CODE_ALBUM:
                // In plain mode the grid's Intent is passed back as it is.
                if (!isJsonMode) {
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    // The dialog stays up until the future listener hides it.
                    showProgressDialog(7);
                    TaltevoApp.getThreadPool().submit(new ThreadPool.Job<String>(){

                        @Override
                        public String run(ThreadPool.JobContext jc) {
                            // Reads the Image list that the grid put in its result under "files".
                            ArrayList<Image> files = data.getParcelableArrayListExtra("files");
                            JSONObject obj = new JSONObject();
                            JSONArray array = new JSONArray();
                            for (int i = 0, count = files.size(); i < count; i++) {
                                Image file = files.get(i);
                                // Null entries are skipped, so the JSON array can be shorter than
                                // the list.
                                if (file == null) {
                                    continue;
                                }
                                String url = files.get(i).urlPath;
                                JSONObject fileJson = new JSONObject();
                                fileJson.put("url", "file://" + url);
                                
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // With inJustDecodeBounds only the size is decoded and no pixels
                                // are allocated; outWidth and outHeight are -1 if the file cannot
                                // be decoded.
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(url, options);
                                fileJson.put("width", options.outWidth);
                                fileJson.put("height", options.outHeight);
                                // File.length() gives 0 for a missing file.
                                fileJson.put("size", new File(url).length());
                                
                                if (withThumbnail) {
                                    Bitmap bitmap = ImageUtils.decodeThumbnail(url, 200);
                                    fileJson.put("thumbnailWidth", bitmap.getWidth());
                                    fileJson.put("thumbnailHeight", bitmap.getHeight());
                                    try {
                                        // The name comes from the path's hash, so picking the same
                                        // path again reuses the same temp file name.
                                        File f = FileManager.getTempFile(ImageChooserActivity.this, "thumbnail" + url.hashCode() + ".jpg");
                                        // The URL is recorded before writing, so if writing fails
                                        // the entry still carries thumbnailUrl while the error is
                                        // only printed.
                                        fileJson.put("thumbnailUrl", "file://" + f.getAbsolutePath());
                                        FileOutputStream fos = new FileOutputStream(f);
                                        // PNG is lossless, so the quality value 90 is ignored.
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                                        fos.flush();
                                        fos.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                array.put(fileJson);
                            }
                            obj.put("images", array);
                            return obj.toString();
                        }
                    }, new FutureListener<String>() {

                        @Override
                        public void onFutureDone(Future<String> future) {
                            // Hides the dialog, attaches the job's JSON to the grid's Intent under
                            // "resultJson" and returns it as this screen's result.
                            hideProgressDialog();
                            String resultJson = future.get();
                            data.putExtra("resultJson", resultJson);
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    }, true);
                }
                break;

            default:
                break;
            }

            // Runs only for RESULT_OK; canceled results skip the superclass call.
            super.onActivityResult(requestCode, resultCode, data);
            break;
        case RESULT_CANCELED:
            // On cancel this screen stays open, so another folder can be chosen.
            break;
        }
    }
}
