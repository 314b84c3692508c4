/*
 * Creates a member in the stub store with a mobile number and a wallet balance credited through
 * credit, signs in through the UI and opens the Wallet tab. Card payments resolve through
 * Checkout.paidByTest, which is set from WalletTest.cardPaid before a top-up is continued. Each
 * deposit is then checked on the tab's amount and in the store's BigDecimal balance.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.drarinix.NewUi.Wallet.WalletTransactionActivity;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.NewUi.activities.PrepaidMobileActivity;
import com.razorpay.Checkout;

import java.math.BigDecimal;

import org.junit.Test;

import stubserver.EarnRoutes;
import stubserver.Store;
import unnamed.WalletTest;

/** Jobs: the Wallet tab (WalletFragment) and its add-money dialog, which opens AddMoneyActivity. */
public class WalletTabTest extends HomeTest {

    /** A new account holding the wallet balance given, signed in from the start, on the Wallet tab. */
    Store.User walletTab(String balance) {
        String email = newAccount("wallet1");
        Store.User user = EarnRoutes.last.store.userByName(email);
        user.mobileNo = "9876500010";
        EarnRoutes.last.store.credit(user, new BigDecimal(balance), "Opening balance");
        signInFromTheStart(email, "wallet1");
        tap("act_home_new_tab_wallet").waitIdle();
        return user;
    }

    /**
     * Casts whatever find returns to TextView, so the id must name a text view.
     */
    String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    /**
     * Opens the add-money dialog, enters the amount and continues; any limit error stays on the
     * amount field.
     */
    void addMoney(String amount) {
        tap("frag_wallet_add_money");
        type("add_money_layout_wallet_amount", amount).tap("add_money_layout_continue").waitIdle();
    }

    @Test
    public void theTabShowsTheMemberBrandsGamesAndShortcuts() {
        Store.User user = walletTab("120.00");
        assertEquals(user.email, text("frag_wallet_username"));
        assertEquals(user.email, text("frag_wallet_email"));
        // A balance credited as "120.00" is shown with the rupee sign, a space and two decimals.
        assertEquals("₹ 120.00", text("frag_wallet_amount"));
        assertShows("Amazon Pay");
        assertShows("Battle Royale credits");
        // The games listed on the tab must include Battle Royale credits but not Puzzle Quest
        // gems.
        assertFalse(describe().contains("Puzzle Quest gems"));

        tap("frag_home_mobile_item_prepaid");
        assertTrue(activity() instanceof PrepaidMobileActivity);
        // Going back from the prepaid screen returns to the tab, so the history shortcut can be
        // tapped.
        back();
        tap("frag_wallet_transaction_history").waitIdle();
        assertTrue(activity() instanceof WalletTransactionActivity);
        assertShows("Opening balance");
    }

    @Test
    public void aPresetTopUpPaidByCardIsDepositedAndShownInTheTab() throws Exception {
        Store.User user = walletTab("0");
        // cardPaid takes the amount in hundredths of a rupee: 25000 for ₹250 here, and 490000 for
        // ₹4900 below.
        Checkout.paidByTest = WalletTest.cardPaid(25000);
        tap("frag_wallet_add_money");
        // For a member with nothing deposited yet, the dialog offers ₹5000.0 as the limit.
        assertShows("\"₹5000.0\"");
        tap("add_money_layout_250");
        assertEquals("250", text("add_money_layout_wallet_amount"));
        tap("add_money_layout_continue").waitIdle().waitIdle(2000);
        assertTrue(activity() instanceof HomeScreenNewActivity);
        assertEquals("₹ 250.00", text("frag_wallet_amount"));
        // BigDecimal.equals compares scale as well, so the store must hold exactly 250.00 and not
        // 250.
        assertEquals(new BigDecimal("250.00"), user.balance);
    }

    @Test
    public void theDialogKeepsTopUpsBetweenFiveAndWhatIsLeftOfTheMonth() throws Exception {
        walletTab("0");
        // 4 is below the ₹5 minimum, so the field shows the error and the dialog stays open for
        // back to close.
        addMoney("4");
        assertEquals("Amount should be between ₹5 and ₹5000.0", ((EditText) find("add_money_layout_wallet_amount")).getError().toString());
        back();
        Checkout.paidByTest = WalletTest.cardPaid(490000);
        addMoney("4900");
        waitIdle(2000);
        tap("frag_wallet_add_money");
        // After 4900 has been deposited the limit drops to 5000 − 4900 = 100, so 101 is refused.
        assertShows("\"₹100.0\"");
        type("add_money_layout_wallet_amount", "101").tap("add_money_layout_continue");
        assertEquals("Amount should be between ₹5 and ₹100.0", ((EditText) find("add_money_layout_wallet_amount")).getError().toString());
        back();
        // Closing the refused dialog leaves no dialog open and the balance unchanged at 4900.00.
        assertNull(dialog());
        assertEquals("₹ 4900.00", text("frag_wallet_amount"));
    }
}
