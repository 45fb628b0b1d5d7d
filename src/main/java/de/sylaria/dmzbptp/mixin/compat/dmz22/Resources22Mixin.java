/*
 * Hooks Resources.addTrainingPoints. It drops non-finite amounts at the start, hands the award
 * event post to TpAwards22, and on the server replaces the second exact-points write with a
 * recomputed award balanced against the live total. It also implements ExactTpResources over the
 * shadowed exact getter and setter, so TpAwards22 can read and write the exact value through this
 * object.
 */
package de.sylaria.dmzbptp.mixin.compat.dmz22;

import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.character.Resources;

import de.sylaria.dmzbptp.TpArithmetic;
import de.sylaria.dmzbptp.compat.dmz22.ExactTpResources;
import de.sylaria.dmzbptp.compat.dmz22.TpAwards22;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = Resources.class, remap = false)
public abstract class Resources22Mixin implements ExactTpResources {

    /**
     * Null is checked before the server award path uses it.
     */
    @Shadow private StatsData statsData;
    /**
     * Only a ServerPlayer takes the recomputed award path below.
     */
    @Shadow private Player player;

    @Shadow public abstract double getTrainingPointsExact();

    @Shadow public abstract void setTrainingPointsExact(double trainingPoints);

    /**
     * Delegates to the target's exact training point getter and setter, so callers typed as
     * ExactTpResources read and write the same double that addTrainingPoints changes.
     */
    @Override public double dmzbptp$getExact() { return getTrainingPointsExact(); }

    @Override public void dmzbptp$setExact(double value) { setTrainingPointsExact(value); }

    //Non-finite amounts are dropped before any state changes.
    @Inject(method = "addTrainingPoints(DZZ)V", at = @At("HEAD"), cancellable = true, require = 1, allow = 1)
    private void dmzbptp$finite(double amount, boolean viaTraining, boolean applyMultiplier, CallbackInfo ci) {
        // Runs at the start of the method, before any state changes, so cancelling leaves the
        // points untouched.
        if (!Double.isFinite(amount)) {
            TpArithmetic.warn("incoming TP amount", amount);
            ci.cancel();
        }
    }

    @Redirect(method = "addTrainingPoints(DZZ)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraftforge/eventbus/api/IEventBus;post(Lnet/minecraftforge/eventbus/api/Event;)Z"),
            require = 1, allow = 1)
    private boolean dmzbptp$award(IEventBus bus, Event event, double baseAmount, boolean viaTraining, boolean applyMultiplier) {
        // The resource object itself is passed as the exact-points accessor, together with the
        // method's applyMultiplier flag.
        return TpAwards22.post(bus, event, statsData, this, applyMultiplier);
    }

    //On the server the award is recomputed and balanced against the live value.
    @Redirect(method = "addTrainingPoints(DZZ)V",
            at = @At(value = "INVOKE", target = "Lcom/dragonminez/common/stats/character/Resources;setTrainingPointsExact(D)V", ordinal = 1),
            require = 1, allow = 1)
    private void dmzbptp$largeAward(Resources self, double previous, double baseAmount, boolean viaTraining, boolean applyMultiplier) {
        // Targets only the second setTrainingPointsExact call in addTrainingPoints. The first call
        // keeps its original behaviour.
        if (player instanceof ServerPlayer && statsData != null) {
            double delta = TpAwards22.directAward(statsData, baseAmount, applyMultiplier);
            // Reads the live value at this point rather than trusting the total the target
            // computed.
            setTrainingPointsExact(TpAwards22.balance(getTrainingPointsExact(), delta));
        } else {
            // On the client, or without stats data, the value the target computed is written
            // unchanged.
            setTrainingPointsExact(previous);
        }
    }
}
