/*
 * Adjusts two StatsData progression rules when this mod's balance settings call for them. The TP
 * gain multiplier is replaced before the original method runs. The stat-cost formula sees a
 * reference total in place of the configured maximum. Otherwise both keep their original
 * behaviour.
 */
package de.sylaria.dmzbptp.mixin.compat.revamp;

import com.dragonminez.common.stats.StatsData;

import de.sylaria.dmzbptp.BalanceConfig;
import de.sylaria.dmzbptp.BalanceReference;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = StatsData.class, remap = false)
public abstract class RevampProgressionBalanceMixin {

    @Inject(
            method = "getProgressionTpGainMultiplier()D",
            at = @At("HEAD"),
            cancellable = true,
            require = 1,
            allow = 1
    )
    private void dmzbptp$continueProgression(
            CallbackInfoReturnable<Double> cir
    ) {

        // When the progression setting is off, the callback is left untouched and the original
        // method body runs.
        if (BalanceConfig.active(BalanceConfig.PROGRESSION)) {

            // Setting a return value on a cancellable HEAD callback skips the original body
            // entirely. The double cast through Object lets this mixin be used as the StatsData it
            // is merged into.
            cir.setReturnValue(
                    BalanceReference.continuedProgression(
                            (StatsData) (Object) this
                    )
            );
        }
    }

    @Redirect(
            method = "statCostVariableComponent(I)D",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/dragonminez/common/stats/StatsData;getConfiguredMaxTotalStats()I"
            ),
            require = 1,
            allow = 1
    )
    private int dmzbptp$costKnee(StatsData data) {

        // Only the one total read inside statCostVariableComponent is substituted. Other callers
        // of getConfiguredMaxTotalStats still see the configured value.
        return BalanceReference.referenceCost()
                ? BalanceConfig.totalReference()
                : data.getConfiguredMaxTotalStats();
    }
}
