/*
 * Lets the user build a list of attached files, either by uploading album images from the phone or
 * by handing off to a PC upload flow, and returns the final list as JSON when the screen closes.
 * Input arrives as BusinessUploadInfo JSON in the launch intent. parseData reads the title,
 * support type, limit and starting files before initViews builds the list, header and edit
 * controls. mUploadedFiles is the one list the adapter shows and mSelectFiles holds edit-mode
 * picks; each adapter change runs updateFileCount. Phone batches send one UploadRequest per image
 * and merge when a countdown hits zero, while a PC sync ends with an EventBus event that reloads
 * the list from the server.
 */
package com.taltevo.android.upload;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.core.utils.FileProviderUtil;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.FileUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.upload.request.QueryUploadResultRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.contentserver.QueryUploadResultRestResponse;
import com.taltevo.rest.contentserver.UploadFileInfo;
import com.taltevo.rest.contentserver.UploadFileInfoDTO;
import com.taltevo.rest.contentserver.UploadIdCommand;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileUploadActivity extends BaseFragmentActivity implements UploadRestCallback, RestCallback {

    /**
     * Request codes matched in onActivityResult; any other code that comes back with RESULT_OK
     * throws.
     */
    private static final int REQUEST_CODE_CAMERA = 0;
    private static final int REQUEST_CODE_ALBUM = 1;

    /**
     * Item ids compared against BottomDialogItem.id in the dialog listener, kept apart from the
     * request codes above.
     */
    private static final int ATTACH_CAMERA = 0;
    private static final int ATTACH_ALBUM = 1;

    /**
     * One key serves both directions: the BusinessUploadInfo JSON coming in, and the JSON of the
     * file list handed back in finish.
     */
    public static final String KEY_JSON_STRING = "jsonString";

    BottomDialog mBottomDialog;
    private String mCurrentPicturePath;// 调用拍照时的路径
    /**
     * Upload callbacks still pending for the current phone batch; set in uploadImg and lowered
     * once by each completion or failure.
     */
    private int mImgCount;

    private LinearLayout mBtnPhoneUpload;
    private TextView mBtnPcUpload;

    UploadedFileCountView mSuspendFileCountView;
    UploadedFileCountView mFileCountView;
    ListView mListView;
    ViewGroup mDeleteContainer;
    private TextView mTvDelete;
    CheckBox mCheckAll;

    private View mHeaderView;
    UploadFileInfoAdapter mAdapter;

    boolean isEdit;
    private String mTitle;
    /**
     * Null means no limit. When set, it drives canUpload, the album request size and the "/limit"
     * part of the count text.
     */
    private Integer mLimitCount;
    /**
     * Results of one phone batch, held here and only moved into mUploadedFiles once the whole
     * batch has reported.
     */
    private List<UploadFileInfo> mPhoneUploadedFiles = new ArrayList<>();
    List<UploadFileInfo> mUploadedFiles = new ArrayList<>();// 上传的文件列表
    List<UploadFileInfo> mSelectFiles = new ArrayList<>();// 选中的文件列表
    /**
     * Snapshot of a partial selection, used by the check-all listener when updateFileCount unticks
     * the box. It is emptied at the end of every edit-mode update, so a manual untick restores
     * nothing and clears the selection.
     */
    private List<UploadFileInfo> mCopySelectFiles = new ArrayList<>();

    AttachMediaChoosenListener mAttachMediaChoosenListener = new AttachMediaChoosenListener();
    /**
     * Handles the bottom dialog's choice; the cancel item does nothing.
     */
    class AttachMediaChoosenListener implements BottomDialog.OnBottomDialogClickListener {
        @Override
        public void onClick(BottomDialogItem item) {

            switch (item.id) {
                case BottomDialog.INDEX_CANCEL:
                    break;
                case ATTACH_CAMERA:
                    // The path is made before the camera starts and passed as EXTRA_OUTPUT, so the
                    // photo is written there; onActivityResult reads the same field to find it.
                    mCurrentPicturePath = FileManager.createImagePath(FileUploadActivity.this);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.fromFile(FileUploadActivity.this, new File(mCurrentPicturePath)));
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    break;
                case ATTACH_ALBUM:
                    Intent intentTwo = new Intent(FileUploadActivity.this, ImageChooserActivity.class);
                    // The chooser is told how many more images fit, e.g. limit 9 with 4 files
                    // gives 5; with no limit no count is passed.
                    if(mLimitCount != null){
                        intentTwo.putExtra("img_request_num", mLimitCount - mUploadedFiles.size());
                    }
                    startActivityForResult(intentTwo, REQUEST_CODE_ALBUM);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stays ALL_TYPE if parsing fails before the type is read, which leaves both upload buttons
     * showing.
     */
    private UploadSupportType mSupportType = UploadSupportType.ALL_TYPE;
    BusinessUploadInfo mBusinessUploadInfo;

    /**
     * The caller's onActivityResult gets the final file list as JSON under KEY_JSON_STRING.
     */
    public static void actionActivityForResult(Activity activity, String jsonString, int requestCode) {
        Intent intent = new Intent(activity, FileUploadActivity.class);
        intent.putExtra(KEY_JSON_STRING, jsonString);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_upload_layout);
        // parseData must run before initViews, which reads mSupportType and wraps mUploadedFiles
        // in the adapter.
        parseData();
        initViews();
        // Covers a missing title and a failed parse alike.
        if (Utils.isNullString(mTitle)) {
            mTitle = "附件上传";
        }
        setTitle(mTitle);
    }

    private void parseData() {
        // The whole parse shares one try, so a failure part way keeps the fields already set and
        // leaves the rest at their defaults.
        try {
            String jsonString = getIntent().getStringExtra(KEY_JSON_STRING);
            mBusinessUploadInfo = GsonHelper.fromJson(jsonString, BusinessUploadInfo.class);
            mTitle = mBusinessUploadInfo.getTitle();
            mSupportType = UploadSupportType.fromCode(mBusinessUploadInfo.getUploadType());
            // A null list makes addAll throw, which is caught and also leaves the limit unset.
            mUploadedFiles.addAll(mBusinessUploadInfo.getInfos());
            mLimitCount = mBusinessUploadInfo.getLimitCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {

        // Floating copy of the count bar, hidden until the header's own bar scrolls off the top.
        mSuspendFileCountView = findViewById(R.id.suspend_file_count_view);
        mSuspendFileCountView.hide();
        mListView = findViewById(R.id.list_view);
        // Inflated against the list for layout params but not attached, since addHeaderView
        // attaches it.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.list_header_uploaded_file_info_layout, mListView, false);
        mBtnPhoneUpload = mHeaderView.findViewById(R.id.phone_upload);
        mBtnPcUpload = mHeaderView.findViewById(R.id.pc_upload);
        // PC_TYPE hides the phone button, PHONE_TYPE hides the PC button and its divider, and any
        // other type shows both.
        if (mSupportType == UploadSupportType.PC_TYPE) {
            mBtnPhoneUpload.setVisibility(View.GONE);
        } else if (mSupportType == UploadSupportType.PHONE_TYPE) {
            mBtnPcUpload.setVisibility(View.GONE);
            mBtnPhoneUpload.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        }
        mFileCountView = mHeaderView.findViewById(R.id.file_count_view);
        mFileCountView.show();
        // The header is not selectable and takes the first positions, so file rows start at
        // getHeaderViewsCount().
        mListView.addHeaderView(mHeaderView, null, false);
        mDeleteContainer = findViewById(R.id.delete_container);
        mTvDelete = findViewById(R.id.tv_delete);
        mCheckAll = findViewById(R.id.check_all);
        // Rebuilds the selection from scratch: all files when ticked, otherwise whatever partial
        // selection updateFileCount saved in mCopySelectFiles.
        mCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSelectFiles.clear();
                if (isChecked) {
                    mSelectFiles.addAll(mUploadedFiles);
                } else {
                    mSelectFiles.addAll(mCopySelectFiles);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        // The adapter shares these list instances, so edits to them show after
        // notifyDataSetChanged.
        mAdapter = new UploadFileInfoAdapter(this, mUploadedFiles, mSelectFiles);
        mAdapter.setOnCheckedChangeListener(new UploadFileInfoAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked, UploadFileInfo info) {
                // contains checks keep the selection free of duplicates.
                if (isChecked) {
                    if (!mSelectFiles.contains(info)) {
                        mSelectFiles.add(info);
                    }
                } else {
                    if (mSelectFiles.contains(info)) {
                        mSelectFiles.remove(info);
                    } else {
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        // Ties every notifyDataSetChanged to updateFileCount, which keeps counts, the delete
        // button and check-all in step.
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                updateFileCount();
            }
        });
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Compares screen Y of the header's count bar with the list top. E.g. list at 200
                // and bar at 150 means the bar has scrolled out, so the floating copy shows.
                int[] location = new int[2];
                mFileCountView.getLocationOnScreen(location);
                int fileCountViewLocationY = location[1];
                mListView.getLocationOnScreen(location);
                int listViewLocationY = location[1];
                if (fileCountViewLocationY < listViewLocationY) {
                    mSuspendFileCountView.show();
                } else {
                    mSuspendFileCountView.hide();
                }
            }
        });
        setOnClickListener();
        // Needed once here because no data change has fired yet.
        updateFileCount();
    }

    final void updateFileCount() {
        // E.g. 3 files with limit 9 gives "3/9", and with no limit just "3".
        String count = String.valueOf(mAdapter.getCount()) + (mLimitCount != null ? "/" + mLimitCount : "");
        mSuspendFileCountView.setUploadedFileCountText(getString(R.string.uploaded_file_count, count));
        mFileCountView.setUploadedFileCountText(getString(R.string.uploaded_file_count, count));
        // While editing the toggle is left as it was, so it stays reachable even after every file
        // is deleted.
        if (!isEdit) {
            mSuspendFileCountView.setShowEdit(mUploadedFiles.size() > 0);
            mFileCountView.setShowEdit(mUploadedFiles.size() > 0);
        }
        mTvDelete.setEnabled(mSelectFiles.size() > 0);
        // The box is kept in step with the selection. When one item is unticked after all were
        // picked, the partial set is saved first, so the listener that setChecked(false) fires
        // restores that set instead of clearing it. setChecked fires the listener only when the
        // state really changes.
        if (isEdit) {
            boolean isCheckAll = mSelectFiles.containsAll(mUploadedFiles);
            if (!isCheckAll) {
                mCopySelectFiles.clear();
                mCopySelectFiles.addAll(mSelectFiles);
            }
            mCheckAll.setChecked(isCheckAll);
            mCopySelectFiles.clear();
        } else {
        }
    }

    private void setOnClickListener() {
        mBtnPhoneUpload.setOnClickListener(mMildClickListener);
        mBtnPcUpload.setOnClickListener(mMildClickListener);
        mTvDelete.setOnClickListener(mMildClickListener);
        mFileCountView.setEditOnClickListener(mMildClickListener);
        mSuspendFileCountView.setEditOnClickListener(mMildClickListener);
    }

    /**
     * Dispatches clicks by view id; the edit control on both count views arrives here as tv_edit.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.phone_upload:
                    if (canUpload()) {
                        // Built once and reused; it offers only the album item.
                        if (mBottomDialog == null) {
                            ArrayList<BottomDialogItem> items = new ArrayList<>();
                            items.add(new BottomDialogItem(ATTACH_ALBUM, R.string.picture_album));
                            mBottomDialog = new BottomDialog(FileUploadActivity.this, items, mAttachMediaChoosenListener);
                        }
                        mBottomDialog.show();
                    } else {
                    }
                    break;
                case R.id.pc_upload:
                    if (canUpload()) {
                        // Writes the current list back into the business info so the PC flow gets
                        // the files so far; its result comes back later as a
                        // SyncFileCompleteEvent.
                        mBusinessUploadInfo.setInfos(mUploadedFiles);
                        PcUploadStepActivity.actionActivity(FileUploadActivity.this, GsonHelper.toJson(mBusinessUploadInfo));
                    } else {
                    }
                    break;
                case R.id.tv_delete:
                    // On confirm, selected files leave the list and the selection empties; the
                    // notify then refreshes counts and disables delete.
                    new AlertDialog.Builder(FileUploadActivity.this)
                            .setMessage(getString(R.string.delete_file_dialog_msg, String.valueOf(mSelectFiles.size())))
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mUploadedFiles.removeAll(mSelectFiles);
                                    mSelectFiles.clear();
                                    mAdapter.notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .create()
                            .show();
                    break;
                case R.id.tv_edit:
                    // Both count views get the same edit state and visibility, so the floating and
                    // header bars match.
                    isEdit = !isEdit;
                    mSuspendFileCountView.setShowEdit(mUploadedFiles.size() > 0);
                    mFileCountView.setShowEdit(mUploadedFiles.size() > 0);
                    mSuspendFileCountView.setIsEdit(isEdit);
                    mFileCountView.setIsEdit(isEdit);
                    if (isEdit) {
                        // If the header is still on screen, scrolls the first file row to sit one
                        // count-bar height below the top, so the floating bar does not cover it.
                        if (mListView.getFirstVisiblePosition() < mListView.getHeaderViewsCount()) {
                            mListView.smoothScrollToPositionFromTop(mListView.getHeaderViewsCount(), mFileCountView.getMeasuredHeight());
                        }
                    }
                    mDeleteContainer.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                    // Leaving edit mode unticks check-all; if it was ticked, the listener rebuilds
                    // the selection from the empty snapshot, which clears it.
                    if (!isEdit) {
                        mCheckAll.setChecked(false);
                    }
                    mAdapter.setEdit(isEdit);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    ArrayList<Image> images = new ArrayList<>();
                    // The camera result carries no path, so the saved mCurrentPicturePath names
                    // the photo.
                    images.add(new Image(mCurrentPicturePath));
                    uploadImg(images);
                    break;
                case REQUEST_CODE_ALBUM:
                    if (null == data) {
                        return;
                    }
                    ArrayList<Image> images2 = data.getParcelableArrayListExtra("files");
                    if (images2 != null) {
                        mCurrentPicturePath = images2.get(0).urlPath;
                        // 上传
                        uploadImg(images2);
                    }
                    break;
                default:
                    throw new IllegalArgumentException("不支持的requestCode" + requestCode);
            }
        }
    }

    private void uploadImg(ArrayList<Image> images) {
        // Returns before showing progress, so an empty batch leaves no spinner up.
        if (CollectionUtils.isEmpty(images)) {
            return;
        }
        showProgress(getString(R.string.uploading));
        // The counter is set before any request fires, so every callback in this batch counts
        // against the right total.
        mPhoneUploadedFiles.clear();
        mImgCount = images.size();
        for (Image image : images) {
            // The activity serves as both context and upload callback for each request.
            UploadRequest uploadRequest = new UploadRequest(this, image.urlPath, this);
            uploadRequest.call();
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // A null response records nothing for this file but still counts toward the batch.
        if (null != response) {
            UploadFileInfo fileInfo = new UploadFileInfo();
            // Name and size come from the local file; uri and url come from the server reply when
            // present.
            fileInfo.setFileName(FileUtils.getFileName(request.getFilePath()));
            File file = new File(request.getFilePath());
            fileInfo.setSize(file.length());
            if (response.getResponse() != null) {
                fileInfo.setUri(response.getResponse().getUri());
                fileInfo.setUrl(response.getResponse().getUrl());
            }
            mPhoneUploadedFiles.add(fileInfo);
        }

        mImgCount--;
        if (mImgCount == 0) {
            hideProgress();
            // Prepended so the newest batch shows first, e.g. existing [A, B] and batch [C, D]
            // give [C, D, A, B].
            mUploadedFiles.addAll(0, mPhoneUploadedFiles);
            mPhoneUploadedFiles.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String error) {
        // A failed upload drops every result collected so far in this batch, and still counts
        // toward it, so the batch's later results are merged when the count reaches zero.
        mPhoneUploadedFiles.clear();
        mImgCount--;
        // Progress is hidden at the first failure even if other uploads in the batch are still
        // pending.
        hideProgress();
        ToastManager.show(this, R.string.upload_failed);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only the query request from onSyncFileCompleteEvent sets this activity as its
        // RestCallback, so the reply is cast to that type.
        QueryUploadResultRestResponse queryUploadResultRestResponse = (QueryUploadResultRestResponse) response;
        UploadFileInfoDTO resultResponse = queryUploadResultRestResponse.getResponse();
        hideProgress();
        if (null != resultResponse) {
            // A non-empty server list replaces the local list and clears the selection; a null or
            // empty reply leaves both untouched.
            if (!CollectionUtils.isEmpty(resultResponse.getInfos())) {
                mUploadedFiles.clear();
                mSelectFiles.clear();
                mUploadedFiles.addAll(resultResponse.getInfos());
                mAdapter.notifyDataSetChanged();
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        hideProgress();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
    }

    /**
     * Counts only files already in the list. E.g. limit 5 with 5 files shows the tip and returns
     * false, while no limit always allows upload.
     */
    final boolean canUpload() {
        if (mLimitCount != null) {
            if (mUploadedFiles.size() >= mLimitCount) {
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.upload_count_limit_tip, mLimitCount))
                        .setPositiveButton(R.string.known, null)
                        .create()
                        .show();
                return false;
            } else {
            }
        }
        return true;
    }

    /**
     * Delivered on the main thread, as it starts a request and shows progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncFileCompleteEvent(SyncFileCompleteEvent event) {
        UploadIdCommand cmd = new UploadIdCommand();
        cmd.setUploadId(event.getUploadId());
        QueryUploadResultRequest queryUploadResultRequest = new QueryUploadResultRequest(this, cmd);
        queryUploadResultRequest.setRestCallback(this);
        executeRequest(queryUploadResultRequest.call());
        // Progress is hidden again in onRestComplete or onRestError.
        showProgress();
    }

    /**
     * Every close that goes through finish, including the default back action, reports RESULT_OK
     * with the current list as JSON.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra(KEY_JSON_STRING, GsonHelper.toJson(mUploadedFiles));
        setResult(RESULT_OK, intent);
        super.finish();
    }

}
