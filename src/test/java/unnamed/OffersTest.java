/*
 * Drives OffersActivity, opened above the home as the app opens it, against the stub server with a
 * demo account: the offer and survey details, the offer walls' pages, the research survey screen's
 * result, retries when offline and refusals without a session. logIn runs first where a session is
 * needed, as it stores the token and user id the screens read, and the tests then expect that id
 * inside the URLs opened.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.NewUi.activities.OffersActivity;
import com.drarinix.models.RetroLoginModelNew;
import com.drarinix.retrofit.ServerUrl;
import com.obrirex.surveysdk.MphActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.Host;

public class OffersTest extends Host {

    /** Logs the demo user in against the stub and stores the session as LoginActivity does. */
    String logIn() {
        // UserApiTest.Result is the callback collecting the answer; waitIdle lets it arrive before
        // body is read.
        UserApiTest.Result<RetroLoginModelNew> result = new UserApiTest.Result<>();
        RestAdapterFactory.createRestAdapter().create(UserApi.class).userLogin("demo@rewards.example", "demo1234", "android-id", "imei", "", result);
        waitIdle();
        PreferenceStore session = new PreferenceStore(RuntimeEnvironment.getApplication());
        session.setEraToken(result.body.getEraTkn());
        session.setUser(result.body.getUserData().getUsername());
        session.setUId(result.body.getUserData().getUserId());
        // The user id is returned so that a test can build the URLs that must carry it.
        return result.body.getUserData().getUserId();
    }

    /** Opens the offers screen as NavigationHelper.startOffers does, from the home. */
    Activity openOffers(String navigationScreen) {
        // The home is started first so the offers screen sits above it; the navigationScreen extra
        // picks the list shown first, "none" giving the hub.
        start(HomeScreenNewActivity.class).startActivity(new Intent(activity(), OffersActivity.class).putExtra("navigationScreen", navigationScreen));
        waitIdle();
        return activity();
    }

    /**
     * Takes an id name or a shown text, as find does.
     */
    boolean shown(String idNameOrText) {
        return find(idNameOrText) != null;
    }

    @Test
    public void bestOfferOpensTheSponsorLinkWithTheUserFilledIn() {
        String uid = logIn();
        openOffers("none");
        assertEquals("Surveys & Offers", ((TextView) find("act_offers_toolbar_text")).getText().toString());
        tap("Best Offers").waitIdle();
        assertTrue(shown("MovieBox"));
        assertTrue(shown("250 Points"));
        assertNull("an inactive offer is not listed", find("OldBank"));
        tap("ShopKart").waitIdle();
        assertTrue(describe(), shown("Sign up and place your first order of ₹500 or more."));
        // The grab button opens the sponsor link, which must then appear with the user id and
        // offer 101.
        tap("frg_grab_offerTv");
        assertTrue(describe().contains("https://offers.rewards.example/go?user=" + uid + "&offer=101"));
    }

    @Test
    public void surveyDetailOpensTheSurveyForTheUser() {
        String uid = logIn();
        openOffers("Daily Surveys");
        assertEquals("Daily Surveys", ((TextView) find("act_offers_toolbar_text")).getText().toString());
        assertTrue(shown("Daily Opinion Poll"));
        tap("Travel Panel").waitIdle();
        assertTrue(shown("Tell us about your last trip."));
        tap("frg_grab_offerTv");
        assertTrue(describe().contains("https://surveys.rewards.example/take?user=" + uid + "&survey=202"));
    }

    @Test
    public void offerWallsOpenTheirPagesWithTheUsersIdAndSdkWallsHaveNothingToShow() {
        String uid = logIn();
        openOffers("Offer wall");
        // Each row pairs a wall's label with the exact URL its page must load; most carry the user
        // id, two the demo email.
        String[][] walls = {
                {"AdGate Media", "https://wall.adgaterewards.com/YOUR_WALL_CODE/" + uid},
                {"Wannads", "https://wall.wannads.com/wall?apiKey=YOUR_WANNADS_API_KEY&userId=" + uid},
                {"OfferWall Ads", "https://network.offerwallads.com/offerwall.php?pubid=YOUR_PUB_ID&sid=demo@rewards.example"},
                {"Offer Toro", "https://www.offertoro.com/ifr/show/TORO_PUB_ID/demo@rewards.example/TORO_APP_ID"},
                {"CPAlead", "https://cpalead.com/mobile/locker/?pub=YOUR_PUB_ID&gateid=YOUR_GATE_ID&subid=" + uid},
                {"Kiwi Wall", "https://www.kiwiwall.com/wall/YOUR_KIWIWALL_APP_ID/" + uid},
                {"Peanut Labs", "http://www.peanutlabs.com/userGreeting.php?userId=" + uid + "-8769-"
                        + AppUtils.hashString(uid + 8769 + "YOUR_APP_KEY").substring(0, 10)},
        };
        // Each wall in turn: open it, compare the WebView's last loaded URL, finish the load by
        // hand, go back and check the wall list shows again.
        for (String[] wall : walls) {
            tap(wall[0]).waitIdle();
            WebView page = (WebView) find("frg_socialWv");
            assertEquals(wall[0], wall[1], shadowOf(page).getLastLoadedUrl());
            // Robolectric loads no page, so onPageFinished is called by hand to run the page's
            // finish handling.
            shadowOf(page).getWebViewClient().onPageFinished(page, wall[1]);
            back();
            assertTrue(shown("Kiwi Wall"));
        }

        // ayeT-Studios answers with a toast rather than a page.
        tap("ayeT-Studios");
        assertEquals("No offers available", ShadowToast.getTextOfLatestToast());
        // AdsendMedia opens the SDK's own offers screen, which shows the same empty text.
        tap("AdsendMedia").waitIdle();
        assertEquals(com.adscendmedia.sdk.ui.OffersActivity.class, activity().getClass());
        assertTrue(shown("No offers available"));
    }

    @Test
    public void surveyScreenReturnsThePointsAndStatusToTheOffers() {
        String uid = logIn();
        OffersActivity offers = (OffersActivity) openOffers("none");
        // The hub fragment is taken from its container so openOffer can be called directly instead
        // of tapping.
        OffersFragment hub = (OffersFragment) offers.getSupportFragmentManager().findFragmentById(com.brirora.R.id.act_offers_fragment_container);
        hub.openOffer("ZIPPY_SURVEYS");
        waitIdle();
        MphActivity survey = (MphActivity) activity();
        // The survey URL loaded; its last path segment is expected back as the transaction id.
        String page = shadowOf(survey.mainWebView).getLastLoadedUrl();
        assertTrue(page, page.startsWith(ServerUrl.of("https://research.example/survey_route/take/")));
        // A second WebView loads an unsubscribe page alongside the survey.
        assertTrue(shadowOf(survey.unsubscribeWebView).getLastLoadedUrl().startsWith(ServerUrl.of("https://research.example/register/unsuburl/YOUR_MPH_API_KEY/")));

        // Reaching the completion route on the screen's own client is what ends the survey.
        survey.mainWebViewClient.onPageFinished(survey.mainWebView, ServerUrl.of("https://research.example/survey_route/complete/" + uid));
        // Gives the survey screen time to finish and hand control back to the offers.
        waitIdle(3000);
        assertEquals(offers, activity());
        assertEquals(Activity.RESULT_OK, shadowOf(survey).getResultCode());
        Intent result = shadowOf(survey).getResultIntent();
        assertEquals(30, result.getIntExtra("points", 0));
        assertEquals("complete", result.getStringExtra("status"));
        // For a page ending in /abc the expected txid is abc.
        assertEquals(page.substring(page.lastIndexOf('/') + 1), result.getStringExtra("txid"));
    }

    @Test
    public void researchServerGivesEachSurveyOnceAndAFullSurveyPaysNothing() {
        // Only a user id is stored, no token; the research server is asked by this id.
        new PreferenceStore(RuntimeEnvironment.getApplication()).setUId("member-once");
        OffersActivity offers = (OffersActivity) openOffers("none");
        OffersFragment hub = (OffersFragment) offers.getSupportFragmentManager().findFragmentById(com.brirora.R.id.act_offers_fragment_container);
        String first = null;
        // Three openings: the first two must get different survey URLs, the third an inline "No
        // surveys available" page.
        for (int i = 0; i < 3; i++) {
            hub.openOffer("ZIPPY_SURVEYS");
            waitIdle();
            MphActivity survey = (MphActivity) activity();
            if (i < 2) {
                String page = shadowOf(survey.mainWebView).getLastLoadedUrl();
                // On the first pass first is null, so only the second URL is compared with the
                // first.
                assertTrue(page, first == null || !page.equals(first));
                first = page;
            } else {
                assertTrue(shadowOf(survey.mainWebView).getLastLoadDataWithBaseURL().data.contains("No surveys available"));
            }
            if (i == 0) {
                // The first survey ends screened out.
                survey.mainWebViewClient.onPageFinished(survey.mainWebView, ServerUrl.of("https://research.example/survey_route/screener_screen_out"));
                waitIdle(3000);
                assertEquals("screenout", shadowOf(survey).getResultIntent().getStringExtra("status"));
            } else if (i == 1) {
                survey.mainWebViewClient.onPageFinished(survey.mainWebView, ServerUrl.of("https://research.example/survey_route/quota_full"));
                waitIdle(3000);
                assertEquals("quotafull", shadowOf(survey).getResultIntent().getStringExtra("status"));
                // A quota-full ending pays 0; the default of -1 tells a missing extra from a real
                // 0.
                assertEquals(0, shadowOf(survey).getResultIntent().getIntExtra("points", -1));
            } else {
                // The third screen has no survey to end, so back leaves it.
                back();
            }
            assertEquals(offers, activity());
        }
    }

    @Test
    public void withoutAConnectionTheListsShowRetryWhichLoadsThemOnceOnline() {
        logIn();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept to be restored after each offline check.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Each pair is a navigationScreen extra and the id of the list that screen shows.
        String[][] screens = {{"none", "recyclerViewActivities"}, {"Best Offers", "frgOffersRV"}, {"Daily Surveys", "frgSurveysRV"}, {"Offer wall", "recyclerViewFrgWall"}};
        for (String[] screen : screens) {
            // With no active network the screen shows a retry button instead of its list.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            openOffers(screen[0]);
            assertTrue(screen[0], shown("btnRetry"));
            assertNull(screen[0], find(screen[1]));
            shadowOf(connectivity).setActiveNetworkInfo(online);
            // Retry after the network is restored loads the list and removes the button.
            tap("btnRetry").waitIdle();
            assertNotNull(screen[0], find(screen[1]));
            assertNull(screen[0], find("btnRetry"));
            // Back returns to the home before the next screen is opened.
            back();
        }
    }

    @Test
    public void withoutASessionTheListsAnswerForbidden() {
        // The stored token is set to an empty string and no logIn is done.
        new PreferenceStore(RuntimeEnvironment.getApplication()).setEraToken("");
        for (String screen : new String[] {"Best Offers", "Daily Surveys"}) {
            openOffers(screen);
            // Each list answers with a dialog whose text includes Forbidden.
            assertNotNull(screen, dialog());
            assertTrue(describe(), describe().contains("Forbidden"));
            // The two backs close the dialog and the offers screen before the next list.
            back();
            back();
        }
    }
}
