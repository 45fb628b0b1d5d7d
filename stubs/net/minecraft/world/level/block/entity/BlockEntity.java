/* Stand-in for Minecraft's class of this name: only the members the mod and the host call (SRG names). */
package net.minecraft.world.level.block.entity;

import net.minecraft.world.level.Level;

public class BlockEntity {
    private final Level level;

    public BlockEntity(Level level) { this.level = level; }

    public Level m_58904_() { return level; }
}
