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
import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Gathers recommended users from the attachment configs and shows them as a single row. Drafts are
 * neither saved nor restored.
 */
public class EditRecommendUser extends EditView {

    private static transient boolean[] $jacocoData;
    private View mView;
    List<RentalRecommendUser> recommendUsers;
    private TextView mTvRecommendName;
    Context context;
    private MildClickListener mMildClickListener = new MildClickListener() {
        public void onMildClick(View v) {
            RecommenderActivity.actionActivity(context, GsonHelper.toJson(recommendUsers));
        }
    };

    /**
     * attachmentDTOS must be non-null, and each config's attachment type must be non-null, since
     * equals is called on it. Only configs whose type equals the RECOMMEND_USER code contribute.
     * Their users are appended in config order, so the list can stay empty.
     */
    public EditRecommendUser(Context context, String tagName, List<AttachmentConfigDTO> attachmentDTOS) {
        super(tagName);
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[0] = true;
        this.recommendUsers = new ArrayList<>();
        $jacocoInit[1] = true;
        this.context = context;
        $jacocoInit[2] = true;
        Iterator<AttachmentConfigDTO> it = attachmentDTOS.iterator();
        $jacocoInit[3] = true;
        while (it.hasNext()) {
            AttachmentConfigDTO attachmentDTO = it.next();
            $jacocoInit[4] = true;
            if (attachmentDTO.getAttachmentType().equals(AttachmentType.RECOMMEND_USER.getCode())) {
                $jacocoInit[6] = true;
                if (!CollectionUtils.isNotEmpty(attachmentDTO.getRecommendUsers())) {
                    $jacocoInit[7] = true;
                } else {
                    $jacocoInit[8] = true;
                    this.recommendUsers.addAll(attachmentDTO.getRecommendUsers());
                    $jacocoInit[9] = true;
                }
            } else {
                $jacocoInit[5] = true;
            }
            $jacocoInit[10] = true;
        }
        $jacocoInit[11] = true;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        boolean[] $jacocoInit = $jacocoInit();
        // Inflated once; the click listener covers the whole row.
        if (this.mView != null) {
            $jacocoInit[12] = true;
        } else {
            $jacocoInit[13] = true;
            this.mView = inflater.inflate(R.layout.layout_editor_recommend_user, container, false);
            $jacocoInit[14] = true;
            this.mTvRecommendName = (TextView) this.mView.findViewById(R.id.tv_recommend_name);
            $jacocoInit[15] = true;
            this.mView.setOnClickListener(this.mMildClickListener);
            $jacocoInit[16] = true;
        }
        View view = this.mView;
        $jacocoInit[17] = true;
        return view;
    }

    @Override
    public boolean checkValid() {
        // This item always reports itself as not valid.
        $jacocoInit()[18] = true;
        return false;
    }

    @Override
    public void useDraft(String draftPrefix, SparseArray<String> draftContent) {
        $jacocoInit()[19] = true;
    }

    @Override
    public void saveDraft(String draftPrefix, SparseArray<String> draftContent) {
        $jacocoInit()[20] = true;
    }

    /**
     * Must run after getView, which sets mTvRecommendName.
     */
    public void setText(String userName) {
        boolean[] $jacocoInit = $jacocoInit();
        this.mTvRecommendName.setText(userName);
        $jacocoInit[21] = true;
    }

    static boolean[] $jacocoInit() {
        boolean[] data = $jacocoData;
        if (data != null) {
            return data;
        }
        boolean[] probes = Offline.getProbes(-3225706799640759656L, "com/taltevo/android/editor/EditRecommendUser", 24);
        $jacocoData = probes;
        return probes;
    }
}
