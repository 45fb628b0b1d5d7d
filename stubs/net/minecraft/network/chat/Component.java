/* Stand-in for Minecraft's class of this name: only the members the mod and the host call (SRG names). */
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** Literal text with an optional colour; toString gives the text as the screen shows it. */
public class Component {
    private final String text;
    private ChatFormatting style;

    private Component(String text) { this.text = text; }

    public static Component m_237113_(String text) { return new Component(text); }

    public Component m_130940_(ChatFormatting formatting) { style = formatting; return this; }

    @Override public String toString() { return style == null ? text : text + " [" + style.name().toLowerCase() + "]"; }
}
