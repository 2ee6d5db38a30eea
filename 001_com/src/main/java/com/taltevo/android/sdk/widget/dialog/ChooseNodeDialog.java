/*
 * Shows a centered, untitled dialog listing FlowCaseGoToProcessDTO entries by flow node name, and
 * reports the tapped row's index to a ChooseNodeItemClickListener. The constructor stores the list
 * and listener, then calls initView. initView sizes the window, inflates the layout and attaches
 * an inner BaseAdapter to the list view. The dialog and its adapter each keep their own reference
 * to the list, and setData refreshes both. The listener is read on every tap, so setListener can
 * swap it at any time.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.NoScrollListView;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.flow.FlowCaseGoToProcessDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择节点
 */
public class ChooseNodeDialog extends Dialog {

    private Context mContext;
    private List<FlowCaseGoToProcessDTO> mData = new ArrayList<>();
    private View mRoot;
    private ChooseNodeAdapter mMyAdapter;
    private NoScrollListView mNodeListView;
    ChooseNodeDialog.ChooseNodeItemClickListener mChooseNodeItemClickListener;

    public ChooseNodeDialog(Context context, List<FlowCaseGoToProcessDTO> data, ChooseNodeItemClickListener mChooseNodeItemClickListener) {
        super(context);
        this.mContext = context;
        // Replaces the empty initial list, so the caller's list is shown directly; it must not be
        // null, since the adapter's getCount calls size() on it.
        this.mData = data;
        this.mChooseNodeItemClickListener = mChooseNodeItemClickListener;
        initView();
    }

    public void setData(List<FlowCaseGoToProcessDTO> data){
        this.mData = data;
        // The adapter holds a separate reference, so without this assignment getCount and getView
        // would keep reading the old list.
        mMyAdapter.mData = data;
        mMyAdapter.notifyDataSetChanged();
    }

    public void setListener(ChooseNodeDialog.ChooseNodeItemClickListener mChooseNodeItemClickListener){
        this.mChooseNodeItemClickListener = mChooseNodeItemClickListener;
    }

    private void initView() {
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Android requires window features to be requested before setContentView, which is called
        // further down.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        this.onWindowAttributesChanged(params);
        setCanceledOnTouchOutside(true);
        // Integer math multiplies before dividing: a 1080 px wide display gives 1080 * 4 / 5 =
        // 864.
        attributes.width= StaticUtils.getDisplayWidth() * 4 / 5;

        mRoot = LayoutInflater.from(mContext).inflate(R.layout.dialog_choose_node, null);
        // The inflated root is given the same four-fifths width explicitly, with its height
        // wrapping the list.
        setContentView(mRoot,new ViewGroup.LayoutParams(StaticUtils.getDisplayWidth() * 4 / 5,ViewGroup.LayoutParams.WRAP_CONTENT));

        mNodeListView = (NoScrollListView) findViewById(R.id.list_node);
        mMyAdapter = new ChooseNodeDialog.ChooseNodeAdapter(mContext, mData);
        mNodeListView.setAdapter(mMyAdapter);

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mNodeListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener a tap does nothing; the dialog is not dismissed here in either
                // case.
                if (mChooseNodeItemClickListener == null) {
                    return;
                }
                // Only the index is passed, so the receiver looks the item up in the list it
                // supplied.
                mChooseNodeItemClickListener.click(position);
            }
        });


    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    private class ChooseNodeAdapter extends BaseAdapter{


        private LayoutInflater mInflater;
        private List<FlowCaseGoToProcessDTO> mData;


        public ChooseNodeAdapter(Context context, List<FlowCaseGoToProcessDTO> data){
            mInflater = LayoutInflater.from(context);
            mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        public FlowCaseGoToProcessDTO getNodeItem(int position){
            return mData.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getNodeItem(position);
        }

        @Override
        public long getItemId(int position) {
            FlowCaseGoToProcessDTO data = getNodeItem(position);
            // The id comes from the DTO's hashCode, and a null entry gets id 0.
            return data == null ? 0 : data.hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled by the list view, so a layout is inflated only when no old row is
            // offered.
            if(convertView == null){
                convertView = mInflater.inflate(R.layout.item_select, parent, false);
            }

            FlowCaseGoToProcessDTO data = getNodeItem(position);
            Holder holder = getHolder(convertView);
            holder.bindView(position, data);
            return convertView;
        }


        /**
         * The Holder is cached in the row's tag, so findViewById runs once per inflated row rather
         * than on every bind.
         */
        public Holder getHolder(View convertView){
            Holder holder = (Holder) convertView.getTag();
            if(holder == null){
                holder = new Holder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }

        class Holder{
            public TextView tvContent;
            public ImageView imgCheck;

            public Holder(View root){
                tvContent = (TextView) root.findViewById(R.id.select_item_tv);
                imgCheck = (ImageView) root.findViewById(R.id.select_item_iv);
            }

            public void bindView(final int position, FlowCaseGoToProcessDTO data){
                // The check icon is hidden on every row, so rows show only text.
                imgCheck.setVisibility(View.GONE);
                if (data == null)
                    return;
                // When Utils.isNullString flags the name, a single space is set instead, so the
                // row still shows blank text.
                tvContent.setText(Utils.isNullString(data.getFlowNodeName() )? " " : data.getFlowNodeName());
            }
        }
    }

    /**
     * position indexes the list the dialog currently shows.
     */
    public interface ChooseNodeItemClickListener{
        void click(int position);
    }
}
