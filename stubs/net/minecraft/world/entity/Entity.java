/* Stand-in for Minecraft's class of this name: only the members the mod and the host call (SRG names). */
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class Entity {
    public int f_19797_;
    private final UUID uuid;
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();

    public Entity(Level level, UUID uuid) { this.level = level; this.uuid = uuid; }

    public UUID m_20148_() { return uuid; }
    public Level m_9236_() { return level; }
    /** Forge's per-entity data that survives saving. */
    public CompoundTag getPersistentData() { return persistentData; }
    public void m_8119_() { f_19797_++; }
}
