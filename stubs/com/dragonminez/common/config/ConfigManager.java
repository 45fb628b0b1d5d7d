/* Stand-in for DragonMineZ's class of this name (2.2.1 layout): only the members the mod and the host call, with plain bodies. */
package com.dragonminez.common.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigManager {
    private static final GeneralServerConfig SERVER = new GeneralServerConfig();
    private static final Map<String, RaceStatsConfig> RACES = new ConcurrentHashMap<>();

    public static GeneralServerConfig getServerConfig() { return SERVER; }

    public static RaceStatsConfig getRaceStats(String race) { return RACES.computeIfAbsent(race, r -> new RaceStatsConfig()); }
    public static Map<String, RaceStatsConfig> getRaces() { return RACES; }
}
