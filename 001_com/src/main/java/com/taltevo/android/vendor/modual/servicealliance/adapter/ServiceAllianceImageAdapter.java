/*
 * Shows service alliance entries in a RecyclerView as image rows followed by one footer row whose
 * spinner signals that more pages are coming. Paging is driven from outside: callers set
 * isLoadingMore while a request runs, and setStopLoadingMore or setLoadingMoreError clear it and
 * redraw every row. Each item row loads the poster and name. It shows an apply button only when
 * setIsShowButton(true) was called and the entry's jump type is not NONE. Tapping the button opens
 * the apply screen, opens the module URL through Router, or shows a cannot-apply dialog, chosen by
 * the entry's support type and jump type.
 */
package com.taltevo.android.vendor.modual.servicealliance.adapter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceApplyActivity;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.yellowPage.JumpType;
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;

import java.util.ArrayList;
import java.util.List;

public class ServiceAllianceImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = ServiceAllianceImageAdapter.class.getSimpleName();
    /**
     * These two values are the only ones getItemViewType returns, so the default branch in
     * onCreateViewHolder is not reached.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * The constructor replaces this with the caller's list itself, so later changes to that list
     * show after a notify call.
     */
    private List<ServiceAllianceDTO> mServiceAllianceDTOs = new ArrayList<>();
    /**
     * Starts true, so the footer spinner stays hidden until a caller passes false to
     * setStopLoadingMore.
     */
    private boolean isStopLoadingMore = true;
    /**
     * The adapter never reads this flag when binding; only callers use it, through setLoadingMore
     * and isLoadingMore.
     */
    private boolean isLoadingMore;
    /**
     * Passed unchanged to the apply screen when a DETAIL entry is tapped.
     */
    private long type;

    /**
     * Defaults to false, so no apply button shows until setIsShowButton(true) is called.
     */
    private boolean isShowButton;


    public ServiceAllianceImageAdapter(List<ServiceAllianceDTO> mServiceAllianceDTOs, long type) {
        this.mServiceAllianceDTOs = mServiceAllianceDTOs;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_ITEM:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_service_alliance_type, parent, false);
                viewHolder = new ViewHolder(itemView);
                break;
            case TYPE_FOOTER:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_more, parent, false);
                viewHolder = new FooterViewHolder(itemView);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer: with 3 entries the count is 4 and position 3 is
        // the footer; with no entries, position 0 is the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public void setStopLoadingMore(boolean stopLoadingMore) {
        isStopLoadingMore = stopLoadingMore;
        // A page has arrived, so no page is loading any more.
        isLoadingMore = false;
        // Rebinds every row, including the footer, so the new spinner state is drawn at once.
        notifyDataSetChanged();
    }

    /**
     * No notify call here: rows already bound keep the old type in their click listeners until
     * they are bound again.
     */
    public void setType(int type) {
        this.type = type;
    }

    public long getType() {
        return type;
    }

    /**
     * Valid only for item positions 0 to size minus one; the footer position has no entry behind
     * it.
     */
    public ServiceAllianceDTO getItem(int position) {
        return mServiceAllianceDTOs.get(position);
    }

    public void setLoadingMore(boolean loadingMore) {
        isLoadingMore = loadingMore;
    }

    public boolean isLoadingMore() {
        return isLoadingMore;
    }

    /**
     * A page failed: loading stops and the footer spinner hides until the next page is asked for.
     */
    public void setLoadingMoreError() {
        isLoadingMore = false;
        setStopLoadingMore(true);
    }

    public boolean isStopLoadingMore() {
        return isStopLoadingMore;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ServiceAllianceDTO organization = mServiceAllianceDTOs.get(position);
            ((ViewHolder) holder).bindView(organization, type);
        } else if (holder instanceof FooterViewHolder) {

            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // The spinner shows only while more pages are expected, that is, while
            // isStopLoadingMore is false.
            footerViewHolder.setVisibility(isStopLoadingMore ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so the count is never below 1.
        return mServiceAllianceDTOs.size() + 1;
    }

    /**
     * Takes effect only for rows bound after this call, since nothing is notified here.
     */
    public void setIsShowButton(boolean isShowButton) {
        this.isShowButton = isShowButton;
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;

        public FooterViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.loading_more);
        }

        /**
         * Changes only the spinner; the footer row itself stays in the list.
         */
        public void setVisibility(int visibility) {
            progressBar.setVisibility(visibility);
        }
    }

    /**
     * Not static because bindView reads the adapter's isShowButton field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        NetworkImageView logo;
        TextView apply;
        TextView title;
        TextView discountDesc;


        public ViewHolder(View itemView) {
            super(itemView);

            logo = (NetworkImageView) itemView.findViewById(R.id.logo);
            title = (TextView) itemView.findViewById(R.id.title);
            apply = (TextView) itemView.findViewById(R.id.apply);
            discountDesc = (TextView) itemView.findViewById(R.id.discount_desc);
        }

        public void bindView(final ServiceAllianceDTO dto, final long type) {
            // The default drawable shows until the poster loads, or in its place if no poster is
            // loaded.
            RequestManager.applyPortrait(logo, R.drawable.default_bg, dto.getPosterUrl());
            // The text is set on both branches so a recycled row never keeps the previous entry's
            // name.
            if (!Utils.isNullString(dto.getName())) {
                title.setText(dto.getName());
            } else {
                title.setText("");
            }

            // 跳转按钮
            Long value = dto.getJumpType();
            // A missing jump type is treated as NONE, which keeps the button hidden.
            final JumpType jumpType = null == value ? JumpType.NONE : JumpType.fromCode(value);
            // 是否显示跳转按钮
            // 1、如果不显示按钮，那么直接隐藏
            // 2、如果显示了按钮，但是JumpType为0，不显示UI
            if (!isShowButton) {
                apply.setVisibility(View.GONE);
            } else {
                if (jumpType == JumpType.NONE) {
                    apply.setVisibility(View.GONE);
                } else {
                    apply.setVisibility(View.VISIBLE);
                }
            }
            // The title is set even when the button is hidden, so a recycled row that becomes
            // visible later shows the right text.
            apply.setText(dto.getButtonTitle());
            // Each bind replaces the listener, so a recycled row acts on its current entry, jump
            // type and type, which are all captured here.
            apply.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // 1 表示不能申请，弹出提示
                    switch (dto.getSupportType()) {
                        // Support types 0 and 2 follow the jump type, 1 shows the dialog below,
                        // and any other value does nothing.
                        case 0:
                        case 2:
                            switch (jumpType) {
                                case NONE:
                                    // NONE entries have the button hidden, so no tap reaches here
                                    // through the UI.
                                    break;
                                case DETAIL:
                                    // The whole entry is passed to the apply screen as JSON,
                                    // together with this adapter's type at bind time.
                                    ServiceAllianceApplyActivity.actionActivity(apply.getContext(), GsonHelper.toJson(dto), type);
                                    break;
                                case HYPERLINK:
                                    Router.open(apply.getContext(), dto.getModuleUrl());
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 1:
                            // The dialog has an empty title, and its only button has an empty
                            // handler, so a tap just closes it.
                            AlertDialog dialog = new AlertDialog.Builder(apply.getContext())
                                    .setTitle("")
                                    .setMessage(R.string.service_alliance_can_not_apply)
                                    .setNegativeButton(R.string.service_alliance_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).create();
                            dialog.show();
                            break;
                    }
                }
            });

        }
    }


}
