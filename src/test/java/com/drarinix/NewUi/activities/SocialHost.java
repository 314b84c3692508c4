package com.drarinix.NewUi.activities;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.drarinix.models.ReedeemModelNew;
import com.drarinix.models.RetroLoginModelNew;

import java.util.function.Consumer;

import host.Host;
import org.robolectric.RuntimeEnvironment;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import unnamed.MemeService;
import unnamed.PreferenceStore;
import unnamed.RestAdapterFactory;
import unnamed.UserApi;

/** The social tests' host: a signed-in session and calls of the app's own REST services. */
public abstract class SocialHost extends Host {

    static final String DEMO = "demo@rewards.example";
    static int newUsers;

    static class Result<T> implements Callback<T> {
        T body;
        RetrofitError error;

        @Override
        public void success(T t, Response response) {
            body = t;
        }

        @Override
        public void failure(RetrofitError e) {
            error = e;
        }
    }

    Context app() {
        return RuntimeEnvironment.getApplication();
    }

    <T> Result<T> call(Consumer<Callback<T>> request) {
        Result<T> result = new Result<>();
        request.accept(result);
        waitIdle();
        return result;
    }

    MemeService memes() {
        return RestAdapterFactory.createLoggingRestAdapter(app()).create(MemeService.class);
    }

    /** Signs in as the login screen does and keeps the session it keeps; answers the user's id. */
    String signIn(String email, String password) {
        UserApi users = RestAdapterFactory.createRestAdapter().create(UserApi.class);
        Result<RetroLoginModelNew> login = call(cb -> users.userLogin(email, password, "android-id", "imei", "", cb));
        assertEquals("success", login.body.getResult());
        PreferenceStore session = new PreferenceStore(app());
        session.setEraToken(login.body.getEraTkn());
        session.setUId(login.body.getUserData().getUserId());
        session.setUser(login.body.getUserData().getUsername());
        session.setPhoto("http://images.rewards.example/profiles/" + login.body.getUserData().getProfilePic());
        return login.body.getUserData().getUserId();
    }

    /** Signs up a new user and signs in as them. */
    String signInAsNewUser() {
        String email = "social" + (++newUsers) + "-" + System.nanoTime() + "@rewards.example";
        UserApi users = RestAdapterFactory.createRestAdapter().create(UserApi.class);
        Result<ReedeemModelNew> registered = call(cb -> users.newRegisterUser("secret1", "", email, "imei", "android-id", "", cb));
        assertEquals("success", registered.body.getResult());
        return signIn(email, "secret1");
    }
}
