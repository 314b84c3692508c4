// Part of the stand-in for the app's REST server: the offers server of the rubicko offer wall, and
// the geo-IP look-ups of its post-back.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The offer wall's server (api/main.php, by the form field "tag"): getOffers gives a publisher's
 * app (known app and publisher key) its settings, a session key for the user and the offers of
 * rubicko.json; getClickId gives a click id for an app-install offer, to a user holding that
 * session key. The post-back (api/postback.php) credits a clicked offer once per user, when its
 * source is android_id#offer_id sealed with the post-back key. The geo-IP look-ups (/json, /json/)
 * find the caller's address in rubicko.json's ranges.
 */
public class RubickoRoutes {

    static final byte[] POSTBACK_KEY = "rubicko-postback".getBytes(StandardCharsets.UTF_8);

    private final JsonObject data;
    /** The session key of each app's user, by "ak/ui". */
    private final Map<String, String> sessions = new HashMap<>();
    /** The click id of each user's offer, by "ui/offer_id". */
    private final Map<String, String> clicks = new HashMap<>();
    private final Set<String> credited = new HashSet<>();

    private RubickoRoutes(JsonObject data) {
        this.data = data;
    }

    public static void register(StubServer server) {
        RubickoRoutes routes = new RubickoRoutes(server.data("rubicko").getAsJsonObject());
        server.route("POST", "/api/main.php", routes::main);
        server.route("POST", "/api/postback.php", routes::postback);
        server.route("GET", "/json", routes::geo);
        server.route("GET", "/json/", routes::geo);
    }

    private JsonObject app(String ak) {
        for (JsonElement app : data.getAsJsonArray("apps")) {
            if (app.getAsJsonObject().get("ak").getAsString().equals(ak)) {
                return app.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject offer(String id) {
        for (JsonElement offer : data.getAsJsonArray("offers")) {
            if (offer.getAsJsonObject().get("offer_id").getAsString().equals(id)) {
                return offer.getAsJsonObject();
            }
        }
        return null;
    }

    private Object main(Request request) {
        String tag = String.valueOf(request.field("tag"));
        JsonObject app = app(request.field("ak"));
        String user = request.field("ui");
        if (app == null || !app.get("pk").getAsString().equals(request.field("pk"))) {
            return Reply.json("success", "1", "id", "", "message", "Unknown app or publisher key.");
        }
        if (user == null || user.isEmpty() || user.equals("null")) {
            return Reply.json("success", "1", "id", "", "message", "A user id is needed.");
        }
        String session = request.field("ak") + "/" + user;
        if (tag.equals("getOffers")) {
            String key = sessions.computeIfAbsent(session, s -> Store.newCode());
            return Reply.json("success", "0", "cr", app.get("cr").getAsString(), "cv", app.get("cv").getAsString(), "my_key", key,
                    "ar_ob", "https://offers.example/api/postback.php", "offers", data.getAsJsonArray("offers"));
        }
        if (tag.equals("getClickId")) {
            JsonObject offer = offer(request.field("oid"));
            if (!String.valueOf(request.field("my_key")).equals(sessions.get(session))) {
                return Reply.json("id", "", "message", "No offer wall session for this user.");
            }
            if (offer == null || !offer.has("package_name")) {
                return Reply.json("id", "", "message", "No app-install offer " + request.field("oid") + ".");
            }
            String click = Store.newCode();
            clicks.put(user + "/" + request.field("oid"), click);
            return Reply.json("id", click);
        }
        return new Reply(400, Reply.json("success", "1", "message", "Unknown request: " + tag));
    }

    private Object postback(Request request) {
        JsonObject body = new JsonParser().parse(new String(request.body, StandardCharsets.UTF_8)).getAsJsonObject();
        String user = text(body, "id");
        String offerId = text(body, "offer_id");
        String key = user + "/" + offerId;
        if (app(text(body, "app_name")) == null) {
            return Reply.json("success", "1", "message", "Unknown app.");
        }
        if (!clicks.containsKey(key)) {
            return Reply.json("success", "1", "message", "No click on this offer by this user.");
        }
        if (!(text(body, "android_id") + "#" + offerId).equals(unseal(text(body, "source")))) {
            return Reply.json("success", "1", "message", "The source does not match this device and offer.");
        }
        if (!credited.add(key)) {
            return Reply.json("success", "1", "message", "This offer was credited already.");
        }
        JsonObject app = app(text(body, "app_name"));
        float credits = Float.parseFloat(offer(offerId).get("install_reward").getAsString()) * Float.parseFloat(app.get("cr").getAsString());
        return Reply.json("success", "0", "message", "Credited", "click_id", clicks.get(key), "credits", credits);
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }

    private static String unseal(String source) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(POSTBACK_KEY, "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(source)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** ipinfo.io's, ip-api.com's and freegeoip's fields for the range holding the caller's address. */
    private Object geo(Request request) throws UnknownHostException {
        long address = number(request.address);
        for (JsonElement element : data.getAsJsonArray("geoip")) {
            JsonObject range = element.getAsJsonObject();
            if (number(range.get("from").getAsString()) <= address && address <= number(range.get("to").getAsString())) {
                String country = range.get("country").getAsString();
                String region = range.get("region").getAsString();
                return Reply.json("ip", request.address, "city", range.get("city").getAsString(),
                        "country", country, "region", region, "countryCode", country, "regionName", region,
                        "country_code", country, "region_name", region);
            }
        }
        return new Reply(404, Reply.json("error", "No location for " + request.address));
    }

    private static long number(String ipv4) throws UnknownHostException {
        long n = 0;
        for (byte b : InetAddress.getByName(ipv4).getAddress()) {
            n = n << 8 | (b & 0xff);
        }
        return n;
    }
}
