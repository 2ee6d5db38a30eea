/*
 * Hosts the exchange-hall list screen. The route supplies a tag and a category id, and both are
 * passed to a CommunicationHallFragment placed in the content area. A filter menu item opens the
 * category chooser for a result. The chosen category id and name are kept in fields and pushed
 * into the fragment through resetFilter, which reloads the list from its first page.
 */
package com.taltevo.android.vendor.modual.communicationhall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.category.ActivityTagChoosenFragment;
import com.taltevo.android.tools.Utils;

/**
 * The router fills the Intent extras that initView reads; categoryId arrives as a long, so a
 * missing value reads as 0.
 */
@Router(value = {"park-service/exchange-hall"}, longParams = { "categoryId"}, stringParams = {"tag", "displayName"})
public class CommunicationHallActivity extends BaseFragmentActivity {
    public static final String TAG = CommunicationHallActivity.class.getSimpleName();
    // These request codes tell results apart in onActivityResult; both end in setFilter, but only
    // the filter code reads a category from the result data.
    private static final int REQUEST_CODE_FILTER = 0x1;
    private static final int REQUEST_CODE_NEW = 0x2;

    // Starts at the chooser's all-category id and is handed back to the chooser each time, so the
    // chooser receives the last confirmed selection.
    private long mCheckedCategoryId = ActivityTagChoosenFragment.ALL_CATEGORY_ID;
    private String mCheckedCategoryName = null;

    private CommunicationHallFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communication_hall);
        initView();
    }
    private void initView() {
        Intent intent = getIntent();

        String tag = intent.getStringExtra("tag");
        long categoryId = intent.getLongExtra("categoryId",0);
        if(!Utils.isNullString(mActionBarTitle)){
            setTitle(mActionBarTitle);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        fragment = CommunicationHallFragment.newInstance(tag,categoryId);
        // Replacing with a fixed tag puts one list fragment into android.R.id.content;
        // commitAllowingStateLoss lets the commit proceed even after the activity state has been
        // saved.
        transaction.replace(android.R.id.content, fragment, CommunicationHallFragment.class.getName());
        transaction.commitAllowingStateLoss();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_filter_category, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_filter:{
                // The current category id goes to the chooser, and REQUEST_CODE_FILTER is passed
                // both into the intent builder and to startActivityForResult.
                Intent intent = ActivityTagChoosenFragment.buildIntent(this, mCheckedCategoryId, REQUEST_CODE_FILTER, "筛选");
                startActivityForResult(intent, REQUEST_CODE_FILTER);
                break;
            }
            default:
                return super.onOptionsItemMildSelected(item);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results leave the current filter and list untouched.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_FILTER: {
                if (null == data) {
                    return;
                }
                // A result without the id extra reads as 0 rather than the all-category id.
                mCheckedCategoryId = data.getLongExtra("key_activity_category_id", 0);
                mCheckedCategoryName = data.getStringExtra("key_activity_category_name");
                setFilter();
                break;
            }
            case REQUEST_CODE_NEW:
                setFilter();
                break;

            default:
                break;
        }
    }

    // There are three cases. With no name yet, the fragment gets a null tag and the stored id. A
    // name equal to the all-topics string clears both filters with an empty tag and a null
    // category. Any other name becomes the fragment's tag together with its id.
    private void setFilter() {
        if(mCheckedCategoryName == null){
            fragment.resetFilter(mCheckedCategoryName, mCheckedCategoryId);
        }else {

            if(mCheckedCategoryName.equals(getString(R.string.topic_send_target_all))){
                fragment.resetFilter("", null);
            }else{
                fragment.resetFilter(mCheckedCategoryName, mCheckedCategoryId);
            }
        }

    }
}
