/*
 * Changes the total training point multiplier shown on the right plate of the optional stats page.
 * The value is combined with the battle power multiplier from the current BattlePowerSync
 * snapshot, using that snapshot's settings.
 */
package de.sylaria.dmzbptp.mixin.compat.sparking;

import com.dragonminez.common.stats.StatsData;

import de.sylaria.dmzbptp.BattlePowerSync;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "com.yami.dmzsparking.client.menu.frame.StatsPage", remap = false)
public abstract class SparkingStatsPageMixin {

    @Redirect(method = "rightPlate",
            at = @At(value = "INVOKE", target = "Lcom/dragonminez/common/stats/StatsData;getTpTotalMultiplier()D"),
            require = 1, allow = 1)
    private double dmzbptp$displayTotal(StatsData data) {
        // One snapshot supplies both the combining rule and the battle power multiplier, so the
        // two stay consistent.
        BattlePowerSync.Snapshot view = BattlePowerSync.view(data);
        return view.settings().combine(data.getTpTotalMultiplier(), view.multiplier());
    }
}
