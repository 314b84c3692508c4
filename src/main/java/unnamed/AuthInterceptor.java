/*
 * OkHttp interceptor that copies each outgoing request and adds an era-token header before passing
 * it down the chain.
 */
package unnamed;

import android.content.Context;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class AuthInterceptor implements Interceptor {
    private PreferenceStore preferenceStore;

    public AuthInterceptor(Context context) {
        preferenceStore = new PreferenceStore(context);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The token is read from PreferenceStore on every call, so a newly stored token applies
        // from the next request on.
        Request request = chain.request().newBuilder()
                .addHeader("era-token", preferenceStore.getEraToken())
                .build();
        return chain.proceed(request);
    }
}
