/*
 * Builds a ParsedResponse from a Clock and a JSON object, passing JSON errors on as JSONException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface ResponseParser {

    ParsedResponse parse(Clock rawFrames, JSONObject data) throws JSONException;
}
