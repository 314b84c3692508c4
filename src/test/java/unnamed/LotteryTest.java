/*
 * Buys a ticket on LotteryActivity as a signed-in user and checks the Store's balance and history;
 * the second test covers a declined confirmation and a balance below the price.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.drarinix.NewUi.activities.LotteryActivity;

import org.junit.Test;

import stubserver.Store;

public class LotteryTest extends EarnHost {

    @Test
    public void aTicketIsBoughtWithPointsAfterTheConfirmation() {
        Store.User user = signIn(50);
        start(LotteryActivity.class);
        waitIdle();
        assertNotNull(find("100 Points\nLottery"));
        assertEquals("Requires 10 Points", text("tvLotteryRequirePoits"));
        // The countdown's day field is at most 7.
        assertTrue(Integer.parseInt(text("txtTimerDay")) <= 7);

        tap("btnBuyLottery");
        assertEquals("Do you want to Buy Lottery ?", text("tvDlgMessage"));
        // The purchase is made only after Yes in the confirmation dialog.
        tap("btnDlgYes").waitIdle();
        assertTrue(dialogMessage().startsWith("You have bought a ticket of the 100 Points Lottery. The draw is on "));
        // 50 - 10 = 40 points left.
        assertEquals(40, user.points);
        assertLast(user, -10, "Ticket: 100 Points Lottery");

        ((AHBottomNavigation) find("act_lottery_tab_navigation")).setCurrentItem(2);
        // Shown after the bottom navigation is switched to its third item.
        waitIdle();
        assertEquals("Highest Earners", text("tvevent"));
    }

    @Test
    public void aTicketWithoutEnoughPointsOrNotConfirmedCostsNothing() {
        Store.User user = signIn(5);
        start(LotteryActivity.class);
        waitIdle();
        tap("btnBuyLottery");
        // No closes the confirmation without buying, leaving no dialog.
        tap("btnDlgNo");
        assertEquals(null, dialog());
        tap("btnBuyLottery");
        tap("btnDlgYes").waitIdle();
        // 5 points are below the 10 needed, so the balance stays at 5.
        assertEquals("You need 10 points to buy the 100 Points Lottery. You have 5.", dialogMessage());
        assertEquals(5, user.points);
    }
}
