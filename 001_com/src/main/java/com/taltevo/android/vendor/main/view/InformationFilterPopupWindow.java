/*
 * Shows a full-screen drop-down popup holding a grid of four information-type filters. The
 * constructor first fills the shared list and then builds the popup and its adapter around that
 * same list. Tapping a grid cell marks it selected, closes the popup and passes the chosen
 * InformationType to the caller's listener. Tapping the root area also closes it. showAsDropDown
 * sizes the popup to the screen space below its anchor before showing it.
 */
package com.taltevo.android.vendor.main.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.forum.InformationType;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.StaticUtils;

import java.util.ArrayList;
import java.util.List;

public class InformationFilterPopupWindow {

    private Activity context;
    private GridView gridView;

    private PopupWindow.OnDismissListener onDismissListener;
    OnItemClickListener onItemClickListener;
    PopupWindow popupWindow;

    /**
     * The adapter holds this same list instance, so the grid shows exactly the entries filled in
     * by initList.
     */
    List<InformationType> list = new ArrayList<>();

    public InformationFilterPopupWindow(Activity context) {
        this.context = context;
        // The list is filled before the popup is built, so the adapter's first layout already sees
        // all four entries.
        initList();
        initPopupWindow();
    }

    private void initPopupWindow() {
        View view = LayoutInflater.from(context).inflate(R.layout.information_filter_popup, null);
        gridView = (GridView) view.findViewById(R.id.grid_view);
        // The popup covers the whole screen, so the root view catches taps outside the grid and
        // treats them as a request to close.
        view.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        final FilterAdapter adapter = new FilterAdapter(context, list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is saved on the adapter so that the tapped cell is drawn as
                // selected the next time the popup opens.
                adapter.setSelectPosition(position);
                adapter.notifyDataSetChanged();
                popupWindow.dismiss();
                if (onItemClickListener != null) {
                    // The list item at the tapped position is passed on, not the position itself,
                    // so callers get the type's id and title.
                    onItemClickListener.onItemClick(list.get(position));
                }
            }
        });
        // The MATCH_PARENT height is only a starting value; showAsDropDown replaces it before each
        // show.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Forwards the dismissal only when a caller has registered a listener, so closing
                // without one does nothing extra.
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Focusable plus outside-touchable lets taps outside the popup and the back key close it,
        // provided a background drawable is set.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.bg_half_transparent));
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own colours are
        // visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.Animation_Dialog);
    }

    private void initList() {
        list.clear();
        list.add(new InformationType(0L, context.getString(R.string.menu_all)));
        list.add(new InformationType(1L, context.getString(R.string.menu_new_topic)));
        list.add(new InformationType(1010L, context.getString(R.string.menu_new_activity)));
        list.add(new InformationType(1011L, context.getString(R.string.menu_new_vote)));
    }

    public void showAsDropDown(View view) {
        if (null == popupWindow) {
        	
        } else {
            // The height is the screen height minus the status bar and the anchor's height, e.g.
            // 1920 − 72 − 144 = 1704, which fills the area below an anchor placed just under the
            // status bar.
            int height = StaticUtils.getDisplayHeight() - DensityUtils.getStatusBarHeight(context) - view.getHeight();
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(view);
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(InformationType informationType);
    }

    class FilterAdapter extends BaseAdapter {

        private Context context;
        private List<InformationType> list = new ArrayList<>();
        /**
         * Defaults to 0, so the first entry is drawn as selected until the user picks another.
         */
        private int selectPosition;

        public FilterAdapter(Context context, List<InformationType> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return getInformationType(position);
        }

        public InformationType getInformationType(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id because entries have no separate stable key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when no recycled view is supplied; otherwise the old view
            // is rebound.
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_information_filter, parent, false);
            }

            ViewHolder viewHolder = getHolder(convertView);
            InformationType informationType = list.get(position);
            viewHolder.bindView(informationType, position == selectPosition);

            return convertView;
        }

        private ViewHolder getHolder(View convertView) {
            // The holder is cached in the view's tag, so findViewById runs only once per inflated
            // row.
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            if (null == viewHolder) {
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            return viewHolder;
        }

        class ViewHolder {

            private TextView tvType;

            public ViewHolder(View convertView) {
                tvType = (TextView) convertView.findViewById(R.id.tv_type);
            }

            public void bindView(InformationType informationType, boolean selected) {
                tvType.setText(informationType.getTitle());
                // The selected state lets a state-list drawable or colour in the item layout
                // highlight the chosen type.
                tvType.setSelected(selected);
            }
        }

        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
        }

    }
}
