/*
 * Calls the login and points endpoints directly and reads the outcomes from Result callbacks. A
 * good login yields a token that opens the points call, a wrong password yields a body whose
 * result is error, and an empty token gets status 403.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.drarinix.models.PointsModelNew;
import com.drarinix.models.RetroLoginModelNew;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import host.Host;

public class UserApiTest extends Host {

    /**
     * A refused login still arrives as a body, so body is asserted non-null for either outcome.
     */
    RetroLoginModelNew login(String user, String password) {
        Result<RetroLoginModelNew> result = new Result<>();
        RestAdapterFactory.createRestAdapter().create(UserApi.class).userLogin(user, password, "android-id", "imei", "", result);
        waitIdle();
        assertNotNull(result.body);
        return result.body;
    }

    @Test
    public void loginGivesATokenThatOpensTheUsersCalls() {
        RetroLoginModelNew login = login("demo@rewards.example", "demo1234");
        assertEquals("success", login.getResult());
        assertFalse(login.getEraTkn().isEmpty());

        new PreferenceStore(RuntimeEnvironment.getApplication()).setEraToken(login.getEraTkn());
        Result<PointsModelNew> points = new Result<>();
        RestAdapterFactory.createLoggingRestAdapter(RuntimeEnvironment.getApplication()).create(PointsApi.class).getPoints(points);
        waitIdle();
        // The balance in the login's user data must equal the points endpoint's string exactly.
        assertEquals(login.getUserData().getPoints(), points.body.getPoints());
    }

    @Test
    public void wrongPasswordIsRefused() {
        RetroLoginModelNew login = login("demo@rewards.example", "wrong");
        assertEquals("error", login.getResult());
        assertFalse(login.getMessage().isEmpty());
    }

    @Test
    public void callsWithoutTheTokenAreForbidden() {
        new PreferenceStore(RuntimeEnvironment.getApplication()).setEraToken("");
        Result<PointsModelNew> points = new Result<>();
        RestAdapterFactory.createLoggingRestAdapter(RuntimeEnvironment.getApplication()).create(PointsApi.class).getPoints(points);
        waitIdle();
        // A refused call leaves body unset and puts the failure in error, whose response carries
        // the HTTP status.
        assertEquals(403, points.error.getResponse().getStatus());
    }
}
