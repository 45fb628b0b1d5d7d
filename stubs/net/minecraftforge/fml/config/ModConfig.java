/* Stand-in for Forge's class of this name: only the members the mod and the host call. */
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;

import org.slf4j.LoggerFactory;

/** One config file: its spec, kept in TOML in the folder it was loaded from. */
public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String fileName;
    private Path path;

    public ModConfig(Type type, ForgeConfigSpec spec, String fileName) {
        this.type = type; this.spec = spec; this.fileName = fileName;
        spec.setConfig(this);
    }

    public Type getType() { return type; }
    public String getFileName() { return fileName; }
    public Path getFullPath() { return path; }

    void load(Path folder) throws IOException {
        path = folder.resolve(fileName);
        Files.createDirectories(folder);
        boolean corrected = !spec.read(Files.exists(path) ? Files.readString(path) : "");
        if (corrected) save();
    }

    public void save() {
        if (path == null) throw new IllegalStateException(fileName + " is not loaded");
        try {
            Files.writeString(path, spec.write());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The client's side of a config that the server sent. */
    public void acceptSyncedConfig(byte[] bytes) {
        spec.read(new String(bytes, StandardCharsets.UTF_8));
        LoggerFactory.getLogger("Forge").info("[client] accepted synced config {} ({} bytes)", fileName, bytes.length);
    }
}
