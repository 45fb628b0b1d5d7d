/*
 * Applies the same battle-power scaling as the main award path, but to a double balance read and
 * written through ExactTpResources. captureBoost stores the unboosted base, the boosted result and
 * the source multiplier for any source. The next post or directAward on the same thread takes and
 * clears it, and uses it only when preBoosted is set and both the stats and the result match. post
 * wraps the event in a frame that captureNative can refine while listeners run, and directAward
 * scales an amount without an event. balance clamps invalid inputs and saturates at
 * Double.MAX_VALUE.
 */
package de.sylaria.dmzbptp.compat.dmz22;

import com.dragonminez.common.config.TpSource;
import com.dragonminez.common.events.DMZEvent;
import com.dragonminez.common.stats.StatsData;

import de.sylaria.dmzbptp.BattlePowerConfig;
import de.sylaria.dmzbptp.BattlePowerSettings;
import de.sylaria.dmzbptp.BattlePowerSourceCalculator;
import de.sylaria.dmzbptp.TpArithmetic;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

public final class TpAwards22 {
    private static final ThreadLocal<Frame> FRAME = new ThreadLocal<>();
    private static final ThreadLocal<Boost> BOOST = new ThreadLocal<>();

    private static final class Frame {
        final StatsData stats; int base; double multiplier = 1.0;
        Frame(StatsData stats, int base) { this.stats = stats; this.base = base; }
    }

    private record Boost(StatsData stats, int base, int result, double multiplier) {}

    public static void captureNative(StatsData stats, int base, TpSource source) {
        Frame frame = FRAME.get();
        if (frame != null && frame.stats == stats) { frame.base = base; frame.multiplier = stats.getTpSourceMultiplier(source); }
    }
    public static void captureBoost(StatsData stats, int base, TpSource source, int result) {
        BOOST.set(new Boost(stats, base, result, stats.getTpSourceMultiplier(source)));
    }
    public static boolean post(IEventBus bus, Event raw, StatsData stats, ExactTpResources resources, boolean preBoosted) {
        // The boost is taken before the type checks, so even a passthrough post discards it.
        Boost boost = BOOST.get(); BOOST.remove();
        if (!(raw instanceof DMZEvent.TPGainEvent event) || stats == null || !(event.getPlayer() instanceof ServerPlayer)) return bus.post(raw);
        Frame previous = FRAME.get(); Frame frame = new Frame(stats, event.getTpGain());
        // Use the captured unboosted values only when they belong to this exact gain.
        if (preBoosted && boost != null && boost.stats == stats && boost.result == event.getTpGain()) {
            frame.base = boost.base; frame.multiplier = boost.multiplier;
        }
        // Reading the balance before posting means changes made during the post are replaced by
        // before plus award.
        double before = resources.dmzbptp$getExact(); FRAME.set(frame);
        try {
            // A cancelled event counts as handled but leaves the balance unchanged.
            if (bus.post(event)) return true;
            int gain = event.getTpGain(); if (gain <= 0) return false;
            BattlePowerSettings settings = BattlePowerConfig.get();
            double bp = settings.multiplier(BattlePowerSourceCalculator.getBattlePower(stats, settings.source()));
            double award = TpArithmetic.award(frame.base, frame.multiplier, gain, bp, settings.stacking());
            resources.dmzbptp$setExact(balance(before, award));
            return true;
        } finally { if (previous == null) FRAME.remove(); else FRAME.set(previous); }
    }
    public static double directAward(StatsData stats, double amount, boolean preBoosted) {
        Boost boost = BOOST.get(); BOOST.remove();
        BattlePowerSettings settings = BattlePowerConfig.get();
        double bp = settings.multiplier(BattlePowerSourceCalculator.getBattlePower(stats, settings.source()));
        // When the boost matches, the award is rebuilt from the unboosted base instead of scaling
        // the already boosted amount again.
        if (preBoosted && boost != null && boost.stats == stats && boost.result == amount) return TpArithmetic.award(boost.base, boost.multiplier, boost.result, bp, settings.stacking());
        // Without a matching boost the amount is simply scaled, for example 10 at multiplier 1.5
        // floors to 15.
        double result = Math.floor(amount * bp);
        // A NaN, infinite or negative result falls back to the unscaled amount.
        if (!Double.isFinite(result) || result < 0.0) { TpArithmetic.warn("2.2 direct TP award", result); return amount; }
        return result;
    }
    public static double balance(double before, double award) {
        // An invalid starting balance is treated as 0.
        if (!Double.isFinite(before) || before < 0.0) { TpArithmetic.warn("2.2 TP balance", before); before = 0.0; }
        if (!Double.isFinite(award) || award < 0.0) { TpArithmetic.warn("2.2 TP award", award); return before; }
        // Comparing against MAX_VALUE minus before avoids computing an overflowing sum, so the
        // balance caps at MAX_VALUE instead of becoming infinite.
        return award >= Double.MAX_VALUE - before ? Double.MAX_VALUE : before + award;
    }

    private TpAwards22() {}
}
