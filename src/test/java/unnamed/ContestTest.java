/*
 * Checks the contest leaderboards against earnings and referrals seeded straight into the stub
 * server's Store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.brirora.R;

import org.junit.Test;

import stubserver.Store;

/** Job: the monthly contest's leaders, opened from the home's Earn tab. */
public class ContestTest extends EarnHost {

    @Test
    public void contestBannerShowsTheMonthsTopThreeEarnersAndReferrers() {
        Store.User user = newUser(0);
        // 900000 points puts this user far above every friend, so the user must head the earners
        // list.
        store().award(user, 900000, "Offer completed");
        for (int i = 0; i < 6; i++) {
            Store.User friend = newUser(0);
            // Setting referredBy makes each of the six friends count as one referral of the user.
            friend.referredBy = user.id;
            store().award(friend, 1000 + i, "Offer completed");
        }
        openHome(user);
        tap("earn").waitIdle();
        tap("monthly_contest_banner").waitIdle();

        assertEquals(user.username, row("act_new_contest_earner_list", 0, R.id.tv_username).getText().toString());
        assertEquals("900000 Points", row("act_new_contest_earner_list", 0, R.id.tv_earn).getText().toString());
        // Only three earners are listed, although seven users have earned points.
        assertEquals(3, ((RecyclerView) find("act_new_contest_earner_list")).getAdapter().getItemCount());
        assertEquals(user.username, row("act_new_contest_referral_list", 0, R.id.tv_username).getText().toString());
        assertEquals("6 Referrals", row("act_new_contest_referral_list", 0, R.id.tv_earn).getText().toString());
    }
}
