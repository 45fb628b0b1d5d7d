/*
 * Drives TP training, source changes and the client display through the host, then checks how
 * their outputs relate. Status lines give the multiplier ("Final TP:") and the base and current
 * BP. The host's tp lines give each TP change, and the show lines give the client's copy.
 */
package de.sylaria.dmzbptp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** TP award, battle power source and client sync through the host, with the mixins applied to the stand-in DragonMineZ. */
class BattlePowerTest {
    @TempDir Path run;

    @Test
    void trainedTpIsScaledByTheMultiplierThatStatusShows() throws Exception {
        String out = HostRun.run(run, """
                stats 1000 1000 1000 1000 1000 1000
                player 2 bptp status
                train 100
                stats 50000 50000 50000 50000 50000 50000
                player 2 bptp status
                train 100
                bptp source current
                form 3
                player 2 bptp status
                train 100
                award NaN
                """);
        // Each status comes right before a train, so the i-th "Final TP:" pairs with the i-th TP
        // change. Train 100 must add floor(100 × multiplier), within 1.
        for (int i = 0; i < 3; i++) {
            double expected = Math.floor(100 * HostRun.number(out, "Final TP:", i));
            assertEquals(expected, HostRun.number(out, "(+", i), 1.0, out);
        }
        assertTrue(HostRun.number(out, "Final TP:", 1) > HostRun.number(out, "Final TP:", 0) + 10, out);
        assertTrue(out.contains("Rejected incoming TP amount = NaN"), out);
        // Index -1 is the last TP change, the one from "award NaN", which must add nothing.
        assertEquals(0.0, HostRun.number(out, "(+", -1), out);
    }

    @Test
    void baseFormPenaltiesKiShareAndAndroidShapeTheSource() throws Exception {
        String out = HostRun.run(run, """
                stats 1000 1000 1000 1000 1000 1000
                player 2 bptp status
                gravity 2
                wear 3000
                player 2 bptp status
                quest bulma_gravity_mk3
                player 2 bptp status
                ritual on
                player 2 bptp status
                ritual off
                android on
                player 2 bptp status
                """);
        // Status 0 is plain; 1 follows gravity 2 and a 3000 weight; 2 follows the quest; 3 has the
        // ritual; 4 has the ritual off and android on. Current BP must match status 0 at indexes 1
        // and 4.
        double base = HostRun.number(out, "Base BP:", 0), current = HostRun.number(out, "Current BP:", 0);
        assertTrue(HostRun.number(out, "Base BP:", 1) < base / 2, out);
        assertEquals(current, HostRun.number(out, "Current BP:", 1), 1e-6, out);
        assertTrue(HostRun.number(out, "Base BP:", 2) > HostRun.number(out, "Base BP:", 1), out);
        assertTrue(HostRun.number(out, "Base BP:", 3) > HostRun.number(out, "Base BP:", 2), out);
        assertTrue(HostRun.number(out, "Current BP:", 3) > current, out);
        assertEquals(current, HostRun.number(out, "Current BP:", 4), 1e-6, out);
    }

    @Test
    void theClientShowsTheSyncedSnapshotUntilLogout() throws Exception {
        String out = HostRun.run(run, """
                stats 1000 1000 1000 1000 1000 1000
                tick 25
                form 3
                bptp source current
                show
                logout
                show
                """);
        // split with limit -1 keeps a trailing empty part, so the part count minus one is exactly
        // the number of sync lines.
        assertEquals(3, out.split("dmzbptpscaling:bp #0", -1).length - 1, out);
        double server = HostRun.number(out, ", BP", 0);
        assertEquals(server, HostRun.number(out, "current BP", 0), 0.01, out);
        // After logout, the client's current BP must fall below the server BP printed by the first
        // show.
        assertTrue(HostRun.number(out, "current BP", 1) < server, out);
    }
}
