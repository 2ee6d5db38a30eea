/*
 * Shows a poll embedded in a forum post as a vote count and a hint line, and opens the poll's
 * detail screen when tapped. The embedded JSON is first read as a PollShowResultResponse wrapping
 * a poll, then as a bare PollDTO if that gives no poll. bindView and the click listener each
 * repeat this parse from the current post. newView must run first, since it creates the text views
 * and registers the click listener.
 */
package com.taltevo.android.forum.display.embed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.modual.poll.PollConstants;
import com.taltevo.android.router.Protocol;
import com.taltevo.android.router.ProtocolStringHelper;
import com.taltevo.android.router.RouterManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.TintUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.poll.PollDTO;
import com.taltevo.rest.poll.PollShowResultResponse;

public class Poll extends PostView implements PollConstants {

    private TextView number;
    private TextView hint;

    public Poll(Activity context, PostHandler handler, byte type) {
        super(context, handler, type);
    }

    @Override
    public View newView() {
        View view = View.inflate(context, R.layout.embed_poll, null);
        view.setOnClickListener(mMildClickListener);
        number = (TextView) view.findViewById(R.id.stub_object_data_vote_number);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_navigation_next);
        // Mutating before tinting keeps the white tint on this drawable instead of altering the
        // state shared by other uses of the same resource.
        drawable.mutate();
        Drawable newDrawable = TintUtils.tintDrawable(drawable, 0xffffffff);
        // Places the tinted arrow at the right end of the vote-count text.
        number.setCompoundDrawablesWithIntrinsicBounds(null, null, newDrawable, null);
        hint = (TextView) view.findViewById(R.id.stub_object_data_vote_hint);
        return view;
    }

    @Override
    public void bindView() {
        // Read first as a result response; a response with no poll falls through to the bare-DTO
        // parse below.
        PollShowResultResponse response = GsonHelper.fromJson(post.getPostDTO().getEmbeddedJson(), PollShowResultResponse.class);
        PollDTO pollDTO = null;
        if (response == null){
            //nothing to do
        } else {
            pollDTO = response.getPoll();
        }
        if (pollDTO != null){
            //nothing to do
        } else {
            pollDTO = GsonHelper.fromJson(post.getPostDTO().getEmbeddedJson(), PollDTO.class);
        }
        // When neither shape parses, the count and hint keep their previous text.
        if (pollDTO == null){
            return;
        }

        if (pollDTO.getPollCount() != null){
            number.setText(context.getString(R.string.stub_object_data_vote_number, pollDTO.getPollCount().intValue()));
        } else {
            // A missing count is shown as zero votes.
            number.setText(context.getString(R.string.stub_object_data_vote_number, 0));
        }

        if (pollDTO.getPollVoterStatus() == null){
            // Without a voter status, the hint keeps the text from the layout or the previous
            // bind.
            return;
        }
        // A status of exactly 1 selects the forum_wanna_poll text; any other value selects
        // forum_poll_detail.
        hint.setText(pollDTO.getPollVoterStatus() == 1 ? context.getString(R.string.forum_wanna_poll) : context.getString(R.string.forum_poll_detail));
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // The post is parsed again at click time, so the link follows the post as it is then,
            // not as it was at bind time.
            PollShowResultResponse response = GsonHelper.fromJson(post.getPostDTO().getEmbeddedJson(), PollShowResultResponse.class);
            PollDTO pollDTO = null;
            if (response == null){
                //nothing to do
            } else {
                pollDTO = response.getPoll();
            }
            if (pollDTO != null){
                //nothing to do
            } else {
                pollDTO = GsonHelper.fromJson(post.getPostDTO().getEmbeddedJson(), PollDTO.class);
            }
            if (pollDTO == null){
                return;
            }
            // The poll id fills the POLL_DETAIL URL pattern, which is converted by toEvhURL and
            // opened through RouterManager.
            RouterManager.open(context, ProtocolStringHelper.toEvhURL(String.format(Protocol.POLL_DETAIL.getUrl(), pollDTO.getId()), null));
        }
    };
}
