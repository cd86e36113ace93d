package com.telmetia.boomoji.activity.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic.
 */
public class ArithUtil {
    private static final int DIV_SCALE = 10;

    /**
     * v1 / v2 to 10 decimal places, rounded half up. Dividing by zero throws ArithmeticException.
     */
    public static double div(double v1, double v2) {
        return new BigDecimal(Double.toString(v1))
                .divide(new BigDecimal(Double.toString(v2)), DIV_SCALE, RoundingMode.HALF_UP)
                .doubleValue();
    }
}
