package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.models.PointsModelNew;
import com.drarinix.models.ReedeemModelNew;
import com.drarinix.models.RetroLoginModelNew;
import com.drarinix.models.UserData;
import com.drarinix.retrofit.ServerUrl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;

import host.Host;
import unnamed.PointsApi;
import unnamed.PreferenceStore;
import unnamed.RestAdapterFactory;
import unnamed.UserApi;

/** What the shop's tests share: a session kept as LoginActivity keeps it, and calls of the app's own APIs. */
public abstract class ShopTest extends Host {

    public static final String SHOPPER = "shopper@rewards.example";
    public static final String SHOPPER_PASSWORD = "shop1234";

    protected <T> Result<T> result() {
        return new Result<>();
    }

    /** Waits for the app's call and hands back its answer. */
    protected <T> T answer(Result<T> result) {
        waitIdle();
        assertNotNull("no answer: " + result.error, result.body);
        return result.body;
    }

    /** Fails unless the screen, a new toast or the dialog shows the text. */
    protected void assertShows(String text) {
        String screen = describe();
        assertTrue(screen, screen.contains(text));
    }

    protected PreferenceStore session() {
        return new PreferenceStore(RuntimeEnvironment.getApplication());
    }

    /** Logs in through UserApi and stores what LoginActivity stores for the shop's screens. */
    protected UserData login(String email, String password) {
        Result<RetroLoginModelNew> login = result();
        RestAdapterFactory.createRestAdapter().create(UserApi.class).userLogin(email, password, "android-id", "imei", "", login);
        RetroLoginModelNew answer = answer(login);
        assertEquals(answer.getMessage(), "success", answer.getResult());
        UserData user = answer.getUserData();
        PreferenceStore session = session();
        session.setEraToken(answer.getEraTkn());
        session.setUdid(user.getUdid());
        session.setUId(user.getUserId());
        session.setEmail(user.getEmail());
        session.setRefLnk(user.getRefLink());
        session.setPoint(user.getPoints());
        session.setBalance(user.getBalance());
        session.setVerifyId(user.getIsVerified());
        session.setLoggedIn();
        return user;
    }

    /** A user registered just now, with an empty wallet, logged in. */
    protected UserData newUser() {
        String email = "buyer-" + UUID.randomUUID().toString().substring(0, 8) + "@rewards.example";
        Result<ReedeemModelNew> registered = result();
        RestAdapterFactory.createRestAdapter().create(UserApi.class).newRegisterUser("secret1", "", email, "imei", "android-id", "", registered);
        assertEquals("success", answer(registered).getResult());
        return login(email, "secret1");
    }

    protected PointsModelNew points() {
        Result<PointsModelNew> points = result();
        RestAdapterFactory.createLoggingRestAdapter(RuntimeEnvironment.getApplication()).create(PointsApi.class).getPoints(points);
        return answer(points);
    }

    /** Opens the home (answering what it shows first: the daily-login offer, or a refusal without a session) and shows the fragment in it, as the app's screens do. */
    protected void showInHome(Fragment fragment) {
        start(HomeScreenNewActivity.class);
        waitIdle();
        ((HomeScreenNewActivity) activity()).showFragment(fragment);
        waitIdle();
        answerDialogs();
    }

    /** Opens the home, answers what it shows first and taps one of its tiles. */
    protected void tapInHome(String tile) {
        start(HomeScreenNewActivity.class);
        waitIdle();
        answerDialogs();
        tap(tile).waitIdle();
    }

    void answerDialogs() {
        for (int i = 0; i < 3 && dialog() != null; i++) {
            if (find("OK") != null) {
                tap("OK");
            } else {
                back();
            }
        }
    }

    /** Posts a form to the stub server, for what only a test may do there (a PayPal buyer's approval). */
    protected static String stubPost(String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(ServerUrl.PROPERTY) + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
