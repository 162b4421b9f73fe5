/*
 * Runs the calculator's main class in a separate JVM against a temporary statistics.json and
 * checks its combined stdout and stderr text. The run helper writes or deletes the file, starts
 * the process in that directory and returns everything it printed. The statistics helper builds
 * one JSON document in which only promptTokens varies.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts JSONAverageCalculator as a user would: a child java process whose working directory
 * holds the test's statistics.json.
 */
class JSONAverageCalculatorTest {
    @TempDir
    Path folder;

    private String run(String statistics) throws Exception {
        Path file = folder.resolve("statistics.json");
        // Passing null deletes the file to test the missing-file case; Files.delete throws if the
        // file is absent, so this works only after an earlier call in the same test.
        if (statistics == null) {
            Files.delete(file);
        } else {
            Files.writeString(file, statistics);
        }
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "JSONAverageCalculator")
                .directory(folder.toFile()).redirectErrorStream(true).start();
        // All output is read before waitFor so the child cannot block on a full pipe; stderr is
        // merged in, so exception names show up here.
        String output = new String(process.getInputStream().readAllBytes());
        process.waitFor();
        return output;
    }

    private static String statistics(String promptTokens) {
        return "{\"prompts\": 3, \"responses\": 2, \"promptTokens\": " + promptTokens
                + ", \"responseTokens\": [10, 20, 30], \"promptCharacters\": [100, 101]"
                + ", \"responseCharacters\": [7, 8, 9, 10], \"generationTime\": [0.5, 1.5]}";
    }

    @Test
    void printsTotalsAndAverages() throws Exception {
        assertEquals(String.join(System.lineSeparator(),
                "Total prompts: 3",
                "Total responses: 2",
                "Average prompt tokens: 4.0",
                "Average response tokens: 20.0",
                "Average prompt characters: 100.5",
                "Average response characters: 8.5",
                "Average generation time: 1.0", ""), run(statistics("[3, 5]")));
    }

    @Test
    void badInput() throws Exception {
        // An empty promptTokens array is expected to print NaN rather than fail.
        assertTrue(run(statistics("[]")).contains("Average prompt tokens: NaN"));

        String nonNumeric = run(statistics("[3, \"five\"]"));
        assertTrue(nonNumeric.contains("JSONException"));
        // No average line may appear, so the parse error must stop the program before any averages
        // are printed.
        assertFalse(nonNumeric.contains("Average "));

        String missing = run(null);
        assertTrue(missing.contains("FileNotFoundException") && missing.contains("statistics.json"));
    }
}
