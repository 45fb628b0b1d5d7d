/* Stand-in for Minecraft's class of this name: only the members the mod and the host call (SRG names). */
package net.minecraft.client.gui.components;

import java.util.function.Predicate;

import net.minecraft.client.gui.components.events.GuiEventListener;

/** A text box: a value kept to its maximum length and refused when the filter refuses it. */
public class EditBox implements GuiEventListener {
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = text -> true;

    public void m_94199_(int length) { maxLength = length; if (value.length() > length) value = value.substring(0, length); }
    public void m_94153_(Predicate<String> filter) { this.filter = filter; }
    public void m_94144_(String text) { if (filter.test(text)) value = text.length() > maxLength ? text.substring(0, maxLength) : text; }
    public String m_94155_() { return value; }
    public int maxLength() { return maxLength; }
}
