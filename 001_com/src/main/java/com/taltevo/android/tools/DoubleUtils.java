package com.taltevo.android.tools;

import java.math.BigDecimal;

/** Exact sums of money amounts held as doubles. */
public class DoubleUtils {

    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double sub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }
}
