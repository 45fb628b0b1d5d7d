/* Stand-in for Forge's mixin service bootstrap: names StandInMixinService to Mixin. */
package net.minecraftforge.fml.loading.mixin;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public final class StandInBootstrap implements IMixinServiceBootstrap {
    @Override public String getName() { return "Forge stand-in"; }
    @Override public String getServiceClassName() { return StandInMixinService.class.getName(); }
    @Override public void bootstrap() {}
}
