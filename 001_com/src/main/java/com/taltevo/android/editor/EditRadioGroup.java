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

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * A radio choice for one field, with options in editRadios and the title in display. A view is
 * built only for two or more options. With exactly one option, that option is the fixed answer.
 */
public class EditRadioGroup extends EditView {
    private static transient boolean[] $jacocoData;
    private int serviceTypeId;
    private RadioGroup radioGroup;
    public EditRadio[] editRadios;
    public String display;
    private View view;

    public EditRadioGroup(String tagName) {
        super(tagName);
        boolean[] $jacocoInit = $jacocoInit();
        this.serviceTypeId = -1;
        $jacocoInit[0] = true;
    }

    /**
     * serviceTypeId is the fallback getServiceType returns when no option is chosen. The
     * one-argument constructor leaves it at -1.
     */
    public EditRadioGroup(String tagName, int serviceTypeId) {
        super(tagName);
        boolean[] $jacocoInit = $jacocoInit();
        this.serviceTypeId = -1;
        this.editRadios = null;
        this.serviceTypeId = serviceTypeId;
        $jacocoInit[1] = true;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        int visibilityFlag = 0;
        boolean[] $jacocoInit = $jacocoInit();
        // Returns null when editRadios is null or has fewer than two options, so callers must
        // accept a null view.
        if (this.editRadios == null) {
            $jacocoInit[2] = true;
        } else if (this.editRadios.length <= 1) {
            $jacocoInit[3] = true;
        } else if (this.view != null) {
            View existingView = this.view;
            $jacocoInit[5] = true;
            return existingView;
        } else {
            TaltevoApp.getContext();
            $jacocoInit[6] = true;
            this.view = inflater.inflate(R.layout.topic_editer_radiogroup, container, false);
            $jacocoInit[7] = true;
            TextView edit_radiogroup_name = (TextView) this.view.findViewById(R.id.edit_radiogroup_name);
            $jacocoInit[8] = true;
            edit_radiogroup_name.setText(this.display);
            $jacocoInit[9] = true;
            this.radioGroup = (RadioGroup) this.view.findViewById(R.id.edit_radiogroup);
            $jacocoInit[10] = true;
            for (int i = 0; i < this.editRadios.length; i++) {
                $jacocoInit[11] = true;
                RadioButton radio = (RadioButton) inflater.inflate(R.layout.fragment_forum_edit_radio, this.radioGroup, false);
                $jacocoInit[12] = true;
                radio.setText(this.editRadios[i].display);
                $jacocoInit[13] = true;
                // The button's view id is the option id, so the group's checked id maps straight
                // back to an option. Ids must be unique within the group.
                radio.setId(this.editRadios[i].id);
                $jacocoInit[14] = true;
                this.radioGroup.addView(radio);
                if (!this.editRadios[i].selected) {
                    $jacocoInit[15] = true;
                } else {
                    $jacocoInit[16] = true;
                    // Checked only after addView so the group can find the button. If several
                    // options are marked selected, the last one stays checked.
                    this.radioGroup.check(this.editRadios[i].id);
                    $jacocoInit[17] = true;
                }
                $jacocoInit[18] = true;
            }
            View rootView = this.view;
            if (this.visibility) {
                $jacocoInit[19] = true;
            } else {
                $jacocoInit[20] = true;
                visibilityFlag = 8;
            }
            rootView.setVisibility(visibilityFlag);
            View result = this.view;
            $jacocoInit[21] = true;
            return result;
        }
        $jacocoInit[4] = true;
        return null;
    }

    @Override
    public void setVisibility(boolean visibility) {
        int i;
        boolean[] $jacocoInit = $jacocoInit();
        super.setVisibility(visibility);
        if (this.view == null) {
            $jacocoInit[22] = true;
        } else {
            $jacocoInit[23] = true;
            View rootView = this.view;
            if (this.visibility) {
                i = 0;
                $jacocoInit[24] = true;
            } else {
                i = 8;
                $jacocoInit[25] = true;
            }
            rootView.setVisibility(i);
            $jacocoInit[26] = true;
        }
        $jacocoInit[27] = true;
    }

    public RadioGroup getRadioGroup() {
        boolean[] $jacocoInit = $jacocoInit();
        RadioGroup group = this.radioGroup;
        $jacocoInit[28] = true;
        return group;
    }

    /**
     * Resolution order: a single option gives its id whether selected or not. An inflated group
     * gives the checked id, -1 when nothing is checked. Otherwise the first option marked selected
     * wins, then serviceTypeId. Example: options 3 and 7 with 7 selected and no view give 7.
     */
    public int getServiceType() {
        int id;
        int index = 0;
        boolean[] $jacocoInit = $jacocoInit();
        if (this.editRadios == null) {
            $jacocoInit[29] = true;
        } else {
            if (this.editRadios.length != 0) {
                if (this.editRadios.length == 1) {
                    id = this.editRadios[0].id;
                    $jacocoInit[32] = true;
                    return id;
                } else if (this.radioGroup != null) {
                    $jacocoInit[33] = true;
                    id = this.radioGroup.getCheckedRadioButtonId();
                    $jacocoInit[34] = true;
                    return id;
                } else {
                    $jacocoInit[35] = true;
                    while (index < this.editRadios.length) {
                        if (this.editRadios[index].selected) {
                            id = this.editRadios[index].id;
                            $jacocoInit[36] = true;
                            return id;
                        }
                        index++;
                        $jacocoInit[37] = true;
                    }
                    id = this.serviceTypeId;
                    $jacocoInit[38] = true;
                    return id;
                }
            } else {
                $jacocoInit[30] = true;
            }
        }
        id = this.serviceTypeId;
        $jacocoInit[31] = true;
        return id;
    }

    /**
     * Same order as getServiceType but returns the display text. A null or empty array gives "". A
     * checked id that matches no option falls back to super.getString().
     */
    @Override
    public String getString() {
        boolean[] $jacocoInit = $jacocoInit();
        if (this.editRadios == null) {
            $jacocoInit[39] = true;
        } else {
            if (this.editRadios.length != 0) {
                if (this.editRadios.length == 1) {
                    String str = this.editRadios[0].display;
                    $jacocoInit[42] = true;
                    return str;
                } else if (this.radioGroup != null) {
                    $jacocoInit[43] = true;
                    int checkedId = this.radioGroup.getCheckedRadioButtonId();
                    $jacocoInit[44] = true;
                    int index = 0;
                    while (true) {
                        if (index >= this.editRadios.length) {
                            $jacocoInit[47] = true;
                            break;
                        } else if (this.editRadios[index].id == checkedId) {
                            String checkedDisplay = this.editRadios[index].display;
                            $jacocoInit[45] = true;
                            return checkedDisplay;
                        } else {
                            index++;
                            $jacocoInit[46] = true;
                        }
                    }
                } else {
                    $jacocoInit[48] = true;
                    int index = 0;
                    while (true) {
                        if (index >= this.editRadios.length) {
                            $jacocoInit[49] = true;
                            break;
                        } else if (this.editRadios[index].selected) {
                            String selectedDisplay = this.editRadios[index].display;
                            $jacocoInit[50] = true;
                            return selectedDisplay;
                        } else {
                            index++;
                            $jacocoInit[51] = true;
                        }
                    }
                }
                String string = super.getString();
                $jacocoInit[52] = true;
                return string;
            } else {
                $jacocoInit[40] = true;
            }
        }
        $jacocoInit[41] = true;
        return "";
    }

    /**
     * Always valid, including when the group has nothing checked.
     */
    @Override
    public boolean checkValid() {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[53] = true;
        return true;
    }

    @Override
    public void useDraft(String draftPrefix, SparseArray<String> draftContent) {
        boolean[] $jacocoInit = $jacocoInit();
        if (this.radioGroup == null) {
            $jacocoInit[54] = true;
        } else if (this.tagName == null) {
            $jacocoInit[55] = true;
        } else {
            // The draft holds the checked id as decimal text. A missing or non-numeric value
            // throws inside the try and leaves the current selection unchanged.
            String draftValue = draftContent.get((draftPrefix + this.tagName).hashCode());
            try {
                $jacocoInit[57] = true;
                Integer checkedId = Integer.valueOf(draftValue);
                $jacocoInit[58] = true;
                this.radioGroup.check(checkedId);
                $jacocoInit[59] = true;
            } catch (Exception e) {
                $jacocoInit[60] = true;
            }
            $jacocoInit[61] = true;
            return;
        }
        $jacocoInit[56] = true;
    }

    @Override
    public void saveDraft(String draftPrefix, SparseArray<String> draftContent) {
        boolean[] $jacocoInit = $jacocoInit();
        if (this.radioGroup == null) {
            $jacocoInit[62] = true;
        } else if (this.tagName != null) {
            // Saves -1 when nothing is checked. Restoring it calls check(-1), which clears the
            // selection.
            draftContent.put((draftPrefix + this.tagName).hashCode(), String.valueOf(this.radioGroup.getCheckedRadioButtonId()));
            $jacocoInit[65] = true;
            return;
        } else {
            $jacocoInit[63] = true;
        }
        $jacocoInit[64] = true;
    }

    /**
     * Has effect only after getView. Called earlier, the title still shows in the view inflated
     * later.
     */
    public void hideTitle() {
        boolean[] $jacocoInit = $jacocoInit();
        if (this.view == null) {
            $jacocoInit[66] = true;
        } else {
            $jacocoInit[67] = true;
            this.view.findViewById(R.id.edit_radiogroup_name).setVisibility(8);
            $jacocoInit[68] = true;
        }
        $jacocoInit[69] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] data = $jacocoData;
        if (data != null) {
            return data;
        }
        boolean[] probes = Offline.getProbes(-7180568185825208668L, "com/taltevo/android/editor/EditRadioGroup", 70);
        $jacocoData = probes;
        return probes;
    }
}
