/* Stand-in for DragonMineZ's class of this name (2.2.1 layout): only the members the mod and the host call, with plain bodies. */
package com.dragonminez.common.stats.character;

public class Stats {
    public static final int INITIAL = 5;
    private int strength = INITIAL, strikePower = INITIAL, resistance = INITIAL, vitality = INITIAL, kiPower = INITIAL, energy = INITIAL;

    public int getStrength() { return strength; }
    public int getStrikePower() { return strikePower; }
    public int getResistance() { return resistance; }
    public int getVitality() { return vitality; }
    public int getKiPower() { return kiPower; }
    public int getEnergy() { return energy; }

    public void set(int strength, int strikePower, int resistance, int vitality, int kiPower, int energy) {
        this.strength = strength; this.strikePower = strikePower; this.resistance = resistance;
        this.vitality = vitality; this.kiPower = kiPower; this.energy = energy;
    }

    public void add(String stat, int amount) {
        switch (stat) {
            case "STR" -> strength += amount;
            case "SKP" -> strikePower += amount;
            case "DEF" -> resistance += amount;
            case "VIT" -> vitality += amount;
            case "PWR" -> kiPower += amount;
            case "ENE" -> energy += amount;
            default -> throw new IllegalArgumentException("Unknown stat " + stat);
        }
    }
}
