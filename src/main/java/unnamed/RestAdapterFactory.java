/*
 * Builds Retrofit RestAdapters over OkHttp. Two factories give plain adapters with no logging and
 * a default client, one for each endpoint. The third builds a fully logging adapter with long
 * timeouts and two interceptors that receive the Context, and getRestAdapter forwards to it.
 */
package unnamed;

import android.content.Context;

import com.drarinix.retrofit.ServerUrl;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class RestAdapterFactory {

    public static RestAdapter createRestAdapter() {
        return new RestAdapter.Builder()
               .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint(ServerUrl.of("https://www.rewards.example/era/"))
                .setClient(new OkClient(new OkHttpClient()))
                .build();
    }

      public static RestAdapter createLoggingRestAdapter(Context context) {
        RestAdapter.Builder builder = new RestAdapter.Builder();

        OkHttpClient client = new OkHttpClient();
        // Read and connect timeouts are both 180 seconds; the write timeout keeps the client
        // default.
        client.setReadTimeout(180L, TimeUnit.SECONDS);
        client.setConnectTimeout(180L, TimeUnit.SECONDS);
        // Application interceptors run in list order, so AuthInterceptor sees each call before
        // CacheInterceptor.
        client.interceptors().add(new AuthInterceptor(context));
        client.interceptors().add(new CacheInterceptor(context));

        OkClient okClient = new OkClient(client);

        builder.setLogLevel(RestAdapter.LogLevel.FULL);
        builder.setEndpoint(ServerUrl.of("https://www.rewards.example/era/"));
        builder.setClient(okClient);
        return builder.build();
    }

    public static RestAdapter getRestAdapter(Context context) {
        // A new client and adapter are built on every call; nothing is cached.
        return createLoggingRestAdapter(context);
    }

    public static RestAdapter createToolsAdapter() {
        return new RestAdapter.Builder()
               .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint(ServerUrl.of("https://tools.vcommission.com/api/"))
                .setClient(new OkClient(new OkHttpClient()))
                .build();
    }

}
