package com.taltevo.android.vendor.modual.workflow.independent.view;

import android.content.Context;
import android.os.Bundle;

/**
 * Case info of a relocation request: its entities are shown as the default rows.
 */
public class RelocationInfoView extends DefaultCaseInfoView {

    public RelocationInfoView(Context context, Bundle args) {
        super(context, args);
    }
}
