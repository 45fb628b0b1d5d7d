/*
 * Replaces the effects multiplier that BattlePowerSourceCalculator.base reads with a version
 * scaled by the ki share from GodRitualAccess. A share of exactly 1 leaves the value untouched.
 * Otherwise the server config decides whether the share multiplies the value directly or scales
 * the combined additive bonus.
 */
package de.sylaria.dmzbptp.mixin.compat.dmz22;

import com.dragonminez.common.config.ConfigManager;
import com.dragonminez.common.stats.StatsData;

import de.sylaria.dmzbptp.BattlePowerSourceCalculator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = BattlePowerSourceCalculator.class, remap = false)
public abstract class BasePower22Mixin {

    @Redirect(method = "base",
            at = @At(value = "INVOKE", target = "Lcom/dragonminez/common/stats/StatsData;getEffectsMultiplier(Ljava/lang/String;)D"),
            require = 1, allow = 1)
    private static double dmzbptp$nativeKiTransfer(StatsData data, String stat) {
        double effect = data.getEffectsMultiplier(stat);
        double share = GodRitualAccess.dmzbptp$kiShare(data, stat);
        // Exact comparison, so a share of 1 skips the config lookup and the secondary stat read.
        if (share == 1.0D) return effect;
        if (ConfigManager.getServerConfig().getGameplay().getMultiplicationInsteadOfAdditionForMultipliers()) {
            return effect * share;
        }
        double secondary = data.getSecondaryStatEffects().getMultiplier(stat);
        // Solved so that the result plus secondary minus 1 equals share times the whole bonus:
        // effect 1.5, secondary 1.2, share 0.5 gives 1.7 × 0.5 − 1.2 + 1 = 0.65.
        return ((effect + secondary - 1.0D) * share) - secondary + 1.0D;
    }
}
