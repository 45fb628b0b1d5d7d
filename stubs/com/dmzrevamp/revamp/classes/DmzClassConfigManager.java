/* Stand-in for the optional mod's class of this name: only the members the mod and the host call, with plain bodies. */
package com.dmzrevamp.revamp.classes;

import java.util.Map;

import com.dragonminez.common.config.ConfigManager;
import com.dragonminez.common.config.RaceStatsConfig;

/** Revamp gives each character class its own scaling, built from DragonMineZ's race configs. */
public class DmzClassConfigManager {
    public static void separateAll() {
        for (Map.Entry<String, RaceStatsConfig> race : ConfigManager.getRaces().entrySet())
            race.setValue(createSeparatedRaceStats(race.getKey(), race.getValue()));
    }

    public static RaceStatsConfig createSeparatedRaceStats(String race, RaceStatsConfig original) {
        RaceStatsConfig separated = new RaceStatsConfig();
        for (String characterClass : new String[] { "warrior", "spiritualist" }) {
            double factor = characterClass.equals("warrior") ? 1.5 : 1.2;
            separated.getClassStats(characterClass).setStatScaling(new RaceStatsConfig.StatScaling(
                    original.getClassStats(characterClass).getStatScaling().getStrengthScaling() * factor));
        }
        return separated;
    }
}
