/* Stand-in for DragonMineZ's class of this name (2.2.1 layout): only the members the mod and the host call, with plain bodies. */
package com.dragonminez.common.config;

import java.lang.reflect.Field;
import java.util.List;

public class GeneralServerConfig {
    private final GameplayConfig gameplay = new GameplayConfig();
    private final DynamicGrowthConfig dynamicGrowth = new DynamicGrowthConfig();
    private final GravityConfig gravity = new GravityConfig();

    public GameplayConfig getGameplay() { return gameplay; }
    public DynamicGrowthConfig getDynamicGrowth() { return dynamicGrowth; }
    public GravityConfig getGravity() { return gravity; }

    /** Sets a setting by its field name, as an edit of DragonMineZ's server config file would. */
    public void set(String name, String value) throws ReflectiveOperationException {
        for (Object section : new Object[] { gameplay, dynamicGrowth, gravity }) {
            for (Field field : section.getClass().getDeclaredFields()) {
                if (!field.getName().equals(name)) continue;
                field.setAccessible(true);
                Class<?> type = field.getType();
                field.set(section, type == Integer.class || type == int.class ? Integer.valueOf(value)
                        : type == double.class ? Double.valueOf(value) : Boolean.valueOf(value));
                return;
            }
        }
        throw new NoSuchFieldException(name);
    }

    public static class GameplayConfig {
        private Integer maxValue = 5_000;
        private double increaseTPGainRelativeToTPCost = 1.0;
        private double globalTpCostMultiplier = 1.0;
        private int minTPCost = 5;
        private int maxTPDiscount = 0;
        private boolean multiplicationInsteadOfAdditionForMultipliers = false;

        public Integer getMaxValue() { return maxValue; }
        public double getIncreaseTPGainRelativeToTPCost() { return increaseTPGainRelativeToTPCost; }
        public double getGlobalTpCostMultiplier() { return globalTpCostMultiplier; }
        public int getMinTPCost() { return minTPCost; }
        public int getMaxTPDiscount() { return maxTPDiscount; }
        public boolean getMultiplicationInsteadOfAdditionForMultipliers() { return multiplicationInsteadOfAdditionForMultipliers; }
    }

    public static class DynamicGrowthConfig {
        private boolean manualTpPurchasesEnabled = true;
        private double attributeTpCostMultiplier = 1.0;

        public boolean isManualTpPurchasesEnabled() { return manualTpPurchasesEnabled; }
        public double getAttributeTpCostMultiplier() { return attributeTpCostMultiplier; }
    }

    public static class GravityConfig {
        private int deviceMaxGravity = 500;
        private double hardStopThreshold = 50.0;
        private boolean statReductionEnabled = true;
        private double resistanceStatDivisorRatio = 0.1;
        private double resistanceScale = 1.0;
        private double minStatReduction = 0.05;
        private double maxStatReduction = 0.9;
        private double statReductionPerGravity = 0.02;
        private boolean tpEnabled = true;
        private double tpIdealBaseDivisor = 10.0;
        private double gravitySensitivity = 0.5;
        private double tpIdealRatioHigh = 1.5;
        private double tpOverloadHardRatio = 3.0;
        private double maxWeightPenalty = 0.5;
        private double gravityRoomMk2Relief = 0.25;
        private double gravityRoomMk2Falloff = 1.0;
        private double gravityRoomMk3Relief = 0.5;
        private double gravityRoomMk3Falloff = 0.5;

        public int getDeviceMaxGravity() { return deviceMaxGravity; }
        public double getHardStopThreshold() { return hardStopThreshold; }
        public boolean getStatReductionEnabled() { return statReductionEnabled; }
        public double getResistanceStatDivisorRatio() { return resistanceStatDivisorRatio; }
        public double getResistanceScale() { return resistanceScale; }
        public double getMinStatReduction() { return minStatReduction; }
        public double getMaxStatReduction() { return maxStatReduction; }
        public double getStatReductionPerGravity() { return statReductionPerGravity; }
        public boolean getTpEnabled() { return tpEnabled; }
        public double getTpIdealBaseDivisor() { return tpIdealBaseDivisor; }
        public double getGravitySensitivity() { return gravitySensitivity; }
        public double getTpIdealRatioHigh() { return tpIdealRatioHigh; }
        public double getTpOverloadHardRatio() { return tpOverloadHardRatio; }
        public double getMaxWeightPenalty() { return maxWeightPenalty; }
        public double getGravityRoomMk2Relief() { return gravityRoomMk2Relief; }
        public double getGravityRoomMk2Falloff() { return gravityRoomMk2Falloff; }
        public double getGravityRoomMk3Relief() { return gravityRoomMk3Relief; }
        public double getGravityRoomMk3Falloff() { return gravityRoomMk3Falloff; }
        public List<String> getAffectedStats() { return List.of("STR", "SKP", "RES", "PWR"); }
    }
}
