/*
 * Tests the home screen's account tab against the account server. Through openAccount, each test
 * creates an account, logs in, opens the home screen and selects bottom tab 4, and the address is
 * kept in email for later serverLogin checks. Changes made on screen are confirmed by logging in
 * on the server and reading the returned user data, and the local session is read through
 * session().
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.drarinix.NewUi.activities.EditProfileActivity;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.activity.LoginActivity;
import com.drarinix.models.UserData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import unnamed.WebPageFragment;

/** Job: the account tab: profile, edit profile, change password, logout. */
public class AccountTest extends HomeTest {

    /**
     * Set by openAccount, which each test calls first.
     */
    String email;

    void openAccount(String password) {
        email = newAccount(password);
        login(email, password);
        start(HomeScreenNewActivity.class);
        waitIdle();
        closeDialogs();
        ((HomeScreenNewActivity) activity()).selectBottomTab(4);
        waitIdle();
    }

    @Test
    public void editedProfileIsStoredOnTheServer() {
        openAccount("profile99");
        assertEquals(session().getUser(), ((TextView) find("frag_account_profile_name")).getText().toString());
        tap("frag_account_edit_profile").waitIdle();
        assertTrue(activity() instanceof EditProfileActivity);
        // type and tap return the host, so steps chain.
        type("act_edit_profile_first_name", "Asha").type("act_edit_profile_last_name", "Rao").type("act_edit_profile_mobile", "9876512345");
        tap("act_edit_profile_marital_status").tap("Married").waitIdle(300);
        tap("act_edit_profile_employment").tap("Student").waitIdle(300);
        tap("act_edit_profile_state").tap("Kerala").waitIdle(300);
        tap("act_edit_profile_save").waitIdle();
        assertShows("Your profile has been updated.");
        tap("OK");
        assertTrue(activity() instanceof HomeScreenNewActivity);
        tap("frag_account_edit_profile").waitIdle();
        // Saving the reopened form without edits must succeed too, so the form has to come back
        // holding values the server accepts.
        tap("act_edit_profile_save").waitIdle();
        assertShows("Your profile has been updated.");

        UserData user = serverLogin(email, "profile99").getUserData();
        assertEquals("Asha", user.getFirstName());
        assertEquals("13", user.getState());
        assertEquals("9876512345", user.getMobileNo());
        // After the edit, the session also holds the required profile info locally.
        assertFalse(session().getRequiredProfileInfo().isEmpty());
    }

    @Test
    public void passwordIsChangedOnlyWithTheOldOne() {
        openAccount("old-pass1");
        tap("frag_account_change_password").waitIdle();
        type("act_login_edtOldPswd", "wrong-old").type("act_login_edtNewPswd", "new-pass1").type("act_login_edtConfirmPswd", "new-pass1");
        tap("frg_login_btnSigin").waitIdle();
        assertShows("Your old password is incorrect.");
        tap("OK");

        // Only the old password is retyped; the new and confirm fields still hold new-pass1.
        type("act_login_edtOldPswd", "old-pass1").tap("frg_login_btnSigin").waitIdle();
        assertShows("Your password has been changed.");
        assertEquals("success", serverLogin(email, "new-pass1").getResult());
        // After the change, the new password logs in and the old one no longer does.
        assertEquals("error", serverLogin(email, "old-pass1").getResult());
    }

    @Test
    public void aPickedPhotoBecomesTheProfilePicture() throws IOException {
        openAccount("photo99");
        tap("frag_account_change_profile");
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.CYAN);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(photo);
        waitIdle();
        assertTrue(activity() instanceof HomeScreenNewActivity);
        String stored = serverLogin(email, "photo99").getUserData().getProfilePic();
        // A PNG was picked, but the server stores a .jpg name, and the session's photo URL ends
        // with that name.
        assertTrue(stored, stored.endsWith(".jpg"));
        assertTrue(session().getPhoto(), session().getPhoto().endsWith("/" + stored));
    }

    @Test
    public void aLowRatingsYesShowsTheFeedbackPageInTheHome() {
        openAccount("rate99");
        // Sending on the encourage dialog and then answering Yes leaves a WebPageFragment in the
        // home screen's fragment container.
        tap("frag_account_encourage_us").tap("btnEncouSend").tap("btnDlgYes");
        assertTrue(((HomeScreenNewActivity) activity()).getSupportFragmentManager()
                .findFragmentById(com.brirora.R.id.act_home_new_fragment_container) instanceof WebPageFragment);
    }

    @Test
    public void logoutClearsTheSessionAndRestartsTheApp() {
        openAccount("logout99");
        tap("frag_account_logout").tap("btnDlgYes");
        assertTrue(activity() instanceof LoginActivity);
        // The login screen is on top and the session is no longer logged in.
        assertFalse(session().isLoggedIn());
    }
}
