// Part of the stand-in for the investor backend (see BackendServer.java): reply shapes shared by the endpoint classes.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import stub.backend.BackendServer.Failure;
import stub.backend.BackendServer.Reply;

/** What the endpoint groups beside AuthApi share: the backend, reply shapes and JSON helpers. */
abstract class Api {
    static final Gson GSON = new Gson();
    static final long DAY = 86_400_000L;
    final Backend b;

    Api(Backend backend) {
        this.b = backend;
    }

    abstract void register(BackendServer server);

    static Reply ok() {
        return AuthApi.ok(Map.of());
    }

    /** {"status":"success","data":...}: the shape of the v2 services. */
    static Reply data(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", data);
        return AuthApi.ok(body);
    }

    /** {"status":"success","value":...}: the shape of the fs services. */
    static Reply value(Object value) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("value", value);
        return AuthApi.ok(body);
    }

    static String text(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    /** A number sent as a number or as text; dflt when absent. */
    static double num(JsonObject o, String name, double dflt) {
        String t = text(o, name);
        if (t == null || t.trim().isEmpty()) return dflt;
        try {
            return Double.parseDouble(t.trim());
        } catch (NumberFormatException e) {
            throw new Failure(400, "Invalid " + name);
        }
    }

    static JsonArray list(JsonObject o, String name) {
        if (!o.has(name) || !o.get(name).isJsonArray()) o.add(name, new JsonArray());
        return o.getAsJsonArray(name);
    }

    static JsonObject obj(JsonObject o, String name) {
        if (!o.has(name) || !o.get(name).isJsonObject()) o.add(name, new JsonObject());
        return o.getAsJsonObject(name);
    }

    /** A JSON object from key / value pairs; null values are left out. */
    static JsonObject of(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) o.add((String) pairs[i], pairs[i + 1] instanceof JsonElement ? (JsonElement) pairs[i + 1] : GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    static String iso(long millis) {
        return format("yyyy-MM-dd'T'HH:mm:ss", millis);
    }

    static String format(String pattern, long millis) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    String now() {
        return iso(b.now());
    }

    /** The member's country's master data (countries.SG / MY / ID in master_data.json). */
    JsonObject country(String code) {
        JsonObject countries = obj(b.masterData, "countries");
        if (code == null || !countries.has(code.toUpperCase(Locale.ROOT))) throw new Failure(404, "Unknown country: " + code);
        return countries.getAsJsonObject(code.toUpperCase(Locale.ROOT));
    }

    JsonObject country(JsonObject member) {
        return country(text(member, "countryCode"));
    }

    static double balance(JsonObject member) {
        return num(member, "balance", 0);
    }

    /** Money kept to two decimals, as the wallet shows it. */
    static void setBalance(JsonObject member, double balance) {
        member.addProperty("balance", Math.round(balance * 100) / 100.0);
    }

    /** The member's numeric id, given on first use to members made by sign-up. */
    long memberId(JsonObject member) {
        if (!member.has("id")) member.addProperty("id", b.nextId());
        return member.get("id").getAsLong();
    }
}
