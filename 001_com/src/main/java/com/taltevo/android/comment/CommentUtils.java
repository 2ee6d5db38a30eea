/*
 * Static helpers for comments: wrapping server CommentDTO objects in CommentDTOWrapper with a
 * computed view type, building a local wrapper for a comment being sent, and showing report and
 * delete dialogs. Both wrap and createSendCache go through getCommentViewType, which picks the row
 * layout from the trimmed text and the first attachment's content type. The dialogs only start
 * actions: reporting opens ReportActivity, and deleting hands the caller's RestCallback to
 * CommentRequestManager.
 */
package com.taltevo.android.comment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.comment.entity.CommentDTOWrapper;
import com.taltevo.android.modual.report.ReportActivity;
import com.taltevo.android.modual.report.ReportConstant;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.rest.comment.AttachmentDTO;
import com.taltevo.rest.comment.CommentDTO;
import com.taltevo.rest.comment.ContentType;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class CommentUtils {
    /**
     * Null input gives null, so callers that map lists must handle null entries.
     */
    public static CommentDTOWrapper wrap(CommentDTO commentDTO) {
        if (commentDTO == null) {
            return null;
        }
        CommentDTOWrapper temp2 = new CommentDTOWrapper(commentDTO);
        temp2.setCommentViewType(CommentUtils.getCommentViewType(commentDTO));
        return temp2;
    }

    /**
     * Builds a local entry that mirrors the outgoing comment, filled from the cached user profile,
     * the stored uid and the current time. It is marked PROCESSING so the list can show it before
     * the server answers; moduleUrl becomes the owner token and commentId becomes the parent id.
     */
    public static CommentDTOWrapper createSendCache(Context context, String moduleUrl, Long commentId, String content, String contentType, List<AttachmentDTO> attachments) {
        CommentDTO cacheItem = new CommentDTO();
        cacheItem.setOwnerToken(moduleUrl);
        cacheItem.setParentCommentId(commentId);
        cacheItem.setContent(content);
        cacheItem.setContentType(contentType);
        cacheItem.setAttachments(attachments);
        cacheItem.setCreatorAvatarUrl(UserCacheSupport.get(context).getAvatarUrl());
        cacheItem.setCreatorNickName(UserCacheSupport.get(context).getNickName());
        // Timestamp.valueOf throws IllegalArgumentException unless the string has the form
        // yyyy-[m]m-[d]d hh:mm:ss[.f...], so getCurrentTime must return that form.
        cacheItem.setCreateTime(Timestamp.valueOf(DateUtils.getCurrentTime()));
        cacheItem.setCreatorUid(LocalPreferences.getUid(context));
        CommentDTOWrapper temp = new CommentDTOWrapper(cacheItem);
        temp.setSendStatus(CommentDTOWrapper.SendStatus.PROCESSING);
        temp.setCommentViewType(CommentUtils.getCommentViewType(cacheItem));
        return temp;
    }

    /**
     * Text counts as empty when it is null or only whitespace. With no attachments the result is
     * TXT or NONE; otherwise only the first attachment's type decides. For example, "hi" with one
     * image gives TXT_IMG, while empty text with two images gives UNSUPPORT.
     */
    private static int getCommentViewType(CommentDTO value) {
        boolean textIsEmpty;
        if (value.getContent() == null) {
            // This branch avoids calling trim on null; TextUtils.isEmpty(null) is true.
            textIsEmpty = TextUtils.isEmpty(value.getContent());
        } else {
            textIsEmpty = TextUtils.isEmpty(value.getContent().trim());
        }
        List<AttachmentDTO> attachments = value.getAttachments();
        if (attachments == null || attachments.size() == 0) {
            return textIsEmpty ? CommentViewType.NONE.getCode() : CommentViewType.TXT.getCode();
        } else {
            AttachmentDTO attachmentDTO = attachments.get(0);
            String itemContentType = attachmentDTO.getContentType();
            int itemsize = attachments.size();
            // A type code that fromCode does not recognise maps to UNSUPPORT.
            if (ContentType.fromCode(itemContentType) == null)
                return CommentViewType.UNSUPPORT.getCode();
            else
                switch (ContentType.fromCode(itemContentType)) {
                    // Audio ignores the attachment count, so text whose first of three attachments
                    // is audio gives TXT_AUDIO.
                    case AUDIO:
                        return textIsEmpty ? CommentViewType.AUDIO.getCode() : CommentViewType.TXT_AUDIO.getCode();
                    case IMAGE:
                        if (textIsEmpty) {
                            if (itemsize == 1) {
                                return CommentViewType.IMG.getCode();
                            } else {
                                return CommentViewType.UNSUPPORT.getCode();
                            }
                        } else {
                            if (itemsize == 1) {
                                return CommentViewType.TXT_IMG.getCode();
                            } else {
                                return CommentViewType.UNSUPPORT.getCode();
                            }
                        }
                    // A NONE attachment type gives NONE even when text is present.
                    case NONE:
                        return CommentViewType.NONE.getCode();
                    default:
                        return CommentViewType.UNSUPPORT.getCode();
                }

        }
    }

    /**
     * A null item is ignored. The menu has a single report entry, so which is not checked, and the
     * report always uses TARGET_TYPE_TOPIC with the comment's id.
     */
    public static void reportComment(final Activity context, final CommentDTOWrapper item) {
        if (item == null) {
            return;
        }
        new AlertDialog.Builder(context).setTitle(R.string.dialog_more).setItems(new String[]{
                        context.getString(R.string.menu_report),
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ReportActivity.actionActivity(context, ReportConstant.FEEDBACK_TYPE_REPORT, ReportConstant.TARGET_TYPE_TOPIC, item.getCommentDTO().getId());
                    }
                }).create().show();
    }

    /**
     * Shows a one-item bottom menu. Only that item sends the delete request, passing id, ownToken
     * and callback unchanged; the result reaches the caller only through the callback.
     */
    public static void deleteComment(final BaseFragmentActivity activity, final Long id, final String ownToken, final RestCallback callback) {
        ArrayList<BottomDialogItem> items = new ArrayList<>();
        items.add(new BottomDialogItem(0, R.string.delete_comment, BottomDialogItem.ItemStyle.STYLE_RED));
        BottomDialog dialog = new BottomDialog(activity, items, new BottomDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem item) {
                // Id 0 matches the single delete item created above.
                if (item.id == 0) {
                    CommentRequestManager.deleteCommentRequest(activity, id, ownToken, callback);
                }
            }
        });
        dialog.show();
    }
}
