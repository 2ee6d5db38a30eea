/*
 * Renders an activity embedded in a forum post, with one action button and a secondary check-in
 * strip. newView must run first: it inflates the layout and caches the child views. bindView then
 * parses the post's embedded JSON, trying a flat ActivityDTO first and then a list-response
 * wrapper, and calls updateUi. updateUi fills in the text, counts and poster, then optionsDispatch
 * picks an option code and an extra code from who created the post, the user's status and the
 * activity's process status. The click listener reads those stored codes to decide between
 * enrolling, cancelling, opening details or checking in. A cancel goes out as a REST request, and
 * its response replaces activityDTO and redraws the view.
 */
package com.taltevo.android.forum.display.embed;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.modual.activity.ActivityConstants;
import com.taltevo.android.modual.activity.ActivityUtils;
import com.taltevo.android.modual.activity.activity.ActivityConfirmSignUpActivity;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.modual.activity.activity.ActivityQrCheckinActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.activity.CancelSignUpRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.framwork.toolbox.AutoFitNetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityCancelSignupCommand;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.ActivityListResponse;
import com.taltevo.rest.activity.CancelSignupRestResponse;
import com.taltevo.rest.activity.SignupRestResponse;

/**
 * The class is its own RestCallback, so the cancel request it sends reports back to onRestComplete
 * and onRestStateChanged here. The inDetail, view, post, context and handler members it uses are
 * inherited from PostView.
 */
public class Activity extends PostView implements ActivityConstants, RestCallback {
    private static final String TAG = Activity.class.getName();

    private AutoFitNetworkImageView imgCover;
    private TextView tvContent;
    private TextView tvOptionDisplay;
    private TextView tvExtraDisplay;
    private TextView tvEnrollCount;
    private TextView tvCheckinCount;
    private RelativeLayout layoutOptions;
    private RelativeLayout layoutCheckin;

    /**
     * The current model. It is null until bindView parses one, and a REST response can replace it
     * later. Both click branches return early while it is null.
     */
    ActivityDTO activityDTO;

    /**
     * Holds the last codes set by option() and extra(). They stay invalid until optionsDispatch
     * assigns them, and the click listener switches on them.
     */
    int option = OPTION_INVALID;
    int extra = EXTRA_INVALID;

    // options
    private static final int OPTION_ENROLL = 1;
    private static final int OPTION_ENROLL_CANCEL = 2;
    private static final int OPTION_DETAIL = 3;
    private static final int OPTION_CHECK_IN = 4;
    private static final int OPTION_END = 5;
    private static final int OPTION_INVALID = 6;
    // extras
    private static final int EXTRA_CHECK_IN = 1;
    private static final int EXTRA_TO_BE_CONFIRMED = 2;
    private static final int EXTRA_INVALID = 3;

    /**
     * Request ids that onRestComplete matches to know which response type to cast to.
     */
    private static final int REST_ENROLL = 1;
    private static final int REST_ENROLL_CANCEL = 2;

    /**
     * Pixel bound read from a dimension resource. newView applies it to both the width and the
     * height of the cover image.
     */
    private int maxSize;

    public Activity(android.app.Activity context, PostHandler handler, byte segment) {
        super(context, handler, segment);

        maxSize = TaltevoApp.getContext().getResources().getDimensionPixelSize(R.dimen.img_auto_fit_max_size);
    }

    @Override
    public View newView() {
        View view = View.inflate(context, R.layout.embed_activity, null);

        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvOptionDisplay = (TextView) view.findViewById(R.id.tv_option_display);
        tvExtraDisplay = (TextView) view.findViewById(R.id.tv_extra_display);
        tvEnrollCount = (TextView) view.findViewById(R.id.tv_enroll_count);
        tvCheckinCount = (TextView) view.findViewById(R.id.tv_checkin_count);
        layoutOptions = (RelativeLayout) view.findViewById(R.id.layout_options);
        layoutCheckin = (RelativeLayout) view.findViewById(R.id.layout_checkin);
        imgCover = (AutoFitNetworkImageView) view.findViewById(R.id.img_cover);
        imgCover.setImageMaxSize(maxSize, maxSize);

        layoutOptions.setOnClickListener(mMildClickListener);
        layoutCheckin.setOnClickListener(mMildClickListener);

        // Both areas start hidden. They stay hidden if optionsDispatch returns early or hits an
        // unmatched status.
        layoutOptions.setVisibility(View.GONE);
        layoutCheckin.setVisibility(View.GONE);

        // Inside the detail screen the content uses a larger dark style, and in lists a gray
        // normal style.
        if (!inDetail) {
            tvContent.setTextAppearance(context, R.style.Sdk_TextAppearance_Gray_Dark_Normal);
        } else {
            tvContent.setTextAppearance(context, R.style.Sdk_TextAppearance_Black_Light_Large);
        }
        return view;
    }

    @Override
    public void bindView() {
        // An object without an activityId is treated as not being in this flat format, so parsing
        // falls through to the wrapper format.
        activityDTO = GsonHelper.fromJson(post.getPostDTO().getEmbeddedJson(), ActivityDTO.class);
        if (activityDTO == null || activityDTO.getActivityId() == null) {

        } else {
            updateUi();
            return;
        }

        // Fall back to the embedded list response format
        ActivityListResponse activityDto = GsonHelper.fromJson(post.getPostDTO().getEmbeddedJson(), ActivityListResponse.class);
        // If neither format parses, nothing is bound. getActivity() may still return null, and
        // updateUi guards against that.
        if (activityDto == null) {
            return;
        }

        activityDTO = activityDto.getActivity();
        updateUi();
    }

    private void updateUi() {
        if (activityDTO == null) {
            return;
        }

        // Empty content, and null counts below, leave the TextView untouched rather than clearing
        // it.
        if (TextUtils.isEmpty(activityDTO.getContent())) {

        } else {
            tvContent.setText(activityDTO.getContent());

            // The line limit and end ellipsis apply only outside the detail screen, where the full
            // text is shown.
            if (!inDetail) {
                tvContent.setMaxLines(context.getResources().getInteger(R.integer.post_content_lines_limit));
                tvContent.setEllipsize(TextUtils.TruncateAt.END);
            }
        }

        if (activityDTO.getEnrollUserCount() == null) {

        } else {
            tvEnrollCount.setText(String.valueOf(activityDTO.getEnrollUserCount()));
        }

        if (activityDTO.getCheckinUserCount() == null) {

        } else {
            tvCheckinCount.setText(String.valueOf(activityDTO.getCheckinUserCount()));
        }

        // A null-string poster URL hides the cover. Otherwise the image is requested through
        // RequestManager and shown.
        if (Utils.isNullString(activityDTO.getPosterUrl())) {
            imgCover.setVisibility(View.GONE);
        } else {
            RequestManager.applyPortrait(imgCover, activityDTO.getPosterUrl());
            imgCover.setVisibility(View.VISIBLE);
        }

        optionsDispatch();
    }

    /**
     * options
     */
    private void optionsDispatch() {

        // The post's creator always gets an enabled, selected Details button and no strip,
        // whatever the status is.
        if (post.getPostDTO().getCreatorUid().longValue() == LocalPreferences.getUid(context)) {
            option(true, true, true, OPTION_DETAIL);
            extra(false);
            return;
        }

        // With no user status, the option area keeps its previous visibility, which is GONE right
        // after newView.
        if (activityDTO.getUserActivityStatus() == null) {
            return;
        }

        // Worked case: status 2 and process 1 with needConfirm true gives a selected Cancel button
        // and a visible strip reading to-be-confirmed; tapping the strip then only shows a toast.
        // Process status 3 hides and disables the button with the ended code.
        switch (activityDTO.getUserActivityStatus()) {
            case 1:
                // Under status 1, process states 0 to 2 all show an enabled, unselected Enroll
                // button.
                switch (activityDTO.getProcessStatus()) {
                    case 0:
                        option(true, true, false, OPTION_ENROLL);
                        extra(false);
                        break;
                    case 1:
                        option(true, true, false, OPTION_ENROLL);
                        extra(false);
                        break;
                    case 2:
                        option(true, true, false, OPTION_ENROLL);
                        extra(false);
                        break;
                    case 3:
                        option(false, false, false, OPTION_END);
                        extra(false);
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                switch (activityDTO.getProcessStatus()) {
                    case 0:
                    case 1:
                    case 2:
                        option(true, true, true, OPTION_ENROLL_CANCEL);

                        // Confirmation takes priority over check-in, so the strip shows check-in
                        // only when no confirmation is pending.
                        if (ActivityUtils.needConfirm(activityDTO)) {
                            extra(true, EXTRA_TO_BE_CONFIRMED);
                        } else if (ActivityUtils.needCheckin(activityDTO)) {
                            extra(true);
                        } else {
                            extra(false);
                        }
                        break;
                    case 3:
                        option(false, false, false, OPTION_END);
                        extra(false);
                        break;
                    default:
                        break;
                }
                break;
            // Status 3 shows Details. Status 4 shows Check-in when needCheckin is true and Details
            // otherwise.
            case 3:
                option(true, true, true, OPTION_DETAIL);
                extra(false);
                break;
            case 4:
                if (ActivityUtils.needCheckin(activityDTO)) {
                    option(true, true, true, OPTION_CHECK_IN);
                    extra(false);
                } else {
                    option(true, true, true, OPTION_DETAIL);
                    extra(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies visibility, enabled and selected state to the container, and selected state to its
     * text. It stores the code for the click listener. An unknown code leaves the text as it was.
     */
    private void option(boolean visible, boolean enabled, boolean selected, int option) {
        layoutOptions.setVisibility(visible ? View.VISIBLE : View.GONE);
        layoutOptions.setEnabled(enabled);
        layoutOptions.setSelected(selected);
        tvOptionDisplay.setSelected(selected);

        this.option = option;
        switch (option) {
            case OPTION_ENROLL:
                tvOptionDisplay.setText(R.string.activity_enroll);// 报名
                break;
            case OPTION_ENROLL_CANCEL:
                tvOptionDisplay.setText(R.string.activity_enroll_cancel);// 取消报名
                break;
            case OPTION_DETAIL:
                tvOptionDisplay.setText(R.string.activity_details);// 详情
                break;
            case OPTION_CHECK_IN:
                tvOptionDisplay.setText(R.string.activity_check_in);// check-in
                break;
            case OPTION_END:
                tvOptionDisplay.setText(R.string.activity_ended); // 活动结束
                break;
            case OPTION_INVALID:
                tvOptionDisplay.setText(R.string.invalid);// 无效
                break;
            default:
                break;
        }
    }

    /**
     * Defaults the code to EXTRA_CHECK_IN even when hiding the strip. A GONE view receives no
     * clicks, so the stored code only matters once the strip is shown.
     */
    private void extra(boolean visible) {
        extra(visible, EXTRA_CHECK_IN);
    }

    private void extra(boolean visible, int extra) {
        if (visible) {
            // Resets the inherited root view to full opacity whenever the strip is shown.
            view.setAlpha(1f);
            layoutCheckin.setVisibility(View.VISIBLE);
        } else {
            layoutCheckin.setVisibility(View.GONE);
        }
        this.extra = extra;

        switch (extra) {
            case EXTRA_CHECK_IN:
                tvExtraDisplay.setText(R.string.activity_check_in);// check-in
                break;
            case EXTRA_TO_BE_CONFIRMED:
                tvExtraDisplay.setText(R.string.activity_to_be_confirmed);
                break;
            case EXTRA_INVALID:
                tvExtraDisplay.setText(R.string.invalid);// 无效
                break;
            default:
                break;
        }
    }

    /**
     * Opens the sign-up confirmation screen and passes the DTO as JSON. No request is sent from
     * here.
     */
    final void enroll() {
        ActivityConfirmSignUpActivity.actionActivity(context, GsonHelper.toJson(activityDTO));
    }

    /**
     * The command carries only the activity id. The request is tagged REST_ENROLL_CANCEL and given
     * this as its callback before the handler runs it.
     */
    final void enrollCancel() {
        ActivityCancelSignupCommand command = new ActivityCancelSignupCommand();
        command.setActivityId(activityDTO.getActivityId());

        CancelSignUpRequest request = new CancelSignUpRequest(context, command, activityDTO, post.getPostDTO());
        request.setId(REST_ENROLL_CANCEL);
        request.setRestCallback(this);
        handler.call(request.call());
    }

    /**
     * Unlike enroll and details, the DTO is passed as an object rather than as JSON.
     */
    final void checkin() {
        ActivityQrCheckinActivity.actionActivity(context, activityDTO);
    }

    /**
     * Dispatches on the tapped view's id and acts on the codes from the last optionsDispatch, so a
     * stale code reflects the last bound state.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.layout_options:
                    if (activityDTO == null) {
                        return;
                    }
                    switch (option) {
                        case OPTION_ENROLL:
                            enroll();
                            break;
                        case OPTION_ENROLL_CANCEL:
                            enrollCancel();
                            break;
                        case OPTION_DETAIL:
                            ActivityDetailActivity.actionActivity(context, GsonHelper.toJson(activityDTO));
                            break;
                        case OPTION_CHECK_IN:
                            checkin();
                            break;
                        // The ended and invalid codes are deliberately inert.
                        case OPTION_END:

                            break;
                        case OPTION_INVALID:

                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.layout_checkin:
                    if (activityDTO == null) {
                        return;
                    }
                    switch (extra) {
                        case EXTRA_CHECK_IN:
                            checkin();
                            break;
                        // While confirmation is pending, tapping the strip only shows a toast
                        // instead of opening check-in.
                        case EXTRA_TO_BE_CONFIRMED:
                            ToastManager.showToastShort(context, context.getString(R.string.activity_need_confirm));
                            break;
                        case EXTRA_INVALID:

                            break;
                        default:
                            break;
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The server's returned DTO replaces the local one and updateUi redraws from it. For
        // example, after a successful cancel the button can switch back to Enroll. True is
        // returned for every id.
        switch (request.getId()) {
            case REST_ENROLL:
                activityDTO = ((SignupRestResponse) response).getResponse();
                updateUi();
                break;
            case REST_ENROLL_CANCEL:
                activityDTO = ((CancelSignupRestResponse) response).getResponse();
                updateUi();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Errors change nothing in the view and return false.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows the handler's progress indicator. Any other state not listed is ignored.
        switch (state) {
            // The progress indicator is hidden on both FAILED and DONE, so it does not stay up
            // after an error.
            case RUNNING:
                handler.progressShow();
                break;
            case FAILED:
            case DONE:
                handler.progressHide();
                break;
            default:
                break;
        }
    }
}
