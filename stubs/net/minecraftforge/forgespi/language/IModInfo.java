/* Stand-in for Forge's class of this name: only the members the mod and the host call. */
package net.minecraftforge.forgespi.language;

public interface IModInfo {
    String getModId();
    String getVersion();

    static IModInfo of(String id, String version) {
        return new IModInfo() {
            @Override public String getModId() { return id; }
            @Override public String getVersion() { return version; }
        };
    }
}
