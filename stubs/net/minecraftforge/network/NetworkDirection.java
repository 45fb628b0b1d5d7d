/* Stand-in for Forge's class of this name: only the members the mod and the host call. */
package net.minecraftforge.network;

public enum NetworkDirection { PLAY_TO_CLIENT, PLAY_TO_SERVER }
