/*
 * Presents a comment thread: it loads comments page by page, sends text, picture or other uploaded
 * comments, and handles reply, resend, delete and report taps. The displayed items live in one
 * newest-first list that the view reads through getList, and list changes are followed by
 * notifyDataSetChanged. Each send first puts a placeholder at the top whose id is the negated
 * identity hash of its wrapper. That id travels as the upload id and as the add-comment local id,
 * so later callbacks can find the placeholder and either replace it with the server's comment or
 * mark it failed. setOwnToken must be called before loadCommentList, which otherwise returns
 * without loading.
 */
package com.taltevo.android.comment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.comment.entity.CommentDTOWrapper;
import com.taltevo.android.comment.request.AddCommentRequest;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.comment.AddCommentRestResponse;
import com.taltevo.rest.comment.AttachmentDTO;
import com.taltevo.rest.comment.AttachmentDescriptor;
import com.taltevo.rest.comment.CommentDTO;
import com.taltevo.rest.comment.ContentType;
import com.taltevo.rest.comment.DeleteCommonCommentCommand;
import com.taltevo.rest.comment.ListCommentsCommand;
import com.taltevo.rest.comment.ListCommentsRestResponse;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论presenter
 *
 */
public class CommentPresent implements ICommentPresent,
                    CommentRequestCode,
                    RestCallback,
                    UploadRestCallback,
                    OnItemLongClickListener,
                    OnItemClickListener {

    /**
     * Newest-first list of server comments and local placeholders; getList returns this same
     * instance, so the adapter and this presenter see every change.
     */
    private List<CommentDTOWrapper> mCommentDTOWrappers = new ArrayList<>();
    /**
     * Null means the next load is the first page; after each list response it holds the server's
     * next anchor, and null again means no more pages.
     */
    private Long mPageAnchor = null;
    private BaseFragmentActivity mContext;
    private ICommentView mView;

    /**
     * Target token for all requests; loadCommentList does nothing until it is non-empty.
     */
    private String mOwnToken;
    //父评论id
    private Long mParentCommentId;
    //父评论人姓名
    private String mParentCommentName;
    //评论总个数
    private long mCommentCount;

    /**
     * The view receives all UI updates; the context is used for requests, dialogs, strings and
     * toasts.
     */
    public CommentPresent(BaseFragmentActivity context, ICommentView view) {
        mContext = context;
        mView = view;
    }

    /**
     * Fetches up to 10 comments after mPageAnchor; the result arrives in onRestComplete under
     * request id 1000, which clears the list only when the anchor was null.
     */
    @Override
    public void loadCommentList() {
        if (TextUtils.isEmpty(mOwnToken)) {
            return;
        }
        mView.setLoading(true);
        CommentRequestManager.listCommentsRequest(mContext, mOwnToken, mPageAnchor, 10, this);
    }

    /**
     * Drops the reply target, so the next send is a top-level comment without the reply prefix.
     */
    @Override
    public void clearParentComment() {
        mParentCommentId = null;
        mParentCommentName = null;
    }

    @Override
    public void clearPageAnchor() {
        mPageAnchor = null;
    }

    @Override
    public Long getParentCommentId() {
        return mParentCommentId;
    }

    /**
     * Starts a file upload whose id is localId, so onUploadComplete and onUploadFailed can find
     * the placeholder. A localId of 0 means the caller has no placeholder yet.
     */
    @Override
    public void upload(String contentType, String contentUrl, int localId) {
        // sendText and resendComment pass their placeholder's non-zero id, so only a fresh call
        // reaches this branch; its placeholder has no text content.
        if (localId == 0) {
            // A new recording from an input bar: its placeholder goes on the list first, as a picture's does in
            // sendText, so that onUploadComplete finds it and adds the comment.
            List<AttachmentDTO> attachments = new ArrayList<AttachmentDTO>();
            AttachmentDTO attachment = new AttachmentDTO();
            attachment.setContentType(contentType);
            attachment.setContentUrl(contentUrl);
            attachments.add(attachment);
            CommentDTOWrapper wrapper = CommentUtils.createSendCache(mContext, mOwnToken, mParentCommentId, null, contentType, attachments);
            // Negating the identity hash gives a per-wrapper id; the same value is stored in the
            // DTO and set on the upload request below.
            localId = System.identityHashCode(wrapper) * -1;
            wrapper.getCommentDTO().setId((long) localId);
            mCommentDTOWrappers.add(0, wrapper);
            mView.notifyDataSetChanged();
        }
        UploadRequest request = new UploadRequest(mContext, contentUrl, this);
        // Only content types equal to the image code, ignoring case, are compressed before upload;
        // a null or empty type is sent as is.
        if(Utils.isNullString(contentType)) {
            request.setNeedCompress(false);
        } else if (contentType.equalsIgnoreCase(ContentType.IMAGE.getCode())) {
            request.setNeedCompress(true);
        } else {
            request.setNeedCompress(false);
        }
        request.setId(localId);
        request.call();
        mView.showProgressMsg("发送中");
    }

    /**
     * 发送评论文字或者图片评论
     * @param content
     * @param paths
     */
    @Override
    public void sendText(String content, List<String> paths) {
        // When a reply target is set, the localized reply prefix is put before the text, both in
        // the placeholder and in what is sent.
        String replyToHint = "";
        if (TextUtils.isEmpty(mParentCommentName)) {
            replyToHint = "";
        }  else {
            replyToHint = mContext.getString(R.string.forum_comment_reply_to, mParentCommentName);
        }

        // paths must not be null. Only the first path is used, so a list of three pictures sends
        // one picture comment carrying the typed text.
        if (paths.size() > 0) {
            //image
            final List<AttachmentDTO> attachments = new ArrayList<AttachmentDTO>();
            AttachmentDTO attachment = new AttachmentDTO();
            attachment.setContentType(ContentType.IMAGE.getCode());
            attachment.setContentUrl(paths.get(0));
            attachments.add(attachment);
            CommentDTOWrapper wrapper = CommentUtils.createSendCache(mContext, mOwnToken, mParentCommentId,
                    replyToHint + content, ContentType.IMAGE.getCode(), attachments);
            int uploadId = System.identityHashCode(wrapper) * -1;
            wrapper.getCommentDTO().setId((long) uploadId);
            mCommentDTOWrappers.add(0, wrapper);
            // The upload carries the placeholder id; once it completes, onUploadComplete sends the
            // add-comment request with the uploaded URI.
            upload(ContentType.IMAGE.getCode(), attachments.get(0).getContentUrl(), uploadId);
            mView.notifyDataSetChanged();
        } else if (!TextUtils.isEmpty(content)) {
            //text
            CommentDTOWrapper wrapper = CommentUtils.createSendCache(mContext, mOwnToken, mParentCommentId,
                    replyToHint + content, ContentType.TEXT.getCode(), null);
            int localId = System.identityHashCode(wrapper) * -1;
            wrapper.getCommentDTO().setId((long)localId);
            mCommentDTOWrappers.add(0, wrapper);
            // The placeholder id goes along as the local id so onRestComplete can swap the
            // placeholder for the server's comment.
            CommentRequestManager.addCommentRequest(mContext, mOwnToken, mParentCommentId, replyToHint + content
                    , ContentType.TEXT.getCode(), null, (long)localId, this);
            mView.notifyDataSetChanged();
        }
        mView.showEmptyView(false);
        mView.inputReset();
    }

    @Override
    public void setOwnToken(String token) {
        mOwnToken = token;
    }

    /**
     * Only RESULT_OK is handled; the chosen picture is shown as a preview, not sent, until
     * sendText is called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        List<String> filePaths = new ArrayList<String>();
        switch (requestCode) {
            case 1001:
                //camera
                String picturePath = mView.getCameraPicturePath();
                filePaths.add(picturePath);
                mView.showPreviewImg(filePaths);
                break;
            case 1002:
                //picture picker
                if (data != null) {
                    ArrayList<Image> mMedias = data.getParcelableArrayListExtra("files");
                    if (mMedias != null && mMedias.size() > 0) {
                        String localPath = mMedias.get(0).urlPath;
                        filePaths = new ArrayList<String>();
                        filePaths.add(localPath);
                    }
                }
                mView.showPreviewImg(filePaths);
                break;
        }
    }

    @Override
    public List<CommentDTOWrapper> getList() {
        return mCommentDTOWrappers;
    }

    @Override
    public OnItemLongClickListener getItemLongClickListener() {
        return this;
    }

    @Override
    public OnItemClickListener getItemClickListener() {
        return this;
    }

    /**
     * Always returns false. Dispatches on the request id: 1000 list, 1001 add, 1002 delete.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        CommentDTO commentDTO = null;
        CommentDTOWrapper removeItem = null;
        switch (request.getId()) {
            case 1000:
                //list comments
                mView.setRefreshing(false);
                mView.setLoading(false);
                // A null anchor in the command marks a first-page load, so the old items,
                // including pending placeholders, are dropped before the new page is appended.
                if (((ListCommentsCommand)request.getCommand()).getPageAnchor() == null) {
                    mCommentDTOWrappers.clear();
                }
                ListCommentsRestResponse listCommentsRestResponse = (ListCommentsRestResponse) response;
                mPageAnchor = listCommentsRestResponse.getResponse().getNextPageAnchor();
                List<CommentDTO> commentDTOs = listCommentsRestResponse.getResponse().getCommentDtos();
                if (commentDTOs != null && commentDTOs.size() > 0) {
                    for (CommentDTO dto: commentDTOs) {
                        mCommentDTOWrappers.add(CommentUtils.wrap(dto));
                    }
                }
                // A missing count is treated as 0; more pages are reported only while the server
                // returned a next anchor.
                mCommentCount = listCommentsRestResponse.getResponse().getCommentCount() == null? 0 : listCommentsRestResponse.getResponse().getCommentCount();
                mView.setHasMore(mPageAnchor != null);
                mView.updateCommentCount(mCommentCount);
                mView.notifyDataSetChanged();
                break;
            case 1001:
                //add comment
                if (!(request instanceof  AddCommentRequest)) {
                    return false;
                }
                // Null attachments mark a text comment; any attachment list means an upload was
                // sent, so the progress message is closed.
                List<?> attachmentDTOs = ((AddCommentRequest) request).getCommand_2().getAttachments();
                if (attachmentDTOs == null) {
                    //text
                } else {
                    //image
                    ToastManager.show(mContext, "已发送");
                    mView.dismissProgress();
                }
                // Finds the placeholder by local id; if it is gone, for example after a refresh,
                // remove(null) changes nothing and the server comment is still added.
                for (CommentDTOWrapper wrapper: mCommentDTOWrappers) {
                    if (wrapper.getCommentDTO().getId() == ((AddCommentRequest) request).getLocalId()) {
                        removeItem = wrapper;
                        break;
                    }
                }
                mCommentDTOWrappers.remove(removeItem);
                commentDTO = ((AddCommentRestResponse)response).getResponse();
                // The create time is overwritten with the device's current time before the comment
                // goes on top.
                commentDTO.setCreateTime(Timestamp.valueOf(DateUtils.getCurrentTime()));
                mCommentDTOWrappers.add(0, CommentUtils.wrap(commentDTO));
                mView.notifyDataSetChanged();
                // The view gets the count plus one before the field itself is incremented, so both
                // agree.
                mView.updateCommentCount(mCommentCount + 1);
                mCommentCount++;
                break;
            case 1002:
                //delete comment
                long deleteId = ((DeleteCommonCommentCommand)request.getCommand()).getId();
                for (CommentDTOWrapper wrapper: mCommentDTOWrappers) {
                    if (wrapper.getCommentDTO().getId() == deleteId) {
                        removeItem = wrapper;
                        break;
                    }
                }
                mCommentDTOWrappers.remove(removeItem);
                mView.notifyDataSetChanged();
                // The count never goes below zero: with 3 the view shows 2, with 0 it shows 0 and
                // the field stays 0.
                if (mCommentCount <= 0) {
                    mView.updateCommentCount(0);
                    break;
                }
                mView.updateCommentCount(--mCommentCount);
                break;
        }
        return false;
    }

    /**
     * Returns true only for a failed add request, after marking its placeholder failed; list
     * errors only stop the loading indicators.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        switch (request.getId()) {
            case 1000:
                mView.setLoading(false);
                mView.setRefreshing(false);
                break;
            case 1001:
                if (!(request instanceof AddCommentRequest)) {
                    return false;
                }
                List<?> attachmentDTOs = ((AddCommentRequest) request).getCommand_2().getAttachments();
                if (attachmentDTOs == null) {
                    //text
                    ToastManager.show(mContext, "发布失败");
                } else {
                    //image
                    mView.dismissProgress();
                    ToastManager.show(mContext, mContext.getString(R.string.send_failed));
                }
                updateSendFailItem(((AddCommentRequest) request).getLocalId());
                return true;
        }
        return false;
    }

    /**
     * Refreshing is stopped on every state change. A failed add is marked here too; marking the
     * same item failed twice leaves it failed.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        mView.setRefreshing(false);
        switch (state) {
            case FAILED:
                if (request.getId() == 1000) {
                    mView.setLoading(false);
                } else if (request.getId() == 1001) {
                    updateSendFailItem(((AddCommentRequest) request).getLocalId());
                }
                break;
            case DONE:
                if (request.getId() == 1000) {
                    mView.setLoading(false);
                }
                break;
        }
    }

    /**
     * Second step of a picture or other upload send: it builds one attachment with the
     * placeholder's first content type and the uploaded URI, then sends the add-comment request
     * with the placeholder's id as local id.
     */
    @Override
    public void onUploadComplete(UploadRequest request, final UploadRestResponse response) {
        if (response == null) {
            return;
        }

        final CommentDTOWrapper wrapperItem = findWrapperItemById(request.getId());
        // Without a matching placeholder, or with no attachment on it, no comment is sent.
        if (wrapperItem == null) {
            return;
        }
        if (wrapperItem.getCommentDTO().getAttachments() == null) {
            return;
        }
        if (wrapperItem.getCommentDTO().getAttachments().size() <= 0) {
            return;
        }
        UploadedUri uploadedUri = response.getResponse();
        AttachmentDescriptor attachmentDescriptor = new AttachmentDescriptor();
        attachmentDescriptor.setContentType(wrapperItem.getCommentDTO().getAttachments().get(0).getContentType());
        attachmentDescriptor.setContentUri(uploadedUri.getUri());
        List<AttachmentDescriptor> attachments = new ArrayList<AttachmentDescriptor>();
        attachments.add(attachmentDescriptor);
        // The parent id is read from the field when the upload finishes, together with the
        // placeholder's stored content.
        CommentRequestManager.addCommentRequest(mContext, mOwnToken, mParentCommentId, wrapperItem.getCommentDTO().getContent(),
                wrapperItem.getCommentDTO().getContentType(), attachments, wrapperItem.getCommentDTO().getId(), this);
    }

    /**
     * Marks the placeholder whose id matches the upload id as failed so a tap on it offers resend.
     */
    @Override
    public void onUploadFailed(UploadRequest request, String errorString) {
        ToastManager.show(mContext, mContext.getString(R.string.send_failed));
        mView.dismissProgress();
        updateSendFailItem(request.getId());
    }

    /**
     * A tap on someone else's comment makes it the reply target. A tap on one's own comment opens
     * the resend dialog if it failed; otherwise it starts a delete.
     */
    @Override
    public void onItemClick(int position, CommentDTOWrapper holder) {
        if (holder.getCommentDTO().getCreatorUid() != LocalPreferences.getUid(mContext)) {
            mParentCommentId = holder.getCommentDTO().getId();
            mParentCommentName = holder.getCommentDTO().getCreatorNickName();
            mView.focusReplyComment("回复" + holder.getCommentDTO().getCreatorNickName() + ":");
            return;
        }
        if (holder.getSendStatus() == CommentDTOWrapper.SendStatus.FAIL) {
            resendComment(holder);
            return;
        }
        CommentUtils.deleteComment(mContext, holder.getCommentDTO().getId(), mOwnToken, this);
    }

    /**
     * Long press reports the comment; a null item is ignored.
     */
    @Override
    public void onItemLongClick(int position, CommentDTOWrapper holder) {
        if (holder == null) {
            return;
        }
        CommentUtils.reportComment(mContext, holder);
    }

    /**
     * 更新状态为发送失败
     * @param localId
     */
    private void updateSendFailItem(long localId) {
        // Only the first item with the id is marked; when none matches nothing is redrawn.
        for (CommentDTOWrapper wrapper: mCommentDTOWrappers) {
            if (wrapper.getCommentDTO().getId() != localId) {
                continue;
            }
            wrapper.setSendStatus(CommentDTOWrapper.SendStatus.FAIL);
            mView.notifyDataSetChanged();
            break;
        }
    }

    /**
     * 根据id查找wrapper集合的一个item
     * @param id
     * @return
     */
    private CommentDTOWrapper findWrapperItemById(long id) {
        // Linear search returning the first match, or null.
        for (CommentDTOWrapper wrapper: mCommentDTOWrappers) {
            if (wrapper.getCommentDTO().getId() == id) {
                return wrapper;
            }
        }
        return null;
    }

    /**
     * 重新发送评论
     * @param wrapper
     */
    private void resendComment(final CommentDTOWrapper wrapper) {
        ArrayList<BottomDialogItem> items = new ArrayList<BottomDialogItem>();
        items.add(new BottomDialogItem(0, R.string.context_menu_resend, BottomDialogItem.ItemStyle.STYLE_NORMAL));
        items.add(new BottomDialogItem(1, R.string.button_delete, BottomDialogItem.ItemStyle.STYLE_RED));
        BottomDialog dialog = new BottomDialog(mContext, items, new BottomDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem item) {
                if (item.id == 0) {
                    // The status becomes PROCESSING before the request, so a later failure
                    // callback can set it back to FAIL.
                    wrapper.setSendStatus(CommentDTOWrapper.SendStatus.PROCESSING);
                    if (wrapper.getCommentDTO().getAttachments() == null) {
                        //text, resend below
                    } else if (wrapper.getCommentDTO().getAttachments().size() > 0){
                        // The local id came from an int, so intValue keeps it; passing it non-zero
                        // makes upload reuse this placeholder instead of creating one.
                        upload(wrapper.getCommentDTO().getAttachments().get(0).getContentType(),
                                wrapper.getCommentDTO().getAttachments().get(0).getContentUrl(),
                                wrapper.getCommentDTO().getId().intValue());
                        mView.notifyDataSetChanged();
                        return;
                    }
                    // Text, or an empty non-null attachment list, is resent as a text comment with
                    // no attachments under the same local id.
                    CommentRequestManager.addCommentRequest(mContext, mOwnToken, mParentCommentId, wrapper.getCommentDTO().getContent()
                            , wrapper.getCommentDTO().getContentType(), null, wrapper.getCommentDTO().getId(), CommentPresent.this);
                } else if (item.id == 1) {
                    mCommentDTOWrappers.remove(wrapper);
                }
                mView.notifyDataSetChanged();
            }
        });
        dialog.show();
    }
}
