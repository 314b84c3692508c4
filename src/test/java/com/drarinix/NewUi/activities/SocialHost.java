/*
 * Base class for the social tests: it keeps the signed-in session in the app's PreferenceStore and
 * calls the app's own REST services. signIn and signInAsNewUser store the token and user fields
 * there, and upload reads the token back from that store, so tests sign in before uploading or
 * opening screens. call turns Retrofit's asynchronous callback into a synchronous step by waiting
 * for idle before it returns the Result it passed in.
 */
package com.drarinix.NewUi.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.drarinix.models.ReedeemModelNew;
import com.drarinix.models.SearchModels.SearchItemModel;
import com.drarinix.models.SearchModels.SearchPostModel;
import com.drarinix.retrofit.ServerUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.drarinix.models.RetroLoginModelNew;

import java.io.IOException;
import java.util.function.Consumer;

import host.Host;
import org.robolectric.RuntimeEnvironment;
import retrofit.Callback;
import unnamed.MemeService;
import unnamed.PreferenceStore;
import unnamed.RestAdapterFactory;
import unnamed.UserApi;

/** The social tests' host: a signed-in session and calls of the app's own REST services. */
public abstract class SocialHost extends Host {

    /**
     * Email of an existing account, used by tests that need posts and notifications already on the
     * server.
     */
    static final String DEMO = "demo@rewards.example";
    /**
     * Counter shared by every test in the run. Together with nanoTime in the address, it keeps
     * each sign-up's email distinct.
     */
    static int newUsers;

    /** Opens the screen with the extras from the home screen, where the social tab lives. */
    Activity open(Class<? extends Activity> screen, String... extras) {
        // The home screen is started first, so the requested screen is launched from it.
        start(HomeScreenNewActivity.class);
        Intent intent = new Intent(activity(), screen);
        // Extras come as key, value pairs: open(X.class, "userId", id) puts one extra. An odd
        // count fails on the missing value.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        activity().startActivity(intent);
        waitIdle();
        return activity();
    }

    String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    Context app() {
        return RuntimeEnvironment.getApplication();
    }

    <T> Result<T> call(Consumer<Callback<T>> request) {
        // Result is the Callback handed to the request. waitIdle lets the response reach it before
        // the caller reads body or error.
        Result<T> result = new Result<>();
        request.accept(result);
        waitIdle();
        return result;
    }

    MemeService memes() {
        // Builds a new logging adapter on every call, from the application context.
        return RestAdapterFactory.createLoggingRestAdapter(app()).create(MemeService.class);
    }

    /** Signs in as the login screen does and keeps the session it keeps; answers the user's id. */
    String signIn(String email, String password) {
        UserApi users = RestAdapterFactory.createRestAdapter().create(UserApi.class);
        // Fixed device values are sent. The assertion stops the test unless the result is
        // "success".
        Result<RetroLoginModelNew> login = call(cb -> users.userLogin(email, password, "android-id", "imei", "", cb));
        assertEquals("success", login.body.getResult());
        PreferenceStore session = new PreferenceStore(app());
        session.setEraToken(login.body.getEraTkn());
        session.setUId(login.body.getUserData().getUserId());
        session.setUser(login.body.getUserData().getUsername());
        // The photo is stored as a full URL: the host prefix followed by the file name the server
        // returned.
        session.setPhoto("http://images.rewards.example/profiles/" + login.body.getUserData().getProfilePic());
        return login.body.getUserData().getUserId();
    }

    /** The id of the user with this name, found as the search screen finds people. */
    String idOf(String username) {
        Result<SearchPostModel> found = call((Callback<SearchPostModel> cb) -> memes().searchString(username, "0", cb));
        // Only an exact name match counts, so a result whose name merely contains the query is
        // skipped.
        for (SearchItemModel item : found.body.getData().getQueriedData()) {
            if (item.getUsername().equals(username)) {
                return item.getId();
            }
        }
        throw new AssertionError("no user " + username);
    }

    /** Posts an image as PostUploadActivity's upload does, for the signed-in user; answers the reply. */
    String upload(String description, String category) throws IOException {
        // The image part is three bytes named post.jpg. The category is passed as given, so an
        // empty one can be sent.
        RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM)
                .addFormDataPart("image", "post.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[] {1, 2, 3}))
                .addFormDataPart("desc", description)
                .addFormDataPart("language", "ENGLISH")
                .addFormDataPart("meme_category", category)
                .addFormDataPart("trending_status", "0")
                .build();
        // Sent synchronously with OkHttp, outside Retrofit, with the session token in the
        // era-token header. The reply body is returned as raw text for callers to search.
        Request request = new Request.Builder().url(ServerUrl.of("https://www.app.example/era/memez_user/savepost"))
                .header("era-token", new PreferenceStore(app()).getEraToken()).post(body).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** Signs up a new user and signs in as them. */
    String signInAsNewUser() {
        // For example, the third sign-up gets social3-<nanoTime>@rewards.example, and it always
        // signs in with secret1.
        String email = "social" + (++newUsers) + "-" + System.nanoTime() + "@rewards.example";
        UserApi users = RestAdapterFactory.createRestAdapter().create(UserApi.class);
        Result<ReedeemModelNew> registered = call(cb -> users.newRegisterUser("secret1", "", email, "imei", "android-id", "", cb));
        assertEquals("success", registered.body.getResult());
        return signIn(email, "secret1");
    }
}
