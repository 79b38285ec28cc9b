// Seed data of the stand-in servers and devices: the file named by system property stub.api.seed
// (default stubs/servers/seed.json).
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class Seed {
    public static Path path() {
        return Paths.get(System.getProperty("stub.api.seed", "stubs/servers/seed.json"));
    }

    /** The seed's device objects (its "devices" array). */
    public static JsonArray devices() {
        try {
            return JsonParser.parseString(Files.readString(path())).getAsJsonObject().getAsJsonArray("devices");
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + path(), e);
        }
    }
}
