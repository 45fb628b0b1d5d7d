/* Stand-in for Forge's class of this name: only the members the mod and the host call. */
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
