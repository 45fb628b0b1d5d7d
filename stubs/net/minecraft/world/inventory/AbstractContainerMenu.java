/* Stand-in for Minecraft's class of this name: only the members the mod and the host call (SRG names). */
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
}
