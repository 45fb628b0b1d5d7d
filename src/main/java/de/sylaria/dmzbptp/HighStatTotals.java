/*
 * Lets stat purchases work when the total of the six stats can pass the int range. sum() adds the
 * stats as a long. cost() calls getSingleStatCost with Integer.MAX_VALUE while putting the true
 * total in a thread-local that costTotal() hands back in place of the ordinary value. affordable()
 * and recursiveCost() buy one point at a time, pricing each at the running total.
 */
package de.sylaria.dmzbptp;

import static java.lang.Math.max;
import static java.lang.Math.min;

import com.dragonminez.common.config.ConfigManager;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.character.Stats;

public final class HighStatTotals {
    // Stat total seen by getSingleStatCost while the real total exceeds the int range.
    private static final ThreadLocal<Long> COST_TOTAL = new ThreadLocal<>();

    private HighStatTotals() {}

    public static long sum(StatsData data) {
        Stats s = data.getStats();
        return (long) s.getStrength() + s.getStrikePower() + s.getResistance()
                + s.getVitality() + s.getKiPower() + s.getEnergy();
    }

    /**
     * needed() applies only when the balance config is loaded and enabled and this six-stat cap is
     * above Integer.MAX_VALUE.
     */
    public static long cap(StatsData data) { return 6L * data.getConfiguredMaxValue(); }

    public static boolean needed(StatsData data) {
        return BalanceConfig.SPEC.isLoaded() && BalanceConfig.ENABLED.get()
                && cap(data) > Integer.MAX_VALUE;
    }

    public static int bounded(long n) {
        return (int) max(0, min(Integer.MAX_VALUE, n));
    }

    public static double costTotal(double ordinary) {
        Long total = COST_TOTAL.get();
        return total == null ? ordinary : total;
    }

    /**
     * Totals that fit in an int are passed directly; larger ones go through the thread-local,
     * which is restored afterwards so nested calls stay correct.
     */
    public static int cost(StatsData data, long total) {
        if (total <= Integer.MAX_VALUE) return data.getSingleStatCost(bounded(total));
        Long previous = COST_TOTAL.get();
        COST_TOTAL.set(total);
        try { return data.getSingleStatCost(Integer.MAX_VALUE); }
        finally {
            if (previous == null) COST_TOTAL.remove(); else COST_TOTAL.set(previous);
        }
    }

    /**
     * Returns 0 when manual purchases are off; otherwise the count is limited by the request, by
     * the room left under the cap, and by spending that stays within both the available TP and
     * Integer.MAX_VALUE.
     */
    public static int affordable(StatsData data, int requested, float available) {
        if (!ConfigManager.getServerConfig().getDynamicGrowth().isManualTpPurchasesEnabled()) {
            return 0;
        }
        long start = sum(data), limit = min(max(0, requested), max(0, cap(data) - start));
        long spent = 0;
        int added = 0;
        while (added < limit) {
            long next = spent + cost(data, start + added);
            // With per-point costs 10, 10, 11 and 25 TP available, two points are bought, because
            // the third would raise spending to 31.
            if (next > Integer.MAX_VALUE || next > available) break;
            spent = next;
            added++;
        }
        return added;
    }

    public static int recursiveCost(StatsData data, int requested) {
        if (!ConfigManager.getServerConfig().getDynamicGrowth().isManualTpPurchasesEnabled()) {
            // With purchases disabled, any positive request is priced at Integer.MAX_VALUE.
            return requested <= 0 ? 0 : Integer.MAX_VALUE;
        }
        long start = sum(data);
        long limit = min(max(0, requested), max(0, cap(data) - start));
        long spent = 0;
        for (int i = 0; i < limit; i++) {
            spent += cost(data, start + i);
            // The running sum saturates at Integer.MAX_VALUE.
            if (spent >= Integer.MAX_VALUE) return Integer.MAX_VALUE;
        }
        return bounded(spent);
    }
}
