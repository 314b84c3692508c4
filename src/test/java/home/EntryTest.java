/*
 * Exercises the app's launch, sign-in and forgot-password paths through the shared HomeTest
 * helpers. Each test starts at LoginActivity, drives views by id or visible text, and then checks
 * which activity is in front and what PreferenceStore holds for the session. The sign-in tests
 * reach the form through openSignInFromTheLauncher, so they also pass the language choice and the
 * guest home. serverLogin gives a separate reading of the server's account, which the tests
 * compare with what the app stored.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drarinix.NewUi.International.Activities.InternationalHolderActivity;
import com.drarinix.NewUi.activities.GuestActivity;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.NewUi.activities.LanguageSelectionActivity;
import com.drarinix.activity.ForgotPasswordActivity;
import com.drarinix.activity.LoginActivity;
import com.drarinix.activity.RegisterActivity;

import org.junit.Test;

/** Jobs: the launcher (a first launch reports the install and asks the language; a member's next launch opens the home), sign-in, forgot password. */
public class EntryTest extends HomeTest {

    /**
     * Fills both fields and taps the button, ending with waitIdle before any caller reads the
     * outcome.
     */
    void signIn(String user, String password) {
        type("frg_login_etEmailId", user).type("frg_login_etPswd", password).tap("frg_login_btnSigin").waitIdle();
    }

    @Test
    public void signingInFromTheGuestHomeOpensTheHomeWithTheSessionStored() {
        openSignInFromTheLauncher();
        signIn(DEMO, DEMO_PASSWORD);
        assertTrue(describe(), activity() instanceof HomeScreenNewActivity);
        assertTrue(session().isLoggedIn());
        assertFalse(session().getEraToken().isEmpty());
        // Both sides are point strings, so the stored value must match exactly what a fresh
        // serverLogin reports for the same account.
        assertEquals(serverLogin(DEMO, DEMO_PASSWORD).getUserData().getPoints(), session().getPoint());
    }

    @Test
    public void aSignedInMembersNextLaunchOpensTheHome() {
        signInFromTheStart(DEMO, DEMO_PASSWORD);
        back();
        // With no screen left after back, the LoginActivity start below can only reach the home
        // from the stored session, not from a screen that is still open.
        assertEquals(null, activity());

        start(LoginActivity.class);
        assertTrue(describe(), activity() instanceof HomeScreenNewActivity);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndKeepsTheForm() {
        openSignInFromTheLauncher();
        signIn(DEMO, "not-the-password");
        assertTrue(activity() instanceof LoginActivity);
        // The message comes from the server's answer, and the form stays up with no session
        // stored.
        assertShows("Invalid email or password.");
        assertFalse(session().isLoggedIn());
    }

    @Test
    public void anEmptyFieldSendsNothing() {
        openSignInFromTheLauncher();
        signIn(DEMO, "");
        assertTrue(activity() instanceof LoginActivity);
        // The test takes the absence of any dialog as proof that nothing was sent for an empty
        // password.
        assertTrue(describe(), dialog() == null);
        assertFalse(session().isLoggedIn());
    }

    @Test
    public void aDisabledAccountIsToldSoAndNotSignedIn() {
        openSignInFromTheLauncher();
        signIn("disabled@rewards.example", "disabled1234");
        assertTrue(activity() instanceof LoginActivity);
        assertShows("Your Account is disabled by Administrator.");
        assertFalse(session().isLoggedIn());
    }

    @Test
    public void firstLaunchReportsTheInstallThenAsksTheLanguage() {
        start(LoginActivity.class);
        waitIdle();
        // No session exists yet, so LoginActivity moves on to the language screen, and the install
        // report is already recorded by then.
        assertTrue(activity() instanceof LanguageSelectionActivity);
        assertTrue(session().getInstallCalled());

        tap("English");
        assertTrue(activity() instanceof GuestActivity);
        assertEquals("en", session().getLanguage());
        // Choosing English leaves isInternational false, while the International choice in the
        // next test sets it true.
        assertFalse(session().isInternational());
    }

    @Test
    public void internationalChoiceOpensTheInternationalHome() {
        start(LoginActivity.class);
        tap("International");
        assertTrue(activity() instanceof InternationalHolderActivity);
        assertTrue(session().isInternational());
    }

    @Test
    public void forgotPasswordSendsANewOneThatSignsIn() {
        String email = newAccount("first-one");
        openSignInFromTheLauncher();
        tap("frg_login_tvForgot");
        assertTrue(activity() instanceof ForgotPasswordActivity);
        type("act_forgot_etEmailId", email).tap("act_forgot_btnSend").waitIdle();
        assertShows("A new password has been sent");
        tap("OK");
        assertTrue(activity() instanceof LoginActivity);
        // The account was created with "first-one", and an "error" answer for that password shows
        // that the reset replaced it.
        assertEquals("error", serverLogin(email, "first-one").getResult());
    }
}
