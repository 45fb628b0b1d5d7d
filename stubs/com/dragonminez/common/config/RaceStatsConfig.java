/* Stand-in for DragonMineZ's class of this name (2.2.1 layout): only the members the mod and the host call, with plain bodies. */
package com.dragonminez.common.config;

import java.util.HashMap;
import java.util.Map;

public class RaceStatsConfig {
    private Map<String, ClassStats> classes = new HashMap<>();

    public ClassStats getClassStats(String characterClass) {
        return classes.computeIfAbsent(characterClass, c -> new ClassStats());
    }

    public static class ClassStats {
        private StatScaling statScaling = new StatScaling();

        public StatScaling getStatScaling() { return statScaling; }
        public void setStatScaling(StatScaling scaling) { statScaling = scaling; }
    }

    public static class StatScaling {
        private double strengthScaling = 1.0, strikePowerScaling = 1.0, defenseScaling = 1.0,
                vitalityScaling = 1.0, kiPowerScaling = 1.0, energyScaling = 1.0;

        public StatScaling() {}
        public StatScaling(double all) {
            strengthScaling = strikePowerScaling = defenseScaling = vitalityScaling = kiPowerScaling = energyScaling = all;
        }

        public double getStrengthScaling() { return strengthScaling; }
        public double getStrikePowerScaling() { return strikePowerScaling; }
        public double getDefenseScaling() { return defenseScaling; }
        public double getVitalityScaling() { return vitalityScaling; }
        public double getKiPowerScaling() { return kiPowerScaling; }
        public double getEnergyScaling() { return energyScaling; }
    }
}
