/* Stand-in for Curios' class of this name: only the members the mod and the host call. */
package top.theillusivec4.curios.api.type.inventory;

import net.minecraft.world.item.ItemStack;

public class ICurioStacksHandler {
    private final ItemStack[] stacks;

    public ICurioStacksHandler(int slots) { stacks = new ItemStack[slots]; java.util.Arrays.fill(stacks, ItemStack.f_41583_); }

    public int getSlots() { return stacks.length; }
    public Stacks getStacks() { return new Stacks(); }

    public class Stacks {
        public ItemStack getStackInSlot(int slot) { return stacks[slot]; }
        public void setStackInSlot(int slot, ItemStack stack) { stacks[slot] = stack; }
    }
}
