/*
 * Lets BalanceConfig and BalanceReference override three StatsData values. These are the
 * progression training point multiplier, the total-stats knee in stat cost, and the max value used
 * for base damage reduction. When the matching setting is off, the target's own value is kept.
 */
package de.sylaria.dmzbptp.mixin.compat.dmz221;

import com.dragonminez.common.stats.StatsData;

import de.sylaria.dmzbptp.BalanceConfig;
import de.sylaria.dmzbptp.BalanceReference;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = StatsData.class, remap = false)
public abstract class ProgressionBalance221Mixin {

    @Inject(method = "getProgressionTpGainMultiplier()D", at = @At("HEAD"),
            cancellable = true, require = 1, allow = 1)
    private void dmzbptp$continueProgression(CallbackInfoReturnable<Double> cir) {
        // When the progression setting is active, setting the return value cancels the original
        // body. Otherwise the native multiplier runs unchanged.
        if (BalanceConfig.active(BalanceConfig.PROGRESSION)) {
            cir.setReturnValue(BalanceReference.continuedProgression((StatsData) (Object) this));
        }
    }

    @Redirect(method = "statCostVariableComponent(I)D",
            at = @At(value = "INVOKE", target = "Lcom/dragonminez/common/stats/StatsData;getConfiguredMaxTotalStats()I"),
            require = 1, allow = 1)
    private int dmzbptp$costKnee(StatsData data) {
        // Only this call inside statCostVariableComponent is replaced, so costs scale against the
        // configured total reference instead of the configured maximum total stats.
        return BalanceReference.referenceCost() ? BalanceConfig.totalReference() : data.getConfiguredMaxTotalStats();
    }

    @Redirect(method = "getBaseDamageReduction(D)D",
            at = @At(value = "INVOKE", target = "Lcom/dragonminez/common/stats/StatsData;getConfiguredMaxValue()I"),
            require = 1, allow = 1)
    private int dmzbptp$defenseReference(StatsData data) {
        // With the defense setting active, damage reduction is computed against the shared
        // REFERENCE value instead of the configured max value.
        return BalanceConfig.active(BalanceConfig.DEFENSE) ? BalanceConfig.REFERENCE.get() : data.getConfiguredMaxValue();
    }
}
