/*
 * Reads statistics.json, parses it as one JSON object, and averages five numeric arrays by summing
 * each array's elements as doubles and dividing by its length. It then prints two top-level counts
 * and the five averages. Any failure, such as a missing file, malformed JSON, a missing key or a
 * non-numeric element, ends the run before printing and only prints a stack trace.
 */
import java.io.FileReader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JSONAverageCalculator {
    public static void main(String[] args) {
        // The path is resolved against the process working directory, and try-with-resources
        // closes the reader even when parsing throws.
        try (FileReader fileReader = new FileReader("statistics.json")) {
            JSONTokener tokener = new JSONTokener(fileReader);
            // The top-level JSON value must be an object, otherwise a JSONException is thrown and
            // caught below.
            JSONObject jsonObject = new JSONObject(tokener);

            // Calculate average for promptTokens
            JSONArray promptTokensArray = jsonObject.getJSONArray("promptTokens");
            double sumPrompt = 0;
            for (int i = 0; i < promptTokensArray.length(); i++) {
                // An element that cannot be read as a number throws a JSONException, which aborts
                // every remaining average.
                double value = promptTokensArray.getDouble(i);
                sumPrompt += value;
            }
            // This is double division, so an empty array yields 0.0 / 0 = NaN rather than an
            // exception. For example, [10, 20, 30] gives 60 / 3 = 20.0.
            double averagePrompt = sumPrompt / promptTokensArray.length();

            // Calculate average for responseTokens
            JSONArray responseTokensArray = jsonObject.getJSONArray("responseTokens");
            double sumResponse = 0;
            for (int i = 0; i < responseTokensArray.length(); i++) {
                double value = responseTokensArray.getDouble(i);
                sumResponse += value;
            }
            double averageResponse = sumResponse / responseTokensArray.length();

            // Calculate average for promptCharacters
            JSONArray promptCharacters = jsonObject.getJSONArray("promptCharacters");
            double sumPromptChars = 0;
            for (int i = 0; i < promptCharacters.length(); i++) {
                double value = promptCharacters.getDouble(i);
                sumPromptChars += value;
            }
            double avgPromptChars = sumPromptChars / promptCharacters.length();

            // Calculate average for responseCharacters
            JSONArray responseCharacters = jsonObject.getJSONArray("responseCharacters");
            double sumResponseChars = 0;
            for (int i = 0; i < responseCharacters.length(); i++) {
                double value = responseCharacters.getDouble(i);
                sumResponseChars += value;
            }
            double avgResponseChars = sumResponseChars / responseCharacters.length();

            // Calculate average for Generation Time
            JSONArray genTimeArray = jsonObject.getJSONArray("generationTime");
            double sumGenTime = 0;
            for (int i = 0; i < genTimeArray.length(); i++) {
                double value = genTimeArray.getDouble(i);
                sumGenTime += value;
            }
            double avgGenTime = sumGenTime / genTimeArray.length();

            // Print the results
            System.out.println("Total prompts: " + jsonObject.getNumber("prompts"));
            System.out.println("Total responses: " + jsonObject.getNumber("responses"));
            System.out.println("Average prompt tokens: " + averagePrompt);
            System.out.println("Average response tokens: " + averageResponse);
            System.out.println("Average prompt characters: " + avgPromptChars);
            System.out.println("Average response characters: " + avgResponseChars);
            System.out.println("Average generation time: " + avgGenTime);
        } catch (Exception e) {
            // Errors are reported and swallowed here, so main still returns normally.
            e.printStackTrace();
        }
    }
}
