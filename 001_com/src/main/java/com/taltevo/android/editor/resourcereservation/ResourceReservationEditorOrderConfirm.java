/*
 * Builds an order-confirmation form from a list of attachment configurations, then reads and
 * checks what the user enters. The static factory getEditor walks the configs in order. For each
 * attachment type it adds a field view tagged with one of the TAG_ constants, followed by an 8dp
 * gap line. The getters and checkValid later find those views by tag through findEditViewByTagName
 * and cache each one in a field on first lookup. checkValid walks the same config list again and
 * enforces only configs whose must-options flag equals the NEED code.
 */
package com.taltevo.android.editor.resourcereservation;

import android.content.Context;

import com.taltevo.android.R;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditGapLine;
import com.taltevo.android.editor.EditGood;
import com.taltevo.android.editor.EditLicense;
import com.taltevo.android.editor.EditRecommendUser;
import com.taltevo.android.editor.EditText;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.rentalv2.NormalFlag;
import com.taltevo.rest.rentalv2.RentalBillDTO;
import com.taltevo.rest.rentalv2.RentalGoodItem;
import com.taltevo.rest.rentalv2.admin.AttachmentConfigDTO;
import com.taltevo.rest.rentalv2.admin.AttachmentType;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 根据配置显示对应编辑项
 */

public class ResourceReservationEditorOrderConfirm extends ResourceReservationEditor {
    /**
     * These tag names tie each added view to its later lookup, so getEditor and the getters must
     * use the same constant for a field to be found.
     */
    public static final String TAG_LICENSE_NUMBER = "license_number";
    public static final String TAG_REMARK = "remark";
    public static final String TAG_ATTACHMENTS = "attachments";
    public static final String TAG_SHOW_CONTENT = "show_content";
    public static final String TAG_GOOD = "good";
    public static final String TAG_RECOMMEND_USER = "recommend_user";

    /**
     * Static, so it is shared by all instances and each constructor call replaces it; getEditor
     * passes this shared value to EditLicense, EditGood and EditRecommendUser.
     */
    private static Context mContext;
    /**
     * Kept so checkValid can walk again the same configs that decided which views exist; a null or
     * empty list makes checkValid pass at once.
     */
    private List<AttachmentConfigDTO> mAttachmentConfigDTOs;

    /**
     * These views are cached lazily by the getters and checkValid. Each stays null until its first
     * lookup by tag, and stays null for good when the config never added that view, so the lookup
     * repeats on every call.
     */
    private EditAttachments mEditAttachments;
    private EditText mRemarkEditText;
    private EditText mShowContentEditText;
    private EditLicense mEditLicense;
    private EditGood mEditGood;
    private EditRecommendUser mEditRecommendUser;

    /**
     * Private, so instances come only from getEditor, which also fills in the views.
     */
    private ResourceReservationEditorOrderConfirm(Context context, List<AttachmentConfigDTO> attachmentConfigDTOs) {
        mContext = context;
        mAttachmentConfigDTOs = attachmentConfigDTOs;
    }

    /**
     * Views are added in config order, so a config list of [TEXT_REMARK, ATTACHMENT] gives remark,
     * gap, attachments, gap. Null entries and entries without a type are skipped.
     */
    public static ResourceReservationEditorOrderConfirm getEditor(Context context, RentalBillDTO rentalBillDTO, List<AttachmentConfigDTO> attachmentConfigDTOs) {
        ResourceReservationEditorOrderConfirm editor = new ResourceReservationEditorOrderConfirm(context, attachmentConfigDTOs);

        // The title and content templates for the base class are set before any view is added.
        editor.titleFormat = "${" + "content" + "}";
        editor.contentFormat = "${" + "remark" + "}";
        if (CollectionUtils.isNotEmpty(attachmentConfigDTOs)) {
            for (AttachmentConfigDTO attachmentConfigDTO : attachmentConfigDTOs) {

                if (attachmentConfigDTO == null || attachmentConfigDTO.getAttachmentType() == null) {
                    continue;
                }

                AttachmentType attachmentType = AttachmentType.fromCode(attachmentConfigDTO.getAttachmentType());

                switch (attachmentType) {
                    case SHOW_CONTENT:
                        //需看板上显示的内容
                        String attachmentContent = attachmentConfigDTO.getContent();
                        EditText editShowContent = new EditText(1, TAG_SHOW_CONTENT, attachmentContent);

                        editor.addEditView(editShowContent);
                        int height8 = StaticUtils.dpToPixel(8);
                        editor.addEditView(new EditGapLine(null, height8, true, true));
                        break;
                    case ATTACHMENT:
                        //附件文件
                        editor.addEditView(new EditAttachments(TAG_ATTACHMENTS, true, false).setAudioEnable(false));
                        int height8dp = StaticUtils.dpToPixel(8);
                        editor.addEditView(new EditGapLine(null, height8dp, true, true));
                        break;
                    case LICENSE_NUMBER:
                        // Defaults to 1 when the bill or its rental count is null; a rental count
                        // of 3 builds the license view with a count of 3.
                        int count = 1;
                        //车牌号
                        if (rentalBillDTO != null) {
                            if (rentalBillDTO.getRentalCount() != null) {
                                count = rentalBillDTO.getRentalCount().intValue();
                            }
                        }
                        EditLicense editLicense = new EditLicense(mContext, TAG_LICENSE_NUMBER, count);

                        editor.addEditView(editLicense);
                        int height88dp = StaticUtils.dpToPixel(8);
                        editor.addEditView(new EditGapLine(null, height88dp, true, true));
                        break;
                    case TEXT_REMARK:
                        //备注

                        String remarkContent = attachmentConfigDTO.getContent();
                        EditText editRemarkContent = new EditText(4, TAG_REMARK, remarkContent);

                        editor.addEditView(editRemarkContent);
                        int height8dpReamrk = StaticUtils.dpToPixel(8);
                        editor.addEditView(new EditGapLine(null, height8dpReamrk, true, true));
                        break;

                    case GOOD_ITEM:
                        //物品
                        if (!CollectionUtils.isNotEmpty(attachmentConfigDTO.getGoodItems())) {
                            continue;
                        }

                        // Receives the whole config list, not just this entry.
                        EditGood editGood = new EditGood(mContext, TAG_GOOD, attachmentConfigDTOs);

                        editor.addEditView(editGood);
                        int height8dpGood = StaticUtils.dpToPixel(8);
                        editor.addEditView(new EditGapLine(null, height8dpGood, true, true));
                        break;
                    case RECOMMEND_USER:
                        //推荐人
                        if (!CollectionUtils.isNotEmpty(attachmentConfigDTO.getRecommendUsers())) {
                            continue;
                        }

                        EditRecommendUser editRecommendUser = new EditRecommendUser(mContext, TAG_RECOMMEND_USER, attachmentConfigDTOs);

                        editor.addEditView(editRecommendUser);
                        int height8dpResommonedUser = StaticUtils.dpToPixel(8);
                        editor.addEditView(new EditGapLine(null, height8dpResommonedUser, true, true));
                        break;
                    // Any other type adds nothing.
                    default:
                        break;
                }
            }
        }
        return editor;
    }

    /**
     * Returns an empty string, not null, when no show-content view was added.
     */
    public String getShowContent() {
        if (mShowContentEditText == null) {
            mShowContentEditText = (EditText) findEditViewByTagName(TAG_SHOW_CONTENT);
        }
        if (mShowContentEditText != null) {
            return mShowContentEditText.getString();
        }
        return "";
    }

    public String getRemark() {
        if (mRemarkEditText == null) {
            mRemarkEditText = (EditText) findEditViewByTagName(TAG_REMARK);
        }
        if (mRemarkEditText != null) {
            return mRemarkEditText.getString();
        }
        return "";
    }

    /**
     * Unlike the text getters, this returns null when no license view exists.
     */
    public ArrayList<String> getLicenseNumber() {
        if (mEditLicense == null) {
            mEditLicense = (EditLicense) findEditViewByTagName(TAG_LICENSE_NUMBER);
        }
        ArrayList<String> list = null;
        if (mEditLicense != null) {
            list = mEditLicense.getLicenses();
        }
        return list;
    }

    @Override
    public ArrayList<AttachmentDTO> getAttachments() {
        if (mEditAttachments == null) {
            mEditAttachments = (EditAttachments) findEditViewByTagName(TAG_ATTACHMENTS);
        }
        ArrayList<AttachmentDTO> attachmentDTOList = null;
        if (mEditAttachments != null) {
            attachmentDTOList = mEditAttachments.getAttachments();
        }
        return attachmentDTOList;
    }

    /**
     * Maps the selected goods to their ids in the view's order. Returns null both when no goods
     * view exists and when nothing is selected, so it never returns an empty list.
     */
    public List<Long> getGoods() {
        if (mEditGood == null) {
            mEditGood = (EditGood) findEditViewByTagName(TAG_GOOD);
        }
        if (mEditGood == null) {
            return null;
        }
        List<Long> goods = null;
        if (CollectionUtils.isNotEmpty(mEditGood.getGoods())) {
            goods = new ArrayList<>();
            for (RentalGoodItem goodItem : mEditGood.getGoods()) {
                goods.add(goodItem.getId());
            }
        }
        return goods;
    }

    /**
     * Does nothing when no recommend-user view was added, for example when its config listed no
     * recommend users.
     */
    public void setRecommendUser(String recommendUser) {
        if (mEditRecommendUser == null) {
            mEditRecommendUser = (EditRecommendUser) findEditViewByTagName(TAG_RECOMMEND_USER);
        }
        if (mEditRecommendUser == null) {
            return;
        }
        mEditRecommendUser.setText(recommendUser);
    }

    @Override
    public boolean checkValid() {
        if (CollectionUtils.isEmpty(mAttachmentConfigDTOs)) {
            return true;
        }
        for (AttachmentConfigDTO attachmentConfigDTO : mAttachmentConfigDTOs) {
            if (attachmentConfigDTO == null || attachmentConfigDTO.getAttachmentType() == null) {
                continue;
            }
            // Only configs whose must-options byte equals NormalFlag.NEED's code are enforced; a
            // null flag counts as optional.
            if (attachmentConfigDTO.getMustOptions() == null || !(attachmentConfigDTO.getMustOptions().byteValue() == NormalFlag.NEED.getCode())) {
                continue;
            }

            AttachmentType attachmentType = AttachmentType.fromCode(attachmentConfigDTO.getAttachmentType());

            // GOOD_ITEM and RECOMMEND_USER fall to default, so they are never enforced here.
            switch (attachmentType) {
                case SHOW_CONTENT:
                    if (mShowContentEditText == null) {
                        mShowContentEditText = (EditText) findEditViewByTagName(TAG_SHOW_CONTENT);
                    }
                    // A missing show-content view passes, unlike a missing attachments or license
                    // view below, which fails.
                    if (mShowContentEditText == null) {
                        break;
                    }
                    // Reads through getShowContent; an empty field both shows a toast and puts an
                    // inline error on the text box.
                    if (Utils.isNullString(getShowContent())) {
                        ToastManager.show(mContext, R.string.resource_reservation_blank_show_content);
                        mShowContentEditText.getEditText().setError(mContext.getResources().getString(R.string.resource_reservation_blank_show_content));
                        return false;
                    }
                    break;
                case ATTACHMENT:
                    if (mEditAttachments == null) {
                        mEditAttachments = (EditAttachments) findEditViewByTagName(TAG_ATTACHMENTS);
                    }
                    // Fails when the view is absent or holds no attachments. For example, a
                    // required ATTACHMENT config with nothing picked returns false.
                    if (mEditAttachments == null || CollectionUtils.isEmpty(mEditAttachments.getAttachments())) {
                        ToastManager.show(mContext, R.string.resource_reservation_blank_attachments);
                        return false;
                    }
                    break;
                case LICENSE_NUMBER:
                    if (mEditLicense == null) {
                        mEditLicense = (EditLicense) findEditViewByTagName(TAG_LICENSE_NUMBER);
                    }
                    // Whether the plates are valid is left to EditLicense.checkValid, and a
                    // missing license view also fails.
                    if (mEditLicense == null || !mEditLicense.checkValid()) {
                        ToastManager.show(mContext, R.string.resource_reservation_blank_license_number);
                        return false;
                    }
                    break;
                case TEXT_REMARK:
                    if (mRemarkEditText == null) {
                        mRemarkEditText = (EditText) findEditViewByTagName(TAG_REMARK);
                    }
                    if (mRemarkEditText == null) {
                        break;
                    }
                    // Same pattern as show content: an empty remark shows a toast, marks the box
                    // with an error and returns false.
                    if (Utils.isNullString(getRemark())) {
                        ToastManager.show(mContext, R.string.resource_reservation_blank_remark);
                        mRemarkEditText.getEditText().setError(mContext.getResources().getString(R.string.resource_reservation_blank_remark));
                        return false;
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
