// Part of the stand-in for the app's REST server: the calls of redeeming points and histories.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rewards catalogues (stubs/server/redeem.json), redemptions that debit the points they cost
 * (reedim_points) or all the points held (withdraw_points), and the histories and payment proofs
 * made from them and from the points ledger. A redemption stays "0" (pending) until someone
 * processes it; the data file seeds processed and cancelled ones.
 */
public class RedeemRoutes {

    private static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";

    private final Store store;
    private final JsonArray rewards;
    private final JsonArray rewardsNew;
    private final Map<Integer, List<Map<String, Object>>> redemptions = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> withdrawals = new HashMap<>();

    private RedeemRoutes(StubServer server) {
        store = server.store();
        JsonObject data = server.data("redeem").getAsJsonObject();
        rewards = data.getAsJsonArray("rewards");
        rewardsNew = data.getAsJsonArray("rewards_new");
        for (JsonElement element : data.getAsJsonArray("redemptions")) {
            JsonObject seed = element.getAsJsonObject();
            list(redemptions, store.userByName(text(seed, "user"))).add(0, redemption(find(rewards, text(seed, "rew_id")),
                    text(seed, "redeem_date"), text(seed, "is_processed"), text(seed, "trans_ref_no"), text(seed, "trans_reason")));
        }
        for (JsonElement element : data.getAsJsonArray("withdrawals")) {
            JsonObject seed = element.getAsJsonObject();
            list(withdrawals, store.userByName(text(seed, "user"))).add(0, withdrawal(find(rewardsNew, text(seed, "rew_id")),
                    text(seed, "redeem_date"), text(seed, "wd_points"), text(seed, "wd_processed"), text(seed, "wd_reason")));
        }
    }

    public static void register(StubServer server) {
        RedeemRoutes routes = new RedeemRoutes(server);
        server.route("GET", "/era/earn_point/rewards", StubServer.signedIn(routes::rewards));
        server.route("GET", "/era/earn_point/rewards_new", StubServer.signedIn(routes::rewardsNew));
        server.route("POST", "/era/earn_point/reedim_points", StubServer.signedIn(routes::redeem));
        server.route("POST", "/era/earn_point/withdraw_points", StubServer.signedIn(routes::withdraw));
        server.route("GET", "/era/account/redeem_history", StubServer.signedIn(routes::redeemHistory));
        server.route("GET", "/era/account/redeem_new_history", StubServer.signedIn(routes::withdrawHistory));
        server.route("GET", "/era/account/point_history", StubServer.signedIn(routes::pointHistory));
        server.route("GET", "/era/earn_point/proofs", StubServer.signedIn(routes::proofs));
    }

    /** Read as RewardsModel / RewardsModelNew; type "version" would ask for an update, but the call carries no app version. */
    private Object rewards(Request request) {
        return Reply.json("result", "success", "message", "", "type", "", "rewards", rewards);
    }

    private Object rewardsNew(Request request) {
        return Reply.json("result", "success", "rewards", rewardsNew);
    }

    /** One form for every reward type; the fields its type needs are checked, then its points are taken. */
    private Object redeem(Request request) {
        JsonObject reward = find(rewards, request.field("rew_id"));
        if (reward == null) {
            return error("Please choose a valid reward.");
        }
        String type = text(reward, "rew_type");
        String problem = blank(request.field("mobile")) ? "Please Enter Mobile no."
                : !orEmpty(request.field("txtemail")).trim().matches(EMAIL) ? "Please Enter valid Email"
                : type.equals("recharge") && blank(request.field("provider")) ? "Please Select Provider."
                : type.equals("cryptocur") && blank(request.field("cryptoaddr")) ? "Please Enter Wallet Address."
                : type.equals("bank") ? bankProblem(request) : null;
        if (problem != null) {
            return error(problem);
        }
        long cost = Long.parseLong(text(reward, "rew_points"));
        long held = request.user.points;
        if (store.debit(request.user, cost, "Redeemed: " + text(reward, "rew_title")) == null) {
            return error("You Still need " + (cost - held) + " points to get this reward.");
        }
        list(redemptions, request.user).add(0, redemption(reward, Store.now(), "0", "", ""));
        return success("Your request for " + text(reward, "rew_title") + " has been received. It will be processed within 7 working days.");
    }

    private static String bankProblem(Request request) {
        return !orEmpty(request.field("txtbacno")).trim().matches("[0-9]{9,18}") ? "Please enter a valid bank account number."
                : blank(request.field("txtbname")) ? "Please Enter Bank Name."
                : blank(request.field("txtbbranch")) ? "Please Enter Bank Branch."
                : !orEmpty(request.field("txtbifsc")).trim().matches("[A-Za-z]{4}0[A-Za-z0-9]{6}") ? "Please enter a valid IFSC code." : null;
    }

    /** A claim from the new rewards list withdraws all the points held, once they reach the reward's points. */
    private Object withdraw(Request request) {
        JsonObject reward = find(rewardsNew, request.field("rew_id"));
        if (reward == null) {
            return error("Please choose a valid reward.");
        }
        if (blank(request.field("mobile"))) {
            return error("You need to complete your profile in order to claim this reward");
        }
        long held = request.user.points;
        long required = Long.parseLong(text(reward, "rew_points"));
        if (held < required) {
            return error("You need " + (required - held) + " more points to unlock this reward");
        }
        store.debit(request.user, held, "Withdrawn: " + text(reward, "rew_title"));
        list(withdrawals, request.user).add(0, withdrawal(reward, Store.now(), String.valueOf(-held), "0", ""));
        return success("Your request to withdraw " + held + " points (Rs " + held / 10 + ") has been received.");
    }

    private Object redeemHistory(Request request) {
        return Reply.json("result", "success", "message", "", "redeem_data", list(redemptions, request.user));
    }

    private Object withdrawHistory(Request request) {
        return Reply.json("result", "success", "redeem_data", list(withdrawals, request.user));
    }

    /** The ledger, newest first, as PointsHistoryModelNew reads it. */
    private Object pointHistory(Request request) {
        List<Object> entries = new ArrayList<>();
        for (Store.PointsEntry entry : request.user.pointsHistory) {
            entries.add(0, Reply.json("trans_date", entry.date, "trans_id", String.valueOf(entry.id),
                    "trans_type", entry.reason, "points", String.valueOf(entry.points)));
        }
        return Reply.json("result", "success", "message", "", "point_data", entries);
    }

    /** Every user's processed redemptions, newest first. */
    private Object proofs(Request request) {
        List<Map<String, Object>> proofs = new ArrayList<>();
        for (Store.User user : store.users()) {
            for (Map<String, Object> redemption : list(redemptions, user)) {
                if ("1".equals(redemption.get("is_processed"))) {
                    proofs.add(Reply.json("amount", redemption.get("amount"), "redeem_date", redemption.get("redeem_date"),
                            "trans_ref_no", redemption.get("trans_ref_no"), "rew_title", redemption.get("rew_title"),
                            "username", user.firstName.isEmpty() ? user.username : user.firstName));
                }
            }
        }
        proofs.sort((a, b) -> ((String) b.get("redeem_date")).compareTo((String) a.get("redeem_date")));
        return Reply.json("result", "success", "message", "", "type", "", "proof_data", proofs);
    }

    /** A redemption as Reddemed.RedeemData reads it. */
    private Map<String, Object> redemption(JsonObject reward, String date, String processed, String reference, String reason) {
        return Reply.json("redeem_id", String.valueOf(redemptions.values().stream().mapToInt(List::size).sum() + 1),
                "rew_type", text(reward, "rew_type"), "rew_title", text(reward, "rew_title"), "rew_image", text(reward, "rew_image"),
                "points", text(reward, "rew_points"), "amount", text(reward, "rew_amount") + " " + text(reward, "rew_cur"),
                "redeem_date", date, "is_processed", processed, "trans_ref_no", reference, "trans_reason", reason);
    }

    /** A withdrawal as NewRedeemModel reads it. */
    private static Map<String, Object> withdrawal(JsonObject reward, String date, String points, String processed, String reason) {
        return Reply.json("redeem_date", date, "rew_image", text(reward, "rew_image"), "rew_title", text(reward, "rew_title"),
                "wd_points", points, "wd_processed", processed, "wd_reason", reason);
    }

    private static List<Map<String, Object>> list(Map<Integer, List<Map<String, Object>>> lists, Store.User user) {
        return lists.computeIfAbsent(user.id, id -> new ArrayList<>());
    }

    private static JsonObject find(JsonArray catalogue, String id) {
        for (JsonElement element : catalogue) {
            if (text(element.getAsJsonObject(), "rew_id").equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : "";
    }

    private static boolean blank(String value) {
        return orEmpty(value).trim().isEmpty();
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static Map<String, Object> success(String message) {
        return Reply.json("result", "success", "message", message);
    }

    private static Map<String, Object> error(String message) {
        return Reply.json("result", "error", "message", message);
    }
}
