/* Stand-in for the optional mod's class of this name: only the members the mod and the host call, with plain bodies. */
package com.butterjaffa.noeabosses;

import com.dragonminez.common.config.TpSource;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.character.Resources;

/** The audited 1.2.2 passive reward: award only forwards to DragonMineZ's boosted path. */
public class PassiveTrainingReward {
    public static void award(Resources resources, double amount) {
        resources.addBoostedTrainingPoints(amount);
    }

    /** Every 200 ticks a player earns ten passive points, boosted. */
    public static void tick(StatsData data, int tickCount) {
        if (tickCount % 200 == 0) award(data.getResources(), data.applyTpBoosts(TpSource.PASSIVE, 10));
    }
}
