/*
 * Replaces a saturated battle-power result for android-upgraded players with a finite one. After
 * BattlePowerSourceCalculator.current returns, its value is checked and, only for those players,
 * swapped for the Revamp finite calculation passed through NoeaCompat's dynamic adjustment.
 */
package de.sylaria.dmzbptp.mixin.compat.revamp;

import com.dmzrevamp.compat.NoeaCompat;
import com.dmzrevamp.revamp.battlepower.CustomBattlePowerCalculator;
import com.dragonminez.common.stats.StatsData;

import de.sylaria.dmzbptp.BattlePowerSourceCalculator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = BattlePowerSourceCalculator.class, remap = false)
public abstract class RevampAndroidBattlePowerMixin {

    /**
     * With require and allow both 1, Mixin fails at load unless exactly one RETURN point of
     * current is injected, so a second return statement in the target would break startup.
     */
    @Inject(
            method = "current(Lcom/dragonminez/common/stats/StatsData;)D",
            at = @At("RETURN"),
            cancellable = true,
            require = 1,
            allow = 1
    )
    private static void dmzbptp$finiteStatisticalQuery(
            StatsData data,
            CallbackInfoReturnable<Double> cir
    ) {

        // A result of Float.MAX_VALUE marks a saturated battle power
        if (cir.getReturnValueD()
                == Float.MAX_VALUE
                && data.getStatus().isAndroidUpgraded()) {

            // Float.MAX_VALUE is widened to double before the comparison, so only an exact match
            // reaches here. Any other value, or a player who is not android-upgraded, keeps the
            // original result.
            cir.setReturnValue(
                    NoeaCompat.applyDynamicBattlePower(
                            data,
                            CustomBattlePowerCalculator
                                    .calculateFinitePlayerBattlePower(
                                            data
                                    )
                    )
            );
        }
    }
}
