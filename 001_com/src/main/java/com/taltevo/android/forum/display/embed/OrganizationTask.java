/*
 * Renders an organization task card. It parses the post's embedded JSON into an
 * OrganizationTaskDTO and maps the task's status code to one of three status strings. The view is
 * inflated on the first getView, and bindData calls getView first so tvStatus exists before it is
 * set.
 */
package com.taltevo.android.forum.display.embed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.organization.OrganizationTaskDTO;
import com.taltevo.rest.organization.OrganizationTaskStatus;

/**
 * The option row of an organization task: shows the task's state.
 */
public class OrganizationTask {

    /**
     * Callbacks a host registers through setOnTaskListener, each given the task's PostDTO.
     */
    public interface OnTaskListener {
        void onAcceptTask(PostDTO postDTO);

        void onRefuseTask(PostDTO postDTO);

        void onGrabTask(PostDTO postDTO);
    }

    private final Activity context;
    private View view;
    private TextView tvStatus;
    private OnTaskListener listener;

    public OrganizationTask(Activity context, PostHandler handler, byte type) {
        this.context = context;
    }

    public View getView() {
        if (view == null) {
            view = View.inflate(context, R.layout.embed_organization_task, null);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
        }
        return view;
    }

    public void bindData(Post post, boolean inDetail) {
        getView();
        OrganizationTaskDTO dto = GsonHelper.fromJson(post.getPostDTO().getEmbeddedJson(), OrganizationTaskDTO.class);
        OrganizationTaskStatus status = dto == null ? null : OrganizationTaskStatus.fromCode(dto.getTaskStatus());
        // Unprocessed is the default, which also covers JSON that parses to null and codes that
        // map to no status. PROCESSING has its own string, and both PROCESSED and OTHER show as
        // processed.
        int text = R.string.task_status_unprocessed;
        if (status == OrganizationTaskStatus.PROCESSING) {
            text = R.string.task_status_processing;
        } else if (status == OrganizationTaskStatus.PROCESSED || status == OrganizationTaskStatus.OTHER) {
            text = R.string.task_status_processed;
        }
        tvStatus.setText(text);
    }

    public void setOnTaskListener(OnTaskListener listener) {
        this.listener = listener;
    }
}
