/*
 * Stand-in for the broker's server: JSON helpers shared by its handlers.
 */
package com.ssbpl.xts.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Collection;

/**
 * Builds Gson trees from alternating key/value arguments and reads fields leniently: a missing or
 * null field gives "", an unparsable number 0, and a missing array or object a new empty one.
 */
final class J {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private J() {
    }

    /** An object from key/value pairs; values go through Gson. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], t(kv[i + 1]));
        return o;
    }

    static JsonArray a(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) a.add(t(item));
        return a;
    }

    static JsonElement t(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        return GSON.toJsonTree(v);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        try {
            String s = s(o, k).trim();
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int i(JsonObject o, String k) {
        return (int) Math.round(d(o, k));
    }

    static long l(JsonObject o, String k) {
        return Math.round(d(o, k));
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** Money and prices as the broker prints them: two decimals. */
    static String m(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    static double round(double v, double tick) {
        if (tick <= 0) tick = 0.05;
        return Math.round(Math.round(v / tick) * tick * 100.0) / 100.0;
    }
}
