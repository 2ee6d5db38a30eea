/*
 * Draws an organization task embedded in a forum post as a three-step progress strip with waiting,
 * processing and done times, and nests an OrganizationTask options view inside it. newView must
 * run before bindView, because it creates the layouts and the nested OrganizationTask that
 * updateUI later binds. bindView parses the post's embedded JSON into a DTO and hands off to
 * updateUI. When the nested view reports an accepted or grabbed task, the returned post replaces
 * the current one and the whole strip is rebound from it.
 */
package com.taltevo.android.forum.display.embed;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.organization.OrganizationTaskDTO;
import com.taltevo.rest.organization.OrganizationTaskStatus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OrganizationTaskInDetail extends PostView implements OrganizationTask.OnTaskListener{

    /**
     * Shared by all instances; the pattern carries no year, so 5 March at 14:07 is shown as "03-05
     * 14:07".
     */
    private static final SimpleDateFormat mSrcDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.US);

    private OrganizationTaskDTO dto;

    private LinearLayout layoutProcess;
    private LinearLayout layoutTime;
    private LinearLayout layoutOptions;

    private TextView tvIdleTime;
    private TextView tvProcessTime;
    private TextView tvDoneTime;

    private OrganizationTask organizationTask;

    public OrganizationTaskInDetail(Activity context, PostHandler handler, byte type) {
        super(context, handler, type);
    }

    @Override
    public View newView() {
        View view = View.inflate(context, R.layout.embed_organization_task_in_detail, null);
        layoutProcess = (LinearLayout) view.findViewById(R.id.layout_process);
        layoutTime = (LinearLayout) view.findViewById(R.id.layout_time);
        layoutOptions = (LinearLayout) view.findViewById(R.id.layout_options);
        tvIdleTime = (TextView) view.findViewById(R.id.tv_waiting_time);
        tvProcessTime = (TextView) view.findViewById(R.id.tv_processing_time);
        tvDoneTime = (TextView) view.findViewById(R.id.tv_complete_time);
        // Built with the same context, handler and type as this view; its view sits in the options
        // row and is bound with the post on each updateUI.
        organizationTask = new OrganizationTask(context, handler, type);
        layoutOptions.addView(organizationTask.getView());
        return view;
    }

    @Override
    public void bindView() {
        // When parsing yields null, bindView returns before updateUI, so every view keeps what the
        // previous bind drew.
        dto = GsonHelper.fromJson(post.getPostDTO().getEmbeddedJson(), OrganizationTaskDTO.class);
        if (dto == null){
            return;
        }
        updateUI();
    }

    private void updateUI(){
        if (dto == null){
            return;
        }

        // The options are bound before the status check, so they refresh even when the status is
        // unrecognised and the method returns early below.
        organizationTask.bindData(post, true);

        OrganizationTaskStatus status = OrganizationTaskStatus.fromCode(dto.getTaskStatus());
        // With no matching status, the strip shows the idle step and the whole time row is hidden.
        if (status == null){
            layoutProcess.setBackgroundResource(R.drawable.ic_step_idle);
            layoutTime.setVisibility(View.GONE);
            return;
        }

        // A missing create time blanks the waiting label instead of leaving older text in it.
        String time = "";
        if (dto.getCreateTime() != null){
            time = mSrcDateFormat.format(new Date(dto.getCreateTime().getTime()));
        }
        switch (status){
            case UNPROCESSED:
                layoutProcess.setBackgroundResource(R.drawable.ic_step_idle);
                tvIdleTime.setVisibility(View.VISIBLE);
                tvIdleTime.setText(time);
                break;
            case PROCESSING:
                layoutProcess.setBackgroundResource(R.drawable.ic_step_process);
                tvIdleTime.setVisibility(View.VISIBLE);
                tvIdleTime.setText(time);
                tvProcessTime.setVisibility(View.VISIBLE);
                // A missing processing time shows the label but leaves its current text untouched;
                // the same holds for the done time below.
                if (dto.getProcessingTime() != null){
                    tvProcessTime.setText(mSrcDateFormat.format(new Date(dto.getProcessingTime().getTime())));
                }
                break;
            // Both statuses draw the done step and show all three labels: waiting, processing and
            // done.
            case PROCESSED:
            case OTHER:
                tvIdleTime.setVisibility(View.VISIBLE);
                tvIdleTime.setText(time);
                tvProcessTime.setVisibility(View.VISIBLE);
                if (dto.getProcessingTime() != null){
                    tvProcessTime.setText(mSrcDateFormat.format(new Date(dto.getProcessingTime().getTime())));
                }
                layoutProcess.setBackgroundResource(R.drawable.ic_step_done);
                tvDoneTime.setVisibility(View.VISIBLE);
                if (dto.getProcessedTime() != null) {
                    tvDoneTime.setText(mSrcDateFormat.format(new Date(dto.getProcessedTime().getTime())));
                }
                break;
        }
        layoutTime.setVisibility(View.VISIBLE);
        // The listener is registered only on this path, after a recognised status has been drawn.
        organizationTask.setOnTaskListener(this);
    }

    @Override
    public void onAcceptTask(PostDTO postDTO) {
        if (postDTO == null){
            return;
        }

        post = Post.wrap(postDTO);
        bindView();
    }

    @Override
    public void onRefuseTask(PostDTO postDTO) {

    }

    @Override
    public void onGrabTask(PostDTO postDTO) {
        if (postDTO == null){
            return;
        }

        post = Post.wrap(postDTO);
        bindView();
    }
}
