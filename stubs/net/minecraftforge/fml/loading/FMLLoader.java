/* Stand-in for Forge's class of this name: only the members the mod and the host call. */
package net.minecraftforge.fml.loading;

import java.util.List;

public class FMLLoader {
    private static LoadingModList loadingModList = new LoadingModList(List.of());

    public static LoadingModList getLoadingModList() { return loadingModList; }

    /** The launcher's discovery result; the host sets it before Mixin starts. */
    public static void setLoadingModList(LoadingModList list) { loadingModList = list; }
}
