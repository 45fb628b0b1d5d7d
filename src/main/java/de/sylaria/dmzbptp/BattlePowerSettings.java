/*
 * Turns a battle-power value into a TP multiplier and merges it with a native multiplier.
 * multiplier() checks the settings with valid() first and uses BALANCED when they fail. On the
 * progressive curve the multiplier rises linearly from 1 to lowMultiplier up to lowBP, then
 * logarithmically to midMultiplier at midBP, then as a power law through targetMultiplier at
 * targetBP, with an optional cap. modes() and number() build altered copies, and preset() names
 * the ones it recognises.
 */
package de.sylaria.dmzbptp;

import static java.lang.Math.exp;
import static java.lang.Math.log;
import static java.lang.Math.max;
import static java.lang.Math.min;

public record BattlePowerSettings(Source source, Curve curve, Stacking stacking, double lowBP, double lowMultiplier,
                                  double midBP, double midMultiplier, double targetBP, double targetMultiplier, double cap) {
    public enum Source { BASE_FORM, CURRENT_FORM }
    public enum Curve { PROGRESSIVE_POWER, LEGACY_LINEAR }
    public enum Stacking { ADDITIVE, MULTIPLICATIVE }

    public static final BattlePowerSettings BALANCED = new BattlePowerSettings(
            Source.BASE_FORM, Curve.PROGRESSIVE_POWER, Stacking.ADDITIVE, 1_000, 1.1, 10_000, 1.25, 1_000_000_000, 100, 0);

    /**
     * Thresholds and multipliers must rise strictly from low to mid to target, every number must
     * be finite, and a cap of 0 means uncapped.
     */
    public boolean valid() {
        return source != null && curve != null && stacking != null
                && Double.isFinite(lowBP) && Double.isFinite(lowMultiplier)
                && Double.isFinite(midBP) && Double.isFinite(midMultiplier)
                && Double.isFinite(targetBP) && Double.isFinite(targetMultiplier)
                && Double.isFinite(cap)
                && lowBP > 0 && lowMultiplier > 1
                && midBP > lowBP && midMultiplier > lowMultiplier
                && targetBP > midBP && targetMultiplier > midMultiplier
                && (cap == 0 || cap >= 1)
                        && Double.isFinite(exponent()) && exponent() > 0;
    }

    /**
     * Power-law exponent k that takes (multiplier − 1) from mid to target; for BALANCED it is
     * ln(99/0.25)/ln(1e9/1e4) ≈ 5.981/11.513 ≈ 0.52.
     */
    public double exponent() {
        return logRatio(targetMultiplier - 1, midMultiplier - 1) / logRatio(targetBP, midBP);
    }

    /**
     * When the quotient overflows, underflows to zero or rounds to exactly 1, the log is taken as
     * a difference of logs instead.
     */
    private static double logRatio(double numerator, double denominator) {
        double ratio = numerator / denominator;
        return Double.isFinite(ratio) && ratio > 0 && ratio != 1 ? log(ratio)
                : log(numerator) - log(denominator);
    }

    /**
     * BALANCED example: bp 500 gives 1 + 0.1·0.5 = 1.05, and bp 100,000 gives 1 + 0.25·10^0.52 ≈
     * 1.83.
     */
    public double multiplier(double bp) {
        // BALANCED passes valid(), so this fallback cannot recurse.
        if (!valid()) return BALANCED.multiplier(bp);
        bp = finiteNonnegative(bp);
        double result;
        // Legacy example: 5,000,000 bp gives 5, and anything up to one million gives 1.
        if (curve == Curve.LEGACY_LINEAR) result = max(1, bp / 1_000_000D);
        else if (bp <= lowBP) result = 1 + (lowMultiplier - 1) * (bp / lowBP);
        else if (bp < midBP) result = lowMultiplier + (midMultiplier - lowMultiplier)
                * logRatio(bp, lowBP) / logRatio(midBP, lowBP);
        else if (bp == midBP) result = midMultiplier;
        // Preserve the configured target exactly even if its exponential round-trips through log/exp.
        else if (bp == targetBP) result = targetMultiplier;
        else result = 1 + exp(log(midMultiplier - 1) + exponent() * logRatio(bp, midBP));
        // A NaN or infinite result is logged and becomes 0, then the floor makes it 1.
        result = max(1, finiteNonnegative(result));
        return cap == 0 ? result : min(cap, result);
    }

    /**
     * Native 2 and bp multiplier 3 give 4 when additive (only the bonus above 1 is added) and 6
     * when multiplicative; an overflowing result falls back to the native value.
     */
    public double combine(double nativeMultiplier, double bpMultiplier) {
        double n = finiteNonnegative(nativeMultiplier), b = max(1, finiteNonnegative(bpMultiplier));
        double result = stacking == Stacking.ADDITIVE ? n + (b - 1) : n * b;
        if (!Double.isFinite(result)) {
            TpArithmetic.warn("combined multiplier", result);
            return n;
        }
        return result;
    }
    public static double finiteNonnegative(double n) {
        if (!Double.isFinite(n)) { TpArithmetic.warn("non-finite numeric input", n); return 0; }
        return max(0, n);
    }

    public String preset() {
        if (this.equals(BALANCED)) return "BALANCED";
        return source == Source.CURRENT_FORM && curve == Curve.LEGACY_LINEAR && stacking == Stacking.MULTIPLICATIVE
                ? "LEGACY" : "CUSTOM";
    }

    public BattlePowerSettings modes(Source s, Curve c, Stacking m) {
        return new BattlePowerSettings(s, c, m, lowBP, lowMultiplier, midBP, midMultiplier, targetBP, targetMultiplier, cap);
    }

    /**
     * Index order is lowBP, lowMultiplier, midBP, midMultiplier, targetBP, targetMultiplier, cap;
     * an index outside 0–6 throws ArrayIndexOutOfBoundsException, and the copy is not validated
     * here.
     */
    public BattlePowerSettings number(int index, double value) {
        double[] v = {lowBP, lowMultiplier, midBP, midMultiplier, targetBP, targetMultiplier, cap};
        v[index] = value;
        return new BattlePowerSettings(source, curve, stacking, v[0], v[1], v[2], v[3], v[4], v[5], v[6]);
    }
}
