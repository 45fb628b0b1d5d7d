/* Stand-in for the optional mod's class of this name: only the members the mod and the host call, with plain bodies. */
package com.butterjaffa.noeabosses;

import com.dragonminez.common.stats.StatsData;

import net.minecraft.world.entity.player.Player;

public class DivineCombatScaling {
    public static double scaleBattlePower(double battlePower, double multiplier) { return battlePower * multiplier; }

    /** God ritual fighters hit harder on this server. */
    public static double serverMultiplier(Player player, StatsData data) { return data.getStatus().hasGodRitual() ? 2.0 : 1.0; }
}
