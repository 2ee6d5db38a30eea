package com.taltevo.android.vendor.modual.resourcereservation.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.rest.rentalv2.RentalBillDTO;
import com.taltevo.rest.rentalv2.SiteBillStatus;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Shows one card per rental bill, with the reserve time, a status badge, the resource name, the
 * use detail, an optional reserved count and the total price.
 */
public class OrderRecordAdapter extends RecyclerView.Adapter<OrderRecordAdapter.ViewHolder> {
    private static transient boolean[] $jacocoData = null;
    private Context mContext;
    private List<RentalBillDTO> rentalBills = new ArrayList<>();
    /**
     * SimpleDateFormat is not thread-safe. This shared static instance may only be used from the
     * UI thread, where binding runs.
     */
    private static final SimpleDateFormat MDDHMM_FORMAT = new SimpleDateFormat("M月dd日  H:mm",
            Locale.CHINA);
    /**
     * Keeps at most two decimals and drops trailing zeros, so 12.50 shows as "12.5" and 8.0 shows
     * as "8".
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");

    /**
     * Keeps the caller's list rather than a copy. A null list is allowed and shows as empty.
     */
    public OrderRecordAdapter(Context context, List<RentalBillDTO> rentalBills) {
        $jacocoInit()[0] = true;
        this.mContext = context;
        this.rentalBills = rentalBills;
        $jacocoInit()[1] = true;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        boolean[] probes = $jacocoInit();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_order_record, parent, false);
        probes[2] = true;
        ViewHolder viewHolder = new ViewHolder(itemView);
        probes[3] = true;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Called only for positions below getItemCount, so a null list never reaches this line.
        holder.bindData(rentalBills.get(position));
        $jacocoInit()[4] = true;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        boolean[] probes = $jacocoInit();
        if (rentalBills != null) {
            probes[5] = true;
            count = rentalBills.size();
            probes[6] = true;
        } else {
            probes[7] = true;
        }
        return count;
    }

    /**
     * Not static, because bindData needs the outer adapter's context for colors and strings.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private transient boolean[] $jacocoData = null;
        public TextView tvReserveTime;
        public TextView tvStatus;
        public TextView tvResourceName;
        public TextView tvInfo;
        public TextView tvUseDetail;
        public LinearLayout reserveNumContainer;
        public TextView tvReserveNum;
        public TextView tvOrderPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            boolean[] probes = $jacocoInit();
            probes[0] = true;
            probes[1] = true;
            this.tvReserveTime = (TextView) itemView.findViewById(R.id.tv_reserve_time);
            probes[2] = true;
            this.tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            probes[3] = true;
            this.tvResourceName = (TextView) itemView.findViewById(R.id.tv_resource_name);
            probes[4] = true;
            this.tvInfo = (TextView) itemView.findViewById(R.id.tv_info);
            probes[5] = true;
            this.tvUseDetail = (TextView) itemView.findViewById(R.id.tv_use_info);
            probes[6] = true;
            this.reserveNumContainer = (LinearLayout) itemView.findViewById(R.id.container_reserve_num);
            probes[7] = true;
            this.tvReserveNum = (TextView) itemView.findViewById(R.id.tv_reserve_num);
            probes[8] = true;
            this.tvOrderPrice = (TextView) itemView.findViewById(R.id.tv_order_price);
            probes[9] = true;
        }

        /**
         * The status badge's visibility is set on every path through the switch, so a recycled
         * card never shows a stale badge.
         */
        public void bindData(RentalBillDTO rentalBill) {
            boolean[] probes = $jacocoInit();
            if (rentalBill.getReserveTime() == null) {
                probes[10] = true;
                this.tvReserveTime.setText("");
            } else {
                probes[11] = true;
                this.tvReserveTime.setText(OrderRecordAdapter.MDDHMM_FORMAT.format(rentalBill.getReserveTime()));
                probes[12] = true;
            }
            // Completed and refunded bills share a green badge and refunding bills get a red one,
            // all with white text. Visibility 0 is VISIBLE and 8 is GONE. Any other status hides
            // the badge.
            switch (SiteBillStatus.fromCode(rentalBill.getStatus())) {
                case COMPLETE:
                    this.tvStatus.setVisibility(0);
                    probes[13] = true;
                    this.tvStatus.setTextColor(ContextCompat.getColor(OrderRecordAdapter.this.mContext, R.color.sdk_color_white));
                    probes[14] = true;
                    this.tvStatus.setBackgroundColor(ContextCompat.getColor(OrderRecordAdapter.this.mContext, R.color.bg_coupon_10_green_dark));
                    probes[15] = true;
                    this.tvStatus.setText(R.string.order_completed);
                    probes[16] = true;
                    break;
                case REFUNDING:
                    this.tvStatus.setVisibility(0);
                    probes[17] = true;
                    this.tvStatus.setTextColor(ContextCompat.getColor(OrderRecordAdapter.this.mContext, R.color.sdk_color_white));
                    probes[18] = true;
                    this.tvStatus.setBackgroundColor(ContextCompat.getColor(OrderRecordAdapter.this.mContext, R.color.bg_coupon_2_red));
                    probes[19] = true;
                    this.tvStatus.setText(R.string.order_refunding);
                    probes[20] = true;
                    break;
                case REFUNDED:
                    this.tvStatus.setVisibility(0);
                    probes[21] = true;
                    this.tvStatus.setTextColor(ContextCompat.getColor(OrderRecordAdapter.this.mContext, R.color.sdk_color_white));
                    probes[22] = true;
                    this.tvStatus.setBackgroundColor(ContextCompat.getColor(OrderRecordAdapter.this.mContext, R.color.bg_coupon_10_green_dark));
                    probes[23] = true;
                    this.tvStatus.setText(R.string.order_refunded);
                    probes[24] = true;
                    break;
                case RESERVED:
                    // Without a cancel deadline there is nothing to show
                    if (rentalBill.getUnpayCancelTime() == null) {
                        probes[25] = true;
                        this.tvStatus.setVisibility(8);
                        probes[26] = true;
                        break;
                    }
                    // Reserved bills show orange text on a transparent background instead of a
                    // filled badge.
                    this.tvStatus.setVisibility(0);
                    probes[27] = true;
                    this.tvStatus.setTextColor(ContextCompat.getColor(OrderRecordAdapter.this.mContext, R.color.sdk_color_orange));
                    probes[28] = true;
                    this.tvStatus.setBackgroundColor(ContextCompat.getColor(OrderRecordAdapter.this.mContext, android.R.color.transparent));
                    probes[29] = true;
                    // The cancel time is in epoch milliseconds and is shown as an hour-and-minute
                    // deadline.
                    String deadline = DateUtils.changeDate2StringHourMinutes(new Date(rentalBill.getUnpayCancelTime().longValue()));
                    // A null total price falls through to the confirmation text, the same as a
                    // zero price.
                    if (rentalBill.getTotalPrice() == null) {
                        probes[30] = true;
                    } else if (rentalBill.getTotalPrice().doubleValue() != 0.0) {
                        // A non-zero price waits for payment, otherwise for confirmation
                        this.tvStatus.setText(OrderRecordAdapter.this.mContext.getString(R.string.order_to_be_paid_with_deadline, deadline));
                        probes[33] = true;
                        break;
                    } else {
                        probes[31] = true;
                    }
                    this.tvStatus.setText(OrderRecordAdapter.this.mContext.getString(R.string.order_to_be_confirm_with_deadline, deadline));
                    probes[32] = true;
                    break;
                default:
                    this.tvStatus.setVisibility(8);
                    probes[34] = true;
                    break;
            }
            this.tvResourceName.setText(rentalBill.getSiteName());
            probes[35] = true;
            this.tvUseDetail.setText(rentalBill.getUseDetail());
            probes[36] = true;
            // With no rental count, the info label reads as use info and the count row is hidden.
            // With a count, the label switches to use time and the count is shown, for example 2.0
            // as "2".
            if (rentalBill.getRentalCount() == null) {
                this.tvInfo.setText(R.string.resource_reservation_use_info);
                probes[41] = true;
                this.reserveNumContainer.setVisibility(8);
                probes[42] = true;
            } else {
                probes[37] = true;
                this.tvInfo.setText(R.string.resource_reservation_use_time);
                probes[38] = true;
                this.reserveNumContainer.setVisibility(0);
                probes[39] = true;
                this.tvReserveNum.setText(OrderRecordAdapter.DECIMAL_FORMAT.format(rentalBill.getRentalCount()));
                probes[40] = true;
            }
            if (rentalBill.getTotalPrice() == null) {
                probes[43] = true;
                this.tvOrderPrice.setText("");
            } else {
                probes[44] = true;
                // The total is formatted with two decimals at most and placed into the
                // reserve_price string, for example 120.50 as "120.5".
                this.tvOrderPrice.setText(OrderRecordAdapter.this.mContext.getString(R.string.reserve_price, OrderRecordAdapter.DECIMAL_FORMAT.format(rentalBill.getTotalPrice())));
                probes[45] = true;
            }
            probes[46] = true;
        }

        private boolean[] $jacocoInit() {
            boolean[] probes = $jacocoData;
            if (probes == null) {
                probes = Offline.getProbes(-4670018311445715804L, "com/taltevo/android/vendor/modual/resourcereservation/adapter/OrderRecordAdapter$ViewHolder", 47);
                $jacocoData = probes;
            }
            return probes;
        }
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(8305116801221147476L, "com/taltevo/android/vendor/modual/resourcereservation/adapter/OrderRecordAdapter", 15);
            $jacocoData = probes;
        }
        return probes;
    }

    static {
        $jacocoInit()[13] = true;
        $jacocoInit()[14] = true;
    }
}
