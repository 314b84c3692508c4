package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.activity.LoginActivity;
import com.drarinix.activity.RegisterActivity;
import com.drarinix.models.ReedeemModelNew;
import com.drarinix.models.RetroLoginModelNew;
import com.drarinix.models.UserData;

import org.robolectric.RuntimeEnvironment;

import host.Host;
import unnamed.PreferenceStore;
import unnamed.RestAdapterFactory;
import unnamed.UserApi;

/** What the home tests share: the server's view of an account, read through the app's own login call. */
public abstract class HomeTest extends Host {

    public static final String DEMO = "demo@rewards.example";
    public static final String DEMO_PASSWORD = "demo1234";

    protected PreferenceStore session() {
        return new PreferenceStore(RuntimeEnvironment.getApplication());
    }

    /** Logs in through UserApi, as the server sees it; nothing is stored on the device. */
    protected RetroLoginModelNew serverLogin(String user, String password) {
        Result<RetroLoginModelNew> result = new Result<>();
        RestAdapterFactory.createRestAdapter().create(UserApi.class).userLogin(user, password, "android-id", "imei", "", result);
        waitIdle();
        assertNotNull("no answer: " + result.error, result.body);
        return result.body;
    }

    /** An account registered just now through UserApi. */
    protected String newAccount(String password) {
        String email = "member-" + java.util.UUID.randomUUID().toString().substring(0, 8) + "@rewards.example";
        Result<ReedeemModelNew> result = new Result<>();
        RestAdapterFactory.createRestAdapter().create(UserApi.class).newRegisterUser(password, "", email, "imei", "android-id", "", result);
        waitIdle();
        assertEquals("success", result.body.getResult());
        return email;
    }

    /** Logs in through UserApi and keeps the session as LoginActivity keeps it. */
    protected UserData login(String user, String password) {
        RetroLoginModelNew answer = serverLogin(user, password);
        assertEquals(answer.getMessage(), "success", answer.getResult());
        UserData data = answer.getUserData();
        PreferenceStore session = session();
        session.setEraToken(answer.getEraTkn());
        session.setUser(data.getUsername());
        session.setUId(data.getUserId());
        session.setEmail(data.getEmail());
        session.setMobileNo(data.getMobileNo());
        session.setPoint(data.getPoints());
        session.setActive(data.getIsActive());
        session.setVerifyId(data.getIsVerified());
        session.setLoggedIn();
        RuntimeEnvironment.getApplication().getSharedPreferences("CNG", 0).edit().putBoolean("FIRSTTIME", false).apply();
        return data;
    }

    /** A first launch from the launcher to the sign-up form: English, then the guest home's sign-in prompt. */
    protected void openSignUpFromTheLauncher() {
        start(LoginActivity.class);
        tap("English").waitIdle();
        tap("frag_home_new_pointcount").tap("member_popup_signin_button");
        assertTrue(describe(), activity() instanceof RegisterActivity);
    }

    /** A first launch from the launcher to the sign-in form: the sign-up form's "Already a member? Sign in". */
    protected void openSignInFromTheLauncher() {
        openSignUpFromTheLauncher();
        tap("act_new_register_signin");
        assertTrue(describe(), activity() instanceof LoginActivity);
    }

    /** Signs in as a person does from the launcher (the language, the guest home, the sign-in form) and answers the home's first dialogs. */
    protected void signInFromTheStart(String user, String password) {
        openSignInFromTheLauncher();
        type("frg_login_etEmailId", user).type("frg_login_etPswd", password).tap("frg_login_btnSigin").waitIdle();
        assertTrue(describe(), activity() instanceof HomeScreenNewActivity);
        closeDialogs();
    }

    /** Answers the dialogs the home shows on opening (the daily-login offer, messages). */

    protected void assertShows(String text) {
        String screen = describe();
        assertTrue(screen, screen.contains(text));
    }
}
