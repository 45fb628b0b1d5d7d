/* Stand-in for DragonMineZ's class of this name (2.2.1 layout): only the members the mod and the host call, with plain bodies. */
package com.dragonminez.common.util;

import com.dragonminez.common.stats.StatsData;

public class GodRitualHelper {
    /** During the god ritual a share of ki power lifts every other stat. */
    public static double kiShareMultiplier(StatsData data, String stat) {
        return data.getStatus().hasGodRitual() && !stat.equals("PWR") ? 1.25 : 1.0;
    }
}
