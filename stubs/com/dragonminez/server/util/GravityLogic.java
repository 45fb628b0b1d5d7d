/* Stand-in for DragonMineZ's class of this name (2.2.1 layout): only the members the mod and the host call, with plain bodies. */
package com.dragonminez.server.util;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.dragonminez.common.config.ConfigManager;
import com.dragonminez.common.config.GeneralServerConfig;
import com.dragonminez.common.quest.QuestUnlocks;
import com.dragonminez.common.stats.StatsCapability;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.StatsProvider;

import net.minecraft.world.entity.player.Player;

/** Gravity from the device a player trains in, less the resistance of the player's stats. */
public class GravityLogic {
    private static final Map<UUID, Double> MACHINE = new ConcurrentHashMap<>();

    public static void setMachineGravity(Player player, double gravity) { MACHINE.put(player.m_20148_(), gravity); }
    public static double getMachineGravity(Player player) { return MACHINE.getOrDefault(player.m_20148_(), 0.0); }
    public static double getGravityMultiplier(Player player) { return Math.max(1.0, getMachineGravity(player)); }

    private static double average(StatsData d) {
        return ((long) d.getStats().getStrength() + d.getStats().getStrikePower() + d.getStats().getResistance()
                + d.getStats().getVitality() + d.getStats().getKiPower() + d.getStats().getEnergy()) / 6.0;
    }

    // The first lambda of this class: javac names it lambda$getResistance$0.
    public static double getResistance(Player player) {
        return StatsProvider.get(StatsCapability.INSTANCE, player).map(d -> {
            GeneralServerConfig.GravityConfig g = ConfigManager.getServerConfig().getGravity();
            double divisor = Math.max(1.0, ConfigManager.getServerConfig().getGameplay().getMaxValue() * g.getResistanceStatDivisorRatio());
            return average(d) / divisor * g.getResistanceScale();
        }).orElse(0.0);
    }

    // The second lambda: lambda$getGravityRoomReliefFraction$1.
    public static double getGravityRoomReliefFraction(Player player) {
        return StatsProvider.get(StatsCapability.INSTANCE, player).map(d -> {
            GeneralServerConfig.GravityConfig g = ConfigManager.getServerConfig().getGravity();
            double relief = 0.0, falloff = 0.0;
            if (QuestUnlocks.isCompleted(player, "bulma_gravity_mk3")) { relief = g.getGravityRoomMk3Relief(); falloff = g.getGravityRoomMk3Falloff(); }
            else if (QuestUnlocks.isCompleted(player, "bulma_gravity_mk2")) { relief = g.getGravityRoomMk2Relief(); falloff = g.getGravityRoomMk2Falloff(); }
            return relief * Math.exp(-falloff * average(d) / Math.max(1, ConfigManager.getServerConfig().getGameplay().getMaxValue()));
        }).orElse(0.0);
    }

    public static double getNetGravity(Player player) { return Math.max(1.0, getGravityMultiplier(player) - getResistance(player)); }

    public static double getTrainingBonusGravity(Player player) {
        return (getNetGravity(player) - 1.0) * (1.0 - getGravityRoomReliefFraction(player));
    }
}
