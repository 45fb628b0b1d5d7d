/* Stand-in for Minecraft's class of this name: only the members the mod and the host call (SRG names). */
package net.minecraft.network;

public class Connection {
    private final boolean memory;

    public Connection(boolean memory) { this.memory = memory; }

    /** True for the integrated server's own player, whose client shares the server's configs. */
    public boolean m_129531_() { return memory; }
}
