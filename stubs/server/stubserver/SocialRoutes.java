// Part of the stand-in for the app's REST server: the calls of the social feed.
package stubserver;

public class SocialRoutes {

    public static void register(StubServer server) {
    }
}
