/* Stand-in for Forge's class of this name: only the members the mod and the host call. */
package net.minecraftforge.fml.loading;

import java.util.List;

import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;

public class LoadingModList {
    private final List<ModFileInfo> files;

    public LoadingModList(List<ModFileInfo> files) { this.files = List.copyOf(files); }

    public List<ModFileInfo> getModFiles() { return files; }

    public ModFileInfo getModFileById(String id) {
        return files.stream().filter(f -> f.getMods().stream().anyMatch(m -> m.getModId().equals(id))).findFirst().orElse(null);
    }
}
