package home;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.drarinix.NewUi.International.Activities.InternationalHolderActivity;
import com.drarinix.NewUi.activities.LanguageSelectionActivity;
import com.drarinix.activity.LoginActivity;

import org.junit.Test;

import unnamed.AccountFragment;
import unnamed.EarnInternationalFragment;

/** Job: the international home: signed out it offers sign-in, signed in its tabs show the account. */
public class InternationalTest extends HomeTest {

    @Test
    public void signingInFromTheInternationalHomeComesBackToItsTabs() {
        start(LanguageSelectionActivity.class);
        tap("International").waitIdle();
        assertTrue(activity() instanceof InternationalHolderActivity);
        assertTrue(find("bottom_navigation") == null);

        tap("signin");
        assertTrue(activity() instanceof LoginActivity);
        type("frg_login_etEmailId", DEMO).type("frg_login_etPswd", DEMO_PASSWORD).tap("frg_login_btnSigin").waitIdle();
        InternationalHolderActivity home = (InternationalHolderActivity) activity();
        assertTrue(home.bottomNavigation.getVisibility() == View.VISIBLE);
        assertTrue(home.getSupportFragmentManager().findFragmentById(com.brirora.R.id.fragment_container) instanceof EarnInternationalFragment);

        home.selectTab(4);
        waitIdle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(com.brirora.R.id.fragment_container) instanceof AccountFragment);
    }
}
