/*
 * Lets the user write an activity's detail text and attach images, then returns both to the
 * calling screen. The starting text and a JSON list of attachment descriptors arrive as the intent
 * extras "content" and "attaches". Each image becomes an AttachmentDTO that is stored twice: in
 * imageMap, which the GridImageContainer displays, and in the attachments list that is sent back
 * on completion. The add button opens a bottom dialog offering album or camera, and both results
 * come back through onActivityResult into addImages. When the grid drops images it calls
 * onImageKeeperChanged, which trims attachments to match the map.
 */
package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.core.utils.FileProviderUtil;
import com.taltevo.android.forum.display.content.GridImageContainer;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.AttachmentDescriptor;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;

/**
 * 添加活动详情
 */
public class AddActivityDetailActivity extends BaseFragmentActivity implements GridImageContainer.OnImageKeeperChanged {

    /**
     * Ids of the bottom dialog items that the listener switches on; they are matched separately
     * from the request codes below, even though their values overlap.
     */
    private final static int ATTACH_CAMERA = 0;
    private final static int ATTACH_ALBUM = 1;
    private final static int ATTACH_CANCEL = 2;

    /**
     * Request codes for startActivityForResult; onActivityResult throws for any other code, so a
     * new image source needs its own case there.
     */
    private static final int REQUEST_CODE_CAMERA = 0;
    private static final int REQUEST_CODE_ALBUM = REQUEST_CODE_CAMERA + 1;


    private EditText mEditText;

    private MildClickListener mMildClickListener;
    private ImageView imgAction;
    private BottomDialog bottomDialog;
    private AttachMediaChoosenListener mAttachMediaChoosenListener = new AttachMediaChoosenListener();
    private GridImageContainer imageContainer;

    private String uri;
    /**
     * Keyed by random ints from addImages; insertion order keeps the grid in the order images were
     * added. The container receives this same map through setImageMap, so removals it makes show
     * up here.
     */
    private LinkedHashMap<Integer, AttachmentDTO> imageMap = new LinkedHashMap<Integer, AttachmentDTO>();
    /**
     * Holds the same AttachmentDTO objects as the map values, in the same order, and is what gets
     * serialized into the "attaches" extra on completion.
     */
    private List<AttachmentDTO> attachments = new ArrayList<AttachmentDTO>();
    /**
     * Path handed to the camera as its output file; onActivityResult reads it back to build the
     * captured Image.
     */
    private String currentPicturePath;

    public AddActivityDetailActivity() {
        // Only img_action is handled; it opens the same album/camera dialog as the grid's own add
        // action.
        mMildClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                switch (v.getId()) {
                    case R.id.img_action:
                        onImageKeeperAddClicked();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_activity_detail);

        Intent intent = getIntent();
        String content = intent.getStringExtra("content");
        String attaches = intent.getStringExtra("attaches");

        mEditText = findViewById(R.id.et_edit_text);
        imgAction = findViewById(R.id.img_action);
        imageContainer = findViewById(R.id.img_keeper);
        // The map and callback must be set before the restore step below, because addImages calls
        // notifyImageChanged on the container.
        imageContainer.setImageMap(imageMap, this);
        imgAction.setOnClickListener(mMildClickListener);

        if (TextUtils.isEmpty(content)) {

        } else {
            mEditText.setText(content);
        }

        if (TextUtils.isEmpty(attaches)) {

        } else {
            Gson gson = new Gson();
            TypeToken<List<AttachmentDescriptor>> typeToken = new TypeToken<List<AttachmentDescriptor>>() {
            };
            java.lang.reflect.Type type = typeToken.getType();
            // The TypeToken keeps the generic element type so Gson builds AttachmentDescriptor
            // objects; only each contentUri is kept, and passing it through addImages gives
            // restored images fresh keys and new DTOs.
            List<AttachmentDescriptor> attachesList = gson.fromJson(attaches, type);

            ArrayList<Image> items = new ArrayList<>();
            for (AttachmentDescriptor descriptor : attachesList) {
                items.add(new Image(descriptor.getContentUri()));
            }
            addImages(items);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_complete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                finish();
                result = true;
                break;
            case R.id.menu_complete:
                String content = mEditText.getText().toString();
                // Completion needs either non-empty text or at least one attachment; with both
                // empty it shows a toast and returns false without finishing.
                if (!TextUtils.isEmpty(content)) {

                } else {
                    if (CollectionUtils.isEmpty(attachments)) {
                        ToastManager.show(this, "活动详情不能为空");
                        return false;
                    }
                }

                // Reuses the launching intent, so any other extras it carried go back unchanged
                // while content and attaches are overwritten.
                Intent intent = getIntent();
                intent.putExtra("content", mEditText.getText().toString());
                intent.putExtra("attaches", GsonHelper.toJson(attachments));

                setResult(RESULT_OK, intent);
                finish();

                result = true;
                break;
            default:
                result = super.onOptionsItemMildSelected(item);
                break;
        }

        return result;
    }

    private class AttachMediaChoosenListener implements BottomDialog.OnBottomDialogClickListener {

        @Override
        public void onClick(BottomDialogItem item) {
            if (item.id == BottomDialog.INDEX_CANCEL) {
                return;
            }
            switch (item.id) {
                case ATTACH_ALBUM:// 相册

                    Intent intent = new Intent(AddActivityDetailActivity.this, ImageChooserActivity.class);
                    // The chooser is asked for at most nine images in total; for example, with 3
                    // already in the grid it requests 6.
                    intent.putExtra("img_request_num", 9 - getImageCount());
                    startActivityForResult(intent, REQUEST_CODE_ALBUM);
                    break;
                case ATTACH_CAMERA:// 相机
                    // Without camera permission it only asks for it, so the user must tap the
                    // camera item again once it is granted.
                    if (!PermissionUtils.hasPermissionForCamera(AddActivityDetailActivity.this)) {
                        PermissionUtils.requestPermissions(AddActivityDetailActivity.this, PermissionUtils.PERMISSION_CAMERA, null, null, 0);
                        break;
                    }
                    // The file path is created first and passed as EXTRA_OUTPUT through
                    // FileProviderUtil, so the camera writes the photo where currentPicturePath
                    // points.
                    currentPicturePath = FileManager.createImagePath(AddActivityDetailActivity.this);
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.fromFile(AddActivityDetailActivity.this, new File(currentPicturePath)));
                    startActivityForResult(captureIntent, REQUEST_CODE_CAMERA);

                    break;
                case ATTACH_CANCEL:// 取消
                default:
                    break;
            }
        }
    }

    @Override
    public void onImageKeeperChanged() {
        // Removes any attachment whose DTO is no longer a map value, matching by AttachmentDTO
        // equality, then lets updateUI switch back to the add button if the grid is now empty.
        attachments.retainAll(imageMap.values());
        updateUI();
    }

    @Override
    public void onImageKeeperAddClicked() {
        // The dialog is built on first use and reused for every later tap.
        if (bottomDialog == null) {
            ArrayList<BottomDialogItem> mPickPhotoItems = new ArrayList<BottomDialogItem>();
            mPickPhotoItems.add(new BottomDialogItem(ATTACH_ALBUM, R.string.picture_album));
            mPickPhotoItems.add(new BottomDialogItem(ATTACH_CAMERA, R.string.picture_camera));
            bottomDialog = new BottomDialog(this, mPickPhotoItems, mAttachMediaChoosenListener);
        }

        bottomDialog.show();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick returns here, so a cancelled capture adds nothing.
        if (RESULT_OK != resultCode) {
            return ;
        }

        switch (requestCode) {
            case REQUEST_CODE_ALBUM:
            case REQUEST_CODE_CAMERA:
                uri = null;
                // 从相册或者图片浏览器选中照片
                if (REQUEST_CODE_ALBUM == requestCode) {
                    // The chooser returns its selection as an Image list in the "files" extra; the
                    // first selected path is then remembered in currentPicturePath.
                    if (null != data) {// 选中了照片才添加
                        ArrayList<Image> images = data.getParcelableArrayListExtra("files");
                        if (null != images) {
                            addImages(images);
                            currentPicturePath = images.get(0).urlPath;
                        }
                    }
                } else {
                    // 拍照成功
                    ArrayList<Image> images = new ArrayList<>();
                    // A successful capture carries no image data in the result; the photo is read
                    // from the path stored before launching.
                    images.add(new Image(currentPicturePath));
                    addImages(images);
                }

                updateUI();
                break;
            default:
                // Any request code other than album or camera is rejected with an exception.
                throw new IllegalArgumentException("不支持的requestCode"+ requestCode);
        }
    }

    /**
     * 将图片添加到附件列表
     */
    protected void addImages(ArrayList<Image> images){
        // A null or empty list returns before the UI is touched.
        if (images == null){
            return;
        }
        if (images.size() == 0) {
            return;
        }
        for (int i = 0; i < images.size(); i++) {
            final Image uri = images.get(i);
            if(uri == null){
                continue;
            }
            String contentUrl = images.get(i).urlPath;

            // Keys are UUID hash codes; if a key is already in the map, that image is skipped
            // rather than replacing an existing entry.
            final int key = UUID.randomUUID().hashCode();
            if(imageMap.containsKey(key)){
                continue;
            }

            AttachmentDTO attachment = new AttachmentDTO();
            attachment.setContentUri(contentUrl);

            imageMap.put(key, attachment);
            attachments.add(attachment);

        }

        // Visibility is refreshed first, then the grid is told to redraw from the shared map.
        updateUI();
        imageContainer.notifyImageChanged();

    }

    private void updateUI() {
        // The add button and the grid are never shown together: the button appears only when the
        // count is zero.
        if (getImageCount() > 0) {
            imgAction.setVisibility(View.GONE);
            imageContainer.setVisibility(View.VISIBLE);
        } else {
            imgAction.setVisibility(View.VISIBLE);
            imageContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The count comes from the container's getRealMapSize and is 0 while imageContainer is still
     * unset, before onCreate assigns it.
     */
    private int getImageCount() {
        int imgCount = 0;
        if (null != imageContainer) {
            imgCount = imageContainer.getRealMapSize();
        }

        return imgCount;
    }

    @Override
    public void finish() {
        // Every exit goes through here, including the completion path, so the keyboard is hidden
        // before the screen closes.
        hideSoftKeyBoard();
        super.finish();
    }

    private void hideSoftKeyBoard() {
        InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        // Returns quietly when the input method service is unavailable.
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}
