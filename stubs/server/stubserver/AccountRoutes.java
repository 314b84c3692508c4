// Part of the stand-in for the app's REST server: the account calls (sign-up, login, profile, points).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Random;

/**
 * The calls of the app's UserApi (unnamed/ApiService2), UserAPI and AccountsAPI.getPoints. Answers
 * carry "result": "success" or "error" and a "message", as the screens read them; a call that needs
 * a user answers 403 without a valid era-token.
 */
public class AccountRoutes {

    private static final String REFERRAL_LINK = "https://www.rewardhub.example/r/";

    private final Store store;
    private final JsonElement states;
    private final long referralBonus;
    private final Random random = new Random();

    private AccountRoutes(StubServer server) {
        store = server.store();
        states = server.seed("states");
        referralBonus = server.seed("referral_bonus").getAsLong();
        for (JsonElement element : server.seed("users").getAsJsonArray()) {
            seedUser(element.getAsJsonObject());
        }
    }

    public static void register(StubServer server) {
        AccountRoutes routes = new AccountRoutes(server);
        server.route("POST", "/era/user/installed", routes::installed);
        server.route("POST", "/era/user/login", routes::login);
        server.route("PUT", "/era/user/nregister", routes::register);
        server.route("GET", "/era/user/states", routes::states);
        server.route("POST", "/era/user/forget_password", routes::forgetPassword);
        server.route("POST", "/era/user/changepassword", StubServer.signedIn(routes::changePassword));
        server.route("POST", "/era/user/profile", StubServer.signedIn(routes::profile));
        server.route("POST", "/era/user/profile_image", StubServer.signedIn(routes::profileImage));
        server.route("POST", "/era/user/email_verification", StubServer.signedIn(routes::emailVerification));
        server.route("POST", "/era/user/verification", StubServer.signedIn(routes::verification));
        server.route("GET", "/era/account/points", StubServer.signedIn(routes::points));
    }

    /** The app's trackReferral reads no body (its callback type is retrofit.ResponseCallback). */
    private Object installed(Request request) {
        String from = request.field("utm_join") == null ? "" : request.field("utm_join");
        store.installs.merge(from, 1, Integer::sum);
        return Reply.empty();
    }

    private Object login(Request request) {
        Store.User user = store.login(request.field("username"), request.field("password"));
        if (user == null) {
            return error("Invalid email or password.");
        }
        user.androidId = orEmpty(request.field("android_id"));
        user.imeiNo = orEmpty(request.field("imei_no"));
        if (request.field("fcm_token") != null) {
            user.fcmToken = request.field("fcm_token");
        }
        user.lastLogin = Store.now();
        Map<String, Object> answer = Reply.json("result", "success", "message", "Login successful.",
                "user_data", userData(user));
        if (user.active) {
            answer.put("era_tkn", store.newToken(user));
        }
        return answer;
    }

    /**
     * utm_refid is the code a friend typed, utm_join the referral the app was installed from; a
     * value may be a whole referral link, whose last path segment is the code.
     */
    private Object register(Request request) {
        String email = orEmpty(request.field("email")).trim();
        String password = orEmpty(request.field("password"));
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || password.isEmpty()) {
            return error("Please enter a valid email and password.");
        }
        String typed = code(request.field("utm_refid"));
        Store.User referrer = store.userByReferralCode(typed.isEmpty() ? code(request.field("utm_join")) : typed);
        if (!typed.isEmpty() && referrer == null) {
            return error("Invalid referral code.");
        }
        Store.User user = store.register(email, password);
        if (user == null) {
            return error("This email is already registered.");
        }
        user.androidId = orEmpty(request.field("android_id"));
        user.imeiNo = orEmpty(request.field("imei_no"));
        if (referrer != null) {
            user.referredBy = referrer.id;
            store.award(referrer, referralBonus, "Referral: " + email);
        }
        sendVerificationCode(user, email);
        return success("Registration successful. We have sent a verification code to " + email + ".");
    }

    private Object states(Request request) {
        return Reply.json("result", "success", "message", "", "state_data", states);
    }

    private Object forgetPassword(Request request) {
        Store.User user = store.userByName(orEmpty(request.field("email")));
        if (user == null) {
            return error("No account is registered with this email.");
        }
        String password = Store.newCode().substring(0, 8);
        user.password = Store.md5(password);
        store.mail(user.email, "Your new password", password);
        return success("A new password has been sent to " + user.email + ".");
    }

    /** Both passwords arrive as MD5 hex. */
    private Object changePassword(Request request) {
        if (!request.user.password.equalsIgnoreCase(orEmpty(request.field("old_pass")))) {
            return error("Your old password is incorrect.");
        }
        String newPassword = orEmpty(request.field("new_pass")).toLowerCase();
        if (!newPassword.matches("[0-9a-f]{32}")) {
            return error("Please enter a new password.");
        }
        request.user.password = newPassword;
        return success("Your password has been changed.");
    }

    /** Fields left out of the request (the older screen sends no country or mobile) stay as they are. */
    private Object profile(Request request) {
        Store.User user = request.user;
        user.firstName = orOld(request.field("firstname"), user.firstName);
        user.lastName = orOld(request.field("lastname"), user.lastName);
        user.country = orOld(request.field("country"), user.country);
        String mobile = orOld(request.field("mobile_no"), user.mobileNo);
        if (!mobile.equals(user.mobileNo)) {
            user.mobileNo = mobile;
            user.mobileVerified = false;
        }
        user.maritalStatus = orOld(request.field("marital_status"), user.maritalStatus);
        user.employment = orOld(request.field("employment"), user.employment);
        user.state = orOld(request.field("state"), user.state);
        return success("Your profile has been updated.");
    }

    private Object profileImage(Request request) {
        Request.FilePart file = request.files.get("userfile");
        if (file == null || file.bytes.length == 0) {
            return error("Please choose an image.");
        }
        String name = file.filename == null ? "" : file.filename;
        int dot = name.lastIndexOf('.');
        request.user.photo = request.user.id + "_" + Store.newCode().substring(0, 8) + (dot < 0 ? ".jpg" : name.substring(dot));
        return Reply.json("result", "success", "message", "Your profile image has been updated.",
                "data", Reply.json("profile_pic", request.user.photo));
    }

    private Object emailVerification(Request request) {
        if (request.user.verified) {
            return error("Your email is already verified.");
        }
        String email = orEmpty(request.field("email")).trim();
        sendVerificationCode(request.user, email.isEmpty() ? request.user.email : email);
        return success("We have sent a verification code to " + (email.isEmpty() ? request.user.email : email) + ".");
    }

    private Object verification(Request request) {
        Store.User user = request.user;
        String code = orEmpty(request.field("ver_code")).trim();
        if (user.verified || user.verificationCode == null || !user.verificationCode.equals(code)) {
            return error(user.verified ? "Your email is already verified." : "Invalid verification code.");
        }
        user.verified = true;
        user.verificationCode = null;
        return Reply.json("result", "success", "message", "Your email has been verified.",
                "points", String.valueOf(user.points));
    }

    /** Read as PointsModel and PointsModelNew: is_login "1" while today's login bonus is unclaimed. */
    private Object points(Request request) {
        Store.User user = request.user;
        return Reply.json("result", "success", "message", "",
                "points", String.valueOf(user.points),
                "is_login", store.earnedToday(user, Store.LOGIN_BONUS) ? "0" : "1",
                "balance", user.balance.toPlainString(),
                "wallet", store.depositedThisMonth(user).toPlainString(),
                "total_referal", String.valueOf(store.referrals(user)));
    }

    /** The user as the app's UserData reads it (user_data of the login answer). */
    private Map<String, Object> userData(Store.User user) {
        return Reply.json("id", String.valueOf(user.id), "user_id", String.valueOf(user.id),
                "username", user.username, "email", user.email,
                "first_name", user.firstName, "last_name", user.lastName,
                "mobile_no", user.mobileNo, "is_mobile", flag(user.mobileVerified),
                "country", user.country, "state", user.state,
                "employment", user.employment, "marital_status", user.maritalStatus,
                "profile_pic", user.photo, "is_verified", flag(user.verified), "is_active", flag(user.active),
                "points", String.valueOf(user.points), "balance", user.balance.toPlainString(),
                "referral_ID", user.referralCode, "udid", user.referralCode,
                "ref_link", REFERRAL_LINK + user.referralCode,
                "total_referal", String.valueOf(store.referrals(user)),
                "android_id", user.androidId, "imei_no", user.imeiNo, "fcm_token", user.fcmToken,
                "last_login", user.lastLogin);
    }

    private void sendVerificationCode(Store.User user, String email) {
        user.verificationCode = String.format("%06d", random.nextInt(1000000));
        store.mail(email, "Your verification code", user.verificationCode);
    }

    /** Seed users use the key names of user_data, with the plain password under "password". */
    private void seedUser(JsonObject seed) {
        Store.User user = store.register(seed.get("email").getAsString(), seed.get("password").getAsString());
        user.firstName = seedText(seed, "first_name");
        user.lastName = seedText(seed, "last_name");
        user.mobileNo = seedText(seed, "mobile_no");
        user.mobileVerified = seedText(seed, "is_mobile").equals("1");
        user.country = seedText(seed, "country");
        user.state = seedText(seed, "state");
        user.employment = seedText(seed, "employment");
        user.maritalStatus = seedText(seed, "marital_status");
        user.verified = seedText(seed, "is_verified").equals("1");
        if (seed.has("referral_ID")) {
            user.referralCode = seed.get("referral_ID").getAsString();
        }
        if (seed.has("points")) {
            store.award(user, seed.get("points").getAsLong(), "Opening balance");
        }
        if (seed.has("balance")) {
            store.credit(user, new BigDecimal(seed.get("balance").getAsString()), "Opening balance");
        }
    }

    private static String seedText(JsonObject seed, String key) {
        return seed.has(key) ? seed.get(key).getAsString() : "";
    }

    private static String code(String referral) {
        String value = orEmpty(referral).trim();
        return value.substring(value.lastIndexOf('/') + 1);
    }

    private static String flag(boolean value) {
        return value ? "1" : "0";
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static String orOld(String value, String old) {
        return value == null ? old : value;
    }

    private static Map<String, Object> success(String message) {
        return Reply.json("result", "success", "message", message);
    }

    private static Map<String, Object> error(String message) {
        return Reply.json("result", "error", "message", message);
    }
}
