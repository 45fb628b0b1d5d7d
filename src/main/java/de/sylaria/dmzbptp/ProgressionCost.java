/*
 * Prices a stat point from the current total: linear up to a knee at 5% of the reference, then
 * growing as the 0.7 power, scaled, reduced below the discount threshold, and never below the
 * minimum.
 */
package de.sylaria.dmzbptp;

import static java.lang.Math.max;

public final class ProgressionCost {
    public static double at(long total, long reference, int minimum, double multiplier,
                            int discountThreshold, double dynamicMultiplier) {
        // Both branches equal 1.25·knee at the knee and have slope 1.25 there, so the cost has no
        // jump.
        double n = max(0, total), knee = reference * .05, variable = knee <= 0 || n <= knee
                ? n * 1.25 : knee * 1.25 + knee * 1.25 / .7 * (Math.pow(n / knee, .7) - 1);
        double raw = (minimum + variable) * multiplier;
        double truncated = raw < 0 ? Math.ceil(raw) : Math.floor(raw);
        double cost = max(minimum, truncated - max(0, discountThreshold - n));
        return dynamicMultiplier > 1 ? Math.ceil(cost * dynamicMultiplier) : cost;
    }

    private ProgressionCost() {}
}
