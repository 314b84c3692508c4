/*
 * Drives HomeScreenNewActivity after HomeTest.login has written the session directly, without
 * going through the sign-in screen. openHome starts the activity and answers its opening dialogs.
 * shown reports which fragment the home's container holds, so the tab checks test fragment types.
 * Accounts made with newAccount are unverified and have an empty profile, and that is what brings
 * up the verify prompt and the profile gate on bill tiles.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.ayetstudios.publishersdk.AyetSdk;
import com.drarinix.NewUi.BillPayment.Activities.ElectricityPaymentsActivity;
import com.drarinix.NewUi.activities.EditProfileActivity;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.NewUi.activities.OffersActivity;
import com.drarinix.NewUi.activities.RewardsVideoActivity;
import com.drarinix.activity.LoginActivity;
import com.drarinix.models.UserData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AccountFragment;
import unnamed.EarnFragment;
import unnamed.ShopFragment;
import unnamed.SocialFragment;
import unnamed.WalletFragment;

/** Job: the home, its tabs and tiles opening the areas' screens; a 403 ends the session. */
public class HomeTabsTest extends HomeTest {

    /**
     * Casts the current activity to the home, so call this only while HomeScreenNewActivity is in
     * front; the result is null if the container is empty.
     */
    Fragment shown() {
        return ((HomeScreenNewActivity) activity()).getSupportFragmentManager().findFragmentById(com.brirora.R.id.act_home_new_fragment_container);
    }

    void openHome() {
        start(HomeScreenNewActivity.class);
        waitIdle();
        // Without this step the home's opening dialogs would sit over the tiles that later taps
        // must reach.
        closeDialogs();
    }

    @Test
    public void homeShowsThePointsAndItsTilesAndTabsOpenTheAreas() {
        // The SDK's user outlives a test in this JVM; a fresh process has none.
        AyetSdk.init(RuntimeEnvironment.getApplication(), null);
        UserData user = login(DEMO, DEMO_PASSWORD);
        openHome();
        assertTrue(shown() instanceof ShopFragment);
        // The header's count must equal the points from the login call, and the verify prompt is
        // absent because DEMO is verified.
        assertEquals(user.getPoints(), ((TextView) find("frag_home_new_pointcount")).getText().toString());
        assertEquals(null, find("frag_home_click_to_verify"));

        tap("earn").waitIdle();
        assertTrue(shown() instanceof EarnFragment);
        tap("ayet");
        // With no offers, the ayet tile answers with a toast, which is read through ShadowToast.
        assertEquals("No offers available", ShadowToast.getTextOfLatestToast());
        ((HomeScreenNewActivity) activity()).selectBottomTab(2);
        waitIdle();
        // selectBottomTab indexes as used here: 0 shop, 1 earn (as in GamesTest), 2 wallet, 3
        // social, 4 account.
        assertTrue(shown() instanceof WalletFragment);
        ((HomeScreenNewActivity) activity()).selectBottomTab(3);
        waitIdle();
        assertTrue(shown() instanceof SocialFragment);
        ((HomeScreenNewActivity) activity()).selectBottomTab(4);
        waitIdle();
        assertTrue(shown() instanceof AccountFragment);
        ((HomeScreenNewActivity) activity()).selectBottomTab(0);
        waitIdle();
        // Dialogs are answered again after returning to tab 0, so nothing covers the electricity
        // tile when it is tapped.
        closeDialogs();

        tap("frag_home_electricity_item").waitIdle();
        assertTrue(describe(), activity() instanceof ElectricityPaymentsActivity);
    }

    @Test
    public void aBillTileAsksForTheProfileFirst() {
        // newAccount's argument is the password, so the same string is used to log in.
        login(newAccount("bills99"), "bills99");
        openHome();
        tap("frag_home_electricity_item");
        assertShows("Profile update required");
        // Accepting the prompt moves to EditProfileActivity.
        tap("btnDlgYes");
        assertTrue(activity() instanceof EditProfileActivity);
    }

    @Test
    public void aWrongEmailCodeIsRefused() {
        login(newAccount("verify99"), "verify99");
        openHome();
        tap("frag_home_click_to_verify").waitIdle();
        type("dlg_verify_code", "000000").tap("exit_btn_ok").waitIdle();
        assertShows("Invalid verification code.");
        // A refused code leaves the stored verify id at "0", the value for an unverified member.
        assertEquals("0", session().getVerifyId());
    }

    @Test
    public void theVerifyPromptShowsToAnUnverifiedMemberUntilDismissed() {
        login(newAccount("verify99"), "verify99");
        openHome();
        assertTrue(describe(), find("frag_home_click_to_verify") != null);
        tap("frag_home_dismiss_verify_dialog");
        assertEquals(null, find("frag_home_click_to_verify"));
        assertEquals(null, find("frag_home_dismiss_verify_dialog"));
    }

    @Test
    public void aSessionTheServerRefusesEndsAtTheStart() {
        String email = newAccount("stale99");
        login(email, "stale99");
        // The server does not know this token, so the next authenticated call, the code
        // submission, is answered "Access denied". After OK the app must be back at LoginActivity
        // with the token emptied.
        session().setEraToken("no-longer-valid");
        openHome();
        tap("frag_home_click_to_verify").waitIdle();
        type("dlg_verify_code", "123456").tap("exit_btn_ok").waitIdle();
        assertShows("Access denied");
        tap("OK");
        assertTrue(describe(), activity() instanceof LoginActivity);
        assertEquals("", session().getEraToken());
    }

    @Test
    public void thePromotionCardOpensTheScreenItNames() {
        login(newAccount("promo99"), "promo99");
        openHome();
        tap("home_promotional_banner").waitIdle();
        // For a new account the promotional card names the rewards video screen.
        assertTrue(describe(), activity() instanceof RewardsVideoActivity);
    }

    @Test
    public void anEarnTabBannerOpensTheSurveysList() {
        login(newAccount("banner99"), "banner99");
        openHome();
        tap("act_home_new_tab_vouchers").waitIdle();
        tap("frg_home_feed_banner_iv").waitIdle();
        // The earn tab's banner opens OffersActivity with the "Daily Surveys" title, which lists
        // the poll.
        assertTrue(describe(), activity() instanceof OffersActivity);
        assertEquals("Daily Surveys", ((TextView) find("act_offers_toolbar_text")).getText().toString());
        assertShows("Daily Opinion Poll");
    }
}
