/*
 * Maps attachment file names to icon resources and detects images by their extension, then opens
 * an attachment in either the image viewer or the info screen. Both getAttachmentTypeImageResId
 * and showAttachmentInfo rely on isAttachmentImage. Its suffix test is case-sensitive, so the icon
 * lookup trims and lowercases the name before calling it.
 */
package com.taltevo.android.tools;

import android.content.Context;

import com.taltevo.android.R;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.vendor.modual.attachment.AttachmentInfoActivity;
import com.taltevo.rest.yellowPage.AttachmentDTO;

import java.io.File;

public class AttachmentUtils {

    /**
     * Returns ic_file_other for a null or empty name or an unrecognised extension. For example, "
     * Report.DOCX " is trimmed and lowercased to "report.docx" and gets ic_file_word.
     */
    public static int getAttachmentTypeImageResId(String attachmentName) {
        int resId = R.drawable.ic_file_other;
        if (Utils.isNullString(attachmentName)) {
            return resId;
        }
        attachmentName = attachmentName.trim().toLowerCase();
        if (attachmentName.endsWith(".doc")) {
            resId = R.drawable.ic_file_word;
        } else if (attachmentName.endsWith(".docx")){
            resId = R.drawable.ic_file_word;
        } else if (attachmentName.endsWith(".xls")) {
            resId = R.drawable.ic_file_xls;
        } else if (attachmentName.endsWith(".xlsx")) {
            resId = R.drawable.ic_file_xls;
        } else if (attachmentName.endsWith(".ppt")) {
            resId = R.drawable.ic_file_ppt;
        } else if (attachmentName.endsWith(".pptx")) {
            resId = R.drawable.ic_file_ppt;
        } else if (attachmentName.endsWith(".pdf")) {
            resId = R.drawable.ic_file_pdf;
        } else if (isAttachmentImage(attachmentName)) {
            resId = R.drawable.ic_file_image;
        }
        return resId;
    }

    /**
     * Matches the exact suffixes below without trimming or lowercasing, so "photo.JPG" returns
     * false unless the caller normalises it first.
     */
    public static boolean isAttachmentImage(String attachmentName) {
        boolean isImage = false;
        if (Utils.isNullString(attachmentName)) {
            return isImage;
        }

        if (attachmentName.endsWith(".jpg")) {
            isImage = true;
        } else if (attachmentName.endsWith(".jpeg")) {
            isImage = true;
        } else if (attachmentName.endsWith(".bmp")) {
            isImage = true;
        } else if (attachmentName.endsWith(".tiff")) {
            isImage = true;
        }  else if (attachmentName.endsWith(".gif")) {
            isImage = true;
        } else if (attachmentName.endsWith(".pcx")) {
            isImage = true;
        } else if (attachmentName.endsWith(".tga")) {
            isImage = true;
        } else if (attachmentName.endsWith(".exif")) {
            isImage = true;
        } else if (attachmentName.endsWith(".fpx")) {
            isImage = true;
        } else if (attachmentName.endsWith(".svg")) {
            isImage = true;
        } else if (attachmentName.endsWith(".ai")) {
            isImage = true;
        } else if (attachmentName.endsWith(".png")) {
            isImage = true;
        }
        return isImage;
    }

    /**
     * Returns true for any non-null attachment, whichever screen is opened, and false only when
     * attachment is null.
     */
    public static boolean showAttachmentInfo(Context context, AttachmentDTO attachment, int what) {
        boolean success = false;
        if (attachment != null) {
            success = true;
            if (AttachmentUtils.isAttachmentImage(attachment.getName())) {
                if (!Utils.isNullString(attachment.getName())) {
                    // An image is shown directly only if a file with the attachment's name already
                    // exists in the app's files directory. Otherwise control falls through to the
                    // info screen.
                    File localFile = new File(FileManager.getFilesDir(context), attachment.getName());
                    if (localFile.exists()) {
                        Image image = new Image(attachment.getName(), localFile.getPath());
                        ImageViewerActivity.activeActivity(context, image);
                        return success;
                    }
                }
            }
            // what is forwarded only to the info screen, never to the image viewer.
            AttachmentInfoActivity.actionActivity(context, attachment, what);
        }
        return success;
    }
}
