/*
 * Computes two multipliers once per construction for a player's base form. A weights multiplier
 * compares equipped Curios weight, scaled by ambient gravity, with a naked level derived from
 * effectiveTotal. A gravity multiplier sums an ambient-gravity reduction, lowered by resistance,
 * with a machine overload penalty that gravity-room quest unlocks can soften. flatMultiplier then
 * applies these fixed fields per stat name.
 */
package de.sylaria.dmzbptp;

import com.dragonminez.common.config.ConfigManager;
import com.dragonminez.common.config.GeneralServerConfig;
import com.dragonminez.common.quest.QuestUnlocks;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.server.util.GravityLogic;

import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

final class BaseFormPenalties {
    final double weights;
    final double gravity;

    BaseFormPenalties(StatsData d, double effectiveTotal) {
        var p = d.getPlayer();
        // Without a player there is nothing to measure, so both multipliers stay neutral.
        if (p == null) { weights = 1.0; gravity = 1.0; return; }
        GeneralServerConfig.GravityConfig config = ConfigManager.getServerConfig().getGravity();
        // Sums the integer WeightValue entry of each qualifying stack in the "weights" Curios slot
        // in a long, then clamps it to [0, Integer.MAX_VALUE]; a missing Curios inventory counts
        // as zero weight.
        int weight = CuriosApi.getCuriosInventory(p).map(inv -> {
            long total = 0;
            ICurioStacksHandler handler = inv.getCurios().get("weights");
            if (handler != null) for (int i = 0; i < handler.getSlots(); i++) {
                ItemStack item = handler.getStacks().getStackInSlot(i);
                if (!item.m_41619_() && item.m_41783_() != null) total += item.m_41783_().m_128451_("WeightValue");
            }
            return (int) Math.max(0L, Math.min(Integer.MAX_VALUE, total));
        }).orElse(0);
        double ambient = GravityLogic.getGravityMultiplier(p);

        long total = HighStatTotals.sum(d);
        // Removes six stat points for each level above 1. Example: total 660 at level 101 gives
        // initial 660 − 600 = 60.
        long initial = total - (d.getLevel() - 1L) * 6L;
        // Example: effectiveTotal 660 with initial 60 gives (600 / 6) + 1 = 101.
        double nakedAverage = (effectiveTotal - initial) / 6.0 + 1.0;
        int nakedLevel = (int) Math.max(0, nakedAverage);
        weights = weightMultiplier(nakedLevel, (int) (weight * ambient));

        // With stat reduction off, gravity stays neutral, but the weights multiplier above has
        // already been set.
        if (!config.getStatReductionEnabled()) { gravity = 1.0; return; }
        int referenceMax = BalanceConfig.active(BalanceConfig.GRAVITY) ? BalanceConfig.REFERENCE.get() : d.getConfiguredMaxValue();
        double baseAverage = effectiveTotal / 6.0;
        // Floored at 1 so a zero reference or ratio cannot divide by zero.
        double divisor = Math.max(1.0, referenceMax * config.getResistanceStatDivisorRatio());
        double resistance = (baseAverage / divisor) * config.getResistanceScale();
        // Only gravity above 1 that resistance does not cover counts. Example: ambient 10 and
        // resistance 4 leave 6.
        double ambientReduction = ambient <= 1.0 ? 0.0 : Math.max(0.0, ambient - resistance);
        // Any positive reduction is clamped into [min, max]; zero stays zero, so the minimum only
        // applies once gravity actually bites.
        double gravityReduction = ambientReduction > 0.0 ? Math.max(config.getMinStatReduction(), Math.min(config.getMaxStatReduction(), ambientReduction * config.getStatReductionPerGravity())) : 0.0;

        double machineReduction = 0.0;
        int ideal = config.getTpEnabled() ? boundedRound(nakedAverage / config.getTpIdealBaseDivisor()) : 0;
        if (weight > 0 && ideal > 0) {
            // The gravity factor is floored at 0.0001, so low ambient gravity with high
            // sensitivity cannot make the weight zero or negative.
            long effectiveWeight = Math.round(weight * Math.max(0.0001, 1.0 + (ambient - 1.0) * config.getGravitySensitivity()));
            double ratio = (double) Math.max(0L, Math.min(Integer.MAX_VALUE, effectiveWeight)) / ideal;
            double soft = config.getTpIdealRatioHigh(), hard = config.getTpOverloadHardRatio();
            if (ratio > soft) {
                // Ramps linearly between the soft and hard ratios. Example: soft 1, hard 3 and
                // ratio 2 give half the maximum penalty.
                machineReduction = ratio >= hard ? config.getMaxWeightPenalty()
                        : config.getMaxWeightPenalty() * (ratio - soft) / (hard - soft);
                double machineGravity = GravityLogic.getMachineGravity(p);
                if (machineGravity > 1.0) {
                    double relief = 0.0, falloff = 0.0;
                    // Mk3 is checked first, so it takes precedence when both quests are completed.
                    if (QuestUnlocks.isCompleted(p, "bulma_gravity_mk3")) {
                        relief = config.getGravityRoomMk3Relief(); falloff = config.getGravityRoomMk3Falloff();
                    } else if (QuestUnlocks.isCompleted(p, "bulma_gravity_mk2")) {
                        relief = config.getGravityRoomMk2Relief(); falloff = config.getGravityRoomMk2Falloff();
                    }
                    // Relief shrinks exponentially as baseAverage grows relative to referenceMax;
                    // at baseAverage 0 the full relief applies, and the result is clamped to [0,
                    // relief].
                    if (relief > 0.0) machineReduction *= 1.0 - Math.max(0.0, Math.min(relief, relief * Math.exp(-falloff * Math.max(0.0, baseAverage / Math.max(1, referenceMax)))));
                }
            }
        }
        // The combined reduction is capped at the configured maximum, so gravity never drops below
        // 1 − max.
        gravity = 1.0 - Math.min(config.getMaxStatReduction(), gravityReduction + machineReduction);
    }

    double flatMultiplier(String stat) {
        // Weights affect only these four stats. Gravity applies once if the stat is listed, and a
        // listed RES also counts for DEF.
        double result = switch (stat) { case "STR", "SKP", "DEF", "PWR" -> weights; default -> 1.0; };
        for (String affected : ConfigManager.getServerConfig().getGravity().getAffectedStats())
            if (stat.equalsIgnoreCase(affected) || (stat.equals("DEF") && affected.equalsIgnoreCase("RES"))) { result *= gravity; break; }
        return result;
    }

    /**
     * The penalty starts at 10.5 for level 0 and falls along a square-root curve to 10.5 × (1 −
     * √0.5) at level 2w. It then falls linearly, meeting that curve without a jump, and reaches 0
     * at 2w + 20. Example with w = 10: level 0 gives 0.001 after the floor, level 20 gives about
     * 0.707, and level 40 gives 1.0.
     */
    static double weightMultiplier(int level, int weight) {
        if (weight <= 0) return 1.0;
        double x = level, w = weight;
        double flatPenalty = x <= 2.0 * w ? 10.5 * (1.0 - Math.sqrt(x / (4.0 * w)))
                : Math.max(0.0, -(10.5 * (1.0 - Math.sqrt(0.5)) / (-w / (w + 10.0) + 1.0)) / (2.0 * (w + 10.0)) * x
                + 10.5 * (1.0 - Math.sqrt(0.5)) / (-w / (w + 10.0) + 1.0));
        return Math.max(0.001, 1.0 - flatPenalty / 10.5);
    }

    /**
     * Rounds, then clamps to [0, Integer.MAX_VALUE], so negative or huge values still give a
     * usable int.
     */
    static int boundedRound(double value) { return (int) Math.max(0, Math.min(Integer.MAX_VALUE, Math.round(value))); }
}
