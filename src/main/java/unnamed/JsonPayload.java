/*
 * A JSONObject that also carries a separate string field, which is not part of the JSON content;
 * the string constructor parses JSON and throws JSONException on malformed input.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPayload extends JSONObject {

    public String value;

    public JsonPayload() { }

    public JsonPayload(String jsonString) throws JSONException {
        super(jsonString);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
