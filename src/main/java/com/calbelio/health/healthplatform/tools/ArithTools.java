package com.calbelio.health.healthplatform.tools;

import java.math.BigDecimal;

/**
 * Decimal add and subtract without binary rounding errors (plan costs and quotas).
 */
public class ArithTools {

    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
