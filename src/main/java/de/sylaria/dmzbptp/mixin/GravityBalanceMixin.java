/*
 * In the two GravityLogic lambdas named in the annotation, the configured gameplay maximum is
 * swapped for BalanceConfig.REFERENCE while the gravity balance is active, and otherwise the
 * native getMaxValue is used. require and allow of 2 demand exactly two matching call sites.
 */
package de.sylaria.dmzbptp.mixin;

import com.dragonminez.common.config.GeneralServerConfig;
import com.dragonminez.server.util.GravityLogic;

import de.sylaria.dmzbptp.BalanceConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = GravityLogic.class, remap = false)
public abstract class GravityBalanceMixin {
    @Redirect(method = {"lambda$getResistance$0", "lambda$getGravityRoomReliefFraction$1"},
            at = @At(value = "INVOKE", target = "Lcom/dragonminez/common/config/GeneralServerConfig$GameplayConfig;getMaxValue()Ljava/lang/Integer;"),
            require = 2, allow = 2)
    private static Integer dmzbptp$gravityReference(GeneralServerConfig.GameplayConfig gameplay) {
        return BalanceConfig.active(BalanceConfig.GRAVITY) ? BalanceConfig.REFERENCE.get() : gameplay.getMaxValue();
    }
}
