/*
 * Replaces StatsData's int-based level, remaining-points, purchase and recursive-cost calculations
 * with HighStatTotals versions whenever HighStatTotals.needed holds for this data. The level hook
 * steps in only once the stat sum also exceeds Integer.MAX_VALUE; the others take over fully.
 */
package de.sylaria.dmzbptp.mixin;

import com.dragonminez.common.stats.StatsData;

import de.sylaria.dmzbptp.HighStatTotals;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = StatsData.class, remap = false)
public abstract class HighStatTotalsMixin {
    @Shadow private int getInitialTotalStats() { throw new AssertionError(); }

    @Inject(method = "getLevel()I", at = @At("HEAD"), cancellable = true, require = 1, allow = 1)
    private void dmzbptp$longLevel(CallbackInfoReturnable<Integer> ci) {
        StatsData data = (StatsData) (Object) this;
        if (!HighStatTotals.needed(data) || HighStatTotals.sum(data) <= Integer.MAX_VALUE) return;
        int max = data.getConfiguredMaxValue(), initial = getInitialTotalStats();
        // Progress is the share of the span from the initial total to the cap that is already
        // filled, clamped to 0..1. Math.max(1.0, ...) keeps a cap at or below the initial total
        // from dividing by zero or a negative number.
        double progress = Math.max(0.0, Math.min(1.0,
                (HighStatTotals.sum(data) - initial) / Math.max(1.0, HighStatTotals.cap(data) - initial)));
        // Maps progress onto levels 1..max. With max 100 and progress 0.5, 1 + floor(0.5 * 99)
        // gives 50, and the outer min and max keep the result in range.
        ci.setReturnValue(Math.max(1, Math.min(max, 1 + (int) Math.floor(progress * (max - 1)))));
    }

    @Inject(method = "getRemainingAssignableStats()I", at = @At("HEAD"), cancellable = true, require = 1, allow = 1)
    private void dmzbptp$longRemaining(CallbackInfoReturnable<Integer> ci) {
        StatsData data = (StatsData) (Object) this;
        if (HighStatTotals.needed(data)) ci.setReturnValue(HighStatTotals.bounded(HighStatTotals.cap(data) - HighStatTotals.sum(data)));
    }
    @Inject(method = "calculateStatIncrease(IFI)I", at = @At("HEAD"), cancellable = true, require = 1, allow = 1)
    private void dmzbptp$longPurchase(int requested, float tp, int max, CallbackInfoReturnable<Integer> ci) {
        StatsData data = (StatsData) (Object) this;
        if (HighStatTotals.needed(data)) ci.setReturnValue(HighStatTotals.affordable(data, requested, tp));
    }
    @Inject(method = "calculateRecursiveCost(II)I", at = @At("HEAD"), cancellable = true, require = 1, allow = 1)
    private void dmzbptp$longPrice(int requested, int max, CallbackInfoReturnable<Integer> ci) {
        StatsData data = (StatsData) (Object) this;
        if (HighStatTotals.needed(data)) ci.setReturnValue(HighStatTotals.recursiveCost(data, requested));
    }
    /**
     * Each time the double in local slot 2 of statCostVariableComponent is written, it is replaced
     * by HighStatTotals.costTotal of that value.
     */
    @ModifyVariable(method = "statCostVariableComponent(I)D", at = @At("STORE"), index = 2, require = 1, allow = 1)
    private double dmzbptp$longCostNumerator(double total) { return HighStatTotals.costTotal(total); }
}
