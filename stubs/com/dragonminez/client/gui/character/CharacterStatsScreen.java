/* Stand-in for DragonMineZ's class of this name (2.2.1 layout): only the members the mod and the host call, with plain bodies. */
package com.dragonminez.client.gui.character;

import com.dragonminez.common.stats.StatsData;

public class CharacterStatsScreen {
    private StatsData statsData;

    public CharacterStatsScreen(StatsData statsData) { this.statsData = statsData; }

    /** The TP multiplier line of the stats screen. */
    public String tpMultiplierLine() { return String.format(java.util.Locale.ROOT, "TP multiplier: x%.2f", statsData.getTpTotalMultiplier()); }
}
