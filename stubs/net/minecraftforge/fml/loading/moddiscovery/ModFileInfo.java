/* Stand-in for Forge's class of this name: only the members the mod and the host call. */
package net.minecraftforge.fml.loading.moddiscovery;

import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.forgespi.language.IModInfo;

public class ModFileInfo {
    private final ModFile file;
    private final List<IModInfo> mods;

    public ModFileInfo(Path root, String id, String version) { file = new ModFile(root); mods = List.of(IModInfo.of(id, version)); }

    public ModFile getFile() { return file; }
    public List<IModInfo> getMods() { return mods; }
}
