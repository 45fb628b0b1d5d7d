/* Stand-in for the optional mod's class of this name: only the members the mod and the host call, with plain bodies. */
package com.dmzrevamp.compat;

import com.dragonminez.common.stats.StatsData;

import net.minecraftforge.fml.ModList;

public class NoeaCompat {
    /** With noeabosses loaded, a fusion override replaces the power; otherwise it stays. */
    public static double applyDynamicBattlePower(StatsData data, double battlePower) {
        if (!ModList.get().isLoaded("noeabosses") || data.getPlayer() == null) return battlePower;
        long fusion = data.getPlayer().getPersistentData().m_128469_("DragonBlockNoeaV090").m_128454_("fusionBattlePowerOverride");
        return fusion > 0 ? fusion : battlePower;
    }
}
