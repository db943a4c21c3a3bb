// Stand-in for the culture portal's HTTP server, for tests and local runs: the in-memory store,
// seeded from seed.json beside this file, and the small JSON helpers the handlers share.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Store {
    /** Table name -> rows; single objects of the seed (weather, scramble) are kept in singles. */
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, JsonObject> singles = new LinkedHashMap<>();

    /**
     * Reads the seed: the file named by -Dportal.seed, else the class-path resource portal/seed.json,
     * else stubs/portal/seed.json under the working directory (Maven runs tests from the project root) or
     * under a parent of the directory the classes were loaded from.
     */
    static Store load() throws IOException {
        String prop = System.getProperty("portal.seed");
        if (prop != null) {
            return parse(Files.newBufferedReader(new File(prop).toPath(), StandardCharsets.UTF_8));
        }
        InputStream in = Store.class.getResourceAsStream("/portal/seed.json");
        if (in != null) {
            return parse(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        File f = new File("stubs/portal/seed.json");
        try {   // else look upwards from the compiled classes (e.g. target/test-classes)
            File dir = new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; !f.exists() && dir != null; dir = dir.getParentFile()) {
                f = new File(dir, "stubs/portal/seed.json");
            }
        } catch (Exception ignored) {
            // keep the working-directory path
        }
        if (!f.exists()) {
            throw new IOException("seed.json not found: set -Dportal.seed=<path>");
        }
        return parse(Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8));
    }

    private static Store parse(Reader reader) throws IOException {
        try (Reader r = reader) {
            JsonObject root = JsonParser.parseReader(r).getAsJsonObject();
            Store s = new Store();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                if (e.getValue().isJsonArray()) {
                    List<JsonObject> rows = s.t(e.getKey());
                    for (JsonElement row : e.getValue().getAsJsonArray()) {
                        rows.add(row.getAsJsonObject());
                    }
                } else if (e.getValue().isJsonObject()) {
                    s.singles.put(e.getKey(), e.getValue().getAsJsonObject());
                }
            }
            return s;
        }
    }

    List<JsonObject> t(String table) {
        List<JsonObject> rows = tables.get(table);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(table, rows);
        }
        return rows;
    }

    JsonObject single(String name) {
        JsonObject o = singles.get(name);
        return o == null ? new JsonObject() : o;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : t(table)) {
            if (p.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    /** First row whose value under key, as text, equals value (numbers compare by their text). */
    JsonObject find(String table, String key, Object value) {
        String v = String.valueOf(value);
        for (JsonObject o : t(table)) {
            if (v.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    JsonObject byId(String table, int id) {
        return find(table, "id", id);
    }

    int nextId(String table) {
        int max = 0;
        for (JsonObject o : t(table)) {
            max = Math.max(max, num(o, "id"));
        }
        return max + 1;
    }

    /** Adds the row, giving it the next id when it has none. */
    JsonObject insert(String table, JsonObject o) {
        if (!o.has("id")) {
            o.addProperty("id", nextId(table));
        }
        t(table).add(o);
        return o;
    }

    // ---- JSON helpers ----

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }

    static int num(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : (int) e.getAsDouble();
    }

    static long lng(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0L : e.getAsLong();
    }

    static double dbl(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0d : e.getAsDouble();
    }

    static boolean bool(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(k);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsJsonObject());
            }
        }
        return out;
    }

    static JsonElement j(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) {
                a.add(j(x));
            }
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** obj("k1", v1, "k2", v2, ...) */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], j(kv[i + 1]));
        }
        return o;
    }

    /** A copy of o holding only the given keys (those present). */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject c = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                c.add(k, o.get(k).deepCopy());
            }
        }
        return c;
    }

    static Comparator<JsonObject> byNum(String key) {
        return Comparator.comparingDouble(o -> dbl(o, key));
    }
}
