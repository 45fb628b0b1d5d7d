/* Stand-in for the optional mod's class of this name: only the members the mod and the host call, with plain bodies. */
package com.yami.dmzsparking.client.menu.frame;

import java.util.Locale;

import com.dragonminez.common.stats.StatsData;

public class StatsPage {
    /** The right plate's total TP multiplier line. */
    public String rightPlate(StatsData data) {
        return String.format(Locale.ROOT, "TP total: x%.2f", data.getTpTotalMultiplier());
    }
}
