/*
 * Shows a confirmation dialog when a history row is long-pressed. On OK it hands the row's address
 * id and position to the activity's deleteTaskHistoryAddress. Cancel closes the dialog and does
 * nothing else.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.propertyrepairflow.model.AddressCheck;

class ChooseAddressActivity$6 implements AdapterView.OnItemLongClickListener {
    ChooseAddressActivity$6(ChooseAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        AlertDialog.Builder builder = (new AlertDialog.Builder(this.activity)).setTitle(R.string.dialog_title_hint);
        builder.setMessage("是否删除").setPositiveButton(R.string.dialog_ok_button_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The position is checked against the list size when OK is pressed, not when the
                // press began, and rows lacking an address id are skipped.
                if(activity.mHistoryData != null && activity.mHistoryData.size() > position) {
                    AddressCheck addr = activity.mHistoryData.get(position);
                    Long addressId = addr.getAddressId();
                    if(addressId != null) {
                        activity.deleteTaskHistoryAddress(addr.getAddressId(), position);
                    }
                }

            }
        }).setNegativeButton(R.string.dialog_cancel_button_text, null);
        AlertDialog dialog = builder.create();
        dialog.show();
        // True marks the long press as handled, so the list's item-click listener does not fire
        // for it.
        return true;
    }

    final ChooseAddressActivity activity;
}
