package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.drarinix.models.RetroLoginModelNew;
import com.drarinix.retrofit.ServerUrl;
import com.drarinix.utils.MyPrefs;

import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import host.Host;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import stubserver.EarnRoutes;
import stubserver.Store;
import stubserver.StubServer;

/** The earning screens' tests: each signs in as a new user of the stub server, whose Store it reads. */
public class EarnHost extends Host {

    @BeforeClass
    public static void ownStubServer() {
        if (EarnRoutes.last == null) {
            System.setProperty(ServerUrl.PROPERTY, "http://127.0.0.1:" + StubServer.start(0).port());
        }
    }

    public Store store() {
        return EarnRoutes.last.store;
    }

    /** A new user with the points given, signed in for the newer and the older screens. */
    public Store.User signIn(long points) {
        String email = Store.newCode().substring(0, 10) + "@rewards.example";
        Store.User user = store().register(email, "secret1");
        store().award(user, points, "Opening balance");
        final RetroLoginModelNew[] login = new RetroLoginModelNew[1];
        RestAdapterFactory.createRestAdapter().create(UserApi.class).userLogin(email, "secret1", "android-id", "imei", "", new Callback<RetroLoginModelNew>() {
            @Override
            public void success(RetroLoginModelNew model, Response response) {
                login[0] = model;
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
        waitIdle();
        PreferenceStore preferences = new PreferenceStore(RuntimeEnvironment.getApplication());
        preferences.setEraToken(login[0].getEraTkn());
        preferences.setUId(login[0].getUserData().getUserId());
        new MyPrefs(RuntimeEnvironment.getApplication()).setEraToken(login[0].getEraTkn());
        return user;
    }

    /** The message of the dialog showing, which it then closes. */
    public String dialogMessage() {
        Dialog dialog = dialog();
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        String text = message.getText().toString();
        dialog.dismiss();
        return text;
    }

    public String text(String id) {
        View view = find(id);
        return ((TextView) view).getText().toString();
    }

    public void assertLast(Store.User user, long points, String reason) {
        Store.PointsEntry entry = user.pointsHistory.get(user.pointsHistory.size() - 1);
        assertEquals(reason, entry.reason);
        assertEquals(points, entry.points);
    }
}
