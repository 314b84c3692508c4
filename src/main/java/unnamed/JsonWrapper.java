/*
 * Wraps one org.json object, offering lookups that return defaults instead of throwing and
 * converting nested JSON into plain Maps and Lists. parseJson sets the backing object, while
 * unwrapValue, toMap and toList call each other recursively to walk nested values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonWrapper {
    /**
     * Leaves json null, so parseJson has to run before has, get, getBoolean, getString or isNull.
     */
    public JsonWrapper() {
    }

    /**
     * Even invalid input leaves an empty object behind, so lookups after this constructor find
     * that empty object rather than null.
     */
    public JsonWrapper(String jsonString) {
        parseJson(jsonString);
    }

    /**
     * Maps JSONObject.NULL to null, objects to HashMaps and arrays to ArrayLists, recursing into
     * each; for example {"a":[1,null]} becomes a map from a to the list [1, null].
     */
    public final Object unwrapValue(Object o) throws JSONException {
        if (o == JSONObject.NULL) {
            return null;
        }

        if (o instanceof JSONObject) {
            return toMap((JSONObject) o);
        }

        if (o instanceof JSONArray) {
            return toList((JSONArray) o);
        }

        return o;
    }

    public List toList(JSONArray json) throws JSONException {
        List list = new ArrayList();
        for (int i = 0; i < json.length(); ++i) {
            list.add(unwrapValue(json.get(i)));
        }
        return list;
    }

    public final Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<>();

        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, unwrapValue(object.get(key)));
        }

        return map;
    }

    public final JSONObject getJson() {
        return json;
    }

    public boolean has(String key) {
        return getJson().has(key);
    }

    /**
     * A missing key yields null, while a key holding JSON null yields JSONObject.NULL, because no
     * unwrapping happens here.
     */
    public Object get(String key) {
        try {
            return getJson().get(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean getBoolean(String key) {
        boolean booleanValue = false;

        try {
            booleanValue = json.getBoolean(key);
        } catch (JSONException e) {
            //nothing to do, return default result
        }

        return booleanValue;
    }

    public String getString(String key) {
        String stringValue = null;

        try {
            stringValue = json.getString(key);
        } catch (JSONException e) {
            //nothing to do, return default result
        }

        return stringValue;
    }

    public boolean isNull(String path) {
        return getJson().isNull(path);
    }

    public final void parseJson(String jsonString) {
        try {
            json = new JSONObject(jsonString);
        } catch (JSONException e) {
            json = new JSONObject();
        }
    }

    public JSONObject json;
}
