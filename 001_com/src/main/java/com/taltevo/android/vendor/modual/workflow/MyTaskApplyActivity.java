/*
 * Hosts a TaskFragment set up with the arguments passed to actionActivity. When none are passed,
 * it uses a default of applier search type and caseStatus -1, and it offers a search over
 * applications. The title and the arguments travel as Intent extras and are read once in onCreate.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.workflow.fragment.TaskFragment;
import com.taltevo.rest.flow.FlowCaseSearchType;

/**
 * My applications: the flow cases the user applied for, or those of the filter a caller passes
 * (module, owner, status), under the caller's title.
 */
public class MyTaskApplyActivity extends BaseFragmentActivity {
    private static final String EXTRA_ARGS = "args";
    private static final String EXTRA_TITLE = "title";

    private TaskFragment mTaskFragment;

    public static void actionActivity(Context context) {
        // The plain entry passes a null bundle and a null title, and onCreate replaces both with
        // its defaults.
        actionActivity(context, null, null);
    }

    public static void actionActivity(Context context, Bundle args, String title) {
        Intent intent = new Intent(context, MyTaskApplyActivity.class);
        intent.putExtra(EXTRA_ARGS, args);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_container);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A null title, as from the plain entry, falls back to the my-application string.
        setTitle(title == null ? getString(R.string.my_task_application) : title);
        Bundle args = getIntent().getBundleExtra(EXTRA_ARGS);
        // Passed arguments are used exactly as given, so a caller must fill the keys TaskFragment
        // reads, as ReleaseTaskPagerAdapter does.
        if (args == null) {
            args = new Bundle();
            args.putByte("searchType", FlowCaseSearchType.APPLIER.getCode());
            args.putByte("caseStatus", (byte) -1);
        }
        mTaskFragment = TaskFragment.newInstance(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mTaskFragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_workflow_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_workflow_search) {
            // Search always uses the applier type and the my-apply source, whatever arguments the
            // list was opened with.
            SearchFlowCaseActivity.actionActivity(this, FlowCaseSearchType.APPLIER.getCode(), SearchFlowCaseActivity.TYPE_SOURCE_MY_APPLY);
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every RESULT_OK that comes back here reloads the list, whatever the request code.
        if (resultCode == RESULT_OK) {
            mTaskFragment.onRefresh();
        }
    }
}
