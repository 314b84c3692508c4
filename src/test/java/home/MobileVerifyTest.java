/*
 * Covers mobile-number verification on the older screens. After a direct login,
 * MobileVerifyActivity takes a country and number and moves to OtpVerificationActivity, where a
 * code or a changed number is entered. The result is checked on screen, in MyPrefs, and through
 * serverLogin's getIsMobile and getMobileNo.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drarinix.activity.HomeScreenActivity;
import com.drarinix.activity.MobileVerifyActivity;
import com.drarinix.activity.OtpVerificationActivity;
import com.drarinix.models.UserData;
import com.drarinix.utils.MyPrefs;

import org.junit.Test;

/** Job: a mobile number verified by SMS code (MobileVerifyActivity, OtpVerificationActivity), then the older home. */
public class MobileVerifyTest extends HomeTest {

    @Test
    public void numberVerifiedBySmsCodeOpensTheOlderHome() {
        String email = newAccount("mobile99");
        login(email, "mobile99");
        start(MobileVerifyActivity.class);
        type("dlg_edt_mobileno", "9876501234").tap("dlg_btn_verify").waitIdle();
        assertTrue(describe(), activity() instanceof OtpVerificationActivity);
        // The code screen echoes the number typed on the previous screen.
        assertShows("Your Mobile No : 9876501234");

        waitIdle(30000);
        // The test relies on 4711 being accepted as the SMS code for this number.
        type("act_otp_edtVerifyOtp", "4711").tap("act_otp_btnVerifyOtp").waitIdle();
        assertTrue(describe(), activity() instanceof HomeScreenActivity);
        UserData user = serverLogin(email, "mobile99").getUserData();
        // After a confirmed code the server marks the number with "1", while the change test
        // below, where no code is entered, expects "0".
        assertEquals("1", user.getIsMobile());
        assertEquals("9876501234", user.getMobileNo());
    }

    @Test
    public void changedNumberGetsTheCodeAndTheChangeIsOfferedOnce() {
        String email = newAccount("mobile99");
        login(email, "mobile99");
        start(MobileVerifyActivity.class);
        // The second, longer wait runs before the change link is used.
        type("dlg_edt_mobileno", "9876500001").tap("dlg_btn_verify").waitIdle().waitIdle(30000);
        tap("act_otp_changeMobile").type("act_otp_edtChangeMobile", "9876500002").tap("act_otp_btnChangeMobile").waitIdle();
        assertShows("Your Mobile No : 9876500002");

        waitIdle(30000);
        // Once the number has been changed, the change link is gone, so a change is offered only
        // once.
        assertTrue(find("act_otp_changeMobile") == null);
        UserData user = serverLogin(email, "mobile99").getUserData();
        // The new number is already stored on the server, but since it was never confirmed by code
        // the mobile flag stays "0".
        assertEquals("0", user.getIsMobile());
        assertEquals("9876500002", user.getMobileNo());
    }

    @Test
    public void aCountryFoundBySearchGivesItsOwnDialingCode() {
        login(newAccount("mobile99"), "mobile99");
        start(MobileVerifyActivity.class);
        // Typing "Germ" into the search narrows the country list so that "Germany" can be tapped;
        // after verify, its dialing code "+49" must be the one kept in MyPrefs.
        tap("dlg_edt_contrylist").type("edtSearch", "Germ").waitIdle().tap("Germany");
        type("dlg_edt_mobileno", "15123456789").tap("dlg_btn_verify").waitIdle();
        assertEquals("+49", new MyPrefs(activity()).getOtpCountryCode());
    }
}
