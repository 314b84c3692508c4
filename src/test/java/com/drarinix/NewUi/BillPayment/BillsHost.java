/*
 * Base for the bill payment tests on top of Host. signIn calls the login API and copies the token,
 * contact details, name, points and balance into PreferenceStore for the screens to read. points,
 * history and api then query the server through the logging rest adapter. Each call waits for idle
 * before reading the Result body, which the async callback fills. The view helpers open screens
 * through the home tiles, read text views, tap list rows by text prefix, and compare money with a
 * tolerance.
 */
package com.drarinix.NewUi.BillPayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.models.BillTransModel;
import com.drarinix.models.PointsModelNew;
import com.drarinix.models.RetroLoginModelNew;

import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;

import host.Host;
import unnamed.ApiService;
import unnamed.PointsApi;
import unnamed.PreferenceStore;
import unnamed.RestAdapterFactory;
import unnamed.UserApi;

/** Signs in as LoginActivity does and reads back what the stub server holds. */
public class BillsHost extends Host {

    /** Logs in and keeps the session fields the bill screens read, as LoginActivity stores them. */
    public void signIn(String email) {
        Result<RetroLoginModelNew> login = new Result<>();
        // The password, ids and empty FCM token are fixed, so the tests vary only the e-mail;
        // waitIdle lets the callback fill login.body before it is read.
        RestAdapterFactory.createRestAdapter().create(UserApi.class).userLogin(email, "bills1234", "android-id", "imei", "", login);
        waitIdle();
        PreferenceStore session = new PreferenceStore(RuntimeEnvironment.getApplication());
        // The later authenticated calls depend on this token; BillPayWizardTest blanks it to get a
        // refusal.
        session.setEraToken(login.body.getEraTkn());
        session.setEmail(login.body.getUserData().getEmail());
        session.setMobileNo(login.body.getUserData().getMobileNo());
        session.setFName(login.body.getUserData().getFirstName());
        session.setLName(login.body.getUserData().getLastName());
        session.setPoint(login.body.getUserData().getPoints());
        session.setBalance(login.body.getUserData().getBalance());
    }

    public PointsModelNew points() {
        Result<PointsModelNew> points = new Result<>();
        // Builds the logging adapter from the application context, unlike the plain adapter used
        // for login.
        RestAdapterFactory.createLoggingRestAdapter(RuntimeEnvironment.getApplication()).create(PointsApi.class).getPoints(points);
        waitIdle();
        return points.body;
    }

    public BillTransModel history() {
        Result<BillTransModel> bills = new Result<>();
        api().BillTrans(bills);
        waitIdle();
        return bills.body;
    }

    public ApiService api() {
        return RestAdapterFactory.createLoggingRestAdapter(RuntimeEnvironment.getApplication()).create(ApiService.class);
    }

    /** Opens a screen from the home screen as its tile does, through NavigationHelper. */
    public void open(Consumer<Context> tile) {
        // Starts the home screen only when no activity is up, so one test can open several
        // categories in a row from whatever activity is current.
        if (activity() == null) {
            start(HomeScreenNewActivity.class);
        }
        tile.accept(activity());
        waitIdle();
    }

    public String text(String id) {
        View view = find(id);
        // On failure, the message lists the screen's contents to show what was there instead.
        assertNotNull(id + " not shown:\n" + describe(), view);
        return ((TextView) view).getText().toString();
    }

    /** Taps the row of the list shown that starts with the text. */
    public void tapRow(String listId, String start) {
        ListView list = (ListView) find(listId);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().startsWith(start)) {
                // performItemClick needs the child view, whose index counts from the first visible
                // row; for example, position 5 with row 2 first visible is child 3.
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
                waitIdle();
                return;
            }
        }
        throw new AssertionError("no row " + start + " in " + listId + ":\n" + describe());
    }

    public static void assertMoney(String expected, String actual) {
        // Compares as floats within 0.001, so "5.00" equals "5.0".
        assertEquals(Float.parseFloat(expected), Float.parseFloat(actual), 0.001f);
    }
}
