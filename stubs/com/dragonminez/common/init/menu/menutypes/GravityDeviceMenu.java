/* Stand-in for DragonMineZ's class of this name (2.2.1 layout): only the members the mod and the host call, with plain bodies. */
package com.dragonminez.common.init.menu.menutypes;

import com.dragonminez.common.init.block.entity.GravityDeviceBlockEntity;

import net.minecraft.world.inventory.AbstractContainerMenu;

public class GravityDeviceMenu extends AbstractContainerMenu {
    public final GravityDeviceBlockEntity blockEntity;

    public GravityDeviceMenu(GravityDeviceBlockEntity blockEntity) { this.blockEntity = blockEntity; }

    /** The menu's data slot is synced as a short, so the target reads at most Short.MAX_VALUE. */
    public int getTargetGravity() { return Math.min(blockEntity.getTargetGravity(), Short.MAX_VALUE); }
}
