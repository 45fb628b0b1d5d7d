/*
 * On return from getTargetGravity, the menu's value is replaced by the block entity's own target
 * when that target exceeds Short.MAX_VALUE.
 */
package de.sylaria.dmzbptp.mixin;

import com.dragonminez.common.init.block.entity.GravityDeviceBlockEntity;
import com.dragonminez.common.init.menu.menutypes.GravityDeviceMenu;

import de.sylaria.dmzbptp.BalanceConfig;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = GravityDeviceMenu.class, remap = false)
public abstract class GravityDeviceMenuMixin {
    @Shadow @Final public GravityDeviceBlockEntity blockEntity;
    @Inject(method = "getTargetGravity()I", at = @At("RETURN"), cancellable = true, require = 1)
    private void dmzbptp$fullTarget(CallbackInfoReturnable<Integer> result) {
        // This needs a block entity whose m_58904_ level is non-null with f_46443_ set, and an
        // active gravity balance. A target of 40000 passes through unchanged, while 32767 or less
        // keeps the menu's result.
        if (blockEntity != null && blockEntity.m_58904_() != null && blockEntity.m_58904_().f_46443_
                && BalanceConfig.active(BalanceConfig.GRAVITY) && blockEntity.getTargetGravity() > Short.MAX_VALUE) {
            result.setReturnValue(blockEntity.getTargetGravity());
        }
    }
}
