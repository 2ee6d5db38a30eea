/*
 * Lets the user pick local files through the system document picker and collects them as
 * attachments for a post editor field. A chooser click starts the picker, and onActivityResult
 * checks the returned file's extension, duplicate status, path and size before addFile stores an
 * AttachmentDTO in mAttachmentMap and appends a matching row to mLayoutFiles. The map and the rows
 * share the path hash as key and tag, which is how removeFile finds both again. getView must run
 * before addFile, setAttachments, setTitle or setHint, because it creates the inflater and views
 * those methods use. getString serializes the collected attachments to JSON.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.AttachmentUtils;
import com.taltevo.android.tools.FileUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.user.FieldContentType;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class EditFile extends EditView {

    private static final String TAG = EditFile.class.getName();

    /**
     * onActivityResult handles only this request code and ignores any other.
     */
    private static final int REQUEST_CODE_DOC = 1;
    /**
     * Shows the size limit in megabytes with at most two decimals, e.g. a limit of 5242880 bytes
     * prints as 5.
     */
    private static final DecimalFormat mDecimalFormat = new DecimalFormat("#.##");

    /**
     * Loaded once and reused for every added row, while removeFile loads a fresh fade-out for each
     * removal so each listener is bound to its own row.
     */
    private Animation mAnimationFadeIn = AnimationUtils.loadAnimation(TaltevoApp.getContext(), R.anim.fade_in);

    private LayoutInflater mInflater;
    private View mView, mMediaTypeChooserView;
    private LinearLayout mLayoutFiles;

    private String mTagName;

    private TextView mTvTitle;
    private boolean mTitleVisible;

    private TextView mTvHint;

    /**
     * Keyed by the hashCode of the file path. Insertion order is kept, which getAttachment relies
     * on to return the earliest added file.
     */
    private LinkedHashMap<Integer, AttachmentDTO> mAttachmentMap = new LinkedHashMap<>();

    private String metaData;

    /**
     * Both defaults act as no limit; the size default is Integer.MAX_VALUE bytes.
     */
    private int mFileNumLimit = Integer.MAX_VALUE;
    private long mFileSizeLimit = Integer.MAX_VALUE;
    /**
     * An empty array means every extension passes isFileTypeSupport and no MIME filter is sent to
     * the picker.
     */
    private String[] mSupportFileExtensions = new String[0];

    private boolean mIsRequire;

    public EditFile(String tagName) {
        super(tagName);
    }

    public EditFile(String tagName, boolean titleVisible, boolean isRequire) {
        super(tagName);
        this.mTitleVisible = titleVisible;
        this.mIsRequire = isRequire;
    }

    public EditFile(String tagName, String title, boolean titleVisible, boolean isRequire) {
        super(tagName);
        this.mTagName = title;
        this.mTitleVisible = titleVisible;
        this.mIsRequire = isRequire;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        // Inflates only once and returns the same view on later calls.
        if(mView != null) {
            return mView;
        }

        this.mInflater = inflater;
        mView = inflater.inflate(R.layout.post_editor_file, viewGroup, false);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mTvHint = (TextView) mView.findViewById(R.id.tv_hint);
        mMediaTypeChooserView = mView.findViewById(R.id.media_type_chooser);

        mMediaTypeChooserView.setOnClickListener(mMildClickListener);
        mTvTitle.setVisibility(mTitleVisible ? View.VISIBLE : View.GONE);
        mLayoutFiles = (LinearLayout) mView.findViewById(R.id.layout_files);
        return mView;
    }

    @Override
    public void destroy() {
        // Clears only the map; rows already added to mLayoutFiles are left in place.
        mAttachmentMap.clear();
        super.destroy();
    }

    @Override
    public boolean checkValid() {
        // A required field with no attachments shows a toast built from the current title text and
        // fails validation.
        if(mIsRequire && (mAttachmentMap == null || mAttachmentMap.isEmpty())) {
            ToastManager.showToastShort(TaltevoApp.getContext(), "请上传" + mTvTitle.getText());
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ELog.d(TAG, "onActivityResult " +requestCode +", " +resultCode +", " +data);
        // Cancelled picks and unknown request codes fall through without any change.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_DOC:
                    Uri uri = data.getData();
                    if(uri == null) {
                        return;
                    }

                    // The extension comes from the resolved path. Before KITKAT the picker cannot
                    // filter by extension, so this check is the only one that applies there.
                    String path = FileUtils.getPathByUri(TaltevoApp.getContext(), uri);
                    String fileExtension = FileManager.getExtension(path);
                    if(!isFileTypeSupport(fileExtension)) {
                        ToastManager.showToastShort(TaltevoApp.getContext(), R.string.file_extension_unsupport);
                        return;
                    }

                    String title = FileUtils.getFileTitle(uri);
                    ELog.d(TAG, title +", " +fileExtension);

                    // isFileAdded returns false for an empty path, so an empty path is caught by
                    // the next check rather than here.
                    if(isFileAdded(path)) {
                        return;
                    }

                    if(TextUtils.isEmpty(path)) {
                        ToastManager.showToastShort(TaltevoApp.getContext(), R.string.filename_invalid_or_null);
                        return;
                    }

                    File file = new File(path);
                    // A limit of 10485760 bytes, for example, is shown in the message as 10.
                    if(file.length() > mFileSizeLimit) {
                        ToastManager.showToastShort(TaltevoApp.getContext(), TaltevoApp.getContext().getString(R.string.file_size_over_limit, mDecimalFormat.format(mFileSizeLimit / (1024d * 1024d))));
                        return;
                    }

                    ELog.d(TAG, path);
                    addFile(path);
                    // Disables the chooser once the number of files reaches mFileNumLimit.
                    updateChooserView();
                    break;
            }
        }
    }

    /**
     * A click on the chooser view opens the document picker.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.media_type_chooser:
                    getDocument();
                    break;
            }
        }
    };

    /**
     * Skips null or empty paths. Any existing map entry with the same path hash is overwritten,
     * and the new row is tagged with that hash so the delete button and removeFile can locate it.
     */
    private void addFile(String file) {
        if(Utils.isNullString(file)) {
            return;
        }

        AttachmentDTO attachmentDTO = new AttachmentDTO();
        attachmentDTO.setContentUri(file);
        attachmentDTO.setContentType(FieldContentType.FILE.getCode());
        if(!TextUtils.isEmpty(metaData)) {
            attachmentDTO.setMetadata(metaData);
        }
        final int key = file.hashCode();
        mAttachmentMap.put(key, attachmentDTO);
        String fileName = FileUtils.getFileName(file);

        View fileView = mInflater.inflate(R.layout.layout_edit_file_item, null);
        fileView.setTag(key);//key

        //文件名
        TextView tvFileName = (TextView) fileView.findViewById(R.id.tv_file_name);
        tvFileName.setText(fileName);
        //点击删除
        fileView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFile(key);
            }
        });
        //文件logo图标
        ImageView ivLogo = (ImageView) fileView.findViewById(R.id.iv_file_logo);
        int attachmentTypeImageResId = AttachmentUtils.getAttachmentTypeImageResId(fileName);
        ivLogo.setBackgroundResource(attachmentTypeImageResId);

        mLayoutFiles.addView(fileView);
        fileView.startAnimation(mAnimationFadeIn);
        // The new row is now last, so it hides its divider and the previous row shows its own.
        updateFileItemDivider();
    }

    /**
     * The map entry is dropped at once, but the row is removed only when the fade-out ends.
     * Dividers and the chooser's enabled state are updated only after that, so the chooser stays
     * disabled until the animation finishes.
     */
    final void removeFile(final int key) {
        mAttachmentMap.remove(key);
        final View item = mLayoutFiles.findViewWithTag(key);
        if (item == null) {
            return;
        }

        final Animation fadeOut = AnimationUtils.loadAnimation(TaltevoApp.getContext(), R.anim.fade_out);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLayoutFiles.removeView(item);
                updateFileItemDivider();
                updateChooserView();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        item.startAnimation(fadeOut);
    }

    /**
     * Only the last two rows are touched: the last hides its divider and the one before shows it.
     * With three rows, row three is hidden and row two is shown. Each row's root must be a
     * ViewGroup for these casts.
     */
    private void updateFileItemDivider(){
        int childCount = mLayoutFiles.getChildCount();
        if (childCount <= 0)
            return;
        ViewGroup last = (ViewGroup) mLayoutFiles.getChildAt(childCount - 1);
        last.findViewById(R.id.divider).setVisibility(View.GONE);
        if (childCount <= 1)
            return;
        ViewGroup last_l_1 = (ViewGroup) mLayoutFiles.getChildAt(childCount - 2);
        last_l_1.findViewById(R.id.divider).setVisibility(View.VISIBLE);
    }

    private boolean isFileAdded(String path) {
        // Returns false for an empty path, or when there is no map; otherwise it reports whether
        // the path's hash is already a key.
        return Utils.isNullString(path) ? false : mAttachmentMap == null ? false : mAttachmentMap.containsKey(path.hashCode());
    }

    private void updateChooserView() {
        // With a limit of 1, adding one file disables the chooser and removing it enables it
        // again.
        if(mAttachmentMap == null) {
            mMediaTypeChooserView.setEnabled(true);
        } else if(mAttachmentMap.size() >= mFileNumLimit) {
            mMediaTypeChooserView.setEnabled(false);
        } else {
            mMediaTypeChooserView.setEnabled(true);
        }
    }

    /**
     * Drafts are neither saved nor restored for this field.
     */
    @Override
    public void saveDraft(String editViewsFragmentName, SparseArray<String> layoutFiles) {
    }

    @Override
    public void useDraft(String editViewsFragmentName, SparseArray<String> layoutFiles) {
    }

    /**
     * Returns null when no file has been added.
     */
    public AttachmentDTO getAttachment() {
        AttachmentDTO attachmentDTO = null;
        if (mAttachmentMap == null)
            return attachmentDTO;
        if (!mAttachmentMap.isEmpty()) {
            // entries are keyed by path hash, so take the first one in insertion order
            attachmentDTO = mAttachmentMap.values().iterator().next();
        }
        return attachmentDTO;
    }

    public ArrayList<AttachmentDTO> getAttachments() {
        // Builds a new list on each call, so changing it does not affect the stored attachments.
        ArrayList<AttachmentDTO> attachmentDTOs = mAttachmentMap == null
                ? new ArrayList<AttachmentDTO>() : new ArrayList<>(mAttachmentMap.values());
        return attachmentDTOs;
    }

    /**
     * Each content URI goes through addFile only, so the extension and size checks from
     * onActivityResult are not applied here. Null or empty URIs are skipped, and an empty list
     * still refreshes the chooser state.
     */
    public void setAttachments(List<AttachmentDTO> attachments) {
        if (attachments == null)
            return;
        if (attachments.size() > 0) {
            for (AttachmentDTO contentDTO : attachments) {
                addFile(contentDTO.getContentUri());
            }
        }
        updateChooserView();
    }

    public void setTitle(CharSequence text) {
        mTvTitle.setText(text);
    }

    public void setTitle(@StringRes int resid) {
        mTvTitle.setText(TaltevoApp.getContext().getResources().getText(resid));
    }

    /**
     * On KitKat and later the picker accepts any type, and EXTRA_MIME_TYPES narrows it when
     * extensions are configured. Older versions ask for openable application types instead. Either
     * way the result arrives in onActivityResult under REQUEST_CODE_DOC.
     */
    final void getDocument() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String[] mimeTypes = getSupportMimeTypes(mSupportFileExtensions);

            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("*/*");
            if(mimeTypes != null && mimeTypes.length > 0) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            }

            startActivityForResult(intent, REQUEST_CODE_DOC);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("application/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_CODE_DOC);
        }
    }

    public void setMetaData(String meta) {
        this.metaData = meta;
    }

    public void setFileNumLimit(int numLimit) {
        this.mFileNumLimit = numLimit;
    }

    /**
     * The limit is in bytes and is compared against File.length.
     */
    public void setFileSizeLimit(long bytes) {
        this.mFileSizeLimit = bytes;
    }

    /**
     * These values are compared by exact string equality with the extension
     * FileManager.getExtension returns.
     */
    public void setSupportFileExtensions(String[] supportJpeg) {
        this.mSupportFileExtensions = supportJpeg;
    }

    public void setHint(String hint) {
        mTvHint.setVisibility(Utils.isNullString(hint) ? View.GONE : View.VISIBLE);
        mTvHint.setText(hint);
    }

    /**
     * Produces one MIME type per extension in the same order, or null when no extensions are set.
     */
    private String[] getSupportMimeTypes(String[] supportFileExtensions) {
        String[] mimeTypes = null;
        if(supportFileExtensions != null && supportFileExtensions.length > 0) {
            mimeTypes = new String[supportFileExtensions.length];

            int index = 0;
            for(String ext : supportFileExtensions) {
                mimeTypes[index++] = FileManager.getMimeType(ext);
            }
        }
        return mimeTypes;
    }

    /**
     * Returns true when no extensions are configured. Otherwise an empty extension is rejected and
     * any other must equal one entry exactly, including case, because List.contains uses equals.
     */
    private boolean isFileTypeSupport(String extension) {
        boolean contain = true;
        if (mSupportFileExtensions != null && mSupportFileExtensions.length > 0) {
            List<String> exts = Arrays.asList(mSupportFileExtensions);
            contain = Utils.isNullString(extension) ? false : exts.contains(extension);
        }
        return contain;
    }

    public boolean isRequire() {
        return mIsRequire;
    }

    public void setRequire(boolean require) {
      this.  mIsRequire = require;
    }

    /**
     * Returns the title given to the four-argument constructor, not the tagName passed to super.
     * The other constructors leave it null.
     */
    @Override
    public String getTagName() {
        return mTagName;
    }

    @Override
    public String getString() {
        // Produces a JSON array of the attachments, which is empty when no file has been added.
        return GsonHelper.toJson(getAttachments());
    }
}
