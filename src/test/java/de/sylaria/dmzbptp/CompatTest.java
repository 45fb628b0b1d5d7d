/*
 * Runs one script with all five optional mods and again with none, then checks which compat mixins
 * were applied and whether the optional screens show the server's numbers. LINES makes a majin
 * with 3000 in every stat. It takes status before and after absorbing 5000, ticks 200 times and
 * shows the client.
 */
package de.sylaria.dmzbptp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The optional mods and AuditPlugin through the host: the optional mods' mixins apply only when the mod is loaded. */
class CompatTest {
    private static final String LINES = """
            race majin
            stats 3000 3000 3000 3000 3000 3000
            bptp balance status
            player 2 bptp status
            absorb 5000
            player 2 bptp status
            tick 200
            show
            """;

    @TempDir Path run;

    @Test
    void optionalModsGetTheirMixinsAndShowTheSyncedMultiplier() throws Exception {
        String out = HostRun.run(run, LINES, "dmzrevamp", "noeabosses", "dmzsparking", "dmzultra", "curios");
        for (String mixin : new String[] {"RevampSourceConfigMixin", "RevampBattlePowerSourceMixin", "RevampAndroidBattlePowerMixin",
                "RevampProgressionBalanceMixin", "SparkingStatsPageMixin", "SparkingStatsTextsMixin", "UltraStatsMixin"}) {
            // An applied mixin is reported as its name followed by " -> ".
            assertTrue(out.contains(mixin + " -> "), mixin + "\n" + out);
        }
        // NoeaPassiveRewardMixin must not apply even with noeabosses loaded; the audit line must
        // appear instead.
        assertFalse(out.contains("NoeaPassiveRewardMixin -> "), out);
        assertTrue(out.contains("Audited Noea double passive award"), out);
        assertTrue(out.contains("defense=Revamp"), out);
        assertTrue(out.contains("Ultra client target loaded"), out);
        assertTrue(HostRun.number(out, "Base BP:", 1) >= HostRun.number(out, "Base BP:", 0) + 5000, out);

        double total = HostRun.number(out, "Final TP:", 1), bp = HostRun.number(out, "BP TP:", 1);
        // The screens round to two decimals, hence the 0.005 tolerance.
        assertEquals(total, HostRun.number(out, "sparking plate: TP total:", 0), 0.005, out);
        assertEquals(bp, HostRun.number(out, "Battle Power:", 0), 0.005, out);
        assertEquals(total, HostRun.number(out, "(dmzultra:total):", 0), 0.005, out);
        assertEquals(HostRun.number(out, "Native DMZ TP:", 1), HostRun.number(out, "(dmzultra:progression):", 0), 0.005, out);
        assertTrue(HostRun.number(out, "(+", -1) > 0, out);
    }

    @Test
    void withoutTheOptionalModsNoneOfTheirMixinsApply() throws Exception {
        String out = HostRun.run(run, LINES);
        // No compat package name may appear at all, and absorbing power must leave base BP
        // unchanged.
        assertFalse(out.contains("compat.revamp"), out);
        assertFalse(out.contains("compat.sparking"), out);
        assertFalse(out.contains("compat.ultra"), out);
        assertTrue(out.contains("defense=true"), out);
        assertEquals(HostRun.number(out, "Base BP:", 0), HostRun.number(out, "Base BP:", 1), 1e-6, out);
        assertFalse(out.contains("sparking plate"), out);
    }
}
