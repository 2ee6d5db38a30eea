/*
 * Provides a post-editor field where the user attaches either several images, from the album or
 * the camera, or one recorded audio clip, and reports them as AttachmentDTO objects or as JSON. A
 * tap on the chooser opens a bottom dialog, and AttachMediaChoosenListener then starts the camera
 * or album activity or the record dialog. Results return through onActivityResult into addImages,
 * or through mRecordStateListener into setAudio. Both paths change mMediaFileType, the shared mode
 * that updateUi and getAttachments switch on. getView must run before addImages, setAttachments,
 * setTitle or setAttachmentNumLimit, because those use the views it looks up without a null check.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.core.utils.FileProviderUtil;
import com.taltevo.android.forum.display.content.GridImageContainer;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.dialog.RecordBottomDialog;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostContentType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

/**
 * This view allow user to add medias like pictures,audio into publish editor. ignore "EditView"
 * it's name if you don't want to submit any tget field with remote-server. like : json-input-view.
 * </p>
 */
public class EditAttachments extends EditView implements GridImageContainer.OnImageKeeperChanged {
    private static final String TAG = EditAttachments.class.getName();
    /**
     * Ids of the bottom dialog items; AttachMediaChoosenListener.onClick switches on them through
     * item.id.
     */
    private static final int ATTACH_CAMERA = 0;
    private static final int ATTACH_AUDIO = 1;
    private static final int ATTACH_ALBUM = 2;

    /**
     * Passed to startActivityForResult and matched again in onActivityResult to tell camera
     * results from album results.
     */
    private static final int REQUEST_CODE_CAMERA = 0;
    private static final int REQUEST_CODE_ALBUM = 1;

    View view;
    TextView tvAudio;
    /**
     * Current mode: TEXT means nothing is attached and the chooser is shown, while IMAGE or AUDIO
     * shows the showcase; getAttachments returns data only for the current mode.
     */
    String mMediaFileType = PostContentType.TEXT.getCode();
    private BottomDialog mPicBottomDialog;
    BottomDialog mMediaBottomDialog;
    /**
     * The single recorded clip; null when none has been recorded or after it was cleared.
     */
    AttachmentDTO mAudio;
    PlayVoice mPlayVoice;
    /**
     * One instance serves both the full media dialog and the picture-only dialog.
     */
    AttachMediaChoosenListener mAttachMediaChoosenListener = new AttachMediaChoosenListener();

    /**
     * Keys are random ints and insertion order is display order; the same map is handed to the
     * grid in getView, but getAttachments later replaces this field with the grid's real map.
     */
    private LinkedHashMap<Integer, AttachmentDTO> imageMap = new LinkedHashMap<>();

    private View mMediaTypeChooserView;
    private View mMediaShowcaseView;
    private GridImageContainer mImageKeeperView;
    private LinearLayout layoutAudioEditor;
    private String currentPicturePath;
    /**
     * Compared with getImageCount before the camera or album is opened; the album is asked only
     * for the remaining slots.
     */
    private int mAttachmentNumLimit = 9;
    /**
     * Compared with File.length, so in bytes; images whose file is larger are skipped without a
     * message.
     */
    private long mFileSizeLimit = Integer.MAX_VALUE;
    private String metaData;
    private String mTagName;
    private boolean mIsRequire;
    private LinearLayout mLinearTitle;
    private TextView mTvTitle, mTvIsImportant, mTvHint;
    private boolean mTitleVisible = false;
    /**
     * Read only when the chooser dialog is first built, and that dialog is cached, so changing it
     * after the first show has no effect.
     */
    boolean mAudioEnable = false;

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.media_type_chooser:
                    // Built lazily on the first tap and reused afterwards.
                    if (null == mMediaBottomDialog) {
                        ArrayList<BottomDialogItem> items = new ArrayList<BottomDialogItem>();
                        items.add(new BottomDialogItem(ATTACH_ALBUM, R.string.picture_album));
                        items.add(new BottomDialogItem(ATTACH_CAMERA, R.string.picture_camera));
                        if (mAudioEnable) {
                            items.add(new BottomDialogItem(ATTACH_AUDIO, R.string.media_type_audio));
                        }
                        mMediaBottomDialog = new BottomDialog(view.getContext(), items, mAttachMediaChoosenListener);
                    }
                    mMediaBottomDialog.show();
                    break;

                case R.id.audio_showcase_control:
                    // mPlayVoice is assigned only when the audio option is chosen, so playback
                    // needs both a clip and a player.
                    if (mAudio == null) {
                        return;
                    }

                    if (mPlayVoice == null) {
                        return;
                    }

                    // The selected state follows the return value of play;
                    // mVoiceStatusChangedListener.onStop clears it again when playback ends.
                    tvAudio.setSelected(false);
                    if (mPlayVoice.play(mAudio.getContentUri(), view, mVoiceStatusChangedListener)) {
                        tvAudio.setSelected(true);
                    } else {
                        tvAudio.setSelected(false);
                    }
                    break;

                // Clearing the clip returns the field to TEXT mode, so updateUi shows the chooser
                // again.
                case R.id.audio_showcase_clear:
                    if (mPlayVoice != null) {
                        mPlayVoice.stopPlay();
                    }
                    mAudio = null;
                    mMediaFileType = PostContentType.TEXT.getCode();
                    updateUi();
                    break;
                default:
                    break;
            }
        }
    };

    private RecordBottomDialog.OnRecodeDone mRecordStateListener = new RecordBottomDialog.OnRecodeDone() {
        @Override
        public void onRecordDone(String path) {
            // setAudio switches the mode and drops any images but does not refresh the views, so
            // updateUi must follow it.
            setAudio(path);
            updateUi();
        }
    };

    PlayVoice.OnVoiceStatusChanged mVoiceStatusChangedListener = new PlayVoice.OnVoiceStatusChanged() {
        @Override
        public void onPrepare(int position) {

        }

        @Override
        public void onStop() {
            tvAudio.setSelected(false);
        }
    };

    public EditAttachments(String name) {
        super(name);
    }

    public EditAttachments(String name, boolean isTitleVisible) {
        super(name);
        mTitleVisible = isTitleVisible;
    }

    public EditAttachments(String name, boolean isTitleVisible, boolean isRequire) {
        super(name);
        mTitleVisible = isTitleVisible;
        mIsRequire = isRequire;
    }

    public EditAttachments(String name, String tagName, boolean isTitleVisible, boolean isRequire) {
        super(name);
        mTagName = tagName;
        mTitleVisible = isTitleVisible;
        mIsRequire = isRequire;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup root) {
        // The view is inflated once and cached; later calls return it and ignore the inflater and
        // root passed in.
        if (null != view) {
            return view;
        }
        view = inflater.inflate(R.layout.post_editor_attachments, root, false);
        mLinearTitle = (LinearLayout) view.findViewById(R.id.linear_title);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvIsImportant = (TextView) view.findViewById(R.id.tv_is_important);
        mTvHint = (TextView) view.findViewById(R.id.tv_hint);
        mMediaTypeChooserView = view.findViewById(R.id.media_type_chooser);
        mMediaShowcaseView = view.findViewById(R.id.layout_media_showcase);
        mImageKeeperView = (GridImageContainer) view.findViewById(R.id.image_showcase);
        // Shares imageMap with the grid and registers this object for onImageKeeperChanged and
        // onImageKeeperAddClicked.
        mImageKeeperView.setImageMap(imageMap, this);
        layoutAudioEditor = (LinearLayout) view.findViewById(R.id.audio_showcase);
        tvAudio = (TextView) view.findViewById(R.id.audio_showcase_control);
        mLinearTitle.setVisibility(mTitleVisible ? View.VISIBLE : View.GONE);
        setOnClickListener(R.id.media_type_chooser);
        setOnClickListener(R.id.audio_showcase_clear);
        setOnClickListener(R.id.audio_showcase_control);
        return view;
    }

    private void setOnClickListener(int viewId) {
        view.findViewById(viewId).setOnClickListener(mMildClickListener);
    }

    @Override
    public void destroy() {
        // Empties the images and stops any playback before the base class tears down.
        imageMap.clear();
        if (mPlayVoice != null) {
            mPlayVoice.stopPlay();
        }
        super.destroy();
    }

    @Override
    public void onInterrupt() {
        if (mPlayVoice != null) {
            mPlayVoice.stopPlay();
        }
        super.onInterrupt();
    }


    @Override
    public boolean checkValid() {
        // When required, validity depends only on imageMap holding an entry, and the toast names
        // the field by its title text; when not required, the field is always valid.
        boolean valid = false;
        if (mIsRequire) {
            if (imageMap != null && !imageMap.isEmpty()) {
                valid = true;
            } else {
                ToastManager.showToastShort(TaltevoApp.getContext(), "请上传" + mTvTitle.getText());
            }
        } else {
            valid = true;
        }
        return valid;
    }

    public EditAttachments setAudioEnable(boolean audioEnable) {
        mAudioEnable = audioEnable;
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so nothing is added and the mode does not
        // change.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // The camera result Intent is not read; the photo is taken from
                // currentPicturePath, which was set before the capture was launched.
                ArrayList<Image> images = new ArrayList<>();
                Image image = new Image(currentPicturePath);
                images.add(image);
                addImages(images);
                break;
            case REQUEST_CODE_ALBUM:
                if (data == null) {
                    return;
                }
                // The album chooser returns the picked images as a parcelable list under the
                // "files" extra.
                ArrayList<Image> imgs = data.getParcelableArrayListExtra("files");
                addImages(imgs);
                break;
        }
    }

    protected void addImages(ArrayList<Image> imgs) {
        // Returning here leaves the mode and views untouched.
        if (imgs == null || imgs.size() == 0)
            return;

        for (int i = 0; i < imgs.size(); i++) {
            Image img = imgs.get(i);
            if (img == null)
                continue;

            String attachUrl = img.urlPath;
            // A null path skips the size check and is still added.
            if (attachUrl != null && new java.io.File(attachUrl).length() > mFileSizeLimit) {
                continue;
            }
            // On the rare clash of a random hash with an existing key, the image is skipped rather
            // than overwriting the entry.
            int key = UUID.randomUUID().hashCode();
            if (imageMap.containsKey(key)) {
                continue;
            }
            AttachmentDTO attachmentDTO = new AttachmentDTO();
            attachmentDTO.setContentUri(attachUrl);
            attachmentDTO.setContentType(PostContentType.IMAGE.getCode());
            if (!TextUtils.isEmpty(metaData)) {
                attachmentDTO.setMetadata(metaData);
            }
            imageMap.put(key, attachmentDTO);
        }
        mMediaFileType = PostContentType.IMAGE.getCode();
        updateUi();
        // refreshImageClick runs after notifyImageChanged, so it binds listeners to the grid
        // children present after the change.
        mImageKeeperView.notifyImageChanged();
        refreshImageClick();
    }

    /**
     * Binds a touch listener to the preview of the grid child at each attachment index, which
     * relies on child i showing attachment i. ACTION_DOWN opens the full-screen viewer at that
     * index.
     */
    private void refreshImageClick() {
        ArrayList<AttachmentDTO> attachmentDTOs = getAttachments();
        if (attachmentDTOs == null) {
            return;
        }
        if (attachmentDTOs.size() > 0) {
            int childCount = attachmentDTOs.size();
            for (int i = 0; i < childCount; i++) {
                final View view = mImageKeeperView.getChildAt(i);
                final int position = i;
                view.findViewById(R.id.preview).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                //点击查看大图
                                ArrayList<AttachmentDTO> attachmentDTOs = getAttachments();
                                int count = attachmentDTOs.size();
                                ArrayList<Image> images = new ArrayList<>();
                                for (int index = 0; index < count; index++) {
                                    if (!TextUtils.isEmpty(attachmentDTOs.get(index).getContentUri())) {
                                        images.add(new Image(attachmentDTOs.get(index).getContentUri()));
                                    } else {
                                        images.add(new Image(attachmentDTOs.get(index).getContentUrl()));
                                    }
                                }
                                ImageViewerActivity.activeActivity(view.getContext(), images, position, ImageViewerActivity.ACTION_TYPE_BROWSE);
                                break;
                        }
                        // Returning true consumes every touch event, including those other than
                        // ACTION_DOWN.
                        return true;
                    }
                });
            }
        }
    }

    /**
     * In IMAGE or AUDIO mode, one of the two panels is shown and execution falls through to hide
     * the chooser and show the showcase. TEXT does the reverse and returns early. Any other code
     * throws.
     */
    final void updateUi() {
        switch (PostContentType.fromCode(mMediaFileType)) {
            case IMAGE:
                mImageKeeperView.setVisibility(View.VISIBLE);
                layoutAudioEditor.setVisibility(View.GONE);
                break;
            case AUDIO:
                mImageKeeperView.setVisibility(View.GONE);
                layoutAudioEditor.setVisibility(View.VISIBLE);
                break;
            case TEXT:
                mMediaTypeChooserView.setVisibility(View.VISIBLE);
                mMediaShowcaseView.setVisibility(View.GONE);
                return;
            default:
                throw new IllegalArgumentException(view.getContext().getString(R.string.media_type_unsupported, mMediaFileType));
        }
        mMediaTypeChooserView.setVisibility(View.GONE);
        mMediaShowcaseView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns 0 before getView has created the grid; otherwise it counts only the grid's real
     * entries.
     */
    private int getImageCount() {
        return mImageKeeperView == null ? 0 : mImageKeeperView.getRealMapSize();
    }

    /**
     * Images and audio exclude each other: setting a clip switches the mode to AUDIO and empties
     * imageMap.
     */
    private void setAudio(String path) {
        mAudio = null;
        mAudio = new AttachmentDTO();
        mAudio.setContentUri(path);
        mAudio.setContentType(PostContentType.AUDIO.getCode());
        mMediaFileType = PostContentType.AUDIO.getCode();
        imageMap.clear();
        mImageKeeperView.notifyImageChanged();
    }

    @Override
    public void onImageKeeperChanged() {
        // Falls back to TEXT only when both the grid and the clip are empty, so removing the last
        // image while a clip exists keeps the current mode.
        if (getImageCount() == 0 && mAudio == null) {
            mMediaFileType = PostContentType.TEXT.getCode();
            updateUi();
        }
    }

    @Override
    public void onImageKeeperAddClicked() {
        // Dialog for the grid's add tile; it offers only album and camera, never audio.
        if (null == mPicBottomDialog) {
            ArrayList<BottomDialogItem> items = new ArrayList<>();
            items.add(new BottomDialogItem(ATTACH_ALBUM, R.string.picture_album));
            items.add(new BottomDialogItem(ATTACH_CAMERA, R.string.picture_camera));

            mPicBottomDialog = new BottomDialog(view.getContext(), items, mAttachMediaChoosenListener);
        }

        mPicBottomDialog.show();
    }

    @Override
    public void saveDraft(String identify, SparseArray<String> draft) {

    }

    @Override
    public void useDraft(String identify, SparseArray<String> draft) {

    }

    /**
     * Returns null in TEXT mode because no case matches. In IMAGE mode the field is replaced by
     * the grid's map without empty entries, so a grid with three real images gives a list of three
     * in insertion order. In AUDIO mode it returns a one-element list holding mAudio.
     */
    public ArrayList<AttachmentDTO> getAttachments() {
        ArrayList<AttachmentDTO> dataList = null;

        switch (PostContentType.fromCode(mMediaFileType)) {
            case IMAGE:
                // 去除空数据。
                imageMap = mImageKeeperView.getRealImageMap();
                dataList = new ArrayList<>(imageMap.values());
                break;
            case AUDIO:
                dataList = new ArrayList<>();
                dataList.add(mAudio);
                break;
        }
        return dataList;
    }

    /**
     * Only each DTO's content URI is kept; addImages rebuilds each entry as an IMAGE attachment
     * with the current metaData and the same size filter.
     */
    public void setAttachments(List<AttachmentDTO> dataList) {
        if (null == dataList) {
            return;
        }
        if (dataList.size() > 0) {
            ArrayList<Image> images = new ArrayList<>();
            for (AttachmentDTO dto : dataList) {
                Image image = new Image(dto.getContentUri());
                images.add(image);
            }
            addImages(images);
        }
    }

    class AttachMediaChoosenListener implements BottomDialog.OnBottomDialogClickListener {
        @Override
        public void onClick(BottomDialogItem item) {
            // The count is read once, when the dialog item is clicked.
            final int imgCount = getImageCount();
            switch (item.id) {
                // TODO 完善附件类型的支持
                case ATTACH_CAMERA:
                    if (imgCount < mAttachmentNumLimit) {
                        // The path is stored before the camera starts because onActivityResult
                        // reads the photo from it.
                        currentPicturePath = FileManager.createImagePath(view.getContext());
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        Uri uri = FileProviderUtil.fromFile(view.getContext(),currentPicturePath);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    } else {
                        ToastManager.showToastShort(view.getContext(), view.getContext().getString(R.string.forum_attach_picture_num, mAttachmentNumLimit));
                    }
                    break;
                case ATTACH_ALBUM:
                    if (imgCount < mAttachmentNumLimit) {
                        Intent intent = new Intent(view.getContext(), ImageChooserActivity.class);
                        // Requests only the free slots; for example, a limit of 9 with 4 images
                        // already attached asks the chooser for 5.
                        intent.putExtra("img_request_num", (mAttachmentNumLimit - imgCount));
                        startActivityForResult(intent, REQUEST_CODE_ALBUM);
                    } else {
                        ToastManager.showToastShort(view.getContext(), view.getContext().getString(R.string.forum_attach_picture_num, mAttachmentNumLimit));
                    }
                    break;
                case ATTACH_AUDIO:
                    // The player is fetched from the app on the first audio choice and then reused
                    // for playback in the click listener.
                    if (mPlayVoice == null) {
                        mPlayVoice = TaltevoApp.getPlayVoice();
                    }
                    new RecordBottomDialog(view.getContext(), mPlayVoice, mRecordStateListener).show();
                    break;
            }
        }
    }

    public void setTitle(CharSequence title) {
        // Needs getView first, because mTvTitle is looked up there.
        mTvTitle.setText(title);
    }

    public void setTitle(@StringRes int resId) {
        mTvTitle.setText(TaltevoApp.getContext().getResources().getText(resId));
    }

    public void setHint(String hint) {
        // A hint judged null by Utils.isNullString hides the hint view.
        mTvHint.setVisibility(Utils.isNullString(hint) ? View.GONE : View.VISIBLE);
        mTvHint.setText(hint);
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    public void setFileSizeLimit(long fileSizeLimit) {
        this.mFileSizeLimit = fileSizeLimit;
    }

    /**
     * Needs getView first, because the limit is also pushed to the grid.
     */
    public void setAttachmentNumLimit(int attachmentNumLimit) {
        this.mAttachmentNumLimit = attachmentNumLimit;
        mImageKeeperView.setMediaLimit(mAttachmentNumLimit);
    }

    public boolean isRequire() {
        return mIsRequire;
    }

    public void setRequire(boolean require) {
        mIsRequire = require;
    }

    @Override
    public String getTagName() {
        return mTagName;
    }

    @Override
    public String getString() {
        // Serializes whatever getAttachments returns for the current mode.
        return GsonHelper.toJson(getAttachments());
    }
}
