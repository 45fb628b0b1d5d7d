/* Stand-in for Forge's class of this name: only the members the mod and the host call. */
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
    private final String name;

    public Capability(String name) { this.name = name; }

    public String getName() { return name; }
}
