/*
 * Computes a player's battle power from their stats, using race stat scaling taken from captured
 * copies of the race configuration. capture must have run for a player's race before scaling or
 * current is asked about it; otherwise an IllegalStateException is thrown. current adds up
 * weighted per-stat contributions and applies a power curve and the power-release fraction. It
 * then passes the result through the noeabosses adjustment when that mod is loaded.
 */
package de.sylaria.dmzbptp.compat.revamp;

import com.dragonminez.common.config.ConfigManager;
import com.dragonminez.common.config.RaceStatsConfig;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.character.Stats;
import com.google.gson.Gson;

import de.sylaria.dmzbptp.BattlePowerSettings;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.fml.ModList;

public final class RevampBattlePowerSource {
    /**
     * Keyed by lowercase race name, and lookups lowercase the same way.
     */
    private static final ConcurrentHashMap<String, RaceStatsConfig> ORIGINAL_RACES = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();
    // Stores a deep copy so later changes to the live race config do not affect it.
    public static void capture(String race, RaceStatsConfig original) { if (original != null) ORIGINAL_RACES.put(race.toLowerCase(Locale.ROOT), GSON.fromJson(GSON.toJson(original), RaceStatsConfig.class)); }
    public static double scaling(StatsData d, String key) {
        RaceStatsConfig race = ORIGINAL_RACES.get(d.getCharacter().getRaceName().toLowerCase(Locale.ROOT));
        if (race == null) throw new IllegalStateException("Missing original DMZ race configuration for BPTP: " + d.getCharacter().getRaceName());
        RaceStatsConfig.StatScaling s = race.getClassStats(d.getCharacter().getCharacterClass()).getStatScaling();
        // A class without its own scaling uses the values of a default-constructed race config.
        if (s == null) s = new RaceStatsConfig().getClassStats(d.getCharacter().getCharacterClass()).getStatScaling();
        // Unknown keys scale by 1.0.
        return switch (key) { case "STR" -> s.getStrengthScaling(); case "SKP" -> s.getStrikePowerScaling(); case "DEF" -> s.getDefenseScaling(); case "VIT" -> s.getVitalityScaling(); case "PWR" -> s.getKiPowerScaling(); case "ENE" -> s.getEnergyScaling(); default -> 1.0; };
    }
    private static double multiplier(StatsData d, String key) {
        double form = d.getFormMultiplier(key), stack = d.getStackFormMultiplier(key), effect = d.getEffectsMultiplier(key), secondary = d.getSecondaryStatEffects().getMultiplier(key);
        // With form 1.5, stack 1.2 and the others 1.0, multiplicative mode gives 1.8 and additive
        // mode gives 1.7.
        return ConfigManager.getServerConfig().getGameplay().getMultiplicationInsteadOfAdditionForMultipliers() ? form * stack * effect * secondary : 1.0 + (form - 1.0) + (stack - 1.0) + (effect - 1.0) + (secondary - 1.0);
    }
    private static double contribution(StatsData d, String key, int value) {
        double mult = d.getBonusStats().calculateBonus(key, value, true);
        double flat = d.getBonusStats().calculateBonus(key, value, false);
        // The percentage bonus joins the base value before multipliers, while the flat bonus is
        // only scaled; DEF takes its multiplier from the RES key.
        return (value + mult) * scaling(d, key) * multiplier(d, key.equals("DEF") ? "RES" : key) + flat * scaling(d, key);
    }
    public static double current(StatsData d) {
        Stats s = d.getStats();
        double raw = contribution(d,"STR",s.getStrength()) + contribution(d,"SKP",s.getStrikePower()) + contribution(d,"DEF",s.getResistance()) + contribution(d,"PWR",s.getKiPower());
        // Vitality and energy count half as much as the four combat stats.
        raw += 0.5 * (contribution(d,"VIT",s.getVitality()) + contribution(d,"ENE",s.getEnergy()));
        // For raw 100 at 100 power release this gives 1200; raw 200 gives about 1200 × 2.297 ≈
        // 2757. Negative raw is clamped to 0.
        double bp = BattlePowerSettings.finiteNonnegative(1200.0 * Math.pow(Math.max(0.0, raw) / 100.0, 1.2) * (d.getResources().getPowerRelease() / 100.0));
        if (ModList.get().isLoaded("noeabosses")) bp = RevampNoeaBattlePower.apply(d, bp);
        return BattlePowerSettings.finiteNonnegative(bp);
    }
    private RevampBattlePowerSource() {}
}
