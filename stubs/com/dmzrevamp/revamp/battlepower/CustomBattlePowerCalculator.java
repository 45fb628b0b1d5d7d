/* Stand-in for the optional mod's class of this name: only the members the mod and the host call, with plain bodies. */
package com.dmzrevamp.revamp.battlepower;

import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.character.Stats;

public class CustomBattlePowerCalculator {
    /** Power from the scaled stats in double arithmetic, finite also for an upgraded android. */
    public static double calculateFinitePlayerBattlePower(StatsData d) {
        Stats s = d.getStats();
        double raw = s.getStrength() * d.getStatScaling("STR") + s.getStrikePower() * d.getStatScaling("SKP")
                + s.getResistance() * d.getStatScaling("DEF") + s.getKiPower() * d.getStatScaling("PWR")
                + 0.5 * (s.getVitality() * d.getStatScaling("VIT") + s.getEnergy() * d.getStatScaling("ENE"));
        double android = d.getStatus().isAndroidUpgraded() ? 1.5 : 1.0;
        return 1_200 * Math.pow(Math.max(0, raw) / 100, 1.2) * android * d.getFormMultiplier("STR") * (d.getResources().getPowerRelease() / 100.0);
    }
}
