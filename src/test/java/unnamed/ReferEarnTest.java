/*
 * Opens the referral page from the Earn tab's banner and checks the user's code, and a count of 2
 * for the two users created with referredBy set to that user. It also checks the English invite
 * message, which ends with the website and app links, and that SHARE launches an Android chooser
 * outside the app.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import stubserver.Store;

/** Job: refer and earn, from the home's Earn tab: the referral code, the friends who joined, sharing the links. */
public class ReferEarnTest extends EarnHost {

    @Test
    public void referPageShowsTheCodeAndTheFriendsJoinedAndSharesTheLinks() {
        Store.User user = newUser(0);
        newUser(0).referredBy = user.id;
        newUser(0).referredBy = user.id;
        openHome(user);
        tap("earn").waitIdle();
        tap("refer_earn_banner").waitIdle();

        assertEquals(user.referralCode, text("txtReferCode"));
        assertEquals("2", text("dlg_refer_totalTv"));
        tap("ENGLISH");
        String message = text("message");
        assertTrue(message, message.startsWith("Hi, I'm inviting you to become a part of RewardHub"));
        assertTrue(message, message.endsWith("\n\nWebsite Referral Link - https://www.rewardhub.example/?join=" + user.id
                + "\n\nApp Referral Link - " + new PreferenceStore(activity()).getRefLnk()));
        // The app link is read back from PreferenceStore rather than fixed in the test, and it
        // must end with the user's referral code.
        assertTrue(new PreferenceStore(activity()).getRefLnk().endsWith("/" + user.referralCode));
        tap("SHARE");
        String screen = describe();
        assertTrue(screen, screen.contains("started outside the app: #Intent;action=android.intent.action.CHOOSER"));
    }
}
