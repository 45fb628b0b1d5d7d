/*
 * Computes a player's battle power either as the stats object reports it for the current form or
 * by rebuilding it from base stats. current() records the StatsData being queried in a
 * thread-local for the duration of getBattlePowerExact, so statisticalQuery() can tell whether a
 * call comes from inside that computation. base() applies the effect multipliers, bonuses,
 * penalties and stat scaling to each stat, raises the total to a power, scales it by power release
 * and may add a Majin absorption bonus.
 */
package de.sylaria.dmzbptp;

import com.dragonminez.common.config.ConfigManager;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.character.BonusStats;
import com.dragonminez.common.stats.character.Stats;

import net.minecraftforge.fml.ModList;

public final class BattlePowerSourceCalculator {
    /**
     * Holds the StatsData whose battle power is being read on this thread, or nothing outside such
     * a read.
     */
    private static final ThreadLocal<StatsData> STATISTICAL_QUERY = new ThreadLocal<>();

    public static boolean statisticalQuery(StatsData d) { return STATISTICAL_QUERY.get() == d; }

    public static double current(StatsData d) {
        // The previous marker is restored in finally so nested queries for other players keep
        // working, and the entry is removed when none existed before.
        StatsData previous = STATISTICAL_QUERY.get();
        STATISTICAL_QUERY.set(d);
        try { return BattlePowerSettings.finiteNonnegative(d.getBattlePowerExact()); }
        finally { if (previous == null) STATISTICAL_QUERY.remove(); else STATISTICAL_QUERY.set(previous); }
    }

    public static double getBattlePower(StatsData d, BattlePowerSettings.Source source) {
        return source == BattlePowerSettings.Source.CURRENT_FORM ? current(d) : base(d);
    }

    // Recomputes battle power from stats, bonuses and power release instead of the current form's value.
    public static double base(StatsData d) {
        boolean noea = ModList.get().isLoaded("noeabosses");
        Stats s = d.getStats();
        // Stats are kept in a fixed order; index 2 uses the key DEF for bonuses but RES for effect
        // multipliers.
        int[] values = {s.getStrength(), s.getStrikePower(), s.getResistance(), s.getVitality(), s.getKiPower(), s.getEnergy()};
        String[] keys = {"STR", "SKP", "DEF", "VIT", "PWR", "ENE"};
        double raw = 0, effectiveTotal = 0;
        double[] multipliers = new double[6];
        for (int i = 0; i < 6; i++) {
            String multKey = i == 2 ? "RES" : keys[i];
            double effect = d.getEffectsMultiplier(multKey);
            double secondary = d.getSecondaryStatEffects().getMultiplier(multKey);
            // Effect 1.2 with secondary 1.1 gives 1.32 when multiplying and 1.3 when adding the
            // bonuses.
            multipliers[i] = ConfigManager.getServerConfig().getGameplay()
                    .getMultiplicationInsteadOfAdditionForMultipliers()
                    ? effect * secondary
                    : 1 + (effect - 1) + (secondary - 1);
            effectiveTotal += values[i] * multipliers[i];
        }
        // The penalties need the effective total of all six stats, so they are built only after
        // the first loop finishes.
        BaseFormPenalties penalties = new BaseFormPenalties(d, effectiveTotal);
        for (int i = 0; i < 6; i++) {
            String key = keys[i];
            double mult = multipliers[i];
            double bonus = d.getBonusStats().calculateBonus(key, values[i], true);
            double product = penalties.flatMultiplier(key);
            double flat = 0;
            for (BonusStats.StatBonus entry : d.getBonusStats().getBonuses(key)) {
                // Only bonuses that bypass the multipliers are handled here, excluding Weights and
                // Gravity; operations other than +, - and * are ignored.
                if (entry.applyMultipliers || entry.name.equals("Weights") || entry.name.equals("Gravity")) continue;
                switch (entry.operation) {
                    case "+" -> flat += entry.value;
                    case "-" -> flat -= entry.value;
                    case "*" -> product *= entry.value;
                }
            }
            // Converts the multiplicative product into a flat amount: a value of 100 with a
            // product of 1.5 adds 50.
            flat += values[i] * product - values[i];
            // VIT and ENE (indices 3 and 5) count at half weight.
            raw += ((values[i] + bonus) * mult + flat)
                    * d.getStatScaling(key) * (i == 3 || i == 5 ? .5 : 1);
        }
        // A raw total of 1000 at 100% power release gives 1200·10^1.2 ≈ 19,019.
        double bp = BattlePowerSettings.finiteNonnegative(1_200 * Math.pow(Math.max(0, raw) / 100, 1.2)
                * d.getResources().getPowerRelease() / 100);
        // With that mod loaded, Majin players add the stored absorptionPower value, clamped to
        // 0–1e100, and ignore it if it is not finite.
        if (noea && d.getPlayer() != null && "majin".equalsIgnoreCase(d.getCharacter().getRace())) {
            double absorption = d.getPlayer()
                    .getPersistentData().m_128469_("DragonBlockNoeaV090")
                    .m_128459_("absorptionPower");
            bp += Double.isFinite(absorption) ? Math.max(0, Math.min(1.0e100, absorption)) : 0;
        }
        return BattlePowerSettings.finiteNonnegative(bp);
    }

    private BattlePowerSourceCalculator() {}
}
