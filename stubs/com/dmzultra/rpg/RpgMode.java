/* Stand-in for the optional mod's class of this name: only the members the mod and the host call, with plain bodies. */
package com.dmzultra.rpg;

public class RpgMode {
    private static volatile boolean on;

    public static boolean on() { return on; }
    public static void set(boolean value) { on = value; }
}
