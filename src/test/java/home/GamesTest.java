/*
 * Takes a signed-in member from the home's earn tab to PlayEarnActivity, then into a game's detail
 * screen, and orders a credit pack there. The order is judged from the text gathered in notes and
 * from the session's gaming flag.
 */
package home;

import static org.junit.Assert.assertTrue;

import com.drarinix.GamingAndTinder.GameDetailActivity;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.NewUi.activities.PlayEarnActivity;

import org.junit.Test;

/** Job: play and earn: the games from the earn tab, a game's credit packs, the PayPal order for one. */
public class GamesTest extends HomeTest {

    @Test
    public void aPackIsOrderedThroughPayPal() {
        login(DEMO, DEMO_PASSWORD);
        start(HomeScreenNewActivity.class);
        waitIdle();
        // Clears the home's opening dialogs so that the tab switch and the taps that follow reach
        // the home.
        closeDialogs();
        ((HomeScreenNewActivity) activity()).selectBottomTab(1);
        waitIdle();
        tap("playearn").waitIdle();
        assertTrue(activity() instanceof PlayEarnActivity);

        tap("Battle Royale credits").waitIdle();
        assertTrue(activity() instanceof GameDetailActivity);
        tap("Buy now");
        // Buy now with no pack chosen must be refused with this prompt.
        assertShows("Please select a pack");
        tap("OK");
        tap("60 credits").waitIdle(300);
        // notes is emptied just before the order, so the check below reads only what this purchase
        // recorded, which must contain a PayPal checkout token URL.
        notes.clear();
        tap("Buy now").waitIdle();
        assertTrue(notes.toString(), notes.toString().contains("checkoutnow?token="));
        assertTrue(session().isGaming());
    }
}
