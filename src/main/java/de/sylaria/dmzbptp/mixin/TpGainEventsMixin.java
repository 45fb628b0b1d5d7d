/*
 * Reports both ends of the native TP calculation to TpAwards. On entry to calculateTPGain it
 * passes the base and source, and at the end of applyTpBoosts it passes the base, source and
 * boosted result. Neither hook changes a return value, and AuditPlugin applies this mixin only
 * when Resources lacks the double-argument addTrainingPoints.
 */
package de.sylaria.dmzbptp.mixin;

import com.dragonminez.common.config.TpSource;
import com.dragonminez.common.stats.StatsData;

import de.sylaria.dmzbptp.TpAwards;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = StatsData.class, remap = false)
public abstract class TpGainEventsMixin {
    @Inject(method = "calculateTPGain(ILcom/dragonminez/common/config/TpSource;)I",
            at = @At("HEAD"), require = 1, allow = 1)
    private void dmzbptp$captureNative(int base, TpSource source, CallbackInfoReturnable<Integer> ci) {
        TpAwards.captureNative((StatsData) (Object) this, base, source);
    }

    @Inject(method = "applyTpBoosts(Lcom/dragonminez/common/config/TpSource;I)I",
            at = @At("TAIL"), require = 1, allow = 1)
    private void dmzbptp$capturePassive(TpSource source, int base, CallbackInfoReturnable<Integer> ci) {
        // getReturnValueI reads the int result as a primitive.
        TpAwards.capturePassive((StatsData) (Object) this, base, source, ci.getReturnValueI());
    }
}
