/*
 * Runs scripted console sessions through the host and checks DragonMineZ's stat cost, damage
 * reduction, gravity device and level figures. Each is checked with the balance overrides on,
 * switched off one by one, and disabled together. The @TempDir field gives every test a fresh run
 * folder, so each session starts from default configs.
 */
package de.sylaria.dmzbptp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Balance overrides and high stat totals through the host, on the stand-in DragonMineZ 2.2.1 with the mixins applied. */
class BalanceOverridesTest {
    @TempDir Path run;

    @Test
    void progressionCostAndDefenseFallBackToDragonMineZWhenOff() throws Exception {
        // There are three rounds of status and show. Index 0 has all overrides on; index 1 has
        // progression, TP cost and defense off; index 2 has them back on but the whole balance
        // disabled.
        String out = HostRun.run(run, """
                stats 3000 3000 3000 3000 3000 3000
                player 2 bptp status
                show
                bptp balance progression false
                bptp balance tpcost false
                bptp balance defense false
                player 2 bptp status
                show
                bptp balance progression true
                bptp balance tpcost true
                bptp balance defense true
                bptp balance disable
                player 2 bptp status
                show
                """);
        assertEquals(17175, HostRun.number(out, "stat cost", 0), out);
        assertEquals(0.24, HostRun.number(out, "damage reduction", 0), 1e-9, out);
        assertEquals(14453, HostRun.number(out, "stat cost", 1), out);
        assertEquals(0.48, HostRun.number(out, "damage reduction", 1), 1e-9, out);
        assertNotEquals(HostRun.number(out, "Native DMZ TP:", 0), HostRun.number(out, "Native DMZ TP:", 1), out);
        // Switching the three overrides off one by one must give the same figures as disabling
        // balance, so disable falls back to DragonMineZ for each of them.
        for (String label : new String[] {"stat cost", "damage reduction", "Native DMZ TP:"}) {
            assertEquals(HostRun.number(out, label, 1), HostRun.number(out, label, 2), 1e-9, label + "\n" + out);
        }
    }

    @Test
    void gravityDeviceTakesTheFullTargetOnlyWhenGravityIsOn() throws Exception {
        // deviceMaxGravity is raised first so that DragonMineZ's own limit does not cap the 100000
        // target. With the override on, the device keeps 100000 and a six-character box. Off, it
        // drops to 32767 with a four-character box holding "3276".
        String out = HostRun.run(run, """
                stats 3000 3000 3000 3000 3000 3000
                dmz deviceMaxGravity 250000
                gravity 100000
                bptp balance gravity false
                gravity 100000
                """);
        assertTrue(out.contains("menu target 100000, input \"100000\" (max length 6); resistance 3.00"), out);
        assertTrue(out.contains("menu target 32767, input \"3276\" (max length 4); resistance 6.00"), out);
    }

    @Test
    void statTotalsPastIntegerMaxKeepLevelCostAndPurchases() throws Exception {
        // maxValue 500000000 lets each stat reach 400,000,000, a total of 2,400,000,000 that
        // overflows int. The remaining 600,000,000 stats is 6 × 500,000,000 minus that total, and
        // 29 bought points leave 599,999,971.
        String out = HostRun.run(run, """
                dmz maxValue 500000000
                stats 400000000 400000000 400000000 400000000 400000000 400000000
                show
                award 2000000000
                buy STR 100
                show
                bptp balance disable
                show
                """);
        assertEquals(399999999, HostRun.number(out, "[server] level", 0), out);
        assertEquals(600000000, HostRun.number(out, "remaining stats", 0), out);
        assertTrue(out.contains("[host] bought 29 STR"), out);
        assertEquals(400000004, HostRun.number(out, "[server] level", 1), out);
        assertEquals(599999971, HostRun.number(out, "remaining stats", 1), out);
        // With balance disabled, the level falls to 1 and the stat cost saturates at
        // Integer.MAX_VALUE.
        assertEquals(1, HostRun.number(out, "[server] level", 2), out);
        assertEquals(Integer.MAX_VALUE, HostRun.number(out, "stat cost", 2), out);
    }
}
