// Part of the stand-in for the app's REST server: one parsed request.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {

    public final String method;
    /** The path with repeated slashes made one, e.g. "/era/user/login". */
    public final String path;
    public final Map<String, String> query = new LinkedHashMap<>();
    /** Fields of a form-urlencoded body, or the text parts of a multipart one. */
    public final Map<String, String> form = new LinkedHashMap<>();
    /** The file parts of a multipart body, by part name. */
    public final Map<String, FilePart> files = new LinkedHashMap<>();
    /** Header names in lower case; the first value of each. */
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final byte[] body;
    /** The caller's IP address, e.g. "127.0.0.1". */
    public final String address;
    /** The user the era-token header belongs to; null when it is absent or unknown. */
    public final Store.User user;

    public static class FilePart {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        FilePart(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    Request(HttpExchange exchange, String path, Store store) throws IOException {
        this.method = exchange.getRequestMethod();
        this.path = path;
        this.address = exchange.getRemoteAddress().getAddress().getHostAddress();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey().toLowerCase(Locale.ROOT), header.getValue().get(0));
        }
        body = exchange.getRequestBody().readAllBytes();
        parseUrlEncoded(exchange.getRequestURI().getRawQuery(), query);
        String type = headers.containsKey("content-type") ? headers.get("content-type") : "";
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(type);
        }
        user = store.userByToken(headers.get("era-token"));
    }

    /** A form field, else a query parameter of that name; null when neither is there. */
    public String field(String name) {
        return form.containsKey(name) ? form.get(name) : query.get(name);
    }

    private static void parseUrlEncoded(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!into.containsKey(name)) {
                into.put(name, value);
            }
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Works on the body as ISO-8859-1 text, which maps each byte to one char and back. */
    private void parseMultipart(String contentType) {
        Matcher boundary = BOUNDARY.matcher(contentType);
        if (!boundary.find()) {
            return;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.group(1);
        int at = text.indexOf(delimiter);
        while (at >= 0 && !text.startsWith("--", at + delimiter.length())) {
            int start = text.indexOf("\r\n", at) + 2;
            int end = text.indexOf("\r\n" + delimiter, start);
            int split = text.indexOf("\r\n\r\n", start);
            if (start < 2 || end < 0 || split < 0 || split > end) {
                return;
            }
            String disposition = "";
            String partType = null;
            for (String line : text.substring(start, split).split("\r\n")) {
                int colon = line.indexOf(':');
                String header = colon < 0 ? "" : line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                if (header.equals("content-disposition")) {
                    disposition = line.substring(colon + 1);
                } else if (header.equals("content-type")) {
                    partType = line.substring(colon + 1).trim();
                }
            }
            byte[] content = text.substring(split + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = NAME.matcher(disposition);
            Matcher filename = FILENAME.matcher(disposition);
            if (name.find()) {
                if (filename.find()) {
                    files.put(name.group(1), new FilePart(name.group(1), filename.group(1), partType, content));
                } else {
                    form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = end + 2;
        }
    }
}
