package com.taltevo.android.modual.bill.modual;

import com.taltevo.rest.family.FamilyBillingTransactionDTO;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One row of a property bill: a label, an optional date and an amount.
 */
public class PmBillItem {
    private String name;
    private String date;
    private String amount;

    public PmBillItem(String name, String date, String amount) {
        this.name = name;
        this.date = date;
        this.amount = amount;
    }

    /**
     * A payment made on the bill, dated by its creation time.
     */
    public static PmBillItem wrap(FamilyBillingTransactionDTO dto) {
        String date = dto.getCreateTime() == null ? null
                : new SimpleDateFormat("MM-dd", Locale.CHINA).format(dto.getCreateTime());
        return new PmBillItem("缴费", date, "￥" + dto.getChargeAmount());
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }
}
