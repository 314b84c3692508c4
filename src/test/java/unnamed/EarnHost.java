package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drarinix.activity.LoginActivity;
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

    /** A new user of the stub server, password "secret1", with the points given. */
    public Store.User newUser(long points) {
        Store.User user = store().register(Store.newCode().substring(0, 10) + "@rewards.example", "secret1");
        store().award(user, points, "Opening balance");
        return user;
    }

    /** The user signed in from the launcher (English, the guest home's sign-in prompt, the sign-in form), on the home they open, its first dialogs closed. */
    public void openHome(Store.User user) {
        start(LoginActivity.class);
        tap("English").waitIdle();
        tap("frag_home_new_pointcount").tap("member_popup_signin_button").tap("act_new_register_signin");
        type("frg_login_etEmailId", user.email).type("frg_login_etPswd", "secret1").tap("frg_login_btnSigin").waitIdle();
        for (int i = 0; i < 5 && dialog() != null; i++) {
            if (find("OK") != null) {
                tap("OK");
            } else {
                back();
            }
        }
    }

    /** A view of a row of a list shown. */
    public TextView row(String listId, int position, int viewId) {
        return (TextView) ((RecyclerView) find(listId)).getLayoutManager().findViewByPosition(position).findViewById(viewId);
    }

    /** A new user with the points given, signed in for the newer and the older screens. */
    public Store.User signIn(long points) {
        Store.User user = newUser(points);
        String email = user.email;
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
