/*
 * Offers a labelled on/off switch row for the topic editor that reports its state as "true" or
 * "false". The state lives in the isChecked field until getView inflates the row, and after that
 * in the switch itself. getString and saveDraft copy the switch back into the field. Drafts are
 * stored in a SparseArray under the hash of the editor key joined with the tag name.
 */
package com.taltevo.android.editor;

import android.support.v7.widget.SwitchCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;

public class EditCheckBox extends EditView {

    private View view;
    SwitchCompat checkBox;
    private View dividerMargin;
    private View dividerNoMarin;
    private String displayName;
    /**
     * Holds the value while no view exists; once the switch exists, it is the source of truth.
     */
    private boolean isChecked;
    private boolean hasMargin = false;

    public EditCheckBox(int id, String tagName, String displayName, boolean isChecked, boolean margine) {
        super(tagName);
        this.displayName = displayName;
        this.isChecked = isChecked;
        this.hasMargin = margine;
    }

    @Override
    public View getView(LayoutInflater layoutInflater, ViewGroup parent) {
        // The row is inflated once and cached, so later calls return the same view with its
        // current state.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.topic_editer_checkbox, parent, false);
            // The listener is attached before checkBox is assigned, which still works because a
            // click can only arrive after getView has returned.
            view.setOnClickListener(mMildClickListener);
            dividerMargin = view.findViewById(R.id.divider_margin);
            dividerNoMarin = view.findViewById(R.id.divider_no_margin);
            if (hasMargin) {
                dividerMargin.setVisibility(View.VISIBLE);
                dividerNoMarin.setVisibility(View.GONE);
            } else {
                dividerMargin.setVisibility(View.GONE);
                dividerNoMarin.setVisibility(View.VISIBLE);
            }
            ((TextView) view.findViewById(R.id.topic_editer_checkbox_name)).setText(displayName);
            checkBox = (SwitchCompat) view.findViewById(R.id.topic_editer_checkbox_view);
            checkBox.setChecked(isChecked);
        }
        return view;
    }

    @Override
    public String getString() {
        // Before getView runs there is no switch, so the constructor or draft value is returned.
        if (checkBox != null)
            isChecked = checkBox.isChecked();
        return String.valueOf(isChecked);
    }

    public boolean isChecked() {
        return checkBox != null ? checkBox.isChecked() : isChecked;
    }

    @Override
    public boolean checkValid() {
        return true;
    }

    // Clicking the row toggles the switch
    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            checkBox.setChecked(!checkBox.isChecked());
        }
    };

    @Override
    public void useDraft(String editerKey, SparseArray<String> draftMap) {
        try {
            // The key is the hash of the joined string, for example "post" + "anon" hashes
            // "postanon". A missing entry gives Boolean.valueOf(null), which is false, so having
            // no draft clears the switch.
            isChecked = Boolean.valueOf(draftMap.get((editerKey + tagName).hashCode()));
        } catch (Exception e) {
        }

        if (checkBox != null)
            checkBox.setChecked(isChecked);
    }

    @Override
    public void saveDraft(String editerKey, SparseArray<String> draftMap) {
        if (checkBox != null)
            isChecked = checkBox.isChecked();
        // The draft is written under the same hashed key that useDraft reads.
        draftMap.put((editerKey + tagName).hashCode(), String.valueOf(isChecked));
    }
}
