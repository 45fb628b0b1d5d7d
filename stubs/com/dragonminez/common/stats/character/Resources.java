/* Stand-in for DragonMineZ's class of this name (2.2.1 layout): only the members the mod and the host call, with plain bodies. */
package com.dragonminez.common.stats.character;

import com.dragonminez.common.events.DMZEvent;
import com.dragonminez.common.stats.StatsData;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;

public class Resources {
    private StatsData statsData;
    private Player player;
    private double trainingPoints;
    private int powerRelease = 100;

    public Resources(StatsData statsData, Player player) { this.statsData = statsData; this.player = player; }

    public double getTrainingPointsExact() { return trainingPoints; }
    public void setTrainingPointsExact(double trainingPoints) { this.trainingPoints = trainingPoints; }
    public float getTrainingPoints() { return (float) trainingPoints; }
    public void setTrainingPoints(float trainingPoints) { this.trainingPoints = trainingPoints; }
    public int getPowerRelease() { return powerRelease; }

    /** The 2.1 entry point, kept for mods that still call it. */
    public void addTrainingPoints(float amount) { addTrainingPoints(amount, false, false); }

    /** An amount that already went through StatsData.applyTpBoosts. */
    public void addBoostedTrainingPoints(double amount) { addTrainingPoints(amount, false, true); }

    /**
     * Posts a TPGainEvent for amounts that fit an int and adds the event's gain; larger amounts
     * skip the event and are added as they are.
     */
    public void addTrainingPoints(double amount, boolean viaTraining, boolean applyMultiplier) {
        if (amount <= 0) return;
        if (amount <= Integer.MAX_VALUE) {
            DMZEvent.TPGainEvent event = new DMZEvent.TPGainEvent(player, (int) amount);
            if (MinecraftForge.EVENT_BUS.post(event)) return;
            setTrainingPointsExact(getTrainingPointsExact() + event.getTpGain());
        } else {
            setTrainingPointsExact(getTrainingPointsExact() + amount);
        }
    }
}
