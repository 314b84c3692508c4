// Part of the stand-in for the app's REST server: the calls of home screens (mobile number checks).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The mobile number of an account (UserAPI.checkMobile, verifyMobile, changeMobile). The SMS code
 * itself is checked by the SMS service on the phone; the server checks the number and the
 * secret_hash, MD5(username + the user's era-token + number), and lets a number be changed once.
 * home.json holds accounts that an administrator has disabled.
 */
public class HomeRoutes {

    private final Store store;
    private final Map<Integer, Integer> mobileChanges = new HashMap<>();

    private HomeRoutes(StubServer server) {
        store = server.store();
        for (JsonElement element : server.data("home").getAsJsonObject().getAsJsonArray("disabled_users")) {
            JsonObject user = element.getAsJsonObject();
            store.register(user.get("email").getAsString(), user.get("password").getAsString()).active = false;
        }
    }

    public static void register(StubServer server) {
        HomeRoutes routes = new HomeRoutes(server);
        server.route("POST", "/era/user/check_mobile", StubServer.signedIn(routes::checkMobile));
        server.route("POST", "/era/user/verify_mobile", routes::verifyMobile);
        server.route("POST", "/era/user/change_mobile", StubServer.signedIn(routes::changeMobile));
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
