/* Stand-in for Forge's class of this name: only the members the mod and the host call. */
package net.minecraftforge.fml;

import java.util.Optional;

import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;

/** The loaded mods, as the launcher's loading mod list names them. */
public class ModList {
    private static final ModList INSTANCE = new ModList();

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String id) { return FMLLoader.getLoadingModList().getModFileById(id) != null; }

    public Optional<ModContainer> getModContainerById(String id) {
        ModFileInfo file = FMLLoader.getLoadingModList().getModFileById(id);
        return file == null ? Optional.empty() : file.getMods().stream().filter(m -> m.getModId().equals(id)).findFirst().map(ModContainer::new);
    }
}
