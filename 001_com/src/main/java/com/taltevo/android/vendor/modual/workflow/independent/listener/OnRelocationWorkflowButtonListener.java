package com.taltevo.android.vendor.modual.workflow.independent.listener;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.rest.flow.FlowButtonDTO;

/**
 * Relocation cases need no module-specific button handling: every button takes the default path.
 */
public class OnRelocationWorkflowButtonListener implements BaseOnWorkflowButtonListener {

    @Override
    public int onWorkflowButtonClick(BaseFragmentActivity context, FlowButtonDTO button, Object data) {
        return 0;
    }
}
