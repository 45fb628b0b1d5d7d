/*
 * Swaps the StatsData inputs that BattlePowerSourceCalculator reads for Revamp-aware values. In
 * current, the exact battle-power read goes to RevampBattlePowerSource.current. In base, the
 * per-key stat scaling lookup goes to RevampBattlePowerSource.scaling.
 */
package de.sylaria.dmzbptp.mixin.compat.revamp;

import com.dragonminez.common.stats.StatsData;

import de.sylaria.dmzbptp.BattlePowerSourceCalculator;
import de.sylaria.dmzbptp.compat.revamp.RevampBattlePowerSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = BattlePowerSourceCalculator.class, remap = false)
public abstract class RevampBattlePowerSourceMixin {

    /**
     * Each redirect must match exactly one call site, so startup fails if the call is missing or
     * appears more than once in the method.
     */
    @Redirect(
            method = "current",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/dragonminez/common/stats/StatsData;getBattlePowerExact()D"
            ),
            require = 1,
            allow = 1
    )
    private static double dmzbptp$current(StatsData d) {

        return RevampBattlePowerSource.current(d);
    }

    @Redirect(
            method = "base",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/dragonminez/common/stats/StatsData;getStatScaling(Ljava/lang/String;)D"
            ),
            require = 1,
            allow = 1
    )
    private static double dmzbptp$baseScaling(
            StatsData d,
            String key
    ) {

        // The key is passed on unchanged, so scaling is still chosen per stat key.
        return RevampBattlePowerSource.scaling(d, key);
    }
}
