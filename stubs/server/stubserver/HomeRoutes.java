// Part of the stand-in for the app's REST server: the calls of home screens.
package stubserver;

public class HomeRoutes {

    public static void register(StubServer server) {
    }
}
