/* Stand-in for Forge's class of this name: only the members the mod and the host call. */
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();
    private final Map<String, ModConfig> files = new ConcurrentHashMap<>();

    public Map<String, ModConfig> fileMap() { return files; }

    public void trackConfig(ModConfig config) {
        if (files.putIfAbsent(config.getFileName(), config) != null) throw new IllegalStateException("Duplicate config " + config.getFileName());
    }

    /** Loads every config of the type from the folder, creating missing files with defaults. */
    public void loadConfigs(ModConfig.Type type, Path folder) throws IOException {
        for (ModConfig config : files.values()) if (config.getType() == type) config.load(folder);
    }
}
