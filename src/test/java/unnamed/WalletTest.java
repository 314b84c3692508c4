/*
 * Tops up the wallet through AddMoneyActivity using payments made on the stub server beforehand,
 * then checks toasts, the server balance and the transactions screen, and walks the older
 * WalletActivity's tabs and menu. signUp creates a new user for each test and stores its session
 * as the login screen does. The token field keeps that session so a test can break it and then put
 * it back. Each top-up sets its payment id in Checkout.paidByTest before addMoney starts the
 * activity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.NewUi.Wallet.WalletTransactionActivity;
import com.drarinix.activity.WalletActivity;
import com.drarinix.NewUi.activities.AddMoneyActivity;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.models.PointsModelNew;
import com.drarinix.models.ReedeemModelNew;
import com.drarinix.models.RetroLoginModelNew;
import com.drarinix.retrofit.ServerUrl;
import com.google.gson.JsonParser;
import com.razorpay.Checkout;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.Host;

public class WalletTest extends Host {

    String token;

    PreferenceStore session() {
        return new PreferenceStore(RuntimeEnvironment.getApplication());
    }

    /** A new user, signed in and stored as LoginActivity stores one. */
    void signUp() {
        // The nanosecond time makes the address differ from call to call, so each signUp registers
        // a new account whose wallet starts empty.
        String email = "wallet" + System.nanoTime() + "@rewards.example";
        UserApi users = RestAdapterFactory.createRestAdapter().create(UserApi.class);
        // Registration's answer is ignored; if the account was not made, the login that follows
        // has no body and the test fails at login.body.
        users.newRegisterUser("wallet1234", "", email, "imei", "android-id", "", new Result<ReedeemModelNew>());
        waitIdle();
        Result<RetroLoginModelNew> login = new Result<>();
        users.userLogin(email, "wallet1234", "android-id", "imei", "", login);
        waitIdle();
        token = login.body.getEraTkn();
        session().setEraToken(token);
        session().setUser(login.body.getUserData().getUsername());
        session().setEmail(email);
        session().setBalance(login.body.getUserData().getBalance());
    }

    PointsModelNew points() {
        Result<PointsModelNew> points = new Result<>();
        RestAdapterFactory.createLoggingRestAdapter(RuntimeEnvironment.getApplication()).create(PointsApi.class).getPoints(points);
        waitIdle();
        return points.body;
    }

    /** Stands for a card payment of the amount (paise) captured at the gateway; its payment id. */
    public static String cardPaid(long paise) throws Exception {
        // Posts the amount in paise as a form field to the base URL held in the ServerUrl system
        // property, and returns the id field of the JSON reply; an error status makes
        // getInputStream throw.
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty(ServerUrl.PROPERTY) + "/stub/razorpay/pay").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(("amount=" + paise).getBytes(StandardCharsets.UTF_8));
        }
        return new JsonParser().parse(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject().get("id").getAsString();
    }

    void addMoney(String amount) {
        // A launch needs a current activity, so home is started only when there is none.
        if (activity() == null) {
            start(HomeScreenNewActivity.class);
        }
        // The amount goes as a string extra with request code 1, so the result comes back to the
        // launching activity.
        activity().startActivityForResult(new Intent(activity(), AddMoneyActivity.class).putExtra("amount", amount), 1);
        waitIdle();
    }

    String text(String id) {
        View view = find(id);
        assertNotNull(id + " not shown:\n" + describe(), view);
        return ((TextView) view).getText().toString();
    }

    @Test
    public void unpaidForbiddenAndOutOfLimitTopUpsAddNothing() throws Exception {
        signUp();
        // With no payment set in this test yet, the checkout fails and the user ends up back on
        // home.
        addMoney("250");
        assertEquals("Payment not completed", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeScreenNewActivity.class, activity().getClass());

        // 490000 paise is ₹4900 and is credited in full; the paid 101 and 4 top-ups that follow
        // are not credited, so the balance stays 4900.00, and the toast count reaches 3.
        Checkout.paidByTest = cardPaid(490000);
        addMoney("4900");
        waitIdle(2000);
        Checkout.paidByTest = cardPaid(10100);
        addMoney("101");
        assertEquals("Some error occured, refund issued", ShadowToast.getTextOfLatestToast());
        Checkout.paidByTest = cardPaid(400);
        addMoney("4");
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("4900.00", points().getBalance());

        // With the session replaced, even a paid top-up is refused, and nothing has landed once
        // the real token is restored.
        session().setEraToken("expired");
        Checkout.paidByTest = cardPaid(10000);
        addMoney("100");
        assertEquals("Something went wrong! Please try again later", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeScreenNewActivity.class, activity().getClass());
        session().setEraToken(token);
        assertEquals("4900.00", points().getBalance());
    }

    @Test
    public void transactionsListTheDeposits() throws Exception {
        signUp();
        start(WalletTransactionActivity.class);
        waitIdle();
        assertNotNull(describe(), find("No wallet transactions yet"));
        tap("act_wallet_trans_close");

        // 25000 paise matches the ₹250 entered; the list must show it as a deposit carrying this
        // payment id.
        String paid = cardPaid(25000);
        Checkout.paidByTest = paid;
        addMoney("250");
        waitIdle(2000);
        activity().startActivity(new Intent(activity(), WalletTransactionActivity.class));
        waitIdle();
        assertNull(find("No wallet transactions yet"));
        assertEquals("Deposit", text("wallet_transaction_item_type"));
        assertEquals("₹ 250.00", text("wallet_transaction_item_amount"));
        assertEquals(paid, text("wallet_transaction_item_payid"));
    }

    @Test
    public void olderWalletOpensOnItsTabAndRechargeOpensTheHistory() {
        signUp();
        start(HomeScreenNewActivity.class);
        // Extra key 1 opens the pager on its second page, with the wallet label in the action bar
        // colour.
        activity().startActivity(new Intent(activity(), WalletActivity.class).putExtra("key", "1"));
        waitIdle();
        WalletActivity wallet = (WalletActivity) activity();
        assertEquals(1, wallet.pager.getCurrentItem());
        assertEquals(wallet.getResources().getColor(R.color.action_bar_back_clolor), wallet.wallTv.getCurrentTextColor());

        tap("act_main_offerLl").waitIdle(500);
        assertEquals(0, wallet.pager.getCurrentItem());
        find("frg_recharge_btnRecharge").performClick();
        waitIdle();
        assertEquals(WalletTransactionActivity.class, activity().getClass());
        back();
        // The menu slides the main view right by menuWidth; back slides it back and hides
        // transView, and one more back leaves the wallet for home.
        tap("Menu").waitIdle(400);
        assertEquals(wallet.menuWidth, ((FrameLayout.LayoutParams) wallet.mainLlView.getLayoutParams()).leftMargin);
        back().waitIdle(400);
        assertEquals(0, ((FrameLayout.LayoutParams) wallet.mainLlView.getLayoutParams()).leftMargin);
        assertEquals(View.GONE, wallet.transView.getVisibility());
        back();
        assertEquals(HomeScreenNewActivity.class, activity().getClass());
    }
}
