/* Stand-in for the optional mod's class of this name: only the members the mod and the host call, with plain bodies. */
package com.butterjaffa.noeabosses;

import com.dragonminez.common.stats.StatsData;

public class MajinAbsorptionService {
    public static boolean isMajin(StatsData data) { return "majin".equalsIgnoreCase(data.getCharacter().getRace()); }
}
