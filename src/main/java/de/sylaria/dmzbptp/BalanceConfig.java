/*
 * Defines a Forge config spec with a master switch, one reference level and four toggles, one for
 * each balance formula (gravity, progression, defense, TP cost), that can be pointed at that
 * reference instead of the actual DMZ maxValue. active() is the single gate for any toggle.
 * totalReference() turns the per-stat reference into a six-stat total.
 */
package de.sylaria.dmzbptp;

import net.minecraftforge.common.ForgeConfigSpec;

/** Reference for balance formulas only, with a loose cap of 357,913,941 per stat and 2,147,483,646 total. */
public final class BalanceConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final ForgeConfigSpec.BooleanValue GRAVITY;
    public static final ForgeConfigSpec.BooleanValue PROGRESSION;
    public static final ForgeConfigSpec.BooleanValue DEFENSE;
    public static final ForgeConfigSpec.BooleanValue TP_COST;
    public static final ForgeConfigSpec.IntValue REFERENCE;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        ENABLED = b.comment("Decouple selected balance formulas from the actual DMZ maxValue.").define("enableHighLevelBalanceFix", true);
        REFERENCE = b.comment("Balance reference only. Does not change DMZ's actual level/stat cap.")
                .defineInRange("balanceReferenceLevel", 10000, 1000, 357913941);
        GRAVITY = b.define("fixGravityScaling", true);
        PROGRESSION = b.comment("Continue the TP-cost-based progression ratio beyond the balance reference. Disabling this turns off the continued progression override; TP-cost reference scaling is controlled separately by fixTpCostScaling.")
                .define("fixProgressionScaling", true);
        DEFENSE = b.comment("Use the reference for the defense-reduction denominator, not the actual defense stat.")
                .define("fixDefenseScaling", true);
        TP_COST = b.comment("Use the reference for the native TP cost curve's 5% knee. Purchase caps remain actual caps.")
                .define("fixTpCostScaling", true);
        SPEC = b.build();
    }
    private BalanceConfig() {}
    /**
     * The isLoaded check comes first so no value is read before the config is loaded; until then
     * every toggle counts as off.
     */
    public static boolean active(ForgeConfigSpec.BooleanValue option) { return SPEC.isLoaded() && ENABLED.get() && option.get(); }
    /**
     * At the default of 10,000 this gives 60,000; the range limit on REFERENCE keeps the product
     * from overflowing.
     */
    public static int totalReference() { return REFERENCE.get() * 6; }
}
