/*
 * Builds a single-choice AlertDialog with one label per floor item and reports the tapped item's
 * floor through the callback. A label is the floor's display name, or its floor number when that
 * name is null, with a fixed suffix appended; an item with no floor shows an empty label. The last
 * item marked chosen starts checked, and with none marked nothing is checked. Tapping a row
 * dismisses the dialog first, and the callback can receive null for an item without a floor.
 */
package com.taltevo.android.plugin.accesscontrol.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.taltevo.rest.aclink.DoorLinglingAuthStoreyInfo;

import java.util.List;

/**
 * Single choice among lift floors; the picked floor goes to the callback.
 */
public class ChoosenDialog {
    private final AlertDialog mDialog;

    public interface ChoosenCallback {
        void choosenChange(DoorLinglingAuthStoreyInfo storeyInfo);
    }

    public static class ChoosenItem {
        private boolean choosen;
        private DoorLinglingAuthStoreyInfo storeyInfo;
        private Object obj;

        public void setChoosen(boolean choosen) {
            this.choosen = choosen;
        }

        public void setStoreyInfo(DoorLinglingAuthStoreyInfo storeyInfo) {
            this.storeyInfo = storeyInfo;
        }

        public void setObj(Object obj) {
            this.obj = obj;
        }
    }

    public ChoosenDialog(Context context, String title, final List<ChoosenItem> items, final ChoosenCallback callback) {
        String[] names = new String[items.size()];
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            DoorLinglingAuthStoreyInfo info = items.get(i).storeyInfo;
            names[i] = info == null ? "" : info.getDisplayName() != null ? info.getDisplayName() + "楼" : info.getStorey() + "楼";
            if (items.get(i).choosen) {
                checked = i;
            }
        }
        mDialog = new AlertDialog.Builder(context).setTitle(title)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) {
                            // The index of the tapped row is the position in items, since the
                            // labels were built in the same order.
                            callback.choosenChange(items.get(which).storeyInfo);
                        }
                    }
                }).create();
    }

    public void show() {
        mDialog.show();
    }
}
