/*
 * Points progression, cost and defense scaling at this mod's reference values. While the
 * progression balance is active, getProgressionTpGainMultiplier returns
 * BalanceReference.continuedProgression from its start, and the native body is skipped.
 */
package de.sylaria.dmzbptp.mixin;

import com.dragonminez.common.stats.StatsData;

import de.sylaria.dmzbptp.BalanceConfig;
import de.sylaria.dmzbptp.BalanceReference;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = StatsData.class, remap = false)
public abstract class ProgressionBalanceMixin {
    @Inject(method = "getProgressionTpGainMultiplier()D", at = @At("HEAD"), cancellable = true, require = 1, allow = 1)
    private void dmzbptp$continueProgression(CallbackInfoReturnable<Double> ci) {
        if (BalanceConfig.active(BalanceConfig.PROGRESSION)) ci.setReturnValue(BalanceReference.continuedProgression((StatsData) (Object) this));
    }
    @Redirect(method = "statCostVariableComponent(I)D",
            at = @At(value = "INVOKE", target = "Lcom/dragonminez/common/stats/StatsData;getConfiguredMaxTotalStats()I"),
            require = 1, allow = 1)
    private int dmzbptp$costKnee(StatsData data) {
        // When BalanceReference.referenceCost holds, the cost curve uses
        // BalanceConfig.totalReference as its total in place of the configured maximum total
        // stats.
        return BalanceReference.referenceCost() ? BalanceConfig.totalReference() : data.getConfiguredMaxTotalStats();
    }
    @Redirect(method = "calculatePostMitigationDamage(DZD)D",
            at = @At(value = "INVOKE", target = "Lcom/dragonminez/common/stats/StatsData;getConfiguredMaxValue()I"),
            require = 1, allow = 1)
    private int dmzbptp$defenseReference(StatsData data) {
        // With the defense balance active, calculatePostMitigationDamage uses
        // BalanceConfig.REFERENCE wherever it read the configured maximum stat value.
        return BalanceConfig.active(BalanceConfig.DEFENSE) ? BalanceConfig.REFERENCE.get() : data.getConfiguredMaxValue();
    }
}
