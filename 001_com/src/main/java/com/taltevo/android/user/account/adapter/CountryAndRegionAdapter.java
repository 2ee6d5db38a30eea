/*
 * Feeds a lettered, sectioned list of countries and regions from a map of section keys to region
 * lists. setData replaces the map, rebuilds the ordered key list and refreshes the side index bar
 * on a background task. The list widget then asks for section counts, row counts and row views by
 * section and row index, and every index resolves through mSectionsArray into mSectionsDict. Each
 * row shows a name and a code, and the first row of a section also shows the section key. A click
 * on a row reports the row's RegionCodeDTO to OnItemListener.onItemClick; nothing in this adapter
 * calls onItemLongClick.
 */
package com.taltevo.android.user.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.lettersectionslistview.BaseSectionsAdapter;
import com.taltevo.android.sdk.widget.lettersectionslistview.LetterSectionCell;
import com.taltevo.android.sdk.widget.lettersectionslistview.LetterSectionsListView;
import com.taltevo.android.sdk.widget.pinnedsectionlistview.IndexBarView;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.rest.region.RegionCodeDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class CountryAndRegionAdapter extends BaseSectionsAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    LetterSectionsListView mListView;
    /**
     * Section keys in display order; a position in this list is the section number used by every
     * section and row method.
     */
    ArrayList<String> mSectionsArray = new ArrayList<>();
    /**
     * Keyed by the same strings as mSectionsArray; each value holds one section's rows.
     */
    Map<String, List<RegionCodeDTO>> mSectionsDict = new HashMap<>();
    OnItemListener mOnItemListener;
    IndexBarView mIndexBarView;

    public interface OnItemListener {
        void onItemClick(RegionCodeDTO regionCodeDTO);
        void onItemLongClick(RegionCodeDTO regionCodeDTO);
    }

    public CountryAndRegionAdapter(Context context, LetterSectionsListView lv, IndexBarView indexBarView) {
        super();
        this.mContext = context;
        this.mListView = lv;
        this.mIndexBarView = indexBarView;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * A null map keeps the current data. Section order is the key iteration order of the given
     * map, so a TreeMap holding "B" and "A" yields section 0 = "A" and section 1 = "B".
     */
    public synchronized void setData(Map<String, List<RegionCodeDTO>> sectionsDict) {

        if (sectionsDict != null) {
            this.mSectionsDict = sectionsDict;
            mSectionsArray = new ArrayList<>(mSectionsDict.keySet());
        }

        // These fallbacks keep both fields non-null so that later size() and get() calls do not
        // need their own checks.
        if (mSectionsDict == null) {
            mSectionsDict = new HashMap<>();
        }

        if (mSectionsArray == null) {
            mSectionsArray = new ArrayList<>();
        }

        updateIndexBarView();
    }

    public void updateIndexBarView() {
        // The index bar is rebuilt through ThreadUtil's async executor with whatever key list is
        // current when the task runs; the Callable returns null because no result is used.
        ThreadUtil.executeAsyncTask(new Callable<String>() {
            @Override
            public String call() {
                mIndexBarView.refreshView(mContext, mSectionsArray, mListView);
                return null;
            }
        });
    }

    @Override
    public int getSectionCount() {
        return mSectionsArray == null ? 0: mSectionsArray.size();
    }

    @Override
    public int getCountForSection(int section) {
        int cnt = 0;
        // The count is 0 for a negative or too-large section, a missing key, or a null list; with
        // three sections, section 3 gives 0.
        if (mSectionsArray == null || mSectionsDict == null)
            return cnt;
        if (section < 0 || section >= mSectionsArray.size())
            return cnt;

        String key = mSectionsArray.get(section);
        if (mSectionsDict.containsKey(key)) {
            List<RegionCodeDTO> list = mSectionsDict.get(key);
            cnt = list == null ? 0 : list.size();
        }

        return cnt;
    }

    @Override
    public Object getItem(int section, int row) {
        return getRegionCodeDTO(section, row);
    }

    @Override
    public boolean isRowEnabled(int section, int row) {
        return true;
    }

    @Override
    public int getItemViewType(int section, int row) {
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    public void setOnItemListener(OnItemListener lis) {
        this.mOnItemListener = lis;
    }

    /**
     * The result is null when section is past the last key or row is past that section's list; a
     * section of two rows gives null for row 2.
     */
    public RegionCodeDTO getRegionCodeDTO(int section, int row) {
        RegionCodeDTO regionCodeDTO = null;
        if (section >= mSectionsArray.size())
            return regionCodeDTO;
        List<RegionCodeDTO> list = mSectionsDict.get(mSectionsArray.get(section));
        if (row < list.size()) {
            regionCodeDTO = list.get(row);
        }

        return regionCodeDTO;
    }

    @Override
    public View getItemView(int section, int row, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null){
            view = mInflater.inflate(R.layout.list_item_country_and_region, parent, false);
        }

        // set section text if first item will be in row
        TextView tv = (TextView) view.findViewById(R.id.include_section);
        // Rows are reused through convertView, so the inline section label must be shown for row 0
        // and hidden on every other row, or a recycled view would keep an old label.
        if (row == 0) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(mSectionsArray.get(section));
        } else {
            tv.setVisibility(View.GONE);
        }

        ViewHolder holder = getHolder(view);
        holder.setData(getRegionCodeDTO(section, row));
        return view;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new LetterSectionCell(mContext);
        }

        ((LetterSectionCell) convertView).setLetter("");

        return convertView;
    }

    /**
     * The holder is cached in the view's tag, so lookups and the click listener are set up once
     * per inflated view and are reused afterwards.
     */
    public ViewHolder getHolder(View view){
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder == null){
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        return viewHolder;
    }

    class ViewHolder {
        RegionCodeDTO regionCodeDTO;
        TextView tvRegionName;
        TextView tvRegionCode;

        public ViewHolder(View view) {
            tvRegionName = (TextView) view.findViewById(R.id.tv_region_name);
            tvRegionCode = (TextView) view.findViewById(R.id.tv_region_code);
            // The listener reads the holder's regionCodeDTO when the click happens, so a recycled
            // view reports the row that was bound to it most recently.
            view.setOnClickListener(mMildClickListener);
        }

        public void setData(RegionCodeDTO data) {
            this.regionCodeDTO = data;
            tvRegionName.setText(data.getName());
            tvRegionCode.setText(data.getRegionCode());
        }

        private MildClickListener mMildClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                switch (v.getId()) {
                    // The holder attaches this listener to the row's root view, so a click is
                    // passed on only when that root has the id top_layout.
                    case R.id.top_layout:
                        // If no listener has been set through setOnItemListener, the click is
                        // ignored.
                        if (mOnItemListener == null)
                            return;

                        mOnItemListener.onItemClick(regionCodeDTO);
                        break;
                }
            }
        };
    }
}
