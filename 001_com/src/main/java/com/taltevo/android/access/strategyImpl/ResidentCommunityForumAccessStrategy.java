/*
 * Gates entry to a resident community forum. Only the default forum requires an active group
 * membership, and any other forum id passes straight through. The forum id arrives as the
 * redundancy string given to the constructor.
 */
package com.taltevo.android.access.strategyImpl;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.access.AccessStrategyBase;
import com.taltevo.android.access.IAccessStrategy;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.modual.address.fragment.AllAddressFragment;
import com.taltevo.rest.group.GroupMemberStatus;

public class ResidentCommunityForumAccessStrategy extends AccessStrategyBase implements IAccessStrategy {

    public ResidentCommunityForumAccessStrategy(Activity activity, String redundancy) {
        super(activity, redundancy);
    }

    @Override
    public boolean accessStrategy() {
        // Example: with default forum id 5, redundancy "5" and an inactive or missing status shows
        // the dialog and returns false, while redundancy "7" returns true with no status check. A
        // null redundancy returns false with no dialog.
        boolean isAccessed = true;
        if(redundancy == null){
            return false;
        }
        // A non-numeric redundancy makes Long.valueOf throw NumberFormatException out of this
        // method.
        Long forumId = Long.valueOf(redundancy);
        long defaultForumId = ForumHelper.getDefaultForumId();
        if(forumId.longValue() == defaultForumId){
            GroupMemberStatus groupMemberStatus = EntityHelper.getGroupMemberStatus();
            // Null is tested before getCode, so a user without any status is treated as inactive.
            if(groupMemberStatus == null || groupMemberStatus.getCode() == GroupMemberStatus.INACTIVE.getCode()){
                new AlertDialog.Builder(context)
                        .setTitle(R.string.prompt_dialog_title)
                        .setMessage(R.string.access_need_address)
                        .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming opens the address list, while cancelling only closes
                                // the dialog; either way this call has already returned false.
                                AllAddressFragment.actionActivity(context);
                            }
                        })
                        .create().show();
                isAccessed = false;
            }

        }
        return isAccessed;

    }
}
