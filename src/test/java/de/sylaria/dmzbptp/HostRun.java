/*
 * Launches example.Host in a new JVM for each session, writes the whole script to its standard
 * input and returns everything it printed. number then pulls figures out of that text. A new
 * process gives every session fresh static state and its own run folder.
 */
package de.sylaria.dmzbptp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Runs the README's start (example.Host) in its own JVM with console lines on standard input. */
final class HostRun {
    static String run(Path runDir, String lines, String... mods) throws IOException, InterruptedException {
        // The class path is target/classes plus the list in target/classpath.txt, which must exist
        // before any test runs.
        String classPath = Path.of("target", "classes") + File.pathSeparator
                + Files.readString(Path.of("target", "classpath.txt")).strip();
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dhost.run=" + runDir, "-cp", classPath, "example.Host"));
        command.addAll(List.of(mods));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        process.getOutputStream().write(lines.getBytes(StandardCharsets.UTF_8));
        // Closing standard input is what ends the host's read loop. Without it, readAllBytes would
        // wait forever.
        process.getOutputStream().close();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A non-zero exit, such as from an unknown mod id, fails the test with the full output.
        if (process.waitFor() != 0) throw new AssertionError("host failed:\n" + out);
        return out;
    }

    /** The number after the label in the output's n-th matching line (0 = first, -1 = last). */
    static double number(String out, String label, int n) {
        // After the label come optional spaces and an optional x. So "multiplier x1.2500" yields
        // 1.25, and "(+128.25)" yields 128.25.
        Matcher m = Pattern.compile(Pattern.quote(label) + "\\s*x?(-?[0-9.E+]+)").matcher(out);
        List<Double> found = new ArrayList<>();
        while (m.find()) found.add(Double.parseDouble(m.group(1)));
        if (found.isEmpty()) throw new AssertionError("no " + label + " in:\n" + out);
        // A negative n counts back from the end; an index past the matches throws.
        return found.get(n < 0 ? found.size() + n : n);
    }

    private HostRun() {}
}
