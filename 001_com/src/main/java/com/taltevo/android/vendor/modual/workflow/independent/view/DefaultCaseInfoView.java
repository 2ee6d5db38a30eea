/*
 * Builds and fills the case-info panel for one workflow case. The layout is inflated once and
 * reused. bindData takes either a brief or a detailed case DTO and sets the title and the
 * formatted creation time. It then rebuilds the content rows, choosing one item view per entity by
 * the entity's type, with a thin divider between rows. A run of image entities that directly
 * follow each other and share a key is shown in one PictureView, which is held in a field rather
 * than created per entity.
 */
package com.taltevo.android.vendor.modual.workflow.independent.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.vendor.modual.workflow.view.BaseItemView;
import com.taltevo.android.vendor.modual.workflow.view.FlowCaseFileView;
import com.taltevo.android.vendor.modual.workflow.view.KeyValueView;
import com.taltevo.android.vendor.modual.workflow.view.MultiLineView;
import com.taltevo.android.vendor.modual.workflow.view.PictureView;
import com.taltevo.android.vendor.modual.workflow.view.TextContentView;
import com.taltevo.android.vendor.modual.workflow.view.UnsupportItemView;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowCaseEntity;
import com.taltevo.rest.flow.FlowCaseEntityType;

import java.sql.Timestamp;
import java.util.List;

public class DefaultCaseInfoView extends BaseCaseInfoView {

    private final static String TAG = DefaultCaseInfoView.class.getSimpleName();
    private LinearLayout mContentContainer;
    private TextView mTitle;
    private TextView mCreateTime;

    private PictureView mPictureView;

    public DefaultCaseInfoView(Context context, Bundle args) {
        super(context, args);
    }

    @Override
    public View getView() {
        // Later calls return the same container, so bindData can call this lazily without
        // inflating twice.
        if(mContainer != null) return mContainer;

        // Inflated with a null parent, so the caller has to attach the returned view itself.
        mContainer = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.view_case_info_default, null);
        mContentContainer = (LinearLayout) mContainer.findViewById(R.id.content_container);
        mTitle = (TextView) mContainer.findViewById(R.id.case_title);
        mCreateTime = (TextView) mContainer.findViewById(R.id.case_create_time);

        return mContainer;
    }

    @Override
    public void bindData(Object entity) {
        // Makes sure the title, time and content views are looked up before they are written to.
        if(mContainer == null) getView();

        if(entity == null) {
            return;
        }

        List<FlowCaseEntity> entityList = null;
        String moduleName = "";
        Timestamp createTime = null;
        if(entity instanceof FlowCaseBriefDTO) {
            FlowCaseBriefDTO dto = (FlowCaseBriefDTO)entity;
            entityList = dto.getEntities();
            moduleName = dto.getModuleName();
            createTime = dto.getCreateTime();
        } else {
            FlowCaseDetailDTOV2 dto = (FlowCaseDetailDTOV2)entity;
            entityList = dto.getEntities();
            moduleName = dto.getModuleName();
            createTime = dto.getCreateTime();
        }
        mTitle.setText(moduleName);
        if (createTime != null) {
            String createTimeStr = DateUtils.formatTime2String(createTime.getTime(), mContext);
            mCreateTime.setText(createTimeStr);
        } else {
            // Cleared so a reused view does not keep the previous case's time.
            mCreateTime.setText("");
        }

        // Title and time are already set at this point; with a null list the existing content rows
        // are left untouched.
        if(entityList == null) return;

        mContentContainer.removeAllViews();
        // The held picture view may still hold images from the previous bind, so they are dropped
        // before new images are bound.
        if(mPictureView != null) {
            mPictureView.clearData();
        }

        // counts entities since the last image; 1 means the previous entity was an image
        int mPictureViewIndex = 0;
        // Key of the most recent image entity; only a following image with an equal key can share
        // its view.
        String mLastPictureKey = null;

        for (int i = 0; i < entityList.size(); i++) {
            FlowCaseEntity fce = entityList.get(i);
            String type = fce.getEntityType();
            FlowCaseEntityType moduleType = FlowCaseEntityType.fromCode(type);
            // Stays UNSUPPORT for types that reach the default branch.
            BaseItemView.KeyValueType keyValueType = BaseItemView.KeyValueType.UNSUPPORT;
            BaseItemView baseItemView = null;

            BaseItemView.KeyValue item = new BaseItemView.KeyValue();
            item.setKey(fce.getKey());
            item.setValue(fce.getValue());
            // Incremented before the switch, so an image directly after an image sees 1. For
            // IMAGE(a), IMAGE(a), TEXT, IMAGE(a): the second image sees 1 with key a and shares
            // the view, and the fourth sees 2 and gets a new one.
            mPictureViewIndex ++;
            switch (moduleType) {
                case TEXT:
                    keyValueType = BaseItemView.KeyValueType.TEXT;
                    baseItemView = new TextContentView(mContext);
                    break;
                case LIST:
                    keyValueType = BaseItemView.KeyValueType.KEY_VALUE;
                    baseItemView = new KeyValueView(mContext);
                    break;
                case MULTI_LINE:
                    keyValueType = BaseItemView.KeyValueType.MULTI_LINE;
                    baseItemView = new MultiLineView(mContext);
                    break;
                case IMAGE:
                    keyValueType = BaseItemView.KeyValueType.IMAGE;
                    // consecutive images with the same key share one picture view
                    if(mPictureViewIndex == 1 && mLastPictureKey != null && mLastPictureKey.equals(item.getKey())) {
                        if(mPictureView == null) {
                            mPictureView = new PictureView(mContext);
                        }
                    } else {
                        mPictureView = new PictureView(mContext);
                    }
                    // Reset so the next entity's increment yields 1 only if it directly follows
                    // this image.
                    mPictureViewIndex = 0;
                    mLastPictureKey = item.getKey();
                    baseItemView = mPictureView;
                    break;
                case FILE:
                    keyValueType = BaseItemView.KeyValueType.FILE;
                    baseItemView = new FlowCaseFileView(mContext);
                    break;
                default:
                    baseItemView = new UnsupportItemView(mContext);
                    break;
            }
            item.setType(keyValueType);

            View v = baseItemView.getView();
            // A shared PictureView is already a child of the container, so it is not added again;
            // only new views are appended.
            int index = mContentContainer.indexOfChild(v);
            if (index < 0) {
                // Dividers go between rows, never after the last row.
                if (mContentContainer.getChildCount() > 0) {
                    mContentContainer.addView(line());
                }
                mContentContainer.addView(v);
            }

            // Every entity is bound, including each image that goes into a shared picture view.
            baseItemView.bindData(item);
        }
    }

    /**
     * Creates a full-width divider 1 pixel high, colored with sdk_color_107, that is placed
     * between content rows.
     */
    private View line() {
        View split = new View(mContext);
        split.setBackgroundColor(mContext.getResources().getColor(R.color.sdk_color_107));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        split.setLayoutParams(layoutParams);
        return split;
    }
}
