/* Stand-in for Minecraft's class of this name: only the members the mod and the host call (SRG names). */
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Who runs a command: the console (no player) or a player, with a permission level and an output. */
public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final int permission;
    private final Consumer<String> output;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permission, Consumer<String> output) {
        this.server = server; this.player = player; this.permission = permission; this.output = output;
    }

    public MinecraftServer m_81377_() { return server; }
    public ServerPlayer m_230896_() { return player; }
    public boolean m_6761_(int level) { return permission >= level; }
    public void m_81352_(Component message) { output.accept("[error] " + message); }
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { output.accept(message.get().toString()); }
}
