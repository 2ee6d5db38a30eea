/*
 * Builds the vote-option part of an editor screen: a vertical list of option editors with a footer
 * holding an add button, kept below the last option. getView creates the layout once with two
 * blank options and then the footer, and later adds go through addVoteItem. Deletes come back
 * through a listener handed to each item, which keeps at least one option and shows the add button
 * again. getVoteItems and checkValid both walk the option editors in list order.
 */
package com.taltevo.android.editor;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;

import java.util.ArrayList;
import java.util.Iterator;

public class EditVote extends EditView{

    private static final String KEY_VOTE_ITEM_TEXT = "text";
    private static final String KEY_VOTE_ITEM_PATH = "path";

    /**
     * Option editors in the order they were added, which is also their display order; index 0 is
     * the only item whose delete icon gets updated.
     */
    ArrayList<EditVoteItem> editVoteItems = new ArrayList<EditVoteItem>();

    private LinearLayout itemLayout;
    TextView addButton;
    private View footerView;
    /**
     * Upper limit on options, compared against the list size only when the add button is clicked.
     */
    int maxCount;

    public EditVote(String editName, int maxCount) {
        super(editName);
        this.maxCount = maxCount;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // Built only once, so later getView calls return the same layout and add no more blank
        // options.
        if (itemLayout == null){
            itemLayout = new LinearLayout(container.getContext());
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            // footerView is still null on the first call, so addVoteItem skips removing and
            // re-adding the footer; the footer is appended below.
            addVoteItem(null);
            addVoteItem(null);
        }

        if (footerView == null) {
            footerView = inflater.inflate(R.layout.topic_editer_vote, container, false);
            addButton = footerView.findViewById(R.id.topic_editer_vote_add);
            addButton.setOnClickListener(mMildClickListener);
            itemLayout.addView(footerView);
        }

        return itemLayout;
    }

    final void addVoteItem(VoteItem voteItem){
        // Keep the footer (add button) below the last item
        if (itemLayout != null && footerView != null) {
            itemLayout.removeView(footerView);
        }

        // A null argument gets a fresh VoteItem, so every editor holds an object for getVoteItems
        // to return.
        EditVoteItem editVoteItem = new EditVoteItem(onRequest, itemLayout, onDeleteItemListener, voteItem == null? new VoteItem(): voteItem);

        editVoteItems.add(editVoteItem);
        // The first item's delete icon shows only when the list holds two or more options.
        editVoteItems.get(0).showDeleteIcon(editVoteItems.size() > 1);

        if (itemLayout != null && footerView != null) {
            itemLayout.addView(footerView);
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        // Only the child views are cleared; editVoteItems keeps its entries.
        if (itemLayout != null) {
            itemLayout.removeAllViews();
        }
    }

    public ArrayList<VoteItem> getVoteItems(){
        ArrayList<VoteItem> voteItemList = new ArrayList<>();
        Iterator<EditVoteItem> iterator = editVoteItems.iterator();
        while (iterator.hasNext()){
            final EditVoteItem editVoteItem = iterator.next();
            // One VoteItem per editor, in list order, including blank ones.
            voteItemList.add(editVoteItem.getVoteItem());
        }
        return voteItemList;
    }

    @Override
    public boolean checkValid() {
        Iterator<EditVoteItem> iterator = editVoteItems.iterator();
        while (iterator.hasNext()){
            final EditVoteItem editVoteItem = iterator.next();
            // Stops at the first invalid option; an empty list counts as valid.
            if (!editVoteItem.checkValid()){
                return false;
            }
        }
        return true;
    }

    @Override
    public void useDraft(String key, SparseArray<String> values) {

    }

    @Override
    public void saveDraft(String key, SparseArray<String> map) {
        if (editVoteItems.size() == 0){
            // do nothing
        } else {
        }
    }

    private EditVoteItem.OnDeleteItemListener onDeleteItemListener = new EditVoteItem.OnDeleteItemListener() {
        @Override
        public void onDeleteItem(EditVoteItem editVoteItem) {
            // At least one item must remain
            if (editVoteItems.size() <= 1){
                return;
            }

            // The item's view is removed before the list entry, and index 0 is read only
            // afterwards, so a deleted first item hands the icon to the new first one.
            editVoteItem.removeView();
            editVoteItems.remove(editVoteItem);

            EditVoteItem firstItem = editVoteItems.get(0);
            firstItem.showDeleteIcon(editVoteItems.size() > 1);

            // A delete always drops the count below where it was, so adding is allowed again.
            addButton.setVisibility(View.VISIBLE);
        }
    };

    private void updateUi(){
        int childCount = editVoteItems.size();
        if (childCount == 0){
            itemLayout.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
        } else {
            itemLayout.setVisibility(View.VISIBLE);
        }
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.topic_editer_vote_add:
                    // With maxCount 4 and three options, this click makes four and the line below
                    // hides the button.
                    addVoteItem(null);
                    addButton.setError(null);
                    // Hide the add button once the maximum item count is reached
                    addButton.setVisibility(maxCount == editVoteItems.size() ? View.GONE : View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    public static class VoteItem{
        public String text;
        public String imagePath;
    }
}
