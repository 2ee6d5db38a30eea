/*
 * Shows a tab strip over a ViewPager whose pages come from HackerSpacePagerAdapter. onCreate sets
 * the action bar title first, then initView reads the type, forumId, tag and categoryId extras
 * from the launching intent, builds the adapter from them and binds the tabs to the pager.
 */
package com.taltevo.android.vendor.modual.hackerspace;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.adapter.ServicePagerHelper;
import com.taltevo.android.vendor.modual.hackerspace.adapter.HackerSpacePagerAdapter;

/**
 * The route declares the extra keys and their types; initView reads type as a byte and forumId and
 * categoryId as longs, so keys and types here must match those reads.
 */
@Router(value = {"park-service/maker-zone"},
        stringParams = {"tag", "displayName"},
        longParams = {"forumId", "categoryId", "parentId"},
        byteParams = {"type"})
public class HackerSpaceActivity extends BaseFragmentActivity {

    private ViewPager mViewPager;
    private HackerSpacePagerAdapter mViewPagerAdapter;
    private ServicePagerHelper mTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hacker_space);
        if (getSupportActionBar() != null) {
            // When Utils.isNullString flags mActionBarTitle, the title falls back to the
            // hackerspace string resource.
            if (Utils.isNullString(mActionBarTitle)) {
                getSupportActionBar().setTitle(R.string.hackerspace);
            } else {
                getSupportActionBar().setTitle(mActionBarTitle);
            }
        }
        initView();
    }

    private void initView() {
        mTabs = (ServicePagerHelper) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // Keeps up to two pages on each side of the current one alive instead of rebuilding them
        // on swipe.
        mViewPager.setOffscreenPageLimit(2);
        mTabs.setShouldExpand(true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Missing numeric extras default to 0 and a missing tag stays null; the adapter gets these
        // values as they are.
        byte type = getIntent().getByteExtra("type", (byte) 0);
        long forumId = getIntent().getLongExtra("forumId", 0);
		String tag = getIntent().getStringExtra("tag");
		long categoryId = getIntent().getLongExtra("categoryId", 0);
        mViewPagerAdapter = new HackerSpacePagerAdapter(fragmentManager, type, forumId, tag, categoryId);
        mViewPager.setAdapter(mViewPagerAdapter);
        mTabs.setViewPager(mViewPager);
    }
}
