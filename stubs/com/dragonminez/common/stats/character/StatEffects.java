/* Stand-in for DragonMineZ's class of this name (2.2.1 layout): only the members the mod and the host call, with plain bodies. */
package com.dragonminez.common.stats.character;

import java.util.HashMap;
import java.util.Map;

/** Multipliers from secondary effects per stat; 1.0 when none applies. */
public class StatEffects {
    private final Map<String, Double> multipliers = new HashMap<>();

    public double getMultiplier(String stat) { return multipliers.getOrDefault(stat, 1.0); }
}
