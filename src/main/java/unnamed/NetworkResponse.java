/*
 * Holds an HTTP reply in final fields: status code, body bytes, header map and a flag telling
 * whether the reply was not-modified.
 */
package unnamed;

import java.util.Map;

public class NetworkResponse {
    public final int statusCode;

    public final byte[] data;

    public final Map<String, String> headers;

    public final boolean notModified;


    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers,
                           boolean notModified) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.notModified = notModified;
    }

    /**
     * Shortcut for a full fresh reply, with status 200 and notModified false.
     */
    public NetworkResponse(byte[] data, Map<String, String> headers) {
        this(200, data, headers, false);
    }

}
