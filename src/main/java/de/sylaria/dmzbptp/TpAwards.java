/*
 * Grants training points for TP gain events on the server by replacing the event's outcome with a
 * battle-power-scaled award. post reads the balance, pushes a per-thread frame whose base starts
 * as the event's gain, and posts the event. It then computes the award from the frame's base and
 * native multiplier, the final gain and the battle-power multiplier, and writes the earlier
 * balance plus the award. While the event is being posted, captureNative can refine the frame, and
 * capturePassive followed by passiveAward hand the unboosted passive values to any post made for
 * the same stats. Every piece of thread-local state is restored in finally blocks, so nested calls
 * keep their own values.
 */
package de.sylaria.dmzbptp;

import com.dragonminez.common.config.TpSource;
import com.dragonminez.common.events.DMZEvent;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.character.Resources;

import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

import org.slf4j.LoggerFactory;

public final class TpAwards {
    /**
     * Trace ids are drawn only when debugging is on, and the id 0 means nothing is logged.
     */
    private static final AtomicLong TRACE_ID = new AtomicLong();
    private static final ThreadLocal<Frame> FRAME = new ThreadLocal<>();
    /**
     * Holds the unboosted base, the boosted result and the source multiplier of one passive gain.
     */
    private record Passive(StatsData stats, int base, int result, double multiplier) {}
    /**
     * Set by capturePassive and taken by the next passiveAward on the same thread.
     */
    private static final ThreadLocal<Passive> PENDING_PASSIVE = new ThreadLocal<>();
    /**
     * Visible to post only while passiveAward's addTrainingPoints call runs.
     */
    private static final ThreadLocal<Passive> ACTIVE_PASSIVE = new ThreadLocal<>();
    private static final class Frame {
        final StatsData stats; int base; double nativeMultiplier = 1.0; Frame(StatsData d, int b){stats=d;base=b;}
    }
    // Records the unboosted base and native source multiplier while an award for the same stats is being posted.
    public static void captureNative(StatsData d, int base, TpSource source) {
        Frame f = FRAME.get();
        // The match is by identity, so a capture for other stats, or one made outside post,
        // changes nothing.
        if (f != null && f.stats == d) { f.base = base; f.nativeMultiplier = d.getTpSourceMultiplier(source); }
    }
    public static void capturePassive(StatsData d, int base, TpSource source, int result) {
        // Other sources leave any earlier pending entry in place.
        if (source == TpSource.PASSIVE) PENDING_PASSIVE.set(new Passive(d, base, result, d.getTpSourceMultiplier(source)));
    }
    public static void passiveAward(Resources resources, float amount) {
        // The pending entry is cleared whether or not it matches, so it cannot apply to a later
        // award.
        Passive pending = PENDING_PASSIVE.get(); Passive previous = ACTIVE_PASSIVE.get(); PENDING_PASSIVE.remove();
        // It applies only to the same resources object and an equal amount, for example a result
        // of 12 and an amount of 12.0f.
        if (pending != null && pending.stats.getResources()==resources && pending.result == amount) ACTIVE_PASSIVE.set(pending); else ACTIVE_PASSIVE.remove();
        try { resources.addTrainingPoints(amount); }
        finally { if (previous == null) ACTIVE_PASSIVE.remove(); else ACTIVE_PASSIVE.set(previous); }
    }
    public static boolean post(IEventBus bus, Event raw, StatsData d, Resources resources) {
        // Events that are not TP gains, null stats and non-server players go straight to the bus
        // and return its result.
        if (!(raw instanceof DMZEvent.TPGainEvent event) || d == null || !(event.getPlayer() instanceof ServerPlayer)) return bus.post(raw);
        Frame previousFrame = FRAME.get(); Frame f = new Frame(d, event.getTpGain());
        Passive passive = ACTIVE_PASSIVE.get();
        if (passive != null && passive.stats == d) { f.base = passive.base; f.nativeMultiplier = passive.multiplier; }
        // The balance is read before posting, so the final write starts from the pre-event value,
        // not from anything added during the post.
        float balance = resources.getTrainingPoints(); FRAME.set(f);
        long id = Boolean.getBoolean("bptp.debug") ? TRACE_ID.incrementAndGet() : 0L;
        String raceBefore = d.getCharacter().getRace();
        boolean androidBefore = d.getStatus().isAndroidUpgraded();
        try {
            // A cancelled event returns true with the balance untouched, and a gain of zero or
            // less returns false.
            if (bus.post(event)) return true; int gain = event.getTpGain(); if (gain <= 0) return false;
            BattlePowerSettings settings = BattlePowerConfig.get();
            double selected = BattlePowerSourceCalculator.getBattlePower(d, settings.source());
            double bp = settings.multiplier(selected);
            double award = TpArithmetic.award(f.base, f.nativeMultiplier, gain, bp, settings.stacking());
            resources.setTrainingPoints(safeBalance(balance, award));
            // Logs race and android state before and after the post, so changes made during it
            // show up in the trace.
            if (id != 0) LoggerFactory.getLogger("DMZBPTP").info("BPTP AWARD id={} eventIdentity={} tick={} uuid={} side=SERVER raceBefore={} race={} androidBefore={} android={} bp={} base={} nativeMultiplier={} eventGain={} bpMultiplier={} stacking={} award={} before={} after={} bpCache=false passiveFrame={}", id, System.identityHashCode(event), event.getPlayer().f_19797_, event.getPlayer().m_20148_(), raceBefore, d.getCharacter().getRace(), androidBefore, d.getStatus().isAndroidUpgraded(), selected, f.base, f.nativeMultiplier, gain, bp, settings.stacking(), award, balance, resources.getTrainingPoints(), passive != null && passive.stats == d);
            return true;
        } finally { if (previousFrame == null) FRAME.remove(); else FRAME.set(previousFrame); }
    }
    public static float safeBalance(float previous, double award) { return TpArithmetic.balance(previous, award); }
    private TpAwards() {}
}
