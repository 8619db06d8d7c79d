// Local replacement for the app's backend server (which can't be reached from here): tiny JSON helpers over Gson.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

final class Json {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private Json() {
    }

    /** Parses a request body; an empty body is an empty object. Throws JsonParseException on bad JSON. */
    static JsonObject parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = new JsonParser().parse(text);
        if (!e.isJsonObject()) {
            throw new com.google.gson.JsonParseException("not a JSON object");
        }
        return e.getAsJsonObject();
    }

    /** The value as text ("" when absent or null); numbers and booleans as the app would print them. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key, int def) {
        try {
            return Integer.parseInt(str(o, key).trim());
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) {
            for (JsonElement e : a) {
                if (e.isJsonObject()) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    /** The envelope: {"Code":code,"Message":message}. */
    static JsonObject reply(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Message", message);
        return o;
    }

    static JsonObject ok(String message) {
        return reply(1, message);
    }

    static JsonObject fail(int code, String message) {
        return reply(code, message);
    }

    /** Code 1 with all rows under key. */
    static JsonObject rows(String key, List<JsonObject> rows) {
        JsonObject o = ok("成功");
        o.add(key, array(rows));
        return o;
    }

    /** Code 1 with one page of rows under key, plus PageCount and RowsCount (PageIndex counts from 0, as the app's lists send it). */
    static JsonObject page(JsonObject request, String key, List<JsonObject> rows) {
        return page(request, 10, rows, key);
    }

    /** The same with another PageSize when the request gives none, and the page under each of keys. */
    static JsonObject page(JsonObject request, int defaultSize, List<JsonObject> rows, String... keys) {
        int size = Math.max(1, num(request, "PageSize", defaultSize));
        int index = Math.max(0, num(request, "PageIndex", 0));
        int from = (int) Math.min(rows.size(), (long) index * size);
        int to = Math.min(rows.size(), from + size);
        JsonObject o = ok("成功");
        JsonArray page = array(rows.subList(from, to));
        for (String key : keys) {
            o.add(key, page);
        }
        o.addProperty("PageCount", (rows.size() + size - 1) / size);
        o.addProperty("RowsCount", rows.size());
        return o;
    }
}
