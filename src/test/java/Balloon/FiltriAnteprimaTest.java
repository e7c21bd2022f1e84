/*
 * Launches AnteprimaFiltri in a separate JVM, with the same java binary and class path, so that
 * its exit on window close cannot end the test runner. The test then checks the child's printed
 * output and its exit code.
 */
package Balloon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** The standalone preview opens with the last choices, and closing it exits. */
class FiltriAnteprimaTest {

    @Test
    void anteprimaConUltimeScelteEChiusura() throws Exception {
        // Standard error is discarded, so only the printed line reaches the output read below.
        Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                                       "-cp", System.getProperty("java.class.path"), AnteprimaFiltri.class.getName())
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        try {
            assertTrue(p.waitFor(30, TimeUnit.SECONDS));
            String uscita = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // The child prints "2 3 4 true" for the choices it confirmed. The absence of "ancora
            // aperta" shows the process ended during its ten-second pause.
            assertTrue(uscita.contains("\n2 3 4 true\n") && !uscita.contains("ancora aperta"), uscita);
            assertEquals(0, p.exitValue());
        } finally {
            // Runs even when an assertion fails, so a hung child JVM is never left running.
            p.destroyForcibly();
        }
    }
}
