/*
 * Routes a tap on one row of ChooseActivity's list according to the activity's current level,
 * which works like a small state machine shared with the activity. Some levels drill down by
 * changing the level, storing a JSON form of the tapped item in mBuildingName and calling
 * loadData. Others mark the tapped row as the only chosen one, refresh the adapter and either stay
 * put, open a further screen, or return the pick to the caller. Levels 5 and 7 share one tail
 * block after the branch chain, and levels with no branch do nothing.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.modual.propertyrepairflow.common.ConstantPrFlow;
import com.taltevo.android.vendor.modual.propertyrepairflow.model.ChooseType;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Holds no state of its own: it reads and writes the owning activity's level, datas, adapter,
 * mBuildingName and mTypeId, so it must be attached to that activity's list.
 */
class ItemClickListener extends OnMildItemClickListener {
    /**
     * Coverage probe flags from the JaCoCo offline agent, filled lazily by $jacocoInit and shared
     * by every instance of this class.
     */
    private static transient boolean[] $jacocoData;
    /**
     * Owning activity; every branch below works on its fields and lifecycle.
     */
    final ChooseActivity this$0;

    /**
     * Stores the activity before touching probes, so the reference is set even if probe setup
     * throws.
     */
    ItemClickListener(ChooseActivity choosePositionActivity) {
        this.this$0 = choosePositionActivity;
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
    }

    /**
     * Precondition: i must index an entry of datas, because each branch calls datas.get(i) with no
     * bounds check. Each normal exit sets probe 105.
     */
    @Override
    public void onMildItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        boolean[] zArr = $jacocoInit();
        // Level 0 picks a community: its id goes into the shared ConstantPrFlow.chooseCommunityId
        // so later screens can read it without it being passed along.
        if (this.this$0.level == 0) {
            zArr[1] = true;
            ConstantPrFlow.chooseCommunityId = ((ChooseType) this.this$0.datas.get(i)).getId();
            zArr[2] = true;
            // The list is not changed here; goFormToActivity gets the id together with the item's
            // type text.
            this.this$0.goFormToActivity(ConstantPrFlow.chooseCommunityId, ((ChooseType) this.this$0.datas.get(i)).getType());
            zArr[3] = true;
            zArr[105] = true;
            return;
        } else if (this.this$0.level == 1 || this.this$0.level == 2) {
            if (this.this$0.level == 1) {
                zArr[4] = true;
            } else {
                zArr[5] = true;
            }
            // At levels 1 and 2 an item with children drills down one step, while a leaf moves on
            // to level 3.
            if (((ChooseType) this.this$0.datas.get(i)).isHaveChildren()) {
                zArr[6] = true;
                // The child payload is serialised with Gson so loadData can read it back from
                // mBuildingName; the level is set before loadData so the reload uses the new
                // level.
                String json = GsonHelper.toJson(((ChooseType) this.this$0.datas.get(i)).getObject());
                zArr[7] = true;
                this.this$0.level = 2;
                zArr[8] = true;
                this.this$0.mBuildingName = json;
                zArr[9] = true;
                this.this$0.loadData();
                zArr[10] = true;
            } else {
                // A leaf ends the type pick: mTypeId keeps its id, and invalidateOptionsMenu makes
                // the activity rebuild its menu for level 3 before the next list loads.
                this.this$0.level = 3;
                zArr[11] = true;
                this.this$0.mTypeId = ((ChooseType) this.this$0.datas.get(i)).getId();
                zArr[12] = true;
                this.this$0.invalidateOptionsMenu();
                zArr[13] = true;
                this.this$0.loadData();
                zArr[14] = true;
            }
            zArr[105] = true;
            return;
        } else if (this.this$0.level == 3) {
            zArr[15] = true;
            zArr[16] = true;
            // Single selection: every row is cleared except position i. For example, tapping
            // position 2 in a four-row list leaves rows 0, 1 and 3 false and row 2 true.
            for (int i2 = 0; i2 < this.this$0.datas.size(); i2++) {
                if (i2 == i) {
                    zArr[17] = true;
                    ((ChooseType) this.this$0.datas.get(i2)).setChoosen(true);
                    zArr[18] = true;
                } else {
                    ((ChooseType) this.this$0.datas.get(i2)).setChoosen(false);
                    zArr[19] = true;
                }
                zArr[20] = true;
            }
            // Level 3 only updates the marks and redraws; the activity stays open.
            this.this$0.adapter.notifyDataSetChanged();
            zArr[21] = true;
            zArr[105] = true;
            return;
        } else if (this.this$0.level == 4) {
            zArr[22] = true;
            zArr[23] = true;
            for (int i3 = 0; i3 < this.this$0.datas.size(); i3++) {
                if (i3 == i) {
                    zArr[24] = true;
                    ((ChooseType) this.this$0.datas.get(i3)).setChoosen(true);
                    zArr[25] = true;
                } else {
                    ((ChooseType) this.this$0.datas.get(i3)).setChoosen(false);
                    zArr[26] = true;
                }
                zArr[27] = true;
            }
            this.this$0.adapter.notifyDataSetChanged();
            zArr[28] = true;
            // Level 4 returns the picked type to the caller: name, id and whether it has children,
            // under the keys type_name, type_id and type_is_have_children.
            Intent intent = new Intent();
            zArr[29] = true;
            intent.putExtra("type_name", ((ChooseType) this.this$0.datas.get(i)).getType());
            zArr[30] = true;
            intent.putExtra("type_id", ((ChooseType) this.this$0.datas.get(i)).getId());
            zArr[31] = true;
            intent.putExtra("type_is_have_children", ((ChooseType) this.this$0.datas.get(i)).isHaveChildren());
            zArr[32] = true;
            // A result code of -1 equals Activity.RESULT_OK, so the caller treats this as a
            // completed pick; finish then closes the chooser.
            this.this$0.setResult(-1, intent);
            zArr[33] = true;
            this.this$0.finish();
            zArr[34] = true;
            zArr[35] = true;
            zArr[105] = true;
            return;
        } else if (this.this$0.level == 5) {
            // Level 5 has no separate handling; it drops through to the shared block after the
            // chain, as level 7 does.
            zArr[36] = true;
        } else if (this.this$0.level != 7) {
            // Levels 6, 11, 8 and 10 all run the same steps: mark the row, then return its type
            // text and id as building_name and building_id with result -1.
            if (this.this$0.level == 6) {
                zArr[50] = true;
                zArr[51] = true;
                for (int i4 = 0; i4 < this.this$0.datas.size(); i4++) {
                    if (i4 == i) {
                        zArr[52] = true;
                        ((ChooseType) this.this$0.datas.get(i4)).setChoosen(true);
                        zArr[53] = true;
                    } else {
                        ((ChooseType) this.this$0.datas.get(i4)).setChoosen(false);
                        zArr[54] = true;
                    }
                    zArr[55] = true;
                }
                this.this$0.adapter.notifyDataSetChanged();
                zArr[56] = true;
                Intent intent2 = new Intent();
                zArr[57] = true;
                intent2.putExtra("building_name", ((ChooseType) this.this$0.datas.get(i)).getType());
                zArr[58] = true;
                intent2.putExtra("building_id", ((ChooseType) this.this$0.datas.get(i)).getId());
                zArr[59] = true;
                this.this$0.setResult(-1, intent2);
                zArr[60] = true;
                this.this$0.finish();
                zArr[61] = true;
                zArr[62] = true;
                zArr[105] = true;
                return;
            } else if (this.this$0.level == 11) {
                zArr[63] = true;
                zArr[64] = true;
                for (int i5 = 0; i5 < this.this$0.datas.size(); i5++) {
                    if (i5 == i) {
                        zArr[65] = true;
                        ((ChooseType) this.this$0.datas.get(i5)).setChoosen(true);
                        zArr[66] = true;
                    } else {
                        ((ChooseType) this.this$0.datas.get(i5)).setChoosen(false);
                        zArr[67] = true;
                    }
                    zArr[68] = true;
                }
                this.this$0.adapter.notifyDataSetChanged();
                zArr[69] = true;
                Intent intent3 = new Intent();
                zArr[70] = true;
                intent3.putExtra("building_name", ((ChooseType) this.this$0.datas.get(i)).getType());
                zArr[71] = true;
                intent3.putExtra("building_id", ((ChooseType) this.this$0.datas.get(i)).getId());
                zArr[72] = true;
                this.this$0.setResult(-1, intent3);
                zArr[73] = true;
                this.this$0.finish();
                zArr[74] = true;
                zArr[75] = true;
                zArr[105] = true;
                return;
            } else if (this.this$0.level == 8) {
                zArr[76] = true;
                zArr[77] = true;
                for (int i6 = 0; i6 < this.this$0.datas.size(); i6++) {
                    if (i6 == i) {
                        zArr[78] = true;
                        ((ChooseType) this.this$0.datas.get(i6)).setChoosen(true);
                        zArr[79] = true;
                    } else {
                        ((ChooseType) this.this$0.datas.get(i6)).setChoosen(false);
                        zArr[80] = true;
                    }
                    zArr[81] = true;
                }
                this.this$0.adapter.notifyDataSetChanged();
                zArr[82] = true;
                Intent intent4 = new Intent();
                zArr[83] = true;
                intent4.putExtra("building_name", ((ChooseType) this.this$0.datas.get(i)).getType());
                zArr[84] = true;
                intent4.putExtra("building_id", ((ChooseType) this.this$0.datas.get(i)).getId());
                zArr[85] = true;
                this.this$0.setResult(-1, intent4);
                zArr[86] = true;
                this.this$0.finish();
                zArr[87] = true;
                zArr[88] = true;
                zArr[105] = true;
                return;
            } else if (this.this$0.level != 9) {
                // Any level not handled by a branch, for example 12 or a negative value, falls
                // here and the tap is ignored.
                if (this.this$0.level != 10) {
                    zArr[92] = true;
                    zArr[105] = true;
                    return;
                } else {
                    zArr[93] = true;
                    zArr[94] = true;
                    for (int i7 = 0; i7 < this.this$0.datas.size(); i7++) {
                        if (i7 == i) {
                            zArr[95] = true;
                            ((ChooseType) this.this$0.datas.get(i7)).setChoosen(true);
                            zArr[96] = true;
                        } else {
                            ((ChooseType) this.this$0.datas.get(i7)).setChoosen(false);
                            zArr[97] = true;
                        }
                        zArr[98] = true;
                    }
                    this.this$0.adapter.notifyDataSetChanged();
                    zArr[99] = true;
                    Intent intent5 = new Intent();
                    zArr[100] = true;
                    intent5.putExtra("building_name", ((ChooseType) this.this$0.datas.get(i)).getType());
                    zArr[101] = true;
                    intent5.putExtra("building_id", ((ChooseType) this.this$0.datas.get(i)).getId());
                    zArr[102] = true;
                    this.this$0.setResult(-1, intent5);
                    zArr[103] = true;
                    this.this$0.finish();
                    zArr[104] = true;
                    zArr[105] = true;
                    return;
                }
            } else {
                zArr[89] = true;
                // Level 9 stores the picked id in the shared ConstantPrFlow.insteadOwnId and opens
                // the contact chooser with that id. No row is marked and this activity is not
                // finished.
                ConstantPrFlow.insteadOwnId = ((ChooseType) this.this$0.datas.get(i)).getId();
                zArr[90] = true;
                ChooseContactsActivity.actionActivity(this.this$0, ((ChooseType) this.this$0.datas.get(i)).getId());
                zArr[91] = true;
                zArr[105] = true;
                return;
            }
        } else {
            zArr[37] = true;
        }
        // Shared tail for levels 5 and 7: an item with children moves to level 7 and reloads.
        // Tapping a parent again while at level 7 repeats this, so the list can go as deep as the
        // data does.
        if (((ChooseType) this.this$0.datas.get(i)).isHaveChildren()) {
            zArr[38] = true;
            // Same handoff as at levels 1 and 2: the JSON in mBuildingName tells loadData which
            // children to fetch.
            String json = GsonHelper.toJson(((ChooseType) this.this$0.datas.get(i)).getObject());
            zArr[39] = true;
            this.this$0.level = 7;
            zArr[40] = true;
            this.this$0.mBuildingName = json;
            zArr[41] = true;
            this.this$0.loadData();
            zArr[42] = true;
            zArr[105] = true;
            return;
        }
        zArr[43] = true;
        // A leaf at level 5 or 7 is marked as the only chosen row before the next screen opens, so
        // the mark is still shown on return.
        for (int i8 = 0; i8 < this.this$0.datas.size(); i8++) {
            if (i8 == i) {
                zArr[44] = true;
                ((ChooseType) this.this$0.datas.get(i8)).setChoosen(true);
                zArr[45] = true;
            } else {
                ((ChooseType) this.this$0.datas.get(i8)).setChoosen(false);
                zArr[46] = true;
            }
            zArr[47] = true;
        }
        this.this$0.adapter.notifyDataSetChanged();
        zArr[48] = true;
        // Opens the new-task screen with the leaf's id and type text; this activity stays on the
        // back stack and no result is set.
        NewtaskActivity.actionActivity(this.this$0, ((ChooseType) this.this$0.datas.get(i)).getId(), ((ChooseType) this.this$0.datas.get(i)).getType());
        zArr[49] = true;
        zArr[105] = true;
    }

    /**
     * Loads the 106-slot probe array once from Offline.getProbes and then returns the cached copy.
     * Indexes 0 through 105 map to the probe marks used above.
     */
    private static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            zArr = Offline.getProbes(1454287241338290070L,
                    "com/taltevo/android/vendor/modual/propertyrepairflow/ChooseActivity$1", 106);
            $jacocoData = zArr;
        }
        return zArr;
    }
}
