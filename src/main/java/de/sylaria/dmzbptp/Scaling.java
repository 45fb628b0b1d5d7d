/*
 * Scales a TP gain by battle power divided by one million, at least 1, and floors the scaled gain
 * before adding it.
 */
package de.sylaria.dmzbptp;

public final class Scaling {
    private Scaling() {
    }

    public static double multiplier(double currentBattlePower) {
        return Math.max(1.0D, currentBattlePower / 1_000_000.0D);
    }

    public static float balance(float previous, int originalGain, double battlePower) {
        return (float)(previous + Math.floor(originalGain * multiplier(battlePower)));
    }
}
