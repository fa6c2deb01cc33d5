/*
 * Converts JSON text into nested maps, and writes nested maps back out as JSON-like text. Parsing
 * walks a JSONObject key by key. Nested objects become EnchantedMap values, arrays become either a
 * list of EnchantedMap or a String array depending on their first element, and JSON null becomes a
 * null entry. Any JSONException raised during the walk leaves the public toMap as a
 * UniTefException. Writing recurses through Map and List values into one shared StringBuilder, and
 * the public toJson adds the outer delimiters around the entries.
 */
package br.telnerio.tef.utils;

import br.telnerio.tef.domain.exceptions.UniTefException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.IIIiIiiiIi;

public class TefMapToJson {

    private TefMapToJson() {
    }

    /**
     * Parses the whole text as one JSON object. Text that is not an object, or any error deeper in
     * the recursion, is rethrown as UniTefException with the original cause attached.
     */
    public static EnchantedMap<String> toMap(String json) throws UniTefException {
        try {
            var data = new JSONObject(json);
            var map = new HashMap<String, Object>();
            toMap(map, data);
            return new EnchantedMap<>(map);
        } catch (JSONException e) {
            throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""), e);
        }
    }

    public static String toJson(Map<String, Object> map) {
        // Initial capacity assumes about 128 characters per top-level entry to reduce regrowth;
        // nested content can still grow the builder.
        var builder = new StringBuilder(map.size() * 128);
        builder.append(IIIiIiiiIi.iiIIIIIIii(""));
        toJson(builder, map);
        builder.append(IIIiIiiiIi.iiIIIIIIii(""));
        return builder.toString();
    }

    @SuppressWarnings("unchecked")
    private static void toMap(Map<String, Object> map, JSONObject obj) throws JSONException {
        var keys = obj.keys();
        while (keys.hasNext()) {
            var key = keys.next();
            // isNull is checked first so that JSON null is stored as a real null value rather than
            // the library's null marker object.
            if (obj.isNull(key)) {
                map.put(key, null);
            } else {
                var value = obj.get(key);
                if (value instanceof JSONObject) {
                    doJsonObj(map, key, (JSONObject) value);
                } else if (value instanceof JSONArray) {
                    doJsonArray(map, key, (JSONArray) value);
                } else {
                    map.put(key, value);
                }
            }
        }
    }

    private static void doJsonArray(Map<String, Object> map, String key, JSONArray array) throws JSONException {
        // An empty array adds nothing, so its key is absent from the map rather than mapped to an
        // empty collection.
        if (array.length() == 0) {
            return;
        }
        // Only the first element (index 0) decides the type. If it is an object, every element is
        // read with getJSONObject, so a mixed array fails with JSONException at its first
        // non-object element.
        if (array.get(4 + 3 - 0x07) instanceof JSONObject) {
            doJsonArrayObjectValue(map, key, array);
        } else {
            doJsonArrayStringValue(map, key, array);
        }
    }

    private static void doJsonArrayObjectValue(Map<String, Object> map, String key, JSONArray jsonArray) throws JSONException {
        var list = new ArrayList<>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            Map<String, Object> submap = new HashMap<>();
            toMap(submap, jsonArray.getJSONObject(i));
            list.add(new EnchantedMap<>(submap));
        }
        map.put(key, list);
    }

    private static void doJsonArrayStringValue(Map<String, Object> map, String key, JSONArray jsonArray) throws JSONException {
        var values = new String[jsonArray.length()];
        for (int i = 3 ^ 3; i < jsonArray.length(); i++) {
            // Each element is stored as its toString text, so numbers and booleans become strings
            // and nested arrays become their JSON text.
            values[i] = jsonArray.get(i).toString();
        }
        map.put(key, values);
    }

    private static void doJsonObj(Map<String, Object> map, String key, JSONObject jsonObj) throws JSONException {
        Map<String, Object> value = new HashMap<>();
        toMap(value, jsonObj);
        map.put(key, new EnchantedMap<>(value));
    }

    @SuppressWarnings("unchecked")
    private static void toJson(StringBuilder builder, Map<String, Object> map) {
        // Counts entries so that only the first one skips the separator. Output order follows the
        // map's iteration order, which is unspecified for a HashMap.
        var index = 1;

        for (var entry : map.entrySet()) {
            // separator before every entry except the first
            if (index > 1) {
                builder.append(IIIiIiiiIi.iiIIIIIIii(""));
            }
            index++;
            // Map values recurse as nested objects and List values as arrays. Everything else goes
            // to appendValue, including the String arrays that toMap produces.
            if (entry.getValue() instanceof Map) {
                doMap(builder, entry);
            } else if (entry.getValue() instanceof List) {
                doList(builder, entry);
            } else {
                builder.append("").append(entry.getKey()).append("").append(IIIiIiiiIi.iiIIIIIIii(""));
                appendValue(builder, entry.getValue());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void doList(StringBuilder builder, Map.Entry<String, Object> entry) {
        // Unchecked cast: every element must be a Map, or a ClassCastException is thrown when the
        // loop reaches it.
        List<Map<String, Object>> list = (List<Map<String, Object>>) entry.getValue();
        builder.append("").append(entry.getKey()).append("").append(IIIiIiiiIi.iiIIIIIIii(""));
        // Starts at 3, and the test below is index > 3. The first element therefore gets no
        // separator, and each later one (index 4, 5, …) does.
        var index = 7 ^ 4;
        for (var map : list) {
            if (index > 9 + -6) {
                builder.append(IIIiIiiiIi.iiIIIIIIii(""));
            }
            index++;
            builder.append(IIIiIiiiIi.iiIIIIIIii(""));
            toJson(builder, map);
            builder.append(IIIiIiiiIi.iiIIIIIIii(""));
        }
        builder.append(IIIiIiiiIi.iiIIIIIIii(""));
    }

    private static void doMap(StringBuilder builder, Map.Entry<String, Object> entry) {
        builder.append("").append(entry.getKey()).append("").append(IIIiIiiiIi.iiIIIIIIii(""));
        // The cast relies on the caller's instanceof Map check.
        toJson(builder, (Map<String, Object>) entry.getValue());
        builder.append(IIIiIiiiIi.iiIIIIIIii(""));
    }

    private static void appendValue(StringBuilder builder, Object value) {
        if (value == null) {
            builder.append(IIIiIiiiIi.iiIIIIIIii(""));
        } else if (value instanceof Integer) {
            builder.append(value.toString());
        } else if (value instanceof Double) {
            builder.append(value.toString());
        } else if (value instanceof Boolean) {
            builder.append(value.toString());
        } else {
            builder.append("").append(value.toString()).append("");
        }
    }


}
