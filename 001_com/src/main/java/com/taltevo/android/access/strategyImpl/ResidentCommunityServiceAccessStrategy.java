/*
 * Decides whether the user may enter a resident community service, based on the group member
 * status from EntityHelper. A true return grants access, and every false return instead sends the
 * user to the address list, either directly or through a confirmation dialog.
 */
package com.taltevo.android.access.strategyImpl;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.access.AccessStrategyBase;
import com.taltevo.android.access.IAccessStrategy;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.address.fragment.AllAddressFragment;
import com.taltevo.rest.group.GroupMemberStatus;

public class ResidentCommunityServiceAccessStrategy extends AccessStrategyBase implements IAccessStrategy {

    public ResidentCommunityServiceAccessStrategy(Activity context, String accessControlType) {
        super(context, accessControlType);
    }

    @Override
    public boolean accessStrategy() {
        GroupMemberStatus communityAdminStatus = EntityHelper.getGroupMemberStatus();
        boolean authorised = false;

        // Compares codes rather than enum identity; a null status never reaches the switch and
        // goes straight to the dialog.
        if(null != communityAdminStatus && communityAdminStatus.getCode() != GroupMemberStatus.INACTIVE.getCode()){
            // UNKNOWN and PENDING open the address list directly and return false without the
            // dialog; the other statuses set authorised to true.
            switch(communityAdminStatus) {
                case UNKNOWN:
                case PENDING:
                    AllAddressFragment.actionActivity(this.context);
                    return authorised;
            }
            authorised = true;
        }

        // no status or inactive: ask the user to set an address
        if(!authorised){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            AlertDialog dialog = builder.setTitle(context.getString(R.string.prompt_dialog_title))
                    .setMessage(context.getString(R.string.access_need_address))
                    .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                        // Cancel only dismisses the dialog, and access stays denied.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AllAddressFragment.actionActivity(context);
                        }
                    }).create();
            dialog.show();
        }
        return authorised;
    }
}
