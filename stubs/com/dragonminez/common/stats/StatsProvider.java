/* Stand-in for DragonMineZ's class of this name (2.2.1 layout): only the members the mod and the host call, with plain bodies. */
package com.dragonminez.common.stats;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class StatsProvider {
    private static final Map<Entity, StatsData> ATTACHED = new WeakHashMap<>();

    public static LazyOptional<StatsData> get(Capability<StatsData> capability, Entity entity) {
        synchronized (ATTACHED) { return LazyOptional.of(ATTACHED.get(entity)); }
    }

    public static void attach(Entity entity, StatsData data) { synchronized (ATTACHED) { ATTACHED.put(entity, data); } }
}
