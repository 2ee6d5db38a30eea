/*
 * Handles clicks on FireButtonActivity's two chooser rows, reading its package-private fields to
 * open the right picker. On the handler row, approve steps open the next-handler screen, transfer
 * steps open the single-contact chooser with request code 1, and other step types do nothing. The
 * node row opens the node chooser with request code 4. Results return to
 * FireButtonActivity.onActivityResult.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.contacts.type.SingleChooseContactsView;
import com.taltevo.android.sdk.widget.MildClickListener;

class HandlerClickListener extends MildClickListener
{
    final FireButtonActivity activity;

    HandlerClickListener(FireButtonActivity activity)
    {
        this.activity = activity;
    }    
    
    @Override
    public void onMildClick(View v)
    {
        switch (v.getId())
        {
            case R.id.handler_container:
                switch (activity.mType)
                {
                    case NO_STEP:
                        break;
                    case START_STEP:
                        break;
                    case APPROVE_STEP:
                        // The current contact's id, or 0 when none is picked, narrowed to an int;
                        // for example, with no contact the screen receives 0.
                        Long handlerId = activity.mContact == null ? Long.valueOf(0L) : activity.mContact.getId();
                        NextSectionHandllerActivity.actionActivityForResult(activity.mActivity, activity.mButtonId, activity.mFlowCaseId, activity.mFlowUserType, handlerId == null ? 0 : handlerId.intValue(), activity.mJsonData);
                        break;
                    case REJECT_STEP:
                        break;
                    case TRANSFER_STEP:
                        // Request code 1 matches the contacts case in
                        // FireButtonActivity.onActivityResult.
                        SingleChooseContactsView.actionSingleChooseContacts(activity.mActivity, 1);
                        break;
                    case COMMENT_STEP:
                        break;
                    case ABSORT_STEP:
                        break;
                    case REMINDER_STEP://催办
                    case SUPERVISE://督办
                        break;
                    case EVALUATE_STEP:
                        break;
                    case END_STEP:
                        break;
                    default:
                        break;
                }
                break;
            case R.id.handler_skip_container:
                // 4 is the request code for choosing a node
                ChooseNodeActivity.actionActivityForResult(activity, activity.mFlowCaseId, activity.mConditionNodeId, activity.mChoosenNodeId, 4);
                break;
            default:
                break;
        }
    }
}
