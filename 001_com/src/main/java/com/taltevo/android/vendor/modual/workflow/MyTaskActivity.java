/*
 * Hosts MyTaskFragment in a container and adds a search menu entry. The entry opens
 * SearchFlowCaseActivity in normal source mode with the search type the fragment reports.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.workflow.fragment.MyTaskFragment;

/**
 * My tasks: the to-do and done tabs, with a search entry for the current tab's type. Every tab is
 * reloaded when an opened case comes back changed.
 */
public class MyTaskActivity extends BaseFragmentActivity {

    /**
     * Set in onCreate and used by the menu and result handlers, which therefore rely on onCreate
     * having run first.
     */
    private MyTaskFragment mMyTaskFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_container);
        setTitle(getString(R.string.my_task_title));
        mMyTaskFragment = MyTaskFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mMyTaskFragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_workflow_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_workflow_search) {
            // The search type is read from the fragment when the item is tapped, not stored when
            // the activity is created.
            SearchFlowCaseActivity.actionActivity(this, mMyTaskFragment.getSearchType(), SearchFlowCaseActivity.TYPE_SOURCE_NORMAL);
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every RESULT_OK that comes back to this activity refreshes the fragment, whatever the
        // request code. Other result codes change nothing.
        if (resultCode == RESULT_OK) {
            mMyTaskFragment.onRefresh();
        }
    }
}
