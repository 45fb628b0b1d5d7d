/*
 * Holds the battlePowerTp section of a Forge config: three enum modes and seven numeric anchors
 * and caps. get() builds a BattlePowerSettings from them. It returns BALANCED before the config
 * loads; with invalid numbers it keeps the configured modes on top of BALANCED. save() validates,
 * writes every value and persists the spec.
 */
package de.sylaria.dmzbptp;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.ForgeConfigSpec;

public final class BattlePowerConfig {
    public static final ForgeConfigSpec SPEC;
    private static final ForgeConfigSpec.EnumValue<BattlePowerSettings.Source> SOURCE;
    private static final ForgeConfigSpec.EnumValue<BattlePowerSettings.Curve> CURVE;
    private static final ForgeConfigSpec.EnumValue<BattlePowerSettings.Stacking> STACKING;
    /**
     * VALUES, NAMES, the defaults array and the v array in save() share one index order, which
     * must match the numeric order of the BattlePowerSettings constructor.
     */
    private static final ForgeConfigSpec.DoubleValue[] VALUES = new ForgeConfigSpec.DoubleValue[7];
    public static final String[] NAMES = {"lowAnchorBattlePower", "lowAnchorMultiplier", "midAnchorBattlePower",
            "midAnchorMultiplier", "targetBattlePower", "targetMultiplier", "maxBattlePowerMultiplier"};
    /**
     * Remembers the last invalid settings so the same invalid values are logged once instead of on
     * every get() call.
     */
    private static BattlePowerSettings lastInvalid;
    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder(); b.push("battlePowerTp");
        SOURCE = b.defineEnum("battlePowerSource", BattlePowerSettings.Source.BASE_FORM);
        CURVE = b.defineEnum("curveMode", BattlePowerSettings.Curve.PROGRESSIVE_POWER);
        STACKING = b.defineEnum("stackingMode", BattlePowerSettings.Stacking.ADDITIVE);
        double[] defaults = {1_000, 1.10, 10_000, 1.25, 1_000_000_000, 100, 0};
        // The spec only enforces non-negative values; anchor ordering and the cap rule are checked
        // by valid() in get() and save().
        for (int i = 0; i < VALUES.length; i++) VALUES[i] = b.comment(i == 6 ? "0 = unlimited; otherwise >= 1." : "Must form strictly increasing BP and multiplier anchors.").defineInRange(NAMES[i], defaults[i], 0D, Double.MAX_VALUE);
        b.pop(); SPEC = b.build();
    }
    public static BattlePowerSettings get() {
        if (!SPEC.isLoaded()) return BattlePowerSettings.BALANCED;
        BattlePowerSettings s = new BattlePowerSettings(SOURCE.get(), CURVE.get(), STACKING.get(), VALUES[0].get(), VALUES[1].get(),
                VALUES[2].get(), VALUES[3].get(), VALUES[4].get(), VALUES[5].get(), VALUES[6].get());
        if (s.valid()) return s;
        if (!s.equals(lastInvalid)) { lastInvalid = s; LogUtils.getLogger().error("[DMZBPTP] Invalid BP anchors/cap: {}; using balanced numeric defaults, preserving modes", s); }
        // The numbers fall back to BALANCED, while the source, curve and stacking modes come from
        // the config.
        return BattlePowerSettings.BALANCED.modes(s.source(), s.curve(), s.stacking());
    }
    public static void save(BattlePowerSettings s) {
        // Validation happens before any set, so a rejected save leaves the config unchanged.
        if (!s.valid() || !SPEC.isLoaded()) throw new IllegalArgumentException("Invalid anchors/cap or server config not loaded");
        SOURCE.set(s.source()); CURVE.set(s.curve()); STACKING.set(s.stacking());
        double[] v = {s.lowBP(), s.lowMultiplier(), s.midBP(), s.midMultiplier(), s.targetBP(), s.targetMultiplier(), s.cap()};
        // The loop has no braces, so only the set repeats; SPEC.save() runs once after all seven
        // values are written.
        for (int i = 0; i < VALUES.length; i++) VALUES[i].set(v[i]); SPEC.save();
    }
    private BattlePowerConfig() {}
}
