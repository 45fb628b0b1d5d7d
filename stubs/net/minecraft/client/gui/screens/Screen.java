/* Stand-in for Minecraft's class of this name: only the members the mod and the host call (SRG names). */
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen {
    protected final List<GuiEventListener> children = new ArrayList<>();

    /** Builds the widgets. */
    protected abstract void m_7856_();

    /** Builds the widgets, then posts ScreenEvent.Init.Post as Forge does. */
    public void init() { children.clear(); m_7856_(); MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this)); }
    public List<GuiEventListener> m_6702_() { return children; }
}
