/*
 * Adjusts a projected battle power with noeabosses data, applying fusion overrides, divine scaling
 * and majin absorption.
 */
package de.sylaria.dmzbptp.compat.revamp;

import com.butterjaffa.noeabosses.DivineCombatScaling;
import com.butterjaffa.noeabosses.MajinAbsorptionService;
import com.butterjaffa.noeabosses.V090Data;
import com.dragonminez.common.stats.StatsData;

import net.minecraft.world.entity.player.Player;

final class RevampNoeaBattlePower {
    static double apply(StatsData d, double projected) {
        Player player = d.getPlayer();
        // The projection is returned unchanged when there is no player or when the flag read from
        // the player's level is set.
        if (player == null || player.m_9236_().f_46443_) return projected;
        V090Data noea = V090Data.getOrMigrate(player);
        // A positive fusion override replaces the value outright, even for players who are not
        // android-upgraded.
        if (noea.fusionBattlePowerOverride > 0L) return noea.fusionBattlePowerOverride;
        if (!d.getStatus().isAndroidUpgraded()) return projected;
        // Absorption power is added after scaling, and only for majin characters.
        return DivineCombatScaling.scaleBattlePower(projected, DivineCombatScaling.serverMultiplier(player, d))
            + (MajinAbsorptionService.isMajin(d) ? noea.absorptionPower : 0.0);
    }
    private RevampNoeaBattlePower() {}
}
