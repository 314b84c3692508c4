// Part of the stand-in for the app's REST server: the calls of the echo notification and ad-unit SDK.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The SDK's servers, with the apps, campaigns and ad units of echo.json. An app instance registers
 * with its app's api key and the device's advertising id and gets a resource location to send its
 * heartbeats to; the SDK type of its app comes back with both (101 turns the SDK off). The NaaS
 * server lists the campaigns running now to a registered device and answers a campaign's status:
 * shown (2) until the device has reported it served maxImpressions times, then not to show (1).
 * Tracking events, engagement events, post-backs and log uploads are recorded as they come. A
 * registered device's activity periods (activity 0-4, entry and exit in seconds, timeSpent their
 * difference) and moves between locations (spot types 0-4, SSID and BSSID hashes, since when) are
 * kept by device; a payload that does not fit is refused.
 * The context server keeps each context a device sends (activity, time in it, where). The
 * engagement server answers a request with the first engagement of echo.json whose context (the
 * Wi-Fi's SSID) is the one asked for and that the device has not been served yet,
 * and marks it served; a device that limits ad tracking, or that opted out (its last unsubscribe
 * report, else its last heartbeat), gets none (action 1).
 */
public class EchoRoutes {

    public static EchoRoutes current;

    public static class Instance {
        public int id;
        public String apiKey;
        public String deviceId;
        public JsonObject registration;
        public final List<JsonObject> heartbeats = Collections.synchronizedList(new ArrayList<JsonObject>());
    }

    private final JsonObject data;
    /** The campaigns' start and end offsets count from the time the server started, in seconds. */
    private final long started = System.currentTimeMillis() / 1000;
    private final Map<String, JsonObject> apps = new HashMap<>();
    private final Map<Integer, JsonObject> campaigns = new LinkedHashMap<>();
    /** The registrations refused, by device id. */
    public final List<String> refused = Collections.synchronizedList(new ArrayList<String>());
    public final Map<Integer, Instance> instances = Collections.synchronizedMap(new LinkedHashMap<Integer, Instance>());
    /** "deviceId/campaignId/notifId" to the tracking events received, in order. */
    public final Map<String, List<Integer>> tracking = Collections.synchronizedMap(new HashMap<String, List<Integer>>());
    /** Each engagement event's query: engagement, event, subtype, device, appId. */
    public final List<Map<String, String>> engagementEvents = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public final List<Map<String, String>> postbacks = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** By device id, the activity updates and the location updates received, in order. */
    public final Map<String, List<JsonObject>> activities = Collections.synchronizedMap(new HashMap<String, List<JsonObject>>());
    public final Map<String, List<JsonObject>> locations = Collections.synchronizedMap(new HashMap<String, List<JsonObject>>());
    /** By device id, the contexts and the engagement requests received, in order; "deviceId/engagementId" of each engagement served. */
    public final Map<String, List<JsonObject>> contexts = Collections.synchronizedMap(new HashMap<String, List<JsonObject>>());
    public final Map<String, List<JsonObject>> engagementRequests = Collections.synchronizedMap(new HashMap<String, List<JsonObject>>());
    public final List<String> served = Collections.synchronizedList(new ArrayList<String>());
    public final List<String> logFiles = Collections.synchronizedList(new ArrayList<String>());

    private EchoRoutes(StubServer server) {
        data = server.data("echo").getAsJsonObject();
        for (JsonElement app : data.getAsJsonArray("apps")) {
            apps.put(app.getAsJsonObject().get("apiKey").getAsString(), app.getAsJsonObject());
        }
        for (JsonElement campaign : data.getAsJsonArray("campaigns")) {
            campaigns.put(campaign.getAsJsonObject().get("campaignId").getAsInt(), campaign.getAsJsonObject());
        }
    }

    public static void register(StubServer server) {
        EchoRoutes routes = new EchoRoutes(server);
        current = routes;
        server.route("POST", "/appmanagement/", routes::registration);
        server.route("POST", "/appmanagement/apps/*", routes::heartbeat);
        server.route("GET", "/naas/notifications/*", routes::notifications);
        server.route("GET", "/notification/tracking/*", routes::tracking);
        server.route("GET", "/engUpdate/tracking/*", routes::engagementEvent);
        server.route("GET", "/postback", routes::postback);
        server.route("GET", "/adunit/*", routes::adUnit);
        server.route("GET", "/naas/images/*", routes::image);
        server.route("POST", "/activityUpdate/*", routes::activityUpdate);
        server.route("POST", "/locationUpdate/*", routes::locationUpdate);
        server.route("POST", "/fieldservice/upload", routes::logUpload);
        server.route("POST", "/contextmngmt/*", routes::contextUpdate);
        server.route("POST", "/engagement/*", routes::engagement);
    }

    /** The events received for a campaign's notification on a device. */
    public List<Integer> events(String deviceId, int campaignId, int notifId) {
        List<Integer> events = tracking.get(deviceId + "/" + campaignId + "/" + notifId);
        return events != null ? new ArrayList<>(events) : new ArrayList<Integer>();
    }

    private Object registration(Request request) {
        JsonObject body = json(request);
        JsonObject app = apps.get(text(body, "apiKey"));
        if (app == null || !app.get("packageName").getAsString().equals(text(body, "packageName"))) {
            refused.add(text(body, "deviceId"));
            return new Reply(403, Reply.json("error", "Unknown api key for this app"));
        }
        String deviceId = text(body, "deviceId");
        if (deviceId == null || deviceId.isEmpty()) {
            return new Reply(400, Reply.json("error", "deviceId is required"));
        }
        Instance instance = null;
        synchronized (instances) {
            for (Instance known : instances.values()) {
                if (known.apiKey.equals(text(body, "apiKey")) && known.deviceId.equals(deviceId)) {
                    instance = known;
                }
            }
            if (instance == null) {
                instance = new Instance();
                instance.id = instances.size() + 1;
                instance.apiKey = text(body, "apiKey");
                instance.deviceId = deviceId;
                instances.put(instance.id, instance);
            }
        }
        instance.registration = body;
        log("device " + deviceId + " registered");
        Map<String, Object> answer = answer(app);
        answer.put("resourceLocation", "apps/" + instance.id);
        return answer;
    }

    private Object heartbeat(Request request) {
        Instance instance = instances.get(number(request.path.substring("/appmanagement/apps/".length())));
        if (instance == null) {
            return new Reply(404, Reply.json("error", "No such app instance"));
        }
        instance.heartbeats.add(json(request));
        return answer(apps.get(instance.apiKey));
    }

    private Map<String, Object> answer(JsonObject app) {
        return Reply.json("sdkType", app.get("sdkType").getAsInt(), "heartbeatPeriod", data.get("heartbeatPeriod").getAsLong(),
                "settings", data.get("settings"));
    }

    private boolean registered(String deviceId) {
        return instance(deviceId) != null;
    }

    private Instance instance(String deviceId) {
        synchronized (instances) {
            for (Instance instance : instances.values()) {
                if (instance.deviceId.equals(deviceId)) {
                    return instance;
                }
            }
        }
        return null;
    }

    /** {deviceId}/ lists the campaigns running now; {deviceId}/{campaignId}/{notifId} is one's status. */
    private Object notifications(Request request) {
        String[] parts = request.path.substring("/naas/notifications/".length()).split("/");
        if (!registered(parts[0])) {
            return new Reply(404, Reply.json("error", "Unknown device"));
        }
        long now = System.currentTimeMillis() / 1000;
        if (parts.length == 1) {
            JsonArray list = new JsonArray();
            for (JsonObject campaign : campaigns.values()) {
                if (running(campaign, now)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", campaign.get("id").getAsInt());
                    item.addProperty("campaignId", campaign.get("campaignId").getAsInt());
                    item.addProperty("location", campaign.get("location").getAsInt());
                    item.addProperty("restrictions", campaign.get("restrictions").getAsInt());
                    item.addProperty("startTime", started + campaign.get("startOffset").getAsLong());
                    item.addProperty("endTime", started + campaign.get("endOffset").getAsLong());
                    list.add(item);
                }
            }
            return list;
        }
        JsonObject campaign = parts.length == 3 ? campaigns.get(number(parts[1])) : null;
        if (campaign == null || campaign.get("id").getAsInt() != number(parts[2])) {
            return new Reply(404, Reply.json("error", "No such campaign notification"));
        }
        long served = 0;
        for (int event : events(parts[0], number(parts[1]), number(parts[2]))) {
            served += event == 1 ? 1 : 0;
        }
        JsonObject status = new JsonObject();
        status.addProperty("status", running(campaign, now) && served < campaign.get("maxImpressions").getAsLong() ? 2 : 1);
        status.addProperty("timeOut", campaign.get("timeOut").getAsInt());
        status.addProperty("engagementType", campaign.get("engagementType").getAsInt());
        for (String key : new String[]{"publisherId", "targetAppPackageName", "launchParameters", "postbackParameters"}) {
            if (campaign.has(key)) {
                status.add(key, campaign.get(key));
            }
        }
        status.add("notificationContent", withServer(campaign.get("notification"), request));
        return status;
    }

    private boolean running(JsonObject campaign, long now) {
        return started + campaign.get("startOffset").getAsLong() <= now && now < started + campaign.get("endOffset").getAsLong();
    }

    private Object tracking(Request request) {
        String key = request.path.substring("/notification/tracking/".length());
        int event = number(request.query.get("event"));
        if (key.split("/").length != 3 || event < 0 || event > 4) {
            return new Reply(400, Reply.json("error", "Expected {deviceId}/{campaignId}/{notifId}?event=0..4"));
        }
        synchronized (tracking) {
            if (!tracking.containsKey(key)) {
                tracking.put(key, Collections.synchronizedList(new ArrayList<Integer>()));
            }
            tracking.get(key).add(event);
        }
        log("campaign notification " + key + " event " + event);
        return Reply.empty();
    }

    private Object engagementEvent(Request request) {
        Map<String, String> event = new LinkedHashMap<>(request.query);
        event.put("engagement", request.path.substring("/engUpdate/tracking/".length()));
        if (!event.get("engagement").matches("\\d+") || !event.containsKey("event")) {
            return new Reply(400, Reply.json("error", "Expected {engagementId}?event="));
        }
        engagementEvents.add(event);
        log("engagement " + event.get("engagement") + " event " + event.get("event") + " subtype " + event.get("subtype") + " from " + event.get("device"));
        return Reply.empty();
    }

    private Object postback(Request request) {
        postbacks.add(new LinkedHashMap<>(request.query));
        log("postback " + request.query);
        return Reply.empty();
    }

    private Object adUnit(Request request) {
        JsonElement adUnit = data.getAsJsonObject("adUnits").get(request.path.substring("/adunit/".length()));
        return adUnit != null ? withServer(adUnit, request) : new Reply(404, Reply.json("error", "No such ad unit"));
    }

    private Object image(Request request) throws Exception {
        JsonElement color = data.getAsJsonObject("images").get(request.path.substring("/naas/images/".length()));
        if (color == null) {
            return new Reply(404, Reply.json("error", "No such image"));
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.decode(color.getAsString()));
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new Reply(200, png.toByteArray());
    }

    private Object activityUpdate(Request request) {
        JsonObject body = json(request);
        String deviceId = request.path.substring("/activityUpdate/".length());
        if (!registered(deviceId)) {
            return new Reply(404, Reply.json("error", "Unknown device"));
        }
        long entry = whole(body, "entryTs"), exit = whole(body, "exitTs"), activity = whole(body, "activity");
        if (activity < 0 || activity > 4 || entry <= 0 || exit < entry || whole(body, "timeSpent") != exit - entry) {
            return new Reply(400, Reply.json("error", "Expected {activity: 0..4, entryTs, exitTs >= entryTs, timeSpent: exitTs - entryTs}"));
        }
        return stored(activities, deviceId, body);
    }

    private Object locationUpdate(Request request) {
        JsonObject body = json(request);
        String deviceId = request.path.substring("/locationUpdate/".length());
        if (!registered(deviceId)) {
            return new Reply(404, Reply.json("error", "Unknown device"));
        }
        if (body == null || !location(body.get("currentLocation")) || (body.has("previousLocation") && !location(body.get("previousLocation")))) {
            return new Reply(400, Reply.json("error", "Expected {currentLocation: {previousLocationType, previousSsid, previousBssid, "
                    + "previousTs, currentLocationType, currentSsid, currentBssid}}"));
        }
        return stored(locations, deviceId, body);
    }

    private Object contextUpdate(Request request) {
        JsonObject body = json(request);
        String deviceId = request.path.substring("/contextmngmt/".length());
        if (!registered(deviceId)) {
            return new Reply(404, Reply.json("error", "Unknown device"));
        }
        long activity = whole(body, "contextId"), hierarchy = whole(body, "contextHierarchy");
        if (activity < 0 || activity > 4 || whole(body, "contextDuration") < 0 || whole(body, "timestamp") <= 0 || hierarchy < 1 || hierarchy > 3
                || (body.has("location") && !locationInfo(body.get("location")))) {
            return new Reply(400, Reply.json("error", "Expected {contextId: 0..4, contextDuration >= 0, timestamp, contextHierarchy: 1..3, location}"));
        }
        log("context of " + deviceId + ": " + body);
        return stored(contexts, deviceId, body);
    }

    private Object engagement(Request request) {
        JsonObject body = json(request);
        String deviceId = request.path.substring("/engagement/".length());
        Instance instance = instance(deviceId);
        if (instance == null) {
            return new Reply(404, Reply.json("error", "Unknown device"));
        }
        long state = whole(body, "userState"), hierarchy = whole(body, "contextHierarchy");
        if (whole(body, "detectionType") < 1 || state < 0 || state > 4 || hierarchy < 1 || hierarchy > 3 || !locationInfo(body.get("locationInfo"))) {
            return new Reply(400, Reply.json("error", "Expected {detectionType, userState: 0..4, contextHierarchy: 1..3, locationInfo}"));
        }
        stored(engagementRequests, deviceId, body);
        if (flag(instance, "doNotTrack") || optedOut(instance)) {
            log("no engagement for " + deviceId + ": limits ad tracking or opted out");
            return Reply.json("action", 1);
        }
        long ssid = whole(body.getAsJsonObject("locationInfo"), "ssid");
        synchronized (served) {
            for (JsonElement element : data.getAsJsonArray("engagements")) {
                JsonObject engagement = element.getAsJsonObject().deepCopy();
                JsonObject context = engagement.remove("context").getAsJsonObject();
                String key = deviceId + "/" + engagement.get("engagementId").getAsInt();
                if (!served.contains(key) && context.get("ssid").getAsString().hashCode() == ssid) {
                    served.add(key);
                    log("engagement " + key + " served for " + body);
                    return withServer(engagement, request);
                }
            }
        }
        log("no engagement for " + deviceId + ": " + body);
        return Reply.json("action", 1);
    }

    private static void log(String line) {
        System.out.println("echo: " + line);
    }

    /** The key's value in the instance's last heartbeat, else in its registration. */
    private static boolean flag(Instance instance, String key) {
        JsonObject last = instance.heartbeats.isEmpty() ? instance.registration : instance.heartbeats.get(instance.heartbeats.size() - 1);
        return last != null && last.has(key) && last.get(key).getAsBoolean();
    }

    private boolean optedOut(Instance instance) {
        synchronized (engagementEvents) {
            for (int i = engagementEvents.size() - 1; i >= 0; i--) {
                Map<String, String> event = engagementEvents.get(i);
                if (instance.deviceId.equals(event.get("device")) && "16".equals(event.get("event"))) {
                    return "1".equals(event.get("subtype"));
                }
            }
        }
        return flag(instance, "optedOut");
    }

    private static boolean locationInfo(JsonElement element) {
        if (element == null || !element.isJsonObject()) {
            return false;
        }
        JsonObject location = element.getAsJsonObject();
        long type = whole(location, "locationType");
        return type >= 1 && type <= 4 && whole(location, "ssid") != Long.MIN_VALUE && whole(location, "bssid") != Long.MIN_VALUE
                && whole(location, "entryTs") >= 0;
    }

    private static boolean location(JsonElement element) {
        if (element == null || !element.isJsonObject()) {
            return false;
        }
        JsonObject location = element.getAsJsonObject();
        for (String key : new String[]{"previousSsid", "previousBssid", "currentSsid", "currentBssid"}) {
            if (whole(location, key) == Long.MIN_VALUE) {
                return false;
            }
        }
        long previousTs = whole(location, "previousTs");
        return spot(whole(location, "previousLocationType")) && spot(whole(location, "currentLocationType"))
                && previousTs > 0 && previousTs <= System.currentTimeMillis() / 1000;
    }

    private static boolean spot(long type) {
        return type >= 0 && type <= 4;
    }

    private static Object stored(Map<String, List<JsonObject>> byDevice, String deviceId, JsonObject body) {
        synchronized (byDevice) {
            if (!byDevice.containsKey(deviceId)) {
                byDevice.put(deviceId, Collections.synchronizedList(new ArrayList<JsonObject>()));
            }
            byDevice.get(deviceId).add(body);
        }
        return Reply.empty();
    }

    private Object logUpload(Request request) {
        Request.FilePart file = request.files.get("file");
        if (file == null || file.bytes.length == 0) {
            return new Reply(400, Reply.json("error", "The log file part is missing"));
        }
        logFiles.add(file.filename);
        return Reply.empty();
    }

    /** The element with "{server}" in its texts made this server's address, as the client called it. */
    private static JsonElement withServer(JsonElement element, Request request) {
        return new JsonParser().parse(element.toString().replace("{server}", "http://" + request.headers.get("host")));
    }

    private static JsonObject json(Request request) {
        try {
            JsonElement body = new JsonParser().parse(new String(request.body, StandardCharsets.UTF_8));
            return body.isJsonObject() ? body.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String text(JsonObject json, String key) {
        return json != null && json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }

    /** The whole number under key, or Long.MIN_VALUE where there is none. */
    private static long whole(JsonObject json, String key) {
        try {
            JsonElement value = json != null ? json.get(key) : null;
            return value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()
                    ? value.getAsBigDecimal().longValueExact() : Long.MIN_VALUE;
        } catch (ArithmeticException e) {
            return Long.MIN_VALUE;
        }
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
