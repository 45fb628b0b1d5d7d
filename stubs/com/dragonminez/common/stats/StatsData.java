/* Stand-in for DragonMineZ's class of this name (2.2.1 layout): only the members the mod and the host call, with plain bodies. */
package com.dragonminez.common.stats;

import com.dragonminez.common.config.ConfigManager;
import com.dragonminez.common.config.GeneralServerConfig;
import com.dragonminez.common.config.RaceStatsConfig;
import com.dragonminez.common.config.TpSource;
import com.dragonminez.common.stats.character.BonusStats;
import com.dragonminez.common.stats.character.Character;
import com.dragonminez.common.stats.character.Resources;
import com.dragonminez.common.stats.character.StatEffects;
import com.dragonminez.common.stats.character.Stats;
import com.dragonminez.common.stats.character.Status;
import com.dragonminez.common.util.GodRitualHelper;
import com.dragonminez.server.util.GravityLogic;

import net.minecraft.world.entity.player.Player;

public class StatsData {
    private static final String[] KEYS = { "STR", "SKP", "DEF", "VIT", "PWR", "ENE" };
    private final Player player;
    private final Stats stats = new Stats();
    private final Resources resources;
    private final Character character = new Character();
    private final Status status = new Status();
    private final BonusStats bonusStats = new BonusStats();
    private final StatEffects secondaryStatEffects = new StatEffects();
    private double formMultiplier = 1.0;

    public StatsData(Player player) { this.player = player; resources = new Resources(this, player); }

    public Player getPlayer() { return player; }
    public Stats getStats() { return stats; }
    public Resources getResources() { return resources; }
    public Character getCharacter() { return character; }
    public Status getStatus() { return status; }
    public BonusStats getBonusStats() { return bonusStats; }
    public StatEffects getSecondaryStatEffects() { return secondaryStatEffects; }

    /** The active transformation's multiplier, 1.0 in base form. */
    public void setFormMultiplier(double multiplier) { formMultiplier = multiplier; }
    public double getFormMultiplier(String stat) { return formMultiplier; }
    public double getStackFormMultiplier(String stat) { return 1.0; }
    public double getEffectsMultiplier(String stat) { return 1.0; }

    public double getStatScaling(String stat) {
        RaceStatsConfig.StatScaling s = ConfigManager.getRaceStats(character.getRaceName())
                .getClassStats(character.getCharacterClass()).getStatScaling();
        return switch (stat) {
            case "STR" -> s.getStrengthScaling();
            case "SKP" -> s.getStrikePowerScaling();
            case "DEF" -> s.getDefenseScaling();
            case "VIT" -> s.getVitalityScaling();
            case "PWR" -> s.getKiPowerScaling();
            case "ENE" -> s.getEnergyScaling();
            default -> 1.0;
        };
    }

    private int value(int i) {
        return switch (i) { case 0 -> stats.getStrength(); case 1 -> stats.getStrikePower(); case 2 -> stats.getResistance();
            case 3 -> stats.getVitality(); case 4 -> stats.getKiPower(); default -> stats.getEnergy(); };
    }

    /** The stat total in int arithmetic, as DragonMineZ keeps it. */
    private int totalStats() { int total = 0; for (int i = 0; i < 6; i++) total += value(i); return total; }

    /** Battle power from the scaled stats in the current form; an upgraded android reads as saturated. */
    public double getBattlePowerExact() {
        double raw = 0;
        for (int i = 0; i < 6; i++) {
            String key = KEYS[i], multKey = i == 2 ? "RES" : key;
            raw += (value(i) + bonusStats.calculateBonus(key, value(i), true)) * getStatScaling(key)
                    * getFormMultiplier(multKey) * getStackFormMultiplier(multKey) * getEffectsMultiplier(multKey)
                    * GodRitualHelper.kiShareMultiplier(this, multKey) * (i == 3 || i == 5 ? .5 : 1);
        }
        double bp = 1_200 * Math.pow(Math.max(0, raw) / 100, 1.2) * (resources.getPowerRelease() / 100.0);
        if (status.isAndroidUpgraded()) return Float.MAX_VALUE;
        return bp;
    }

    public int getConfiguredMaxValue() { return ConfigManager.getServerConfig().getGameplay().getMaxValue(); }
    public int getConfiguredMaxTotalStats() { return getConfiguredMaxValue() * 6; }
    private int getInitialTotalStats() { return 6 * Stats.INITIAL; }

    public int getLevel() {
        int max = getConfiguredMaxValue(), initial = getInitialTotalStats();
        double progress = Math.max(0.0, Math.min(1.0,
                (double) (totalStats() - initial) / Math.max(1, 6L * max - initial)));
        return Math.max(1, Math.min(max, 1 + (int) Math.floor(progress * (max - 1))));
    }

    public int getRemainingAssignableStats() { return Math.max(0, getConfiguredMaxTotalStats() - totalStats()); }

    /** The variable part of a stat's TP cost: linear up to a knee at 5% of the total cap, then flatter. */
    public double statCostVariableComponent(int total) {
        double n = Math.max(0, total);
        double knee = getConfiguredMaxTotalStats() * .05;
        return knee <= 0 || n <= knee ? n * 1.25 : knee * 1.25 + knee * 1.25 / .7 * (Math.pow(n / knee, .7) - 1);
    }

    public double getRaceTpCostMultiplier() { return 1.0; }

    public int getSingleStatCost(int total) {
        GeneralServerConfig config = ConfigManager.getServerConfig();
        int minimum = config.getGameplay().getMinTPCost();
        double raw = Math.floor((minimum + statCostVariableComponent(total))
                * config.getGameplay().getGlobalTpCostMultiplier() * getRaceTpCostMultiplier());
        double cost = Math.max(minimum, raw - Math.max(0, config.getGameplay().getMaxTPDiscount() - total));
        double dynamic = config.getDynamicGrowth().getAttributeTpCostMultiplier();
        if (dynamic > 1) cost = Math.ceil(cost * dynamic);
        return (int) Math.min(Integer.MAX_VALUE, cost);
    }

    /** How many of the requested stats the TP pays for, one price at a time. */
    public int calculateStatIncrease(int requested, float tp, int max) {
        if (!ConfigManager.getServerConfig().getDynamicGrowth().isManualTpPurchasesEnabled()) return 0;
        int start = totalStats(), limit = Math.min(Math.min(requested, max), getRemainingAssignableStats());
        int spent = 0, added = 0;
        while (added < limit) {
            int next = spent + getSingleStatCost(start + added);
            if (next > tp) break;
            spent = next;
            added++;
        }
        return added;
    }

    public int calculateRecursiveCost(int requested, int max) {
        int start = totalStats(), spent = 0;
        for (int i = 0; i < Math.min(requested, max); i++) spent += getSingleStatCost(start + i);
        return spent;
    }

    /** The stat purchase that the stats screen sends to the server. */
    public int purchaseStats(String stat, int requested) {
        float tp = resources.getTrainingPoints();
        int added = calculateStatIncrease(requested, tp, getConfiguredMaxValue());
        int cost = calculateRecursiveCost(added, getConfiguredMaxValue());
        resources.setTrainingPointsExact(resources.getTrainingPointsExact() - cost);
        stats.add(stat, added);
        return added;
    }

    /** Gains up to the balance cap rise with the TP cost of the next stat. */
    public double getProgressionTpGainMultiplier() {
        GeneralServerConfig config = ConfigManager.getServerConfig();
        double s = config.getGameplay().getIncreaseTPGainRelativeToTPCost();
        if (s <= 0 || !config.getDynamicGrowth().isManualTpPurchasesEnabled()) return 1.0;
        double reference = getSingleStatCost(getConfiguredMaxTotalStats());
        if (reference <= 0) return 1.0;
        return 1.0 + s * Math.min(1.0, getSingleStatCost(totalStats()) / reference);
    }

    public double getTpGravityMultiplier() {
        return player == null ? 1.0 : 1.0 + GravityLogic.getTrainingBonusGravity(player) * 0.01;
    }

    public double getTpTotalMultiplier() { return getProgressionTpGainMultiplier() * getTpGravityMultiplier(); }

    public double getTpSourceMultiplier(TpSource source) {
        return source == TpSource.PASSIVE ? getTpTotalMultiplier() * 0.5 : getTpTotalMultiplier();
    }

    public int calculateTPGain(int base, TpSource source) {
        if (base <= 0) return 0;
        return applyTpBoosts(source, base);
    }

    public int applyTpBoosts(TpSource source, int base) {
        double boosted = Math.floor(base * getTpSourceMultiplier(source));
        return (int) Math.min(Integer.MAX_VALUE, boosted);
    }

    /** 2.2.1: the damage reduction from the defense stat, measured against the configured max value. */
    public double getBaseDamageReduction(double defense) {
        return Math.max(0.0, Math.min(0.8, 0.8 * defense / Math.max(1, getConfiguredMaxValue())));
    }
}
