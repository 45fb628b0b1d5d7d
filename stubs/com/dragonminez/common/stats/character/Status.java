/* Stand-in for DragonMineZ's class of this name (2.2.1 layout): only the members the mod and the host call, with plain bodies. */
package com.dragonminez.common.stats.character;

public class Status {
    private boolean androidUpgraded, godRitual;

    public boolean isAndroidUpgraded() { return androidUpgraded; }
    public void setAndroidUpgraded(boolean value) { androidUpgraded = value; }
    public boolean hasGodRitual() { return godRitual; }
    public void setGodRitual(boolean value) { godRitual = value; }
}
