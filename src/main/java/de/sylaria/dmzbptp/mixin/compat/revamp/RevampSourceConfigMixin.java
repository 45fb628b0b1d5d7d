/*
 * Records each race's stats config as Revamp builds its separated version, handing the race name
 * and original config to RevampBattlePowerSource.
 */
package de.sylaria.dmzbptp.mixin.compat.revamp;

import com.dragonminez.common.config.RaceStatsConfig;

import de.sylaria.dmzbptp.compat.revamp.RevampBattlePowerSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The target is named by string, so the Revamp class need not be visible at compile time.
 */
@Mixin(targets = "com.dmzrevamp.revamp.classes.DmzClassConfigManager", remap = false)
public abstract class RevampSourceConfigMixin {

    /**
     * The injection is not cancellable, so capture runs first and createSeparatedRaceStats then
     * proceeds with its result unchanged.
     */
    @Inject(
            method = "createSeparatedRaceStats",
            at = @At("HEAD"),
            require = 1,
            allow = 1
    )
    private static void dmzbptp$capture(
            String race,
            RaceStatsConfig original,
            CallbackInfoReturnable<RaceStatsConfig> cir
    ) {

        RevampBattlePowerSource.capture(race, original);
    }
}
