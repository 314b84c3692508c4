/*
 * Drives the redeem forms, the redeemed lists, the point ledger and the proofs screen through the
 * app's own Retrofit calls, signed in as the demo user, and checks both the screen and the balance
 * the server reports. signIn stores the session token in PreferenceStore first, because the calls
 * made through the logging adapter depend on it. points() is read before and after a redeem, so a
 * deduction, or its absence, can be asserted. show puts each fragment into the home activity,
 * starting that activity first when another one, or none, is current.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.models.PointsModelNew;
import com.drarinix.models.ReedeemModelNew;
import com.drarinix.models.RetroLoginModelNew;
import com.drarinix.models.RewardsItem;
import com.drarinix.models.RewardsModelNew;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import host.Host;

/**
 * Redeeming points (the forms the rewards catalogue opens) and the histories, as the demo user,
 * against the stub server. The catalogue screen itself waits for NavigationHelper (home), so the
 * forms are opened as it opens them: with a catalogue item, in the home's container.
 */
public class RedeemTest extends Host {

    /**
     * Logs in through the plain adapter and saves the token where the logging adapter's calls find
     * it; the callback fills login.body, so it is null until waitIdle has run.
     */
    void signIn() {
        UserApiTest.Result<RetroLoginModelNew> login = new UserApiTest.Result<>();
        RestAdapterFactory.createRestAdapter().create(UserApi.class).userLogin("demo@rewards.example", "demo1234", "android-id", "imei", "", login);
        waitIdle();
        new PreferenceStore(RuntimeEnvironment.getApplication()).setEraToken(login.body.getEraTkn());
    }

    /**
     * Returns the catalogue item with the given id, as the catalogue would hand it to a form; an
     * absent id fails the test with an AssertionError naming it rather than passing null on.
     */
    RewardsItem reward(String id) {
        UserApiTest.Result<RewardsModelNew> rewards = new UserApiTest.Result<>();
        RestAdapterFactory.createLoggingRestAdapter(RuntimeEnvironment.getApplication()).create(ApiService.class).getRewards(rewards);
        waitIdle();
        for (RewardsItem item : rewards.body.getRewards()) {
            if (item.getRewId().equals(id)) {
                return item;
            }
        }
        throw new AssertionError("no reward " + id);
    }

    /**
     * The balance arrives as a string; as a long it supports sums such as before - 100, and a
     * non-numeric value throws NumberFormatException.
     */
    long points() {
        UserApiTest.Result<PointsModelNew> points = new UserApiTest.Result<>();
        RestAdapterFactory.createLoggingRestAdapter(RuntimeEnvironment.getApplication()).create(PointsApi.class).getPoints(points);
        waitIdle();
        return Long.parseLong(points.body.getPoints());
    }

    void show(Fragment fragment) {
        // instanceof is also false when there is no activity, so the first call in a test starts
        // home and later calls reuse it.
        if (!(activity() instanceof HomeScreenNewActivity)) {
            start(HomeScreenNewActivity.class);
        }
        ((HomeScreenNewActivity) activity()).showFragment(fragment);
        waitIdle();
        // If the daily login prompt came up, back dismisses it so the form takes the taps that
        // follow.
        if (find("daily_login_claim_button") != null) {
            back();
        }
    }

    CharSequence error(String layoutId) {
        // Throws ClassCastException for any view other than a TextInputLayout, and gives null when
        // the layout shows no error.
        return ((TextInputLayout) find(layoutId)).getError();
    }

    void assertShown(String text) {
        String screen = describe();
        assertTrue(text + " not in:\n" + screen, screen.contains(text));
    }

    @Test
    public void rechargeIsRedeemedForTheProviderPicked() {
        signIn();
        long before = points();
        show(new RedeemFragment(reward("1")));
        tap("dlg_reward_from_edtProvider").tap("Bharti Airtel");
        type("dlg_reward_from_edtPhone", "9876543210").type("dlg_reward_from_edtEmail", "demo@rewards.example");
        tap("dlg_reward_from_tvReward").waitIdle();
        assertShown("Your request for Mobile Recharge Rs 10 has been received");
        // Reward 1 costs 100 points: a balance of 1000 before must read 900 afterwards.
        assertEquals(before - 100, points());
        tap("exit_btn_ok");
        assertNull(find("dlg_reward_from_tvReward"));
    }

    @Test
    public void bankTransferChecksTheFieldsThenTheServerChecksTheIfsc() {
        signIn();
        long before = points();
        show(new BankRewardFragment(reward("2")));
        // Validation stops at the first empty field, in the order bank number, name, IFSC; the
        // branch is typed along with the name and raises no error of its own here.
        tap("dlg_reward_from_tvReward");
        assertEquals("Please Enter Bank Number.", error("inputBankNo"));
        type("dlg_reward_from_edt_bankNo", "123456789012").tap("dlg_reward_from_tvReward");
        assertEquals("Please Enter Bank Name.", error("inputBankName"));
        type("dlg_reward_from_edt_bankName", "State Bank").type("dlg_reward_from_edt_bankBranch", "Pune").tap("dlg_reward_from_tvReward");
        assertEquals("Please Enter Bank Ifsc.", error("inputIfsc"));
        type("dlg_reward_from_edt_ifsc", "SBIN123").type("dlg_reward_from_edtEmail", "demo@rewards.example");
        type("dlg_reward_from_edtPhone", "9876543210").tap("dlg_reward_from_tvReward").waitIdle();
        // The seven-character code passes the form's own checks, but the server refuses it and no
        // points are taken.
        assertShown("Please enter a valid IFSC code.");
        assertEquals(before, points());
        // After OK dismisses the refusal, the eleven-character code goes through and 100 points
        // are taken.
        tap("OK").type("dlg_reward_from_edt_ifsc", "SBIN0001234").tap("dlg_reward_from_tvReward").waitIdle();
        assertShown("Your request for Bank Transfer Rs 10 has been received");
        assertEquals(before - 100, points());
    }

    @Test
    public void bankTransferIsStillSentAfterTheDeviceIsTurned() {
        signIn();
        show(new BankRewardFragment(reward("2")));
        // Rotation comes before any typing, so every field is filled, and the request is sent from
        // the screen as it stands after the turn.
        rotate();
        type("dlg_reward_from_edt_bankNo", "123456789012").type("dlg_reward_from_edt_bankName", "State Bank");
        type("dlg_reward_from_edt_bankBranch", "Pune").type("dlg_reward_from_edt_ifsc", "SBIN0001234");
        type("dlg_reward_from_edtEmail", "demo@rewards.example").type("dlg_reward_from_edtPhone", "9876543210");
        tap("dlg_reward_from_tvReward").waitIdle();
        assertShown("Your request for Bank Transfer Rs 10 has been received");
    }

    @Test
    public void giftIsRedeemedAndListedAsPendingInTheOldHistory() {
        signIn();
        show(new RewardFromSiteDialog(reward("3")));
        type("dlg_reward_from_edtEmail", "demo@rewards.example").type("dlg_reward_from_edtPhone", "9876543210");
        tap("dlg_reward_from_tvReward").waitIdle().tap("exit_btn_ok");
        show(new RedeemedFragment());
        // Child 0 is the top row, so this relies on the list putting the newest redemption first.
        View newest = ((RecyclerView) find("recyclerViewRedeem")).getChildAt(0);
        assertEquals("Gift Voucher Rs 5", ((TextView) newest.findViewById(R.id.inf_reedem_rewardTv)).getText().toString());
        assertEquals("Pending", ((TextView) newest.findViewById(R.id.inf_reedem_rewardisProcessTv)).getText().toString());
    }

    @Test
    public void tooFewPointsAreRefusedWithNothingTaken() {
        signIn();
        long before = points();
        show(new RedeemFragment(reward("5")));
        tap("dlg_reward_from_edtProvider").tap("Vodafone India");
        type("dlg_reward_from_edtPhone", "9876543210").type("dlg_reward_from_edtEmail", "demo@rewards.example");
        tap("dlg_reward_from_tvReward").waitIdle();
        // Reward 5 needs 5000 points, so a balance of 1200 must bring the toast You Still need
        // 3800 points, and nothing is deducted.
        assertShown("toast: You Still need " + (5000 - before) + " points to get this reward.");
        assertEquals(before, points());
    }

    @Test
    public void rechargeFormPicksTheProviderFromTheSearchableList() {
        signIn();
        long before = points();
        show(new RedeemFragment(reward("1")));
        // The short wait lets the search filter the list before the matching entry is tapped.
        tap("dlg_reward_from_edtProvider").type("edtSearch", "BSNL").waitIdle(100).tap("BSNL India");
        type("dlg_reward_from_edtPhone", "9876543210").type("dlg_reward_from_edtEmail", "demo@rewards.example");
        tap("dlg_reward_from_tvReward").waitIdle();
        assertShown("Your request for Mobile Recharge Rs 10 has been received");
        assertEquals(before - 100, points());
    }

    @Test
    public void redeemWithoutASessionShowsTheServersRefusal() {
        signIn();
        RewardsItem gift = new RewardsItem();
        // A bare item carrying only the id is enough for this form; the catalogue is not fetched.
        gift.rewId = "3";
        show(new RewardFromSiteDialog(gift));
        // The token is cleared only after the form is shown, so home and the form open with a
        // session and only the redeem call goes without one.
        new PreferenceStore(RuntimeEnvironment.getApplication()).setEraToken("");
        type("dlg_reward_from_edtEmail", "demo@rewards.example").type("dlg_reward_from_edtPhone", "9876543210");
        tap("dlg_reward_from_tvReward").waitIdle();
        assertShown("Forbidden");
    }

    @Test
    public void redeemHistoryShowsWithdrawalsAndOpensTheOlderHistory() {
        signIn();
        show(new RedeemHistoryFragment());
        assertShown("\"You received: ₹32\"");
        assertShown("\"Processed\"");
        tap("frag_new_redeemed_old_history").waitIdle();
        RecyclerView list = (RecyclerView) find("recyclerViewRedeem");
        // RecyclerView creates views only for rows near the visible area, so the list is scrolled
        // to its last row before the oldest entries are looked for.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitIdle();
        assertShown("\"Cancelled\"");
        assertShown("\"Redeemed Date : 2026-01-02 10:00:00\"");
    }

    @Test
    public void pointHistoryListsTheLedgerAndPullToRefreshReloadsIt() {
        signIn();
        show(new PointHistoryFragment());
        assertShown("\"Opening balance\"");
        RecyclerView list = (RecyclerView) find("recyclerViewHistory");
        int rows = list.getAdapter().getItemCount();
        // The gift is redeemed straight through the API, so the list gains its row only if pull to
        // refresh fetches the ledger again.
        UserApiTest.Result<ReedeemModelNew> gift = new UserApiTest.Result<>();
        RestAdapterFactory.createLoggingRestAdapter(RuntimeEnvironment.getApplication()).create(ApiService.class)
                .reedimPointsGifts("9876543210", "demo@rewards.example", "3", "device", gift);
        waitIdle();
        pull(list);
        assertEquals(rows + 1, list.getAdapter().getItemCount());
        View newest = list.getChildAt(0);
        assertEquals("Redeemed: Gift Voucher Rs 5", ((TextView) newest.findViewById(R.id.name)).getText().toString());
        // The gift costs 50 points and its row comes first.
        assertEquals("-50", ((TextView) newest.findViewById(R.id.amount)).getText().toString());
    }

    @Test
    public void proofsListProcessedRedemptions() {
        signIn();
        show(new ProofsFragment());
        assertShown("\"Gift Voucher Rs 5\"");
        assertShown("\"Demo\"");
        assertNotNull(find("5 INR"));
    }

    @Test
    public void pointHistoryWithoutASessionShowsTheServersRefusal() {
        // No signIn here: the token is empty from the start, so the request the server refuses is
        // the fragment's own load.
        new PreferenceStore(RuntimeEnvironment.getApplication()).setEraToken("");
        show(new PointHistoryFragment());
        assertShown("Forbidden");
    }

    /** A finger dragging down from the top of the list, as pull to refresh asks. */
    void pull(View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // Window coordinates are used because the events go to the root view; x is the list's
        // middle and y is 10 pixels below its top.
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + 10;
        long t = SystemClock.uptimeMillis();
        View root = list.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 60 pixels, 16 ms apart, drag 600 pixels down before the up event at 200 ms;
        // dispatching from the root lets the parent refresh layout intercept the drag.
        for (int step = 1; step <= 10; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 16, MotionEvent.ACTION_MOVE, x, y + step * 60, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + 600, 0));
        waitIdle(500);
        // Robolectric runs the spinner's settling animation without the view's end callback, which is what starts the refresh.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(list.getParent(), "mCircleView"), "onAnimationEnd");
        waitIdle();
    }
}
