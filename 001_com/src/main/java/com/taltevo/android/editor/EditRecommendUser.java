/*
 * A form row that shows a recommender name and, when tapped, opens a recommender screen listing
 * the available recommended users. The constructor gathers those users from each attachment config
 * whose type matches the recommend-user code, skipping configs with null or empty lists. The click
 * listener serializes the gathered list to JSON and opens the screen with the stored context. The
 * chosen name is pushed back in through setText. No draft is kept, and checkValid reports false.
 */
package com.taltevo.android.editor;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.rentalv2.RentalRecommendUser;
import com.taltevo.rest.rentalv2.admin.AttachmentConfigDTO;
import com.taltevo.rest.rentalv2.admin.AttachmentType;

import com.taltevo.android.vendor.modual.resourcereservation.activity.RecommenderActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class EditRecommendUser extends EditView {

    private View mView;
    List<RentalRecommendUser> recommendUsers;
    private TextView mTvRecommendName;
    Context context;
    /**
     * Reads recommendUsers at click time, so the list built in the constructor is what gets
     * serialized and sent.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        public void onMildClick(View v) {
            RecommenderActivity.actionActivity(context, GsonHelper.toJson(recommendUsers));
        }
    };

    public EditRecommendUser(Context context, String tagName, List<AttachmentConfigDTO> attachmentDTOS) {
        super(tagName);
        this.recommendUsers = new ArrayList<>();
        this.context = context;
        // attachmentDTOS must be non-null; users from several matching configs are appended in
        // config order, and duplicates are kept.
        Iterator<AttachmentConfigDTO> it = attachmentDTOS.iterator();
        while (it.hasNext()) {
            AttachmentConfigDTO attachmentDTO = it.next();
            if (attachmentDTO.getAttachmentType().equals(AttachmentType.RECOMMEND_USER.getCode())) {
                if (CollectionUtils.isNotEmpty(attachmentDTO.getRecommendUsers())) {
                    this.recommendUsers.addAll(attachmentDTO.getRecommendUsers());
                }
            }
        }
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // Inflated once, and the whole row, not just the name, is the click target.
        if (this.mView == null) {
            this.mView = inflater.inflate(R.layout.layout_editor_recommend_user, container, false);
            this.mTvRecommendName = (TextView) this.mView.findViewById(R.id.tv_recommend_name);
            this.mView.setOnClickListener(this.mMildClickListener);
        }
        return this.mView;
    }

    @Override
    public boolean checkValid() {
        return false;
    }

    @Override
    public void useDraft(String draftPrefix, SparseArray<String> draftContent) {
    }

    @Override
    public void saveDraft(String draftPrefix, SparseArray<String> draftContent) {
    }

    /**
     * getView must have run first, since the name view is only assigned there.
     */
    public void setText(String userName) {
        this.mTvRecommendName.setText(userName);
    }
}
