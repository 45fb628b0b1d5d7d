/*
 * Makes the fighter hub's training point factors list show a total that includes the battle power
 * multiplier. tpFactors stores a snapshot at its start, but only outside RPG mode, and clears it
 * on return. Calls to add made in between read that snapshot and change only the value stored
 * under the total key. Without a snapshot, add keeps its original value.
 */
package de.sylaria.dmzbptp.mixin.compat.ultra;

import com.dmzultra.rpg.RpgMode;
import com.dragonminez.common.stats.StatsData;

import de.sylaria.dmzbptp.BattlePowerSync;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.dmzultra.client.hub.sections.fighter.FighterRead", remap = false)
public abstract class UltraStatsMixin {

    //Snapshot held for the duration of one tpFactors call.
    @Unique private static final ThreadLocal<BattlePowerSync.Snapshot> dmzbptp$view = new ThreadLocal<>();

    @Inject(method = "tpFactors", at = @At("HEAD"), require = 1, allow = 1)
    private static void dmzbptp$begin(StatsData s, CallbackInfoReturnable<List<?>> cir) {
        // In RPG mode nothing is stored, so the lookup in add finds null and the original total
        // stays.
        if (!RpgMode.on()) dmzbptp$view.set(BattlePowerSync.view(s));
    }

    @Inject(method = "tpFactors", at = @At("RETURN"), require = 1, allow = 1)
    private static void dmzbptp$end(StatsData s, CallbackInfoReturnable<List<?>> cir) {
        // Clearing at RETURN keeps a snapshot from reaching add calls made outside a tpFactors
        // call on the same thread.
        dmzbptp$view.remove();
    }

    /**
     * Changes the first double local stored in add, using the method's list, key and icon
     * arguments to decide whether it applies.
     */
    @ModifyVariable(method = "add", at = @At("STORE"), ordinal = 0, require = 1, allow = 1)
    private static double dmzbptp$displayTotal(double original, List<?> out, String translationKey,
            @Coerce Object icon) {
        BattlePowerSync.Snapshot view = dmzbptp$view.get();
        // Only the total row is combined. Every other factor row and every call without a snapshot
        // passes through unchanged.
        if (view == null || !"tp_multiplier.tooltip.total".equals(translationKey)) return original;
        return view.settings().combine(original, view.multiplier());
    }
}
