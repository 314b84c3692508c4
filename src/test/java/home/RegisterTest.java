/*
 * Drives RegisterActivity, reached through openSignUpFromTheLauncher, and checks each outcome both
 * on screen and through serverLogin. register fills in the email and password, adds a referral
 * code only when one is given, and submits.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drarinix.activity.LoginActivity;
import com.drarinix.activity.RegisterActivity;

import org.junit.Test;

/** Job: sign up from the login screen, with a friend's referral code. */
public class RegisterTest extends HomeTest {

    void register(String email, String password, String referral) {
        openSignUpFromTheLauncher();
        type("act_login_etEmailId", email).type("act_login_etPswd", password);
        // With a null referral the referral header is never opened, so the code field stays
        // untouched.
        if (referral != null) {
            tap("act_new_register_referral_code_header").type("act_new_register_referral_code", referral);
        }
        tap("frg_login_btnSigin").waitIdle();
    }

    @Test
    public void signUpWithAReferralCodeRewardsTheFriendAndLeadsBackToLogin() {
        String friend = newAccount("friend99");
        // The friend's points are read before sign-up, and the friend's getUdid serves as the
        // referral code.
        long before = Long.parseLong(serverLogin(friend, "friend99").getUserData().getPoints());
        register("newcomer@rewards.example", "secret99", serverLogin(friend, "friend99").getUserData().getUdid());
        assertShows("Registration successful");
        tap("exit_btn_ok");
        assertTrue(activity() instanceof LoginActivity);
        assertEquals("success", serverLogin("newcomer@rewards.example", "secret99").getResult());
        // The referral must add exactly 50 points: a friend holding 120 before is expected to hold
        // 170 after.
        assertEquals(before + 50, Long.parseLong(serverLogin(friend, "friend99").getUserData().getPoints()));
    }

    @Test
    public void anEmailAlreadyRegisteredIsRefused() {
        // DEMO already exists, so the server refuses the address and the form stays up.
        register(DEMO, "whatever1", null);
        assertTrue(activity() instanceof RegisterActivity);
        assertShows("This email is already registered.");
    }

    @Test
    public void anInvalidEmailIsNotSent() {
        register("not-an-email", "secret99", null);
        assertTrue(activity() instanceof RegisterActivity);
        // An invalid address leaves RegisterActivity in front with no dialog, so nothing was
        // answered by the server.
        assertTrue(dialog() == null);
    }
}
