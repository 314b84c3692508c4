// Part of the stand-in for the app's REST server: the calls of offers, offer walls and surveys.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The best offers and daily surveys (EarnPointsAPI and ApiService getOffers / getSurvey): the
 * active entries of offers.json, for a signed-in user. Beside them, the research server of the
 * survey screen (com.obrirex.surveysdk.MphActivity): it gives each of its surveys to a member once,
 * under a new transaction id; a member registers for an unsubscribe token; decrd tells the points
 * and transaction id of the member's last survey, as "points:transaction".
 */
public class OfferRoutes {

    private final JsonObject catalogue;
    /** The surveys given to each member: survey id, transaction id, points. */
    private final Map<String, List<String[]>> given = new HashMap<>();
    /** Each registered member's unsubscribe token. */
    private final Map<String, String> tokens = new HashMap<>();

    private OfferRoutes(JsonObject catalogue) {
        this.catalogue = catalogue;
    }

    public static void register(StubServer server) {
        OfferRoutes routes = new OfferRoutes(server.data("offers").getAsJsonObject());
        server.route("GET", "/era/earn_point/desioffer", StubServer.signedIn(request -> routes.active("desioffer")));
        server.route("GET", "/era/earn_point/survey", StubServer.signedIn(request -> routes.active("survey")));
        server.route("POST", "/survey_route/get_survey", routes::getSurvey);
        server.route("POST", "/register/ecrd", routes::registerMember);
        server.route("POST", "/register/decrd/", routes::lastSurvey);
    }

    private Object active(String list) {
        JsonArray active = new JsonArray();
        for (JsonElement item : catalogue.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get("is_active").getAsString().equals("1")) {
                active.add(item);
            }
        }
        return Reply.json("result", "success", "message", "", "desioffer", active);
    }

    private Object getSurvey(Request request) {
        String key = request.field("KEY");
        String member = request.field("MEMBER_ID");
        if (key == null || key.isEmpty() || member == null || member.isEmpty()) {
            return Reply.json("message", "Invalid request: a key and a member id are needed.");
        }
        List<String[]> taken = given.computeIfAbsent(member, m -> new ArrayList<>());
        for (JsonElement element : catalogue.getAsJsonArray("research_surveys")) {
            String id = element.getAsJsonObject().get("id").getAsString();
            if (taken.stream().noneMatch(t -> t[0].equals(id))) {
                String[] survey = {id, Store.newCode(), element.getAsJsonObject().get("points").getAsString()};
                taken.add(survey);
                Map<String, Object> data = Reply.json("url", "http://" + request.headers.get("host") + "/survey_route/take/" + survey[1],
                        "payload", Reply.json("transaction_id", survey[1], "points", Integer.parseInt(survey[2])));
                if (tokens.containsKey(member)) {
                    data.put("is_register", "1");
                }
                return Reply.json("data", data);
            }
        }
        return Reply.json("message", "No surveys available right now, please come back later.");
    }

    private Object registerMember(Request request) {
        String member = request.field("MEMBER_ID");
        if (member == null || member.isEmpty()) {
            return Reply.text(400, "A member id is needed.");
        }
        return Reply.text(200, tokens.computeIfAbsent(member, m -> Store.newCode()));
    }

    private Object lastSurvey(Request request) {
        List<String[]> taken = given.get(request.field("MEMBER_ID"));
        if (taken == null || taken.isEmpty()) {
            return Reply.text(404, "This member has taken no survey.");
        }
        String[] survey = taken.get(taken.size() - 1);
        return Reply.text(200, survey[2] + ":" + survey[1]);
    }
}
