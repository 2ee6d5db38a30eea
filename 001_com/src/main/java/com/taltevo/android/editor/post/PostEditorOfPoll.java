/*
 * Turns the poll form's edit rows, found by tag name, into a PollPostCommand serialized as JSON.
 * The "vote" row gives the options, "time" the deadline, and the "multiple" and "anonym" check
 * boxes the two flags. A row that is missing or of another view type is skipped, or read as unset.
 */
package com.taltevo.android.editor.post;

import android.content.Context;

import com.taltevo.android.editor.EditCheckBox;
import com.taltevo.android.editor.EditDateTimePicker;
import com.taltevo.android.editor.EditView;
import com.taltevo.android.editor.EditVote;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.poll.PollItemDTO;
import com.taltevo.rest.poll.PollPostCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * Poll form: its options, deadline and flags go as PollPostCommand JSON under embed app id 14.
 * An option's local image path is sent as its cover and uploaded by the editor screen first.
 */
public class PostEditorOfPoll extends PostEditor {

    public Context mContext;

    public PostEditorOfPoll(Context context) {
        mContext = context;
    }

    @Override
    public Long getEmbedAppId() {
        return 14L;
    }

    @Override
    public String getEmbedJson() {
        PollPostCommand command = new PollPostCommand();
        List<PollItemDTO> items = new ArrayList<>();
        EditView vote = findEditViewByTagName("vote");
        if (vote instanceof EditVote) {
            // Option ids follow list order from 1, e.g. three options get ids 1, 2 and 3.
            long itemId = 1;
            for (EditVote.VoteItem voteItem : ((EditVote) vote).getVoteItems()) {
                PollItemDTO item = new PollItemDTO();
                item.setItemId(itemId++);
                item.setSubject(voteItem.text);
                // The cover is the option's image path as it stands in the vote row; nothing is
                // uploaded in this method.
                item.setCoverUrl(voteItem.imagePath);
                items.add(item);
            }
        }
        // Set even when empty, e.g. when no "vote" row exists.
        command.setItemList(items);
        EditView time = findEditViewByTagName("time");
        // A picker reading of 0 means no deadline was chosen, so stopTime stays unset.
        if (time instanceof EditDateTimePicker && ((EditDateTimePicker) time).getDateAndTimeInMilles() != 0) {
            command.setStopTime(DateUtils.getTime(((EditDateTimePicker) time).getDateAndTimeInMilles()));
        }
        command.setMultiChoiceFlag(flag("multiple"));
        command.setAnonymousFlag(flag("anonym"));
        return GsonHelper.toJson(command);
    }

    /**
     * Gives 1 only when the tagged row is a checked EditCheckBox; a missing row or any other view
     * type gives 0.
     */
    private Byte flag(String tagName) {
        EditView view = findEditViewByTagName(tagName);
        return (byte) (view instanceof EditCheckBox && ((EditCheckBox) view).isChecked() ? 1 : 0);
    }
}
