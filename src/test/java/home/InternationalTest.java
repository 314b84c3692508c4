/*
 * Exercises InternationalHolderActivity, which is reached by choosing International on a first
 * launch. The helper signs DEMO in from that home's own sign-in entry and returns the holder
 * activity. The tests then use its bottomNavigation and selectTab directly, or leave through the
 * bill tab for BillPayActivity.
 */
package home;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.drarinix.NewUi.International.Activities.InternationalHolderActivity;
import com.drarinix.NewUi.activities.BillPayActivity;
import com.drarinix.activity.LoginActivity;

import org.junit.Test;

import unnamed.AccountFragment;
import unnamed.EarnInternationalFragment;

/** Jobs: the international home: signed out it offers sign-in, signed in its tabs show the account and the bills. */
public class InternationalTest extends HomeTest {

    InternationalHolderActivity signInFromTheInternationalHome() {
        start(LoginActivity.class);
        tap("International").waitIdle();
        assertTrue(activity() instanceof InternationalHolderActivity);
        // Before sign-in no bottom_navigation view can be found, so the tabs only appear once a
        // member is signed in.
        assertTrue(find("bottom_navigation") == null);

        tap("signin");
        assertTrue(activity() instanceof LoginActivity);
        // After this sign-in the app returns to the international holder and not to
        // HomeScreenNewActivity, and the cast below relies on that.
        type("frg_login_etEmailId", DEMO).type("frg_login_etPswd", DEMO_PASSWORD).tap("frg_login_btnSigin").waitIdle();
        closeDialogs();
        return (InternationalHolderActivity) activity();
    }

    @Test
    public void signingInFromTheInternationalHomeComesBackToItsTabs() {
        InternationalHolderActivity home = signInFromTheInternationalHome();
        assertTrue(home.bottomNavigation.getVisibility() == View.VISIBLE);
        assertTrue(home.getSupportFragmentManager().findFragmentById(com.brirora.R.id.fragment_container) instanceof EarnInternationalFragment);

        // Index 4 selects AccountFragment, the same index as the account tab on the home.
        home.selectTab(4);
        waitIdle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(com.brirora.R.id.fragment_container) instanceof AccountFragment);
    }

    @Test
    public void theBillsTabListsTheBillers() {
        signInFromTheInternationalHome();
        tap("navigation_bill").waitIdle();
        assertTrue(describe(), activity() instanceof BillPayActivity);
        assertTrue(describe(), find("Metro Power") != null && find("Capital Electricity") != null);
    }

    @Test
    public void turningTheDeviceWhileABillIsFetchedKeepsTheBillPayScreen() {
        signInFromTheInternationalHome();
        tap("navigation_bill").waitIdle();
        tap("Metro Power").waitIdle();
        type("DynamicEdit1", "100200300");
        // The click is followed by rotate before any wait, so the configuration change lands while
        // the bill fetch is still pending.
        find("btnSearch").performClick();
        rotate().waitIdle();
        assertTrue(describe(), activity() instanceof BillPayActivity);
    }
}
