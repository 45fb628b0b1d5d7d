/*
 * Exercises the bptp commands end to end: their output text, which values are refused, what is
 * written to the config files in the run folder, and what reaches the client. Each host run is a
 * separate JVM, so reading a file back in a second run is a real restart.
 */
package de.sylaria.dmzbptp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The /bptp status, edit and balance trees as the host registers them through RegisterCommandsEvent. */
class CommandsTest {
    @TempDir Path run;

    /**
     * This is the same world/serverconfig path the host loads from under its host.run folder.
     */
    private Path file(String name) { return run.resolve("world/serverconfig/" + name); }

    @Test
    void statusShowsSettingsAndThePlayersBattlePower() throws Exception {
        // Console status shows "N/A (console)" for player figures. The level 2 player's BP TP must
        // equal BALANCED.multiplier of its own printed base BP.
        String out = HostRun.run(run, "bptp status\nstats 100 100 100 100 100 100\nplayer 2 bptp status\n");
        assertTrue(out.contains("Preset: BALANCED | Source: BASE_FORM"), out);
        assertTrue(out.contains("Player BP/TP: N/A (console)"), out);
        double base = HostRun.number(out, "Base BP:", 0);
        assertEquals(BattlePowerSettings.BALANCED.multiplier(base), HostRun.number(out, "BP TP:", 0), 1e-9);
    }

    @Test
    void editsAreSavedPushedAndSurviveARestart() throws Exception {
        String out = HostRun.run(run, """
                bptp preset legacy
                bptp curve progressive
                bptp stacking additive
                bptp legacy stacking on
                bptp transformations off
                bptp midAnchorMultiplier 2
                bptp maxMultiplier 50
                """);
        // Seven edits must produce seven sync lines, one for each accepted edit.
        assertEquals(7, out.split("dmzbptpscaling:bp #0", -1).length - 1, out);
        String toml = Files.readString(file("dmzbptpscaling-battle-power-server.toml"));
        // After "stacking additive" followed by "legacy stacking on", the file must hold
        // MULTIPLICATIVE. battlePowerSource must still be BASE_FORM after the legacy preset.
        assertTrue(toml.contains("curveMode = \"PROGRESSIVE_POWER\"") && toml.contains("stackingMode = \"MULTIPLICATIVE\"")
                && toml.contains("battlePowerSource = \"BASE_FORM\"") && toml.contains("midAnchorMultiplier = 2.0")
                && toml.contains("maxBattlePowerMultiplier = 50.0"), toml);
        // A second run on the same folder, with no edits, must show the saved anchors, cap and
        // stacking.
        String again = HostRun.run(run, "bptp status\n");
        assertTrue(again.contains("Low: 1000.0 -> x1.1 | Mid: 10000.0 -> x2.0") && again.contains("Cap: 50.0")
                && again.contains("Stacking: MULTIPLICATIVE | Legacy Stacking: ON"), again);
    }

    @Test
    void refusedValuesChangeAndSaveNothing() throws Exception {
        // An empty session writes the default file, whose bytes every refused edit must leave
        // unchanged.
        HostRun.run(run, "");
        String before = Files.readString(file("dmzbptpscaling-battle-power-server.toml"));
        String out = HostRun.run(run, """
                bptp lowAnchorBattlePower 20000
                bptp lowAnchorMultiplier 1
                bptp maxMultiplier 0.5
                bptp targetBattlePower -1
                bptp balance reference 999
                bptp balance reference 357913942
                player 1 bptp status
                player 1 bptp preset legacy
                """);
        // The first three lines put an anchor or the cap out of order and are refused by the
        // settings check. The next three are stopped by Brigadier's argument ranges. Permission
        // level 1 gets Unknown command for both lines.
        assertEquals(3, out.split("\\[error] Invalid: 0 < low BP", -1).length - 1, out);
        assertTrue(out.contains("[error] Double must not be less than 0.0, found -1"), out);
        assertTrue(out.contains("[error] Integer must not be less than 1000, found 999"), out);
        assertTrue(out.contains("[error] Integer must not be more than 357913941, found 357913942"), out);
        assertEquals(2, out.split("\\[error] Unknown command", -1).length - 1, out);
        assertFalse(out.contains("saved"), out);
        assertEquals(before, Files.readString(file("dmzbptpscaling-battle-power-server.toml")));
    }

    @Test
    void balanceChangesAreSavedAndTakenByTheClient() throws Exception {
        String out = HostRun.run(run, """
                bptp balance disable
                bptp balance enable
                bptp balance defense false
                bptp balance reference 20000
                bptp balance preset native
                player 2 bptp balance status
                """);
        // Five balance edits must produce five config syncs accepted by the client. The status
        // then reports defense off while the other effective overrides stay on.
        assertEquals(5, out.split("\\[client] accepted synced config dmzbptpscaling-server.toml", -1).length - 1, out);
        assertTrue(out.contains("Balance enabled=true, reference=20000, DMZ max=5000, effective overrides: gravity=true, progression=true, defense=false"), out);
        assertTrue(out.contains("dragonminez 2.2.1") && out.contains("Gravity: machine="), out);
        String toml = Files.readString(file("dmzbptpscaling-server.toml"));
        assertTrue(toml.contains("balanceReferenceLevel = 20000") && toml.contains("fixGravityScaling = false")
                && toml.contains("fixTpCostScaling = false"), toml);
    }
}
