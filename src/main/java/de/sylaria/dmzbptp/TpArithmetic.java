/*
 * Computes TP awards and new balances. Any non-finite or negative input or result is logged, and
 * the code falls back to the unscaled native gain or to the previous balance.
 */
package de.sylaria.dmzbptp;

import org.slf4j.LoggerFactory;

public final class TpArithmetic {
    public static void warn(String where, double value) {
        LoggerFactory.getLogger("DMZBPTP")
                .warn("[DMZBPTP] Rejected {} = {}; using safe unscaled fallback", where, value);
    }

    /**
     * Additive example: base 10, native 1.5, native gain 15 and bp 2 give floor(25) − floor(15) +
     * 15 = 25, whereas multiplicative mode gives floor(15·2) = 30.
     */
    public static double award(int base, double nativeMultiplier, int nativeGain, double bp,
                               BattlePowerSettings.Stacking mode) {
        if (!Double.isFinite(nativeMultiplier) || nativeMultiplier < 0 || !Double.isFinite(bp) || bp < 1) {
            // The warning reports bp when bp is the bad input and nativeMultiplier otherwise.
            warn("TP multiplier", Double.isFinite(bp) && !(bp < 1) ? nativeMultiplier : bp);
            return Math.max(0, nativeGain);
        }
        double result;
        if (mode == BattlePowerSettings.Stacking.MULTIPLICATIVE) {
            result = Math.floor(nativeGain * bp);
        } else {
            double combined = base * (nativeMultiplier + (bp - 1));
            double original = base * nativeMultiplier;
            if (!Double.isFinite(combined) || !Double.isFinite(original)) {
                warn("TP intermediate", combined);
                return Math.max(0, nativeGain);
            }
            result = Math.max(0, Math.floor(combined) - Math.floor(original) + nativeGain);
        }
        if (!Double.isFinite(result) || result < 0) {
            warn("final TP gain", result);
            return Math.max(0, nativeGain);
        }
        return result;
    }

    public static float balance(float previous, double award) {
        double old = previous;
        if (!Float.isFinite(previous) || previous < 0) {
            warn("previous TP balance", previous);
            old = 0;
        }
        if (!Double.isFinite(award) || award < 0) {
            warn("invalid TP award", award);
            return (float) old;
        }
        // Sums that would reach Float.MAX_VALUE saturate there instead of overflowing to infinity.
        return award >= Float.MAX_VALUE - old ? Float.MAX_VALUE : (float) (old + award);
    }

    private TpArithmetic() {}
}
