/* Stand-in for DragonMineZ's class of this name (2.2.1 layout): only the members the mod and the host call, with plain bodies. */
package com.dragonminez.common.quest;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.Player;

public class QuestUnlocks {
    private static final Map<UUID, Set<String>> COMPLETED = new ConcurrentHashMap<>();

    public static boolean isCompleted(Player player, String quest) { return COMPLETED.getOrDefault(player.m_20148_(), Set.of()).contains(quest); }

    public static void complete(Player player, String quest) { COMPLETED.computeIfAbsent(player.m_20148_(), u -> ConcurrentHashMap.newKeySet()).add(quest); }
}
