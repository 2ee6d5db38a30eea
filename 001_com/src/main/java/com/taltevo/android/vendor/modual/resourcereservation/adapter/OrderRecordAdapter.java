/*
 * Binds rental bills to recycler rows that show the reserve time, a status badge, the site name,
 * the use detail, an optional rental count and the total price. onCreateViewHolder inflates a row
 * and ViewHolder looks up its views once. onBindViewHolder hands the bill at a position to
 * bindData, which uses the adapter's context for colors and strings and the two shared static
 * formatters. The list given to the constructor is kept as is, and a null list counts as zero
 * items.
 */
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

public class OrderRecordAdapter extends RecyclerView.Adapter<OrderRecordAdapter.ViewHolder> {
    private Context mContext;
    private List<RentalBillDTO> rentalBills = new ArrayList<>();
    /**
     * The month has no padding, the day has two digits and the hour is 24-hour, with two spaces
     * before the time; for example, 5 March at 9:05 prints as "3月05日  9:05".
     */
    private static final SimpleDateFormat MDDHMM_FORMAT = new SimpleDateFormat("M月dd日  H:mm",
            Locale.CHINA);
    /**
     * Keeps at most two decimals and drops trailing zeros, so 3.0 prints as "3", 1.5 as "1.5" and
     * 12.456 as "12.46".
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");

    public OrderRecordAdapter(Context context, List<RentalBillDTO> rentalBills) {
        this.mContext = context;
        this.rentalBills = rentalBills;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_order_record, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(rentalBills.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so onBindViewHolder is never asked for a position in it.
        int count = 0;
        if (rentalBills != null) {
            count = rentalBills.size();
        }
        return count;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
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
            this.tvReserveTime = (TextView) itemView.findViewById(R.id.tv_reserve_time);
            this.tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            this.tvResourceName = (TextView) itemView.findViewById(R.id.tv_resource_name);
            this.tvInfo = (TextView) itemView.findViewById(R.id.tv_info);
            this.tvUseDetail = (TextView) itemView.findViewById(R.id.tv_use_info);
            this.reserveNumContainer = (LinearLayout) itemView.findViewById(R.id.container_reserve_num);
            this.tvReserveNum = (TextView) itemView.findViewById(R.id.tv_reserve_num);
            this.tvOrderPrice = (TextView) itemView.findViewById(R.id.tv_order_price);
        }

        public void bindData(RentalBillDTO rentalBill) {
            if (rentalBill.getReserveTime() == null) {
                // Every field is set on both branches because recycled rows would otherwise keep
                // the text of an earlier bill.
                this.tvReserveTime.setText("");
            } else {
                this.tvReserveTime.setText(OrderRecordAdapter.MDDHMM_FORMAT.format(rentalBill.getReserveTime()));
            }
            // Each branch sets the badge's visibility because the row may come back hidden from an
            // earlier bind.
            switch (SiteBillStatus.fromCode(rentalBill.getStatus())) {
                case COMPLETE:
                    this.tvStatus.setVisibility(View.VISIBLE);
                    this.tvStatus.setTextColor(ContextCompat.getColor(OrderRecordAdapter.this.mContext, R.color.sdk_color_white));
                    this.tvStatus.setBackgroundColor(ContextCompat.getColor(OrderRecordAdapter.this.mContext, R.color.bg_coupon_10_green_dark));
                    this.tvStatus.setText(R.string.order_completed);
                    break;
                case REFUNDING:
                    this.tvStatus.setVisibility(View.VISIBLE);
                    this.tvStatus.setTextColor(ContextCompat.getColor(OrderRecordAdapter.this.mContext, R.color.sdk_color_white));
                    // Refunding is the only status with a red filled badge; completed and refunded
                    // share the green one.
                    this.tvStatus.setBackgroundColor(ContextCompat.getColor(OrderRecordAdapter.this.mContext, R.color.bg_coupon_2_red));
                    this.tvStatus.setText(R.string.order_refunding);
                    break;
                case REFUNDED:
                    this.tvStatus.setVisibility(View.VISIBLE);
                    this.tvStatus.setTextColor(ContextCompat.getColor(OrderRecordAdapter.this.mContext, R.color.sdk_color_white));
                    this.tvStatus.setBackgroundColor(ContextCompat.getColor(OrderRecordAdapter.this.mContext, R.color.bg_coupon_10_green_dark));
                    this.tvStatus.setText(R.string.order_refunded);
                    break;
                case RESERVED:
                    // Without a cancel deadline there is nothing to show
                    if (rentalBill.getUnpayCancelTime() == null) {
                        this.tvStatus.setVisibility(View.GONE);
                        break;
                    }
                    // Unlike the filled badges, a reserved bill shows orange text on a transparent
                    // background.
                    this.tvStatus.setVisibility(View.VISIBLE);
                    this.tvStatus.setTextColor(ContextCompat.getColor(OrderRecordAdapter.this.mContext, R.color.sdk_color_orange));
                    this.tvStatus.setBackgroundColor(ContextCompat.getColor(OrderRecordAdapter.this.mContext, android.R.color.transparent));
                    // The cancel time is taken as milliseconds since the epoch, because that is
                    // what the Date(long) constructor expects.
                    String deadline = DateUtils.changeDate2StringHourMinutes(new Date(rentalBill.getUnpayCancelTime().longValue()));
                    if (rentalBill.getTotalPrice() != null && rentalBill.getTotalPrice().doubleValue() != 0.0) {
                        // A non-zero price waits for payment, otherwise for confirmation
                        this.tvStatus.setText(OrderRecordAdapter.this.mContext.getString(R.string.order_to_be_paid_with_deadline, deadline));
                        break;
                    }
                    // A null total price also ends up here, so it gets the confirmation text
                    // rather than the payment text.
                    this.tvStatus.setText(OrderRecordAdapter.this.mContext.getString(R.string.order_to_be_confirm_with_deadline, deadline));
                    break;
                default:
                    // Any other status hides the badge entirely.
                    this.tvStatus.setVisibility(View.GONE);
                    break;
            }
            this.tvResourceName.setText(rentalBill.getSiteName());
            this.tvUseDetail.setText(rentalBill.getUseDetail());
            // With no rental count the info label switches to the generic use-info text and the
            // count row is hidden. Otherwise the label reads as use time and the count is shown
            // through DECIMAL_FORMAT, so 2.0 displays as "2".
            if (rentalBill.getRentalCount() == null) {
                this.tvInfo.setText(R.string.resource_reservation_use_info);
                this.reserveNumContainer.setVisibility(View.GONE);
            } else {
                this.tvInfo.setText(R.string.resource_reservation_use_time);
                this.reserveNumContainer.setVisibility(View.VISIBLE);
                this.tvReserveNum.setText(OrderRecordAdapter.DECIMAL_FORMAT.format(rentalBill.getRentalCount()));
            }
            // A null price clears the field. Otherwise the price is formatted with DECIMAL_FORMAT
            // and inserted into the reserve_price string, so 12.5 fills the placeholder with
            // "12.5".
            if (rentalBill.getTotalPrice() == null) {
                this.tvOrderPrice.setText("");
            } else {
                this.tvOrderPrice.setText(OrderRecordAdapter.this.mContext.getString(R.string.reserve_price, OrderRecordAdapter.DECIMAL_FORMAT.format(rentalBill.getTotalPrice())));
            }
        }
    }
}
