/* Stand-in for DragonMineZ's class of this name (2.2.1 layout): only the members the mod and the host call, with plain bodies. */
package com.dragonminez.common.init.block.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class GravityDeviceBlockEntity extends BlockEntity {
    private int targetGravity = 1;

    public GravityDeviceBlockEntity(Level level) { super(level); }

    public int getTargetGravity() { return targetGravity; }
    public void setTargetGravity(int gravity) { targetGravity = gravity; }
}
