/*
 * Computes the progression multiplier that keeps scaling past the reference. It compares the
 * progression cost at the player's summed stats with the cost at the six-stat reference total,
 * using the same DMZ cost settings for both.
 */
package de.sylaria.dmzbptp;

import com.dragonminez.common.config.ConfigManager;
import com.dragonminez.common.stats.StatsData;

/** Shared reference-based ratios: the continued progression ratio is 1 + s × max(0, P(T,r)/P(r,r)). */
public final class BalanceReference {
    private BalanceReference() {}

    public static double continuedProgression(StatsData data) {
        var config = ConfigManager.getServerConfig();
        var gameplay = config.getGameplay();
        double s = gameplay.getIncreaseTPGainRelativeToTPCost();
        // A non-positive gain factor or disabled manual TP purchases yields the neutral ratio 1.0,
        // skipping both cost evaluations.
        if (s <= 0.0 || !config.getDynamicGrowth().isManualTpPurchasesEnabled()) return 1.0;
        double tpM = gameplay.getGlobalTpCostMultiplier() * data.getRaceTpCostMultiplier();
        double attributeM = config.getDynamicGrowth().getAttributeTpCostMultiplier();
        double reference = ProgressionCost.at(totalReference(), totalReference(), gameplay.getMinTPCost(), tpM, gameplay.getMaxTPDiscount(), attributeM);
        // Guards the division below; a zero or negative reference cost also falls back to neutral.
        if (reference <= 0.0) return 1.0;
        double current = ProgressionCost.at(HighStatTotals.sum(data), totalReference(), gameplay.getMinTPCost(), tpM, gameplay.getMaxTPDiscount(), attributeM);
        // Example: s = 0.5 and current cost equal to the reference cost give 1 + 0.5 × 1 = 1.5; a
        // negative current cost clamps to 0, giving 1.0.
        return 1.0 + s * Math.max(0.0, current / reference);
    }

    private static int totalReference() {
        return BalanceConfig.totalReference();
    }

    /**
     * Reports whether the TP cost knee should use the reference, which needs the master switch on
     * as well.
     */
    public static boolean referenceCost() { return BalanceConfig.active(BalanceConfig.TP_COST); }
}
