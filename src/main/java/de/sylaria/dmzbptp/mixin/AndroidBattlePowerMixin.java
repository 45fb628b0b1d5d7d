/*
 * Redirects the one isAndroidUpgraded call inside StatsData.getBattlePowerExact. The android
 * branch counts only when the status reports an upgrade and
 * BattlePowerSourceCalculator.statisticalQuery returns false for this StatsData, so during such a
 * query the upgrade is ignored.
 */
package de.sylaria.dmzbptp.mixin;

import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.character.Status;

import de.sylaria.dmzbptp.BattlePowerSourceCalculator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = StatsData.class, remap = false)
public abstract class AndroidBattlePowerMixin {
    @Redirect(method = "getBattlePowerExact()D",
            at = @At(value = "INVOKE", target = "Lcom/dragonminez/common/stats/character/Status;isAndroidUpgraded()Z"),
            require = 1, allow = 1)
    private boolean dmzbptp$statisticalAndroid(Status status) {
        return status.isAndroidUpgraded() && !BattlePowerSourceCalculator.statisticalQuery((StatsData) (Object) this);
    }
}
