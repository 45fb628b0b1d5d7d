/* Stand-in for DragonMineZ's class of this name (2.2.1 layout): only the members the mod and the host call, with plain bodies. */
package com.dragonminez.client.init.menu.screens;

import com.dragonminez.common.init.menu.menutypes.GravityDeviceMenu;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public class GravityDeviceScreen extends AbstractContainerScreen<GravityDeviceMenu> {
    public GravityDeviceScreen(GravityDeviceMenu menu) { super(menu); }

    /** One input for the target gravity, four digits wide. */
    @Override protected void m_7856_() {
        EditBox input = new EditBox();
        input.m_94199_(4);
        input.m_94144_(Integer.toString(f_97732_.getTargetGravity()));
        children.add(input);
    }
}
