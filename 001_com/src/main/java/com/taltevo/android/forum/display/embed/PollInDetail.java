/*
 * Shows a forum poll embedded in a post and lets the user vote on it. bindView parses the post's
 * embedded JSON into a poll and its items. updateUi then picks one of two modes: a voting mode
 * with check buttons and a submit button, or a results mode with progress bars, counts and
 * percentages. layoutItem fills a pool of reusable item rows. The ticked item ids in
 * checkedItemIds are shared by the click listener, the submit button's enabled state and the vote
 * request. A completed vote starts a fresh result fetch, whose response replaces the poll and its
 * items and redraws the view.
 */
package com.taltevo.android.forum.display.embed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.poll.PollConstants;
import com.taltevo.android.rest.poll.ShowPollResultRequest;
import com.taltevo.android.rest.poll.VoteRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.ProportionTextView;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.framwork.toolbox.AutoFitNetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.poll.PollDTO;
import com.taltevo.rest.poll.PollItemDTO;
import com.taltevo.rest.poll.PollShowResultCommand;
import com.taltevo.rest.poll.PollShowResultResponse;
import com.taltevo.rest.poll.PollVoteCommand;
import com.taltevo.rest.poll.ShowResultRestResponse;

import java.util.ArrayList;
import java.util.List;

public class PollInDetail extends PostView implements RestCallback, PollConstants {

    /**
     * Request ids that the three callbacks switch on to tell a vote from a result fetch.
     */
    private static final int REST_POLL_RESULT = 1;
    private static final int REST_VOTE = 2;

    /**
     * Result bar colors, chosen by row position and wrapping around, so row 12 gets entry 2 (12 %
     * 10).
     */
    private static final int PROGRESS_COLOR[] = new int[]{
            0xff1d70a6,
            0xfff3585c,
            0xfff5867b,
            0xff9e5d9f,
            0xfffae274,
            0xfff58f3b,
            0xff98cb6f,
            0xff99d9f5,
            0xff6ac7bd,
            0xff01a99e
    };

    private ViewGroup itemLayout;
    SubmitTextView submit;
    private View divider;
    private TextView titleView;

    PollDTO pollDTO;
    /**
     * Stays -1 until bindView or a result response supplies a poll.
     */
    private long pollId = -1L;
    private long postId = -1L;

    private ArrayList<PollItemDTO> pollItemDTOs = new ArrayList<>();
    /**
     * Ids of the ticked items. The list survives layoutItem redraws and is passed as the vote
     * payload.
     */
    ArrayList<Long> checkedItemIds = new ArrayList<>();

    /**
     * Pixel bound applied to each row's cover image in ViewHolder.
     */
    private int maxSize;
    /**
     * Measured after binding and reapplied when submit switches to state 2, so the button keeps
     * the width it had in its first state.
     */
    int submitWidth;

    public PollInDetail(Activity context, PostHandler handler, byte postStatus) {
        super(context, handler, postStatus);
        maxSize = TaltevoApp.getContext().getResources().getDimensionPixelSize(R.dimen.img_auto_fit_max_size);
    }

    @Override
    public View newView() {
        View convertView = View.inflate(context, R.layout.embed_poll_result, null);

        itemLayout = (ViewGroup) convertView.findViewById(R.id.stub_object_data_vote_details_vote_item_layout);
        titleView = (TextView) convertView.findViewById(R.id.stub_object_data_vote_details_title);
        submit = (SubmitTextView) convertView.findViewById(R.id.stub_object_data_vote_details_submit);
        // One listener serves the submit button, every row's check button and every row's image.
        submit.setOnClickListener(mMildClickListener);
        divider = convertView.findViewById(R.id.stub_object_data_vote_details_divider);

        return convertView;
    }

    @Override
    public void bindView() {
        // If the JSON gives no response, the view is left unbound.
        PollShowResultResponse response = GsonHelper.fromJson(post.getPostDTO().getEmbeddedJson(), PollShowResultResponse.class);
        if (null == response){
            return;
        }

        // A response without a poll binds nothing. Items are replaced only when the list is
        // non-null, so a null list keeps the previous rows.
        if (null != response.getPoll()){
            List<PollItemDTO> items = response.getItems();
            if (null != items){
                pollItemDTOs.clear();
                pollItemDTOs.addAll(items);
            }

            pollDTO = response.getPoll();
            pollId = pollDTO.getPollId();
            postId = post.getPostDTO().getId();
            updateUi();
            // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the button's
            // natural content width.
            submit.measure(0, 0);
            submitWidth = submit.getMeasuredWidth();
        }
    }

    private void updateUi(){
        if (supportPoll()){
            submit.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);

            // A null or 0 multi-choice flag counts as single choice. A null or 0 anonymous flag
            // gives an empty suffix.
            titleView.setText(context.getString(R.string.forum_poll_choose, (pollDTO.getMultiChoiceFlag() == null || pollDTO.getMultiChoiceFlag() == 0) ? context.getString(R.string.single_choice) : context.getString(R.string.multiple_choice),
                    (pollDTO.getAnonymousFlag() == null || pollDTO.getAnonymousFlag() == 0) ? "" : context.getString(R.string.forum_poll_vote_anonymous)));
            // Keeps the button's enabled state in line with any selection carried over from an
            // earlier pass.
            submit.setEnabled(checkedItemIds.size() > 0);
        }else{
            submit.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);

            // Results title: the poll count, plus the ended suffix only when the process status is
            // 3.
            titleView.setText(context.getString(R.string.forum_poll_vote_detail, pollDTO.getPollCount(), (null != pollDTO.getProcessStatus() && pollDTO.getProcessStatus().intValue() == 3) ? context.getString(R.string.forum_poll_vote_ended) : ""));
        }

        layoutItem();
    }

    // Voting is possible only while the poll is not finished (status 3) and the voter status is 1
    private boolean supportPoll(){
        boolean result;
        // A missing poll, process status or voter status all fall back to results mode.
        if (null == pollDTO
                || null == pollDTO.getProcessStatus()
                || pollDTO.getProcessStatus() == 3
                || null == pollDTO.getPollVoterStatus()){
            result = false;
        }else{
            result = pollDTO.getPollVoterStatus() == 1;
        }
        return result;
    }

    /**
     * The row pool only grows. With 3 rows and 5 items, 2 rows are inflated with colors 3 and 4.
     * If only 2 items arrive later, rows 2 to 4 are hidden and not removed.
     */
    final void layoutItem() {
        final int size = pollItemDTOs.size();
        int viewCount = itemLayout.getChildCount();
        if (viewCount <= size) {
            for (int i = size - viewCount; i > 0; i--){
                View convertView = View.inflate(context, R.layout.embed_poll_result_item, null);
                ViewHolder viewHolder = new ViewHolder(convertView);
                // The color is fixed when the row is inflated, so a reused row keeps its color.
                viewHolder.number.setProgressColor(PROGRESS_COLOR[viewCount % PROGRESS_COLOR.length]);
                convertView.setTag(viewHolder);
                itemLayout.addView(convertView);
                viewCount++;
            }
        }

        int index = 0;
        ViewHolder viewHolder;
        View convertView;
        // Computed once per pass and used as the denominator for every row's percentage.
        int totalPollingCount = getTotalPollingCount(pollItemDTOs);

        for (PollItemDTO pollItemDTO : pollItemDTOs){
            convertView = itemLayout.getChildAt(index);
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.index.setText(String.valueOf(index + 1) + ". ");
            viewHolder.text.setText(pollItemDTO.getSubject());

            if (supportPoll()){
                viewHolder.check.setVisibility(View.VISIBLE);
                viewHolder.number.setVisibility(View.GONE);
                viewHolder.divider.setVisibility(View.VISIBLE);
                // The tag hands the item to the click listener.
                viewHolder.check.setTag(pollItemDTO);
                if (checkedItemIds.contains(pollItemDTO.getItemId())){
                    viewHolder.check.setImageResource(R.drawable.theme_list_checked_big_btn_normal);
                }else{
                    viewHolder.check.setImageResource(R.drawable.uikit_tablecell_check_btn_normal);
                }
            }else{
                viewHolder.check.setVisibility(View.GONE);
                viewHolder.number.setVisibility(View.VISIBLE);
                viewHolder.divider.setVisibility(View.GONE);

                //percent
                int percent = 0;
                // Both guards prevent a division by zero. Integer division truncates, so 1 vote of
                // 3 gives 33 and the shown percentages can add up to less than 100.
                if(pollDTO.getPollCount() > 0 && totalPollingCount > 0){
                    percent = pollItemDTO.getVoteCount() * 100 / totalPollingCount;
                }
                // Turns the whole percent into a 0 to 1 fraction, for example 33 becomes 0.33.
                viewHolder.number.setProgress(0.01f * percent);
                viewHolder.number.setText(context.getString(R.string.forum_poll_vote_count, pollItemDTO.getVoteCount(), percent));
            }
            if (Utils.isNullString(pollItemDTO.getCoverUrl())) {
                viewHolder.image.setVisibility(View.GONE);
            } else {
                // The image click handler reads this URL to open the viewer.
                viewHolder.image.setTag(pollItemDTO.getCoverUrl());
                RequestManager.applyPortrait(viewHolder.image, pollItemDTO.getCoverUrl());
                viewHolder.image.setVisibility(View.VISIBLE);
            }
            convertView.setVisibility(View.VISIBLE);
            index++;
        }

        // Hides pooled rows left over from an earlier, longer item list.
        for (int i = index; i < viewCount; i++){
            itemLayout.getChildAt(i).setVisibility(View.GONE);
        }
    }

    /**
     * Sums the vote counts of all items. An empty list gives 0, which skips the percentage
     * calculation.
     */
    private int getTotalPollingCount(ArrayList<PollItemDTO> itemDTOs){
        int totalPollingCount = 0;
        for (PollItemDTO pollItemDTO : itemDTOs){
            totalPollingCount += pollItemDTO.getVoteCount();
        }
        return totalPollingCount;
    }

    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {

            // Check button tapped on a row in voting mode.
            if (v.getId() == R.id.topic_editer_vote_item_check){

                PollItemDTO pollItemDTO = (PollItemDTO)v.getTag();
                // Single choice: tapping the ticked item unticks it, and tapping another item
                // replaces the selection. Because another row's image may change, all rows are
                // redrawn.
                if (null == pollDTO.getMultiChoiceFlag() || pollDTO.getMultiChoiceFlag() == 0){
                    if (checkedItemIds.contains(pollItemDTO.getItemId())){
                        // Removes by value, because the argument is a Long object and not an int
                        // index.
                        checkedItemIds.remove(pollItemDTO.getItemId());
                    }else{
                        checkedItemIds.clear();
                        checkedItemIds.add(pollItemDTO.getItemId());
                    }
                    layoutItem();
                }else{   //multi Choice
                    if (checkedItemIds.contains(pollItemDTO.getItemId())){
                        checkedItemIds.remove(pollItemDTO.getItemId());
                        ((ImageButton)v).setImageResource(R.drawable.uikit_tablecell_check_btn_normal);
                    }else{
                        checkedItemIds.add(pollItemDTO.getItemId());
                        ((ImageButton)v).setImageResource(R.drawable.theme_list_checked_big_btn_normal);
                    }
                }

                // Submit is enabled only while at least one item is ticked.
                submit.setEnabled(checkedItemIds.size() > 0);

            }else if (v.getId() == R.id.topic_editer_vote_item_image){
                String url = (String)v.getTag();
                ImageViewerActivity.activeActivity(context, url);
            }else if (v.getId() == R.id.stub_object_data_vote_details_submit){
                // State 2 lasts while the vote is in flight. Completion, error, QUIT and DONE all
                // set it back to state 1.
                submit.updateState(2);
                submit.setWidth(submitWidth);
                vote();
            }
        }
    };

    /**
     * Sends the current selection for pollId. The reply comes back to this object under REST_VOTE.
     */
    final void vote() {
        PollVoteCommand cmd = new PollVoteCommand();
        cmd.setPollId(pollId);
        cmd.setItemIds(checkedItemIds);

        VoteRequest request = new VoteRequest(context, cmd);
        request.setId(REST_VOTE);
        request.setRestCallback(this);
        handler.call(request.call());
    }

    /**
     * Asks for the poll's current results. The reply comes back under REST_POLL_RESULT.
     */
    private void getPollResult() {
        PollShowResultCommand cmd = new PollShowResultCommand();
        cmd.setPollId(pollId);

        ShowPollResultRequest request = new ShowPollResultRequest(context, cmd);
        request.setId(REST_POLL_RESULT);
        request.setRestCallback(this);
        handler.call(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()){
            case REST_POLL_RESULT:
                // The cast relies on the REST_POLL_RESULT id. Unlike bindView, the items are
                // cleared even when the new list is null.
                List<PollItemDTO> items = ((ShowResultRestResponse)response).getResponse().getItems();
                pollItemDTOs.clear();
                if (null != items){
                    pollItemDTOs.addAll(items);
                }
                // The new poll's voter status decides whether updateUi now shows results.
                // checkedItemIds is not cleared here.
                pollDTO = ((ShowResultRestResponse)response).getResponse().getPoll();
                pollId = pollDTO.getPollId();
                updateUi();
                break;

            case REST_VOTE:
                // After a vote completes, fetches fresh results and sets submit back to state 1.
                getPollResult();
                submit.updateState(1);
                break;

            default:
                break;
        }

        // Returns false for every request.
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String messages) {
        switch (request.getId()){
            case REST_VOTE:
                // A failed vote sets submit back to state 1. A failed result fetch leaves the view
                // as it was.
                submit.updateState(1);
                break;

            default:
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (request.getId()){
            case REST_VOTE:
                switch (state){
                    // QUIT or DONE also set submit back to state 1, so it does not stay in state
                    // 2.
                    case QUIT:
                    case DONE:
                        submit.updateState(1);
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Holds one row's child views and is stored as that row's tag. The constructor caps the image
     * size and wires the image and check buttons to the shared listener.
     */
    private class ViewHolder{
        TextView index;
        TextView text;
        ProportionTextView number;
        View divider;
        AutoFitNetworkImageView image;
        ImageButton check;

        public ViewHolder(View view){
            index = (TextView)view.findViewById(R.id.topic_editer_vote_item_index);
            text = (TextView)view.findViewById(R.id.topic_editer_vote_item_text);
            number = (ProportionTextView) view.findViewById(R.id.topic_editer_vote_item_number);
            divider = view.findViewById(R.id.stub_object_data_vote_details_item_divider);

            image = (AutoFitNetworkImageView) view.findViewById(R.id.topic_editer_vote_item_image);
            image.setImageMaxSize(maxSize, maxSize);
            image.setOnClickListener(mMildClickListener);

            check = (ImageButton) view.findViewById(R.id.topic_editer_vote_item_check);
            check.setOnClickListener(mMildClickListener);
        }
    }
}
