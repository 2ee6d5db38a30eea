/*
 * A form row offering one choice among the options in editRadios, reporting the chosen option's id
 * and label. With two or more options, getView inflates a titled RadioGroup once and adds a button
 * per option, using the option id as the button's view id and checking the options flagged
 * selected. With no options or just one, getView returns null and no group is built.
 * getServiceType and getString then read the choice from the single option, the live group, or the
 * selected flags, in that order of preference. Drafts store the checked button id as text under a
 * key hashed from a prefix plus the tag name.
 */
package com.taltevo.android.editor;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;

public class EditRadioGroup extends EditView {
    /**
     * Fallback returned by getServiceType when no option decides; it is -1 unless the two-argument
     * constructor supplies a value.
     */
    private int serviceTypeId;
    private RadioGroup radioGroup;
    /**
     * Filled from outside; each option supplies display, id and selected.
     */
    public EditRadio[] editRadios;
    /**
     * Title text shown above the buttons.
     */
    public String display;
    private View view;

    public EditRadioGroup(String tagName) {
        super(tagName);
        this.serviceTypeId = -1;
    }

    public EditRadioGroup(String tagName, int serviceTypeId) {
        super(tagName);
        this.serviceTypeId = -1;
        this.editRadios = null;
        this.serviceTypeId = serviceTypeId;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        int visibilityFlag = View.VISIBLE;
        // A null array or a single option builds no view and falls through to return null. The
        // caller must handle that; a lone option is still reported by getServiceType and
        // getString.
        if (this.editRadios == null) {
        } else if (this.editRadios.length <= 1) {
        } else if (this.view != null) {
            return this.view;
        } else {
            TaltevoApp.getContext();
            this.view = inflater.inflate(R.layout.topic_editer_radiogroup, container, false);
            TextView edit_radiogroup_name = (TextView) this.view.findViewById(R.id.edit_radiogroup_name);
            edit_radiogroup_name.setText(this.display);
            this.radioGroup = (RadioGroup) this.view.findViewById(R.id.edit_radiogroup);
            for (int i = 0; i < this.editRadios.length; i++) {
                RadioButton radio = (RadioButton) inflater.inflate(R.layout.fragment_forum_edit_radio, this.radioGroup, false);
                radio.setText(this.editRadios[i].display);
                // Using the option id as the view id lets getCheckedRadioButtonId return an option
                // id directly, which getString matches back to a label.
                radio.setId(this.editRadios[i].id);
                this.radioGroup.addView(radio);
                // RadioGroup.check keeps only one button checked, so if several options are
                // flagged, the last one wins.
                if (this.editRadios[i].selected) {
                    this.radioGroup.check(this.editRadios[i].id);
                }
            }
            // Applies the visibility stored at the time of first inflation.
            if (!this.visibility) {
                visibilityFlag = View.GONE;
            }
            this.view.setVisibility(visibilityFlag);
            return this.view;
        }
        return null;
    }

    @Override
    public void setVisibility(boolean visibility) {
        int visibilityFlag;
        super.setVisibility(visibility);
        if (this.view != null) {
            if (this.visibility) {
                visibilityFlag = View.VISIBLE;
            } else {
                visibilityFlag = View.GONE;
            }
            this.view.setVisibility(visibilityFlag);
        }
    }

    public RadioGroup getRadioGroup() {
        return this.radioGroup;
    }

    /**
     * Example: options with ids 3 and 5, 5 flagged selected, group not yet built: the loop returns
     * 5. Once the group exists, its checked id wins, and it is -1 when nothing is checked.
     */
    public int getServiceType() {
        int index = 0;
        if (this.editRadios != null) {
            if (this.editRadios.length != 0) {
                if (this.editRadios.length == 1) {
                    return this.editRadios[0].id;
                } else if (this.radioGroup != null) {
                    return this.radioGroup.getCheckedRadioButtonId();
                } else {
                    while (index < this.editRadios.length) {
                        if (this.editRadios[index].selected) {
                            return this.editRadios[index].id;
                        }
                        index++;
                    }
                    return this.serviceTypeId;
                }
            }
        }
        return this.serviceTypeId;
    }

    @Override
    public String getString() {
        if (this.editRadios != null) {
            if (this.editRadios.length != 0) {
                if (this.editRadios.length == 1) {
                    return this.editRadios[0].display;
                } else if (this.radioGroup != null) {
                    // If the checked id matches no option, for example -1 when nothing is checked,
                    // the loop ends and the superclass's value is used.
                    int checkedId = this.radioGroup.getCheckedRadioButtonId();
                    int index = 0;
                    while (true) {
                        if (index >= this.editRadios.length) {
                            break;
                        } else if (this.editRadios[index].id == checkedId) {
                            return this.editRadios[index].display;
                        } else {
                            index++;
                        }
                    }
                } else {
                    int index = 0;
                    while (true) {
                        if (index >= this.editRadios.length) {
                            break;
                        } else if (this.editRadios[index].selected) {
                            return this.editRadios[index].display;
                        } else {
                            index++;
                        }
                    }
                }
                return super.getString();
            }
        }
        // A null or empty array gives an empty string.
        return "";
    }

    @Override
    public boolean checkValid() {
        // No selection is ever required, so this row always passes.
        return true;
    }

    @Override
    public void useDraft(String draftPrefix, SparseArray<String> draftContent) {
        if (this.radioGroup != null && this.tagName != null) {
            // Integer.valueOf throws on a missing or non-numeric entry; the exception is
            // swallowed, so the current selection stays. A saved -1 clears the selection through
            // check(-1).
            String draftValue = draftContent.get((draftPrefix + this.tagName).hashCode());
            try {
                Integer checkedId = Integer.valueOf(draftValue);
                this.radioGroup.check(checkedId);
            } catch (Exception e) {
            }
            return;
        }
    }

    @Override
    public void saveDraft(String draftPrefix, SparseArray<String> draftContent) {
        if (this.radioGroup != null && this.tagName != null) {
            // Stored as a decimal string; -1 when no button is checked.
            draftContent.put((draftPrefix + this.tagName).hashCode(), String.valueOf(this.radioGroup.getCheckedRadioButtonId()));
            return;
        }
    }

    /**
     * Has effect only after getView has inflated the row.
     */
    public void hideTitle() {
        if (this.view != null) {
            this.view.findViewById(R.id.edit_radiogroup_name).setVisibility(View.GONE);
        }
    }
}
