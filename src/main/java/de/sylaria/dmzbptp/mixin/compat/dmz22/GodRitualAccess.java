/*
 * Exposes the static kiShareMultiplier method of the pseudo-targeted helper as a static invoker
 * for BasePower22Mixin. The body runs only if the invoker was not applied, and then it throws.
 */
package de.sylaria.dmzbptp.mixin.compat.dmz22;

import com.dragonminez.common.stats.StatsData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.gen.Invoker;

@Pseudo
@Mixin(targets = "com.dragonminez.common.util.GodRitualHelper", remap = false)
public interface GodRitualAccess {

    @Invoker("kiShareMultiplier")
    static double dmzbptp$kiShare(StatsData data, String stat) {
        throw new AssertionError("2.2 invoker not applied");
    }
}
