/*
 * Lets the user pick image paths from a folder list passed in the launching intent, up to a limit,
 * and returns the picks as the activity result. onCreate looks up the views, attaches the
 * listeners, then loads the data: the limit and a FileTraversal parcelable under "data" become one
 * unchecked grid item per path, which the adapter draws with a BitmapProvider. The grid item list
 * is the shared state: the adapter's check callback toggles flags in it, and the selected count
 * and selected Image list are rebuilt from it each time they are needed. Confirm returns the
 * selection under "files" with RESULT_OK, and preview opens a viewer on the same selection.
 */
package com.taltevo.android.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.multiimagechooser.BitmapProvider;
import com.taltevo.android.sdk.widget.multiimagechooser.FileTraversal;
import com.taltevo.android.sdk.widget.multiimagechooser.ImgFileGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageChooserGridActivity extends BaseFragmentActivity {

    private static final String IMG_REQUEST_NUM = "img_request_num";
    /**
     * Limit used when the caller passes no "img_request_num" extra.
     */
    private static final int IMG_MAX_NUM = 9;

    private int imgNum;
    private Bundle mBundle;
    private FileTraversal mFileTraversal;
    private GridView mGridView;
    private Button mBtnConfirm, mBtnPreview;

    private ImgFileGridAdapter mAdapter;
    /**
     * Replaced in initData; that same list goes to the adapter, so flags toggled here are what the
     * grid draws after notifyDataSetChanged.
     */
    private ArrayList<ImgFileGridAdapter.GridItem> mGridItems = new ArrayList<>();
    private BitmapProvider mBitmapProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_multi_chooser_grid);
        initView();
        initListener();
        // initData must run after initView because it sets the scroll listener and adapter on the
        // grid it looked up.
        initData();
    }

    @Override
    protected void onDestroy() {
        mGridView.setVisibility(View.GONE);
        // The provider is created in initData and released here before the base teardown.
        mBitmapProvider.destroy();
        super.onDestroy();
    }

    private void initView() {
        mGridView = (GridView) findViewById(R.id.image_multi_chooser_grid);
        mBtnConfirm = (Button) findViewById(R.id.image_multi_chooser_bt_confirm);
        mBtnPreview = (Button) findViewById(R.id.image_multi_chooser_bt_preview);
    }

    private void initData() {
        // With no extra the limit is 9; a caller passing 3 caps the selection at 3.
        imgNum = getIntent().getIntExtra(IMG_REQUEST_NUM, IMG_MAX_NUM);
        mBundle = getIntent().getExtras();
        // Grid positions match indexes in the filecontent path list, since both the provider and
        // the items are built from it.
        mFileTraversal = mBundle.getParcelable("data");
        mBitmapProvider = new BitmapProvider(this, mFileTraversal.filecontent);
        mGridItems = initContainer(mFileTraversal.filecontent);
        mAdapter = new ImgFileGridAdapter(this, mBitmapProvider, mGridItems, mItemOptionsListener);
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Let the provider load bitmaps only for the visible range
                mBitmapProvider.setVisibleWindow(firstVisibleItem, visibleItemCount);
            }
        });
        mGridView.setAdapter(mAdapter);
    }

    /**
     * Keeps path order and starts every item unchecked; an empty list gives an empty grid with
     * both buttons left disabled.
     */
    private ArrayList<ImgFileGridAdapter.GridItem> initContainer(List<String> all) {
        ArrayList<ImgFileGridAdapter.GridItem> grids = new ArrayList<>();
        for (String path : all) {
            ImgFileGridAdapter.GridItem item = new ImgFileGridAdapter.GridItem();
            item.isChecked = false;
            item.path = path;
            grids.add(item);
        }
        return grids;
    }

    /**
     * Recounted from the flags on every call, so the result cannot drift from the items.
     */
    private int getSelectedCount() {
        int count = 0;
        for (ImgFileGridAdapter.GridItem item : mGridItems) {
            if (item.isChecked) {
                count = count + 1;
            }
        }
        return count;
    }

    /**
     * Returns items in grid order, not the order they were checked.
     */
    final ArrayList<Image> getAllSelectedItems() {

        ArrayList<Image> list = new ArrayList<>();
        for (ImgFileGridAdapter.GridItem item : mGridItems) {
            if (item.isChecked) {
                list.add(new Image(item.path));
            }
        }
        return list;
    }

    private ImgFileGridAdapter.onItemOptions mItemOptionsListener = new ImgFileGridAdapter.onItemOptions() {

        @Override
        public void onItemClicked(String path) {
            ImageViewerActivity.activeActivity(ImageChooserGridActivity.this, path);
        }

        @Override
        public void onItemChecked(int position) {
            // The count is taken before the toggle and then adjusted by one, so updateState sees
            // the new state. With a limit of 3 and 3 checked, unchecking one passes 2; checking
            // another shows the toast and returns with nothing changed.
            int count = getSelectedCount();
            if (mGridItems.get(position).isChecked) {
                mGridItems.get(position).isChecked = false;
                count = count - 1;
            } else {
                // The limit applies only when adding, so unchecking is always allowed.
                if (count >= imgNum) {
                    ToastManager.showToastShort(ImageChooserGridActivity.this, getString(R.string.toast_image_multi_chooser, imgNum));
                    return;
                }
                mGridItems.get(position).isChecked = true;
                count = count + 1;
            }
            mAdapter.notifyDataSetChanged();
            updateState(count);
        }
    };

    /**
     * Zero greys out and disables both buttons and restores the plain label; otherwise the label
     * shows count and limit, such as 2 of 9.
     */
    private void updateState(int count) {
        if (count == 0) {
            mBtnConfirm.setBackgroundColor(ContextCompat.getColor(this, R.color.sdk_color_theme_opaque_more));
            mBtnConfirm.setText(R.string.confirm_image_multi_chooser);
            mBtnConfirm.setClickable(false);
            mBtnPreview.setBackgroundColor(ContextCompat.getColor(this, R.color.sdk_color_theme_opaque_more));
            mBtnPreview.setClickable(false);
        } else {
            mBtnConfirm.setBackgroundColor(ContextCompat.getColor(this, R.color.sdk_color_theme));
            mBtnConfirm.setText(getString(R.string.finish_image_multi_chooser, count, imgNum));
            mBtnConfirm.setClickable(true);
            mBtnPreview.setBackgroundColor(ContextCompat.getColor(this, R.color.sdk_color_theme));
            mBtnPreview.setClickable(true);
        }
    }

    private void initListener() {
        mBtnConfirm.setOnClickListener(mMildClickListener);
        mBtnPreview.setOnClickListener(mMildClickListener);
        // Nothing is selected yet, so both start unclickable until updateState enables them.
        mBtnConfirm.setClickable(false);
        mBtnPreview.setClickable(false);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.image_multi_chooser_bt_confirm:
                    confirm();
                    break;
                case R.id.image_multi_chooser_bt_preview:
                    // Opens the viewer at index 0 of the current selection in browse mode.
                    ImageViewerActivity.activeActivity(ImageChooserGridActivity.this, getAllSelectedItems(), 0, ImageViewerActivity.ACTION_TYPE_BROWSE);
                    break;
            }
        }
    };

    final void confirm() {

        Intent data = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the chosen images from the "files" extra once finish returns the
        // result.
        bundle.putParcelableArrayList("files", getAllSelectedItems());
        data.putExtras(bundle);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

}
