/* Stand-in for the optional mod's class of this name: only the members the mod and the host call, with plain bodies. */
package com.butterjaffa.noeabosses;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

/** The player's noeabosses data, kept in the persistent tag DragonBlockNoeaV090. */
public class V090Data {
    public long fusionBattlePowerOverride;
    public double absorptionPower;

    public static V090Data getOrMigrate(Player player) {
        CompoundTag tag = player.getPersistentData().m_128469_("DragonBlockNoeaV090");
        V090Data data = new V090Data();
        data.fusionBattlePowerOverride = tag.m_128454_("fusionBattlePowerOverride");
        data.absorptionPower = tag.m_128459_("absorptionPower");
        return data;
    }
}
