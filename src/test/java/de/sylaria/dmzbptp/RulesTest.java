/*
 * Checks in-process, without the host, the pure rules behind the multiplier curve, TP award,
 * progression cost, weight penalty and stat purchase limits. Some of them read DragonMineZ's
 * server config, which is static and shared by every test in the JVM. The tests that change it
 * rely on restoreDragonMineZ to put it back.
 */
package de.sylaria.dmzbptp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dragonminez.common.config.ConfigManager;
import com.dragonminez.common.stats.StatsData;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import de.sylaria.dmzbptp.BattlePowerSettings.Curve;
import de.sylaria.dmzbptp.BattlePowerSettings.Source;
import de.sylaria.dmzbptp.BattlePowerSettings.Stacking;

/** The rules that the TP award, the base-form source and the balance overrides rest on. */
class RulesTest {
    private static final BattlePowerSettings BALANCED = BattlePowerSettings.BALANCED;

    @AfterEach
    void restoreDragonMineZ() throws ReflectiveOperationException {
        ConfigManager.getServerConfig().set("maxValue", "5000");
        ConfigManager.getServerConfig().set("manualTpPurchasesEnabled", "true");
    }

    @Test
    void multiplierFollowsEachSegmentOfTheCurve() {
        assertEquals(1.05, BALANCED.multiplier(500), 1e-12);
        // 1.175 at the geometric mean of 1,000 and 10,000 lies halfway between x1.1 and the x1.25
        // at 10,000. Between those anchors, the multiplier therefore moves linearly in log BP.
        assertEquals(1.175, BALANCED.multiplier(Math.sqrt(1_000 * 10_000D)), 1e-12);
        assertEquals(1.25, BALANCED.multiplier(10_000));
        assertEquals(100, BALANCED.multiplier(1_000_000_000));
        assertTrue(BALANCED.multiplier(1e12) > 100);
        // A NaN battle power gives the neutral x1.
        assertEquals(1, BALANCED.multiplier(Double.NaN));
        // number(6, 50) sets the cap, which then bounds the curve at 1e12.
        assertEquals(50, BALANCED.number(6, 50).multiplier(1e12));
        BattlePowerSettings legacy = BALANCED.modes(Source.CURRENT_FORM, Curve.LEGACY_LINEAR, Stacking.MULTIPLICATIVE);
        // The legacy linear curve gives x5 at 5,000,000 and stays at x1 at 100,000, and those
        // settings report the LEGACY preset.
        assertEquals(5, legacy.multiplier(5_000_000));
        assertEquals(1, legacy.multiplier(100_000));
        assertEquals("LEGACY", legacy.preset());
        // number(0, 20_000) puts the low anchor above the mid one. The invalid settings then
        // compute as BALANCED.
        assertEquals(1.05, BALANCED.number(0, 20_000).multiplier(500), 1e-12, "invalid settings fall back to BALANCED");
    }

    @Test
    void validRefusesAnchorsOutOfOrderAndBadCaps() {
        // Most refused values equal a neighbouring BALANCED anchor (1,000 BP, x1.1, 10,000 BP,
        // x1.25), so the anchors must rise strictly. A low multiplier of 1, a cap below 1, NaN and
        // a null source are refused too. A cap of exactly 1 is allowed.
        assertTrue(BALANCED.valid());
        assertTrue(BALANCED.number(6, 1).valid());
        assertFalse(BALANCED.number(1, 1).valid());
        assertFalse(BALANCED.number(2, 1_000).valid());
        assertFalse(BALANCED.number(3, 1.1).valid());
        assertFalse(BALANCED.number(4, 10_000).valid());
        assertFalse(BALANCED.number(5, 1.25).valid());
        assertFalse(BALANCED.number(6, 0.5).valid());
        assertFalse(BALANCED.number(0, Double.NaN).valid());
        assertFalse(BALANCED.modes(null, Curve.PROGRESSIVE_POWER, Stacking.ADDITIVE).valid());
    }

    @Test
    void stackingAddsTheBonusOrMultiplies() {
        BattlePowerSettings multiplicative = BALANCED.modes(Source.BASE_FORM, Curve.PROGRESSIVE_POWER, Stacking.MULTIPLICATIVE);
        // Additive stacking adds the bonuses above 1 (2 + 3 − 1 = 4), and a factor under 1 adds
        // nothing. Multiplicative gives 6, and it saturates at Double.MAX_VALUE instead of
        // overflowing to infinity.
        assertEquals(4, BALANCED.combine(2, 3));
        assertEquals(6, multiplicative.combine(2, 3));
        assertEquals(2, BALANCED.combine(2, 0.5));
        assertEquals(Double.MAX_VALUE, multiplicative.combine(Double.MAX_VALUE, 2));
    }

    @Test
    void tpAwardAndBalanceStayFiniteAndFallBackToTheNativeGain() {
        // The expected awards fit 10 × 1.5 × 2 = 30 multiplicatively and 10 × (1.5 + 2 − 1) = 25
        // additively. A multiplier under 1, a NaN or an overflowing factor falls back to the
        // native 15. A negative native gain with a NaN multiplier yields 0.
        assertEquals(30, TpArithmetic.award(10, 1.5, 15, 2, Stacking.MULTIPLICATIVE));
        assertEquals(25, TpArithmetic.award(10, 1.5, 15, 2, Stacking.ADDITIVE));
        assertEquals(15, TpArithmetic.award(10, 1.5, 15, 0.5, Stacking.ADDITIVE));
        assertEquals(15, TpArithmetic.award(10, Double.NaN, 15, 2, Stacking.ADDITIVE));
        assertEquals(15, TpArithmetic.award(10, Double.MAX_VALUE, 15, 2, Stacking.ADDITIVE));
        assertEquals(0, TpArithmetic.award(10, 1.5, -15, Double.NaN, Stacking.ADDITIVE));
        // balance adds its two arguments as a float and drops either one when it is NaN or
        // negative. It clamps at Float.MAX_VALUE instead of becoming infinite.
        assertEquals(15f, TpArithmetic.balance(10, 5));
        assertEquals(5f, TpArithmetic.balance(Float.NaN, 5));
        assertEquals(5f, TpArithmetic.balance(-1, 5));
        assertEquals(10f, TpArithmetic.balance(10, Double.NaN));
        assertEquals(10f, TpArithmetic.balance(10, -1));
        assertEquals(Float.MAX_VALUE, TpArithmetic.balance(Float.MAX_VALUE, 1e300));
    }

    @Test
    void progressionCostBendsAtTheKneeAndKeepsItsMinimum() {
        // With these arguments, the cost is 130 at 100 and 630 at 500, then grows with exponent
        // 0.7, as the 1,000 case spells out. A negative input counts as 0.
        assertEquals(130, ProgressionCost.at(100, 10_000, 5, 1, 0, 1));
        assertEquals(630, ProgressionCost.at(500, 10_000, 5, 1, 0, 1));
        assertEquals(Math.floor(630 + 625 / .7 * (Math.pow(2, .7) - 1)), ProgressionCost.at(1_000, 10_000, 5, 1, 0, 1));
        assertEquals(ProgressionCost.at(0, 10_000, 5, 1, 0, 1), ProgressionCost.at(-5, 10_000, 5, 1, 0, 1));
        // The fifth argument lowers the cost, from 130 to 30 at 200, down to a floor of 5. A last
        // argument of 1.5 scales 130 to 195, while 0.5 leaves it unchanged, as does a second
        // argument of 0.
        assertEquals(30, ProgressionCost.at(100, 10_000, 5, 1, 200, 1));
        assertEquals(5, ProgressionCost.at(0, 10_000, 5, 1, 1_000, 1));
        assertEquals(195, ProgressionCost.at(100, 10_000, 5, 1, 0, 1.5));
        assertEquals(130, ProgressionCost.at(100, 10_000, 5, 1, 0, 0.5));
        assertEquals(130, ProgressionCost.at(100, 0, 5, 1, 0, 1));
    }

    @Test
    void progressionContinuesPastTheBalanceReference() throws ReflectiveOperationException {
        // The StatsData has no player attached. 10,000 in every stat gives exactly 2 and higher
        // stats give more, but with manual purchases off the factor is 1.
        StatsData data = new StatsData(null);
        data.getStats().set(10_000, 10_000, 10_000, 10_000, 10_000, 10_000);
        assertEquals(2, BalanceReference.continuedProgression(data), 1e-12);
        data.getStats().set(20_000, 20_000, 20_000, 20_000, 20_000, 20_000);
        assertTrue(BalanceReference.continuedProgression(data) > 2);
        ConfigManager.getServerConfig().set("manualTpPurchasesEnabled", "false");
        assertEquals(1, BalanceReference.continuedProgression(data));
    }

    @Test
    void weightPenaltyMeetsAtTwiceTheWeightAndVanishesPastIt() {
        // A second argument of 0 gives 1, and a first argument of 0 gives the floor of 0.001. A
        // first argument twice the second gives √0.5, and against 100 the value is halfway to 1 at
        // 210 and reaches 1 at 220.
        assertEquals(1, BaseFormPenalties.weightMultiplier(10, 0));
        assertEquals(0.001, BaseFormPenalties.weightMultiplier(0, 100));
        assertEquals(Math.sqrt(0.5), BaseFormPenalties.weightMultiplier(200, 100), 1e-12);
        assertEquals((1 + Math.sqrt(0.5)) / 2, BaseFormPenalties.weightMultiplier(210, 100), 1e-12);
        assertEquals(1, BaseFormPenalties.weightMultiplier(220, 100), 1e-12);
    }

    @Test
    void statPurchasesStopAtTheCapTheBalanceAndTheIntRange() throws ReflectiveOperationException {
        // bounded clamps a long into the range 0 to Integer.MAX_VALUE.
        assertEquals(0, HighStatTotals.bounded(-1));
        assertEquals(Integer.MAX_VALUE, HighStatTotals.bounded(Long.MAX_VALUE));
        StatsData data = new StatsData(null);
        data.getStats().set(100, 100, 100, 100, 100, 100);
        // With ample TP, all 10 points are affordable. One TP short of the single-stat cost at a
        // 600 total buys none. recursiveCost matches DragonMineZ's calculateRecursiveCost at the
        // 5000 cap.
        assertEquals(10, HighStatTotals.affordable(data, 10, 1e9f));
        assertEquals(0, HighStatTotals.affordable(data, 10, data.getSingleStatCost(600) - 1));
        assertEquals(data.calculateRecursiveCost(10, 5000), HighStatTotals.recursiveCost(data, 10));
        data.getStats().set(4_999, 5_000, 5_000, 5_000, 5_000, 5_000);
        // Only one point of room is left under the 5000 cap, so just 1 of the 10 can be bought.
        assertEquals(1, HighStatTotals.affordable(data, 10, 1e9f));
        ConfigManager.getServerConfig().set("maxValue", "500000000");
        data.getStats().set(400_000_000, 400_000_000, 400_000_000, 400_000_000, 400_000_000, 400_000_000);
        // At totals past the int range, the cost saturates at Integer.MAX_VALUE. With manual
        // purchases off, nothing is affordable and 5 points cost Integer.MAX_VALUE, while 0 points
        // cost 0.
        assertEquals(Integer.MAX_VALUE, HighStatTotals.recursiveCost(data, 1_000_000));
        ConfigManager.getServerConfig().set("manualTpPurchasesEnabled", "false");
        assertEquals(0, HighStatTotals.affordable(data, 10, 1e9f));
        assertEquals(Integer.MAX_VALUE, HighStatTotals.recursiveCost(data, 5));
        assertEquals(0, HighStatTotals.recursiveCost(data, 0));
    }
}
