/* Stand-in for Forge's class of this name: only the members the mod and the host call. */
package net.minecraftforge.fml.loading.moddiscovery;

import java.nio.file.Path;

/** A mod's files, here a folder of class files. */
public class ModFile {
    private final Path root;

    public ModFile(Path root) { this.root = root; }

    public Path findResource(String... path) {
        Path result = root;
        for (String part : path) result = result.resolve(part);
        return result;
    }
}
