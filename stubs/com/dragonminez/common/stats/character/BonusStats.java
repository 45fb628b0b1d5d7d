/* Stand-in for DragonMineZ's class of this name (2.2.1 layout): only the members the mod and the host call, with plain bodies. */
package com.dragonminez.common.stats.character;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Named bonuses per stat: "+" and "-" add to the stat, "*" multiplies it. */
public class BonusStats {
    private final Map<String, List<StatBonus>> bonuses = new HashMap<>();

    public List<StatBonus> getBonuses(String stat) { return bonuses.getOrDefault(stat, List.of()); }

    public void add(String stat, StatBonus bonus) { bonuses.computeIfAbsent(stat, s -> new ArrayList<>()).add(bonus); }

    /** The bonus that the bonuses with the given applyMultipliers flag add to a stat of this value. */
    public double calculateBonus(String stat, int value, boolean applyMultipliers) {
        double bonus = 0;
        for (StatBonus entry : getBonuses(stat)) {
            if (entry.applyMultipliers != applyMultipliers) continue;
            switch (entry.operation) {
                case "+" -> bonus += entry.value;
                case "-" -> bonus -= entry.value;
                case "*" -> bonus += value * (entry.value - 1);
            }
        }
        return bonus;
    }

    public static class StatBonus {
        public final String name, operation;
        public final double value;
        public final boolean applyMultipliers;

        public StatBonus(String name, String operation, double value, boolean applyMultipliers) {
            this.name = name; this.operation = operation; this.value = value; this.applyMultipliers = applyMultipliers;
        }
    }
}
