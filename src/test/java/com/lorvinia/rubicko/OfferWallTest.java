/*
 * Runs the offer wall in OfferWallActivity with the user, app and publisher keys as extras, and
 * waits on what it shows, because its requests go through Volley and AsyncTask. Installs are
 * reported through install, given the time of installation. The tests use that time to reach the
 * credit toast, the reopen wait and the reopen attempt. PrefsStore's OFFER_ID shows whether a
 * pending offer was settled, and the last test covers WebViewActivity's press-back-twice exit.
 */
package com.lorvinia.rubicko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.lorvinia.rubicko.activity.OfferWallActivity;
import com.lorvinia.rubicko.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import unnamed.PrefKeys;
import unnamed.PrefsStore;

public class OfferWallTest extends Host {

    /** Opens the wall with the extras its fragment reads. */
    void openWall(String user, String appKey, String pubKey) {
        start(new Intent(RuntimeEnvironment.getApplication(), OfferWallActivity.class)
                .putExtra("userid", user).putExtra("appkey", appKey).putExtra("pubkey", pubKey));
        waitFor("Loading offers...", false);
    }

    /** Waits while the wall's requests (Volley, AsyncTask) go on, until the text is shown, or gone. */
    void waitFor(String text, boolean shown) {
        // Polls up to 40 times at 500 ms, about 20 seconds, and returns either way; the caller's
        // assertion catches a timeout.
        for (int i = 0; i < 40 && (find(text) != null) != shown; i++) {
            waitIdle(500);
        }
    }

    void waitForToast(String text) {
        for (int i = 0; i < 40 && !ShadowToast.showedToast(text); i++) {
            waitIdle(500);
        }
    }

    @Test
    public void anInstalledOfferIsCredited() {
        openWall("u-101", "rewards-app", "rewards-publisher");
        assertTrue(describe(), find("NewsDaily\nGet ₹ 15.0") != null);
        tap("QuizBox\nGet ₹ 10.0").waitIdle(500);
        assertEquals("QuizBox", ((android.widget.TextView) find("textViewAppName")).getText().toString());
        tap("Install and open to get ₹ 10.0");
        waitFor("progressBar", false);
        String shown = describe();
        assertTrue(shown, shown.contains("started outside the app: https://play.google.com/store/apps/details?id=com.quizbox.app"));
        // The install is reported after the Play Store link was opened. The wall then credits the
        // offer and clears the pending offer id to an empty string.
        install("com.quizbox.app", System.currentTimeMillis());
        waitForToast("Boom ! You got your credits");
        assertTrue(ShadowToast.showedToast("Boom ! You got your credits"));
        PrefsStore prefs = PrefsStore.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("", prefs.getString(PrefKeys.OFFER_ID, null));

        back();
        tap("Install and open to get ₹ 10.0");
        waitFor("progressBar", false);
        install("com.quizbox.app", System.currentTimeMillis());
        for (int i = 0; i < 12; i++) {
            waitIdle(500);
        }
        // A second install of the same offer earns no credit, so after about 6 seconds of waiting
        // the pending id is still r1.
        assertEquals("the offers server credits an offer once", "r1", prefs.getString(PrefKeys.OFFER_ID, null));
    }

    @Test
    public void theWallNeedsKeysItsServerKnows() {
        start(OfferWallActivity.class);
        assertTrue(describe(), find("The offer wall needs a user id, an app key and a publisher key.") != null);
        openWall("u-102", "rewards-app", "another-publisher");
        assertTrue(describe(), find("Unknown app or publisher key.") != null);
    }

    @Test
    public void theReopenCreditWaitsForTheRetentionDays() {
        // Installed 30 hours ago: the reopen button asks for 18 more hours, 48 in all, and stays
        // disabled.
        install("com.fitsteps.app", System.currentTimeMillis() - 30 * 3600 * 1000L);
        openWall("u-103", "rewards-app", "rewards-publisher");
        tap("FitSteps\nGet ₹ 15.0").waitIdle(500);
        assertTrue(describe(), find("Congrats! Already you have earned ₹10.0 for installing this app.") != null);
        Button reopen = (Button) find("Re-open app after 18 hours To Earn : ₹ 5.0");
        assertFalse(reopen.isEnabled());
    }

    @Test
    public void reopeningAnAppWithNoLauncherIsToldAndTheWallStays() {
        // Installed 50 hours ago, past that wait, so the reopen button is offered. Launching fails
        // because the app has no launch activity here.
        install("com.fitsteps.app", System.currentTimeMillis() - 50 * 3600 * 1000L);
        openWall("u-104", "rewards-app", "rewards-publisher");
        tap("FitSteps\nGet ₹ 15.0").waitIdle(500);
        tap("Click top Open app Now To Earn : ₹ 5.0").waitIdle();
        assertEquals(" Sorry !Not able to launch the app ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWebPageClosesOnTheSecondBack() {
        start(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "https://offers.example/term.html"));
        back();
        assertTrue(ShadowToast.showedToast(" Press again to exit the screen "));
        assertTrue(activity() instanceof WebViewActivity);
        // The second back finishes the screen, so no activity is left.
        back();
        assertEquals(null, activity());
    }
}
