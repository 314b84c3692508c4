// Part of the stand-in for the app's REST server: the calls of earning activities.
package stubserver;

public class EarnRoutes {

    public static void register(StubServer server) {
    }
}
