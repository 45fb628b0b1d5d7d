/* Stand-in for Minecraft's class of this name: only the members the mod and the host call (SRG names). */
package net.minecraft;

public enum ChatFormatting { WHITE, GRAY, AQUA, GOLD, RED, GREEN }
