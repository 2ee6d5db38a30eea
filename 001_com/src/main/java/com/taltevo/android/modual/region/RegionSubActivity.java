/*
 * Shows one level of a region tree as a list and returns the region the user picks to the screen
 * that started it. A caller starts it through request with a parent id. onCreate reads that id and
 * builds a RegionHandler, and onPostCreate attaches the adapter and asks the handler for that
 * parent's children. Picking an entry that has children opens another instance one level deeper,
 * so nested instances form a stack that unwinds by passing the final pick back through
 * onActivityResult.
 */
package com.taltevo.android.modual.region;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.region.adapter.RegionListAdapter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.rest.region.RegionDTO;

import java.util.ArrayList;
import java.util.List;

public class RegionSubActivity extends BaseFragmentActivity {
    public static final String KEY_SUB_REGION_ID = "sub_region_id";
    public static final String KEY_SUB_REGION_NAME = "sub_region_name";
    private static final String KEY_PARENT_ID = "key_parent_id";

    RegionListAdapter adapter;

    private long parentId;

    /**
     * Backing list shared by reference with the adapter; the handler callback refills it in place
     * so that notifyDataSetChanged shows the new rows.
     */
    List<RegionDTO> regionDTOs = new ArrayList<RegionDTO>();

    ListView listView;
    private RegionHandler handler;

    /**
     * Starts the screen for a result; parentId selects whose children are listed, and the caller
     * must handle requestCode in its own onActivityResult.
     */
    public static void request(Activity activity, long parentId, int requestCode) {
        Intent intent = new Intent(activity, RegionSubActivity.class);
        intent.putExtra(KEY_PARENT_ID, parentId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_region);

        listView = (ListView) findViewById(R.id.list_region);
        // A missing extra falls back to parent id 0.
        parentId = getIntent().getLongExtra(KEY_PARENT_ID, 0L);
        // The handler must exist before onPostCreate calls loadCitySub on it.
        prepare();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        adapter = new RegionListAdapter(this, regionDTOs);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(mOnMildItemClickListener);
        // Loading starts only after the adapter is set, because the callback calls
        // notifyDataSetChanged on it.
        handler.loadCitySub(parentId);
    }

    private void prepare() {
        handler = new RegionHandler(this) {
            @Override
            protected void onBindRegion(long parentId, List<RegionDTO> regionDTOs) {
                removeProgressDialog();

                // A null or empty result keeps the previous rows; the list is hidden only when the
                // adapter holds no rows at all.
                if (regionDTOs != null && regionDTOs.size() > 0) {
                    RegionSubActivity.this.regionDTOs.clear();
                    RegionSubActivity.this.regionDTOs.addAll(regionDTOs);
                    adapter.notifyDataSetChanged();
                }
                if (adapter.getCount() == 0) {
                    listView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onBindLoadRegionNetworkError(long parentId) {
                removeProgressDialog();
                listView.setVisibility(View.GONE);
            }
        };
    }

    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            RegionDTO regionDTO = regionDTOs.get(position);
            if(regionDTO!=null &&regionDTO.getId()!=null){
                // An isLeaf value of 0 means the entry has children, so another level opens
                // instead of a result being returned; an entry without an id falls through and is
                // returned.
                if(regionDTO.getIsLeaf()==0){
                    RegionSubActivity.request(RegionSubActivity.this, regionDTO.getId(), RegionConstants.REQUEST_CODE_SUB_REGION);
                    return;
                }
            }
            Intent date = new Intent();
            date.putExtra(KEY_SUB_REGION_ID, regionDTOs.get(position).getId());
            date.putExtra(KEY_SUB_REGION_NAME, regionDTOs.get(position).getName());
            setResult(RESULT_OK, date);
            finish();
        }   
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick made a level deeper is passed on to this screen's caller.
        if (requestCode == RegionConstants.REQUEST_CODE_SUB_REGION && data != null && data.hasExtra(KEY_SUB_REGION_ID)) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean value = true;

        switch (item.getItemId()) {
        // The toolbar home button behaves like back.
        case android.R.id.home:
            onBackPressed();
            break;
        default:
            value = super.onOptionsItemMildSelected(item);
            break;
        }

        return value;
    }

    @Override
    public void onBackPressed() {
        // Sets OK with no extras, so a parent screen's onActivityResult finds no KEY_SUB_REGION_ID
        // and stays open.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

}
