// Part of the college server stand-in: the seed data in memory; writes stay in memory.
package stub;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Handlers run one at a time (Main holds the Db lock), so they may read and change the data freely. */
public final class Db {
    static JsonObject root = new JsonObject();

    static void load(Path seed) throws IOException {
        root = new JsonParser().parse(new String(Files.readAllBytes(seed), UTF_8)).getAsJsonObject();
    }

    /** A top-level object, e.g. an area's own data ("college", "exams"); made empty when missing. */
    public static JsonObject area(String key) {
        if (!root.has(key)) root.add(key, new JsonObject());
        return root.getAsJsonObject(key);
    }

    /** A top-level array of records ("students", "sections"); made empty when missing. */
    public static JsonArray table(String key) {
        return table(root, key);
    }

    /** An array of records inside an object (e.g. table(area("exams"), "tests")); made empty when missing. */
    public static JsonArray table(JsonObject in, String key) {
        if (!in.has(key)) in.add(key, new JsonArray());
        return in.getAsJsonArray(key);
    }

    /** The first record whose field, as text, equals value; null when none. */
    public static JsonObject find(JsonArray table, String key, String value) {
        List<JsonObject> found = where(table, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The records whose field, as text, equals value. */
    public static List<JsonObject> where(JsonArray table, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : table) {
            if (e.isJsonObject() && value != null && value.equals(str(e.getAsJsonObject(), key))) found.add(e.getAsJsonObject());
        }
        return found;
    }

    /** A field as text; "" when the record or the field is missing or null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** One more than the largest numeric id in the table, as text. */
    public static String nextId(JsonArray table, String key) {
        long max = 0;
        for (JsonElement e : table) {
            try {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), key)));
            } catch (NumberFormatException ignored) {
                // not a number
            }
        }
        return String.valueOf(max + 1);
    }

    /** A new object with the named fields of a record (those it has). */
    public static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) if (o != null && o.has(k)) out.add(k, o.get(k).deepCopy());
        return out;
    }
}
