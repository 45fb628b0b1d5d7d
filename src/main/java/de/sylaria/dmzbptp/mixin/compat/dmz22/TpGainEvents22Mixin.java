/*
 * Feeds TpAwards22 from two points in StatsData's training point gain path. It records the base
 * and source when calculateTPGain starts. It records the boosted integer once applyTpBoosts has
 * produced its result.
 */
package de.sylaria.dmzbptp.mixin.compat.dmz22;

import com.dragonminez.common.config.TpSource;
import com.dragonminez.common.stats.StatsData;

import de.sylaria.dmzbptp.compat.dmz22.TpAwards22;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = StatsData.class, remap = false)
public abstract class TpGainEvents22Mixin {

    @Inject(method = "calculateTPGain(ILcom/dragonminez/common/config/TpSource;)I",
            at = @At("HEAD"), require = 1, allow = 1)
    private void dmzbptp$captureNative(int base, TpSource source, CallbackInfoReturnable<Integer> cir) {
        // The cast through Object is needed because the mixin class is not statically a StatsData,
        // although at runtime this is the target instance.
        TpAwards22.captureNative((StatsData) (Object) this, base, source);
    }

    @Inject(method = "applyTpBoosts(Lcom/dragonminez/common/config/TpSource;I)I",
            at = @At("TAIL"), require = 1, allow = 1)
    private void dmzbptp$captureBoost(TpSource source, int base, CallbackInfoReturnable<Integer> cir) {
        // Injected at TAIL, so the return value is already set and the boosted amount can be read
        // before the method returns.
        TpAwards22.captureBoost((StatsData) (Object) this, base, source, cir.getReturnValueI());
    }
}
