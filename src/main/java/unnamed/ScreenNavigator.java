/*
 * Maps a banner's screen name to its destination by exact, case-sensitive comparison, and an
 * unknown name does nothing. Names that select a bottom tab or show a fragment cast the context to
 * HomeScreenNewActivity, so they need that activity as the context. The other names go through
 * NavigationHelper.
 */
package unnamed;

import android.content.Context;

import com.drarinix.NewUi.activities.HomeScreenNewActivity;

/**
 * Opens the screen that a feed banner names (its navigation screen), from a tab of the home.
 */
public class ScreenNavigator {

    /**
     * screen must not be null, since equals is called on it.
     */
    public static void navigate(String screen, Context context) {
        if (screen.equals("Best Offers") || screen.equals("Daily Surveys") || screen.equals("Offer wall")) {
            // The three offer names share one helper, which receives the name itself.
            NavigationHelper.startOffers(context, screen);
        } else if (screen.equals("Wallet")) {
            ((HomeScreenNewActivity) context).selectBottomTab(2);
        } else if (screen.equals("Rewards Video")) {
            NavigationHelper.startRewardsVideo(context);
        } else if (screen.equals("Spin")) {
            NavigationHelper.startSpinAndEarn(context);
        } else if (screen.equals("Solve")) {
            NavigationHelper.startSolveAndEarn(context);
        } else if (screen.equals("Play")) {
            NavigationHelper.startPlayEarn(context);
        } else if (screen.equals("Activities")) {
            NavigationHelper.startActivities(context);
        } else if (screen.equals("Refer")) {
            ((HomeScreenNewActivity) context).showFragment(new ReferEarnFragment());
        } else if (screen.equals("Shop")) {
            NavigationHelper.startShopping(context);
        } else if (screen.equals("Social")) {
            ((HomeScreenNewActivity) context).selectBottomTab(3);
        } else if (screen.equals("Voucher")) {
            ((HomeScreenNewActivity) context).selectBottomTab(1);
        }
    }
}
