// Part of the stand-in for the app's REST server: the calls of home screens (mobile number checks).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The mobile number of an account (UserAPI.checkMobile, verifyMobile, changeMobile). The SMS code
 * itself is checked by the SMS service on the phone; the server checks the number and the
 * secret_hash, MD5(username + the user's era-token + number), and lets a number be changed once.
 * home.json holds accounts that an administrator has disabled, and the games whose credit packs
 * the app sells (GamesApi): the catalogue, one game with its packs, PayPal orders for a pack (the
 * PayPal stand-in: only a test approves one, through POST /stub/paypal/pay_pack; a pack's payment
 * is refused while its order is unpaid, and issues the pack's code once it is paid) and the
 * purchase history of the packs issued; and the promotions that the home's card and the Earn tab's
 * banners show while they run.
 */
public class HomeRoutes {

    private final Store store;
    private final Map<Integer, Integer> mobileChanges = new HashMap<>();
    private final List<JsonObject> games = new ArrayList<>();
    private final Map<String, Object[]> gameOrders = new HashMap<>();
    private final List<JsonObject> promotions = new ArrayList<>();
    private final Map<Store.User, List<Map<String, Object>>> gamePurchases = new HashMap<>();

    private HomeRoutes(StubServer server) {
        store = server.store();
        for (JsonElement element : server.data("home").getAsJsonObject().getAsJsonArray("disabled_users")) {
            JsonObject user = element.getAsJsonObject();
            store.register(user.get("email").getAsString(), user.get("password").getAsString()).active = false;
        }
        for (JsonElement game : server.data("home").getAsJsonObject().getAsJsonArray("games")) {
            games.add(game.getAsJsonObject());
        }
        for (JsonElement promotion : server.data("home").getAsJsonObject().getAsJsonArray("promotions")) {
            promotions.add(promotion.getAsJsonObject());
        }
    }

    public static void register(StubServer server) {
        HomeRoutes routes = new HomeRoutes(server);
        server.route("POST", "/era/user/check_mobile", StubServer.signedIn(routes::checkMobile));
        server.route("POST", "/era/user/verify_mobile", routes::verifyMobile);
        server.route("POST", "/era/user/change_mobile", StubServer.signedIn(routes::changeMobile));
        server.route("GET", "/era/digitalvouchers/retrive", routes::games);
        server.route("POST", "/era/paypal/create_digitalvoucher_order", StubServer.signedIn(routes::gameOrder));
        server.route("POST", "/era/digitalvouchers/gamingdeal_payment", StubServer.signedIn(routes::gamePayment));
        server.route("GET", "/era/digitalvouchers/digitalvoucher_history", StubServer.signedIn(routes::gameHistory));
        server.route("GET", "/era/feed/homepromotion", request -> routes.promotions("home"));
        server.route("GET", "/era/feed/feeddisp", request -> routes.promotions("earn"));
        server.route("POST", "/stub/paypal/pay_pack", routes::payGameOrder);
    }

    /**
     * The home's promotion card (MemeService.showHomePromotion, shown_on "home") or the Earn tab's
     * two banners (MemeService.showDialog, "earn"): the first two promotions of that place running
     * today, the second in the "2" fields; responseCode "001" (hide the card) when none runs.
     */
    private Object promotions(String place) {
        String today = Store.now().substring(0, 10);
        List<JsonObject> running = new ArrayList<>();
        for (JsonObject promotion : promotions) {
            if (promotion.get("shown_on").getAsString().equals(place)
                    && promotion.get("from").getAsString().compareTo(today) <= 0 && today.compareTo(promotion.get("to").getAsString()) <= 0) {
                running.add(promotion);
            }
        }
        JsonObject reply = new JsonObject();
        if (running.isEmpty()) {
            reply.addProperty("responseCode", "001");
            return reply;
        }
        for (int i = 0; i < Math.min(2, running.size()); i++) {
            String suffix = i == 0 ? "" : "2";
            for (String key : new String[]{"offername", "points", "img_url", "navigationScreen", "responseCode"}) {
                reply.add(key + suffix, running.get(i).get(key));
            }
        }
        return reply;
    }

    /** The catalogue, or with ?id= one game with its packs. */
    private Object games(Request request) {
        String id = request.query.get("id");
        if (id == null) {
            List<Object> list = new ArrayList<>();
            for (JsonObject game : games) {
                JsonObject item = game.deepCopy();
                item.remove("skuList");
                list.add(item);
            }
            return Reply.json("result", "success", "data", list);
        }
        JsonObject game = game(id);
        return game == null ? error("No such game.") : Reply.json("result", "success", "data", game);
    }

    private Object gameOrder(Request request) {
        JsonObject sku = sku(request.field("prod_api_name"), request.field("sku"));
        if (sku == null || !sku.getAsJsonObject("price").get("amount").getAsString().equals(request.field("amount"))) {
            return Reply.json("status", "error", "message", "No such pack at that price.");
        }
        // The order id is made here from a fresh code, cut to 17 characters and upper-cased, and
        // no request goes to PayPal; PayPal's Orders API makes the id itself when it creates the
        // order.
        String id = Store.newCode().substring(0, 17).toUpperCase();
        String requestId = Store.newCode();
        gameOrders.put(id, new Object[] {request.user, request.field("prod_api_name"), request.field("sku"), false});
        // In this stub the approve link points at a reserved example domain that serves nothing,
        // so no checkout can be completed through it; PayPal's Orders API returns an approve link
        // to its own checkout, where the buyer approves the order.
        String base = "https://www.sandbox.paypal.example/";
        return Reply.json("status", "success", "PayPalRequestId", requestId,
                "data", Reply.json("id", id, "status", "CREATED", "links", List.of(
                        Reply.json("rel", "approve", "href", base + "checkoutnow?token=" + id))));
    }

    /** Only tests call this: it stands for the buyer approving the pack's order at PayPal and its capture. */
    private Object payGameOrder(Request request) {
        Object[] order = gameOrders.get(orEmpty(request.field("order_id")));
        if (order == null) {
            return new Reply(404, error("No such order."));
        }
        // The order counts as paid as soon as this call names it, with no buyer approval, amount
        // or capture checked; with PayPal an order only reaches COMPLETED after the buyer approves
        // it and the merchant captures it.
        order[3] = true;
        return Reply.json("result", "success", "status", "COMPLETED");
    }

    /** A pack is issued once, for a PayPal order of its buyer's that has been paid. */
    private Object gamePayment(Request request) {
        String id = orEmpty(request.field("payment_id"));
        Object[] order = gameOrders.get(id);
        if (order == null || order[0] != request.user) {
            return error("No such order.");
        }
        if (!(Boolean) order[3]) {
            return error("The payment has not been completed.");
        }
        gameOrders.remove(id);
        JsonObject pack = sku((String) order[1], (String) order[2]);
        JsonObject game = null;
        for (JsonObject candidate : games) {
            if (candidate.get("prod_api_name").getAsString().equals(order[1])) {
                game = candidate;
            }
        }
        String code = Store.newCode().substring(0, 12).toUpperCase();
        gamePurchases.computeIfAbsent(request.user, user -> new ArrayList<>()).add(0, Reply.json(
                "ct_id", String.valueOf(gamePurchases.values().stream().mapToInt(List::size).sum() + 1),
                "ct_prodid", game.get("prod_id").getAsString(), "prod_name", game.get("prod_name").getAsString(),
                "prod_type", game.get("prod_type").getAsString(), "prod_icon", game.get("prod_icon").getAsString(),
                "prod_banner", game.get("prod_banner").getAsString(), "ct_sku", order[2],
                "ct_amount", pack.getAsJsonObject("price").get("amount").getAsString(), "ct_wamount", "0",
                "ct_gateway", "paypal", "ct_orderid", id, "ct_transno", id, "ct_ordercode", code,
                "ct_status", "1", "ct_date", Store.now()));
        return success(request.user, "Your code: " + code);
    }

    private Object gameHistory(Request request) {
        List<Map<String, Object>> purchases = gamePurchases.get(request.user);
        return purchases == null ? error("No transactions found") : Reply.json("result", "success", "data", purchases);
    }

    private JsonObject game(String id) {
        for (JsonObject game : games) {
            if (game.get("prod_id").getAsString().equals(id)) {
                return game;
            }
        }
        return null;
    }

    private JsonObject sku(String apiName, String sku) {
        for (JsonObject game : games) {
            if (game.get("prod_api_name").getAsString().equals(apiName) && !"1".equals(game.get("prod_is_ofs").getAsString())) {
                for (JsonElement pack : game.getAsJsonArray("skuList")) {
                    if (pack.getAsJsonObject().get("sku").getAsString().equals(sku)) {
                        return pack.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private Object checkMobile(Request request) {
        String mobile = orEmpty(request.field("mobile_no")).trim();
        String refusal = refusal(request.user, mobile);
        if (refusal != null) {
            return error(refusal);
        }
        return success(request.user, "We are sending a verification code to " + mobile + ".");
    }

    private Object verifyMobile(Request request) {
        Store.User user = store.userByName(orEmpty(request.field("username")));
        String mobile = orEmpty(request.field("mobile_no")).trim();
        if (user == null || !signed(user, mobile, request.field("secret_hash"))) {
            return error("Verification failed.");
        }
        String refusal = refusal(user, mobile);
        if (refusal != null) {
            return error(refusal);
        }
        user.mobileNo = mobile;
        user.mobileVerified = true;
        return success(user, "Your mobile number has been verified.");
    }

    private Object changeMobile(Request request) {
        Store.User user = request.user;
        String mobile = orEmpty(request.field("mobile_no")).trim();
        if (!user.username.equals(request.field("username")) || !signed(user, mobile, request.field("secret_hash"))) {
            return error("Verification failed.");
        }
        if (mobileChanges.getOrDefault(user.id, 0) >= 1) {
            return error("You can change your mobile number only once.");
        }
        String refusal = refusal(user, mobile);
        if (refusal != null) {
            return error(refusal);
        }
        mobileChanges.merge(user.id, 1, Integer::sum);
        user.mobileNo = mobile;
        user.mobileVerified = false;
        return success(user, "Your mobile number has been changed.");
    }

    private String refusal(Store.User user, String mobile) {
        if (!mobile.matches("[0-9]{7,15}")) {
            return "Please enter a valid mobile number.";
        }
        if (user.mobileVerified && mobile.equals(user.mobileNo)) {
            return "This mobile number is already verified.";
        }
        for (Store.User other : store.users()) {
            if (other != user && other.mobileVerified && mobile.equals(other.mobileNo)) {
                return "This mobile number is registered with another account.";
            }
        }
        return null;
    }

    private static boolean signed(Store.User user, String mobile, String hash) {
        for (String token : user.tokens) {
            if (Store.md5(user.username + token + mobile).equalsIgnoreCase(orEmpty(hash))) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> success(Store.User user, String message) {
        return Reply.json("result", "success", "message", message, "points", String.valueOf(user.points));
    }

    private static Map<String, Object> error(String message) {
        return Reply.json("result", "error", "message", message);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
